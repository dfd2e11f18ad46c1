package com.sytania.firebird.module.main.bean;

/**
 * The logged-in user's profile from api/users/getUserInfo.
 * type: 1 ordinary, 2 verified firebird, 3 organisation, 4 media. applyType: the verification applied
 * for (2 personal, 3 organisation, 4 media); checkStatus 1 means it is under review. check 1 shows the scan row.
 */
public class UserInfoBean {

    private String username;
    private String mobile;
    private String signature;
    private String avatar;
    private int attentionNumber;
    private int collectNumber;
    private int integral;
    private int type;
    private int applyType;
    private int checkStatus;
    private int check;
    private boolean bindWeixin;
    private boolean bindQq;
    private boolean bindWeibo;

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSignature() {
        return signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAttentionNumber() {
        return attentionNumber;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public int getIntegral() {
        return integral;
    }

    public int getType() {
        return type;
    }

    public int getApplyType() {
        return applyType;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getCheck() {
        return check;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public boolean isBindQq() {
        return bindQq;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }
}
