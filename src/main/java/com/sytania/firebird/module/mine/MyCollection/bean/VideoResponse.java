/*
 * One page of collected videos. Unlike the article page, each row carries a single cover string
 * and implements no item-type interface.
 */
package com.sytania.firebird.module.mine.MyCollection.bean;

import java.util.List;

/**
 * One page of collected videos: {list, hasNextPage}.
 */
public class VideoResponse {

    private boolean hasNextPage;
    /**
     * It has no initializer and no setter, so it is null unless parsing fills it.
     */
    private List<ListBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Entries print through ListBean.toString, which keeps only id and title.
        return "VideoResponse{hasNextPage=" + hasNextPage + ", list=" + list + "}";
    }

    /**
     * One video; images is the cover URL.
     */
    public static class ListBean {

        private int id;
        private String title;
        private String onlineTime;//yyyy-MM-dd HH:mm:ss
        private String username;
        private String images;
        private int readNumber;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public String getUsername() {
            return username;
        }

        public String getImages() {
            return images;
        }

        public int getReadNumber() {
            return readNumber;
        }

        @Override
        public String toString() {
            return "ListBean{id=" + id + ", title='" + title + "'}";
        }
    }
}
