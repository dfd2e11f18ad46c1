/*
 * Holds one news flash as parsed, plus one field computed afterwards. showTime stays null until
 * its setter runs, so anything that displays it must come after that call.
 */
package com.sytania.firebird.module.news.bean;

/**
 * One news flash. showTime is not sent: BizUtil.setShowTime fills it from onlineTime.
 */
public class NewsBean {

    private String title;
    private String content;
    private int flag;//1 重要
    private String checkTime;
    private String createTime;
    private String onlineTime;
    /**
     * Derived from onlineTime. checkTime and createTime are only carried along.
     */
    private String showTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getFlag() {
        return flag;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
