package com.sytania.firebird.module.mine.bean;

import java.io.Serializable;

/**
 * Organisation (type 3) or media (type 4) verification as returned by getOrganizationInfo.
 * checkStatus 1 is under review and 3 rejected; image is the licence picture's URL.
 */
public class OrgVerifyBean implements Serializable {

    private String businessNumber;
    private String name;
    private String image;
    private int checkStatus;
    private int type;

    public String getBusinessNumber() {
        return businessNumber;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getType() {
        return type;
    }
}
