/*
 * Every field lacks a setter and an initializer, so any field the response omits reads back as
 * null from its getter.
 */
package com.sytania.firebird.module.message.bean;

/**
 * One system message: text, sender and creation time ("yyyy-MM-dd HH:mm:ss").
 */
public class MessageBean {

    private String context;
    private String createTime;
    private String fromUsername;
    private String fromAvatar;

    public String getContext() {
        return context;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }
}
