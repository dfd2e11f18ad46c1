/*
 * One page of subject entries, each carrying an id, title, description and cover, plus whether
 * more pages follow.
 */
package com.sytania.firebird.module.home.zhuanti.bean;

import java.util.List;

/**
 * One page of subjects: {list, hasNextPage}.
 */
public class ZhuanTiResponse {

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

    /**
     * One subject of the list.
     */
    public static class ListBean {

        private int id;
        private String title;
        private String describe;
        private String cover;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCover() {
            return cover;
        }
    }
}
