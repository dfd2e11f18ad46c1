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

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(boolean bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public boolean isBindQq() {
        return bindQq;
    }

    public void setBindQq(boolean bindQq) {
        this.bindQq = bindQq;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.bindWeibo = bindWeibo;
    }
}
