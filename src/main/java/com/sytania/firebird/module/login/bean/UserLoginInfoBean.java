package com.sytania.firebird.module.login.bean;

/**
 * The login result kept by ConfigInfoManager. An empty uid means logged out, or a social account
 * that is not bound to a phone yet (id is then the social account id). token goes out as a header.
 */
public class UserLoginInfoBean {

    private String uid;
    private String token;
    private String id;
    private String mobile;
    private boolean first;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
