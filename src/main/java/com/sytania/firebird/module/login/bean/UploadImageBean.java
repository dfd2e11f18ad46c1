package com.sytania.firebird.module.login.bean;

/**
 * One ID-card picture in addFirebirdInfo's imageList, sent as {flag, image}: flag 1 is the portrait
 * side and 2 the national emblem side; image is the uploaded picture's URL.
 */
public class UploadImageBean {

    private int flag;
    private String image;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
