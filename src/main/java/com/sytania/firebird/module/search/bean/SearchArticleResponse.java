/*
 * The outer class has no fields of its own. It only namespaces ListBean, one article hit with its
 * author type, text preview, read count and picture layout.
 */
package com.sytania.firebird.module.search.bean;

import java.util.List;

/**
 * Article search results; only the item type is read (by SearchArticleAdapter).
 */
public class SearchArticleResponse {

    /**
     * One article found.
     */
    public static class ListBean {

        private int id;
        private int usersType;
        private String title;
        private String contentHead;
        private String username;
        private String onlineTime;
        private int readNumber;
        /**
         * A plain int, because ListBean implements no item-type interface, so an adapter must read
         * getImagesType itself.
         */
        private int imagesType;
        private List<String> imagesList;

        public int getId() {
            return id;
        }

        public int getUsersType() {
            return usersType;
        }

        public String getTitle() {
            return title;
        }

        public String getContentHead() {
            return contentHead;
        }

        public String getUsername() {
            return username;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public int getReadNumber() {
            return readNumber;
        }

        public int getImagesType() {
            return imagesType;
        }

        public List<String> getImagesList() {
            return imagesList;
        }
    }
}
