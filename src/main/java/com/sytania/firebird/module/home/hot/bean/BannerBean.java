package com.sytania.firebird.module.home.hot.bean;

/**
 * A banner or operation slot. skipType 1 opens an article (messageType 1/2) or a subject
 * (messageType 3) whose id is skipUrl; 2 opens the item skipUrl; 3 opens skipUrl as a web page.
 */
public class BannerBean {

    private String cover;
    private String describe;
    private String title;
    private int skipType;
    private int messageType;
    private String skipUrl;

    public String getCover() {
        return cover;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
