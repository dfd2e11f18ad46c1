/*
 * One page of collected articles. Each row reports its picture layout as its view type, so a
 * multi-item adapter chooses the row layout straight from imagesType.
 */
package com.sytania.firebird.module.mine.MyCollection.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of collected articles: {list, hasNextPage}.
 */
public class ArticleResponse {

    private boolean hasNextPage;
    private List<ListBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Entries print through ListBean.toString, which keeps only id, title and imagesType.
        return "ArticleResponse{hasNextPage=" + hasNextPage + ", list=" + list + "}";
    }

    /**
     * One article. The row type is imagesType: 1 no picture, 2 one picture, 3 three pictures.
     */
    public static class ListBean implements MultiItemEntity {

        private int id;
        private String title;
        private String contentHead;
        private String onlineTime;//yyyy-MM-dd HH:mm:ss
        private String username;
        private String eventName;
        private int imagesType;
        /**
         * Holds as many entries as the response sends. Nothing here checks that count against
         * imagesType.
         */
        private List<String> imagesList;
        private int readNumber;

        /**
         * imagesType is passed through unchanged, with no mapping or default applied, so the
         * adapter receives exactly the server's value.
         */
        @Override
        public int getItemType() {
            return imagesType;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContentHead() {
            return contentHead;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public String getUsername() {
            return username;
        }

        public String getEventName() {
            return eventName;
        }

        public int getImagesType() {
            return imagesType;
        }

        public List<String> getImagesList() {
            return imagesList;
        }

        public int getReadNumber() {
            return readNumber;
        }

        @Override
        public String toString() {
            return "ListBean{id=" + id + ", title='" + title + "', imagesType=" + imagesType + "}";
        }
    }
}
