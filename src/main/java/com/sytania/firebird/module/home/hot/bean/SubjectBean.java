package com.sytania.firebird.module.home.hot.bean;

/**
 * A subject shown in the hot feed's horizontal strip.
 */
public class SubjectBean {

    private int id;
    private String title;
    private String cover;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
