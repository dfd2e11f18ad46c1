package com.sytania.firebird.module.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Personal (real-name) verification as returned by getFirebirdInfo. checkStatus 1 is under review
 * and 3 rejected. imageList holds the two ID-card pictures (flag 1 portrait, flag 2 emblem).
 */
public class FirebirdVerifyBean implements Serializable {

    private String realName;
    private String idNumber;
    private int checkStatus;
    private List<ImageListBean> imageList;

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public static class ImageListBean implements Serializable {

        private int flag;
        private String image;

        public int getFlag() {
            return flag;
        }

        public String getImage() {
            return image;
        }
    }
}
