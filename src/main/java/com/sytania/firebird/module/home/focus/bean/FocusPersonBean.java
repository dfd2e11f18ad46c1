package com.sytania.firebird.module.home.focus.bean;

/**
 * A suggested user in the follow feed header. status -1 marks the local "更多" item.
 */
public class FocusPersonBean {

    private String uid;
    private String username;
    private String avatar;
    private int status;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
