/*
 * Holds one page of activity results: the rows, plus a flag saying whether another page follows.
 * Each row exposes its fields read-only and reports a constant view type to a multi-item list
 * adapter.
 */
package com.sytania.firebird.module.home.huodong.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of activities: {list, hasNextPage}.
 */
public class ActivityResponse {

    /**
     * When false, the page just read is the last one.
     */
    private boolean hasNextPage;
    /**
     * Nothing here assigns it and there is no setter, so it stays null unless parsing fills it.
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
        // ListBean does not override toString, so each entry prints as its class name and hash
        // code rather than its fields.
        return "ActivityResponse{hasNextPage=" + hasNextPage + ", list=" + list + "}";
    }

    /**
     * One activity. All rows use item type 0.
     */
    public static class ListBean implements MultiItemEntity {

        private int id;
        private String title;
        private String cover;
        private String provinceName;
        private String cityName;
        private String address;
        private String startTime;
        private int status;//1 即将开始 2 进行中 3 已结束
        /**
         * A double, so fees with a fractional part keep their cents when read back through
         * getCharge.
         */
        private double charge;//0 免费

        @Override
        public int getItemType() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddress() {
            return address;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public double getCharge() {
            return charge;
        }
    }
}
