/*
 * A write-only request body for saving a comment, filled through setters. id stays 0 unless setId
 * is called, and 0 marks a comment that replies to no other comment.
 */
package com.sytania.firebird.module.home.details.bean;

/**
 * Body of saveComments: {belongId, type, id (replied comment, 0 for none), content, uid}.
 */
public class SaveCommentBean {

    private int belongId;
    private int type;
    private int id;
    private String content;
    private String uid;

    public void setBelongId(int belongId) {
        this.belongId = belongId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
