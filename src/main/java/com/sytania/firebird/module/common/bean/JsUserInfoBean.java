package com.sytania.firebird.module.common.bean;

/**
 * The user's uid and token handed to a web page (getUserMsgAndroid).
 */
public class JsUserInfoBean {

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
