package com.sytania.firebird.module.profile.bean;

import com.cnjiang.baselib.api.bean.BasePageBean;

/**
 * A user's home page from getMessageListByUser: the header (name, avatar, signature, article
 * total, isAttention 1 = followed by the logged-in user) and one page of that user's items.
 */
public class ProfileBean {

    private String uid;
    private String name;
    private String avatar;
    private String signature;
    private int total;
    private int isAttention;
    private BasePageBean pageInfo;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getTotal() {
        return total;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public BasePageBean getPageInfo() {
        return pageInfo;
    }
}
