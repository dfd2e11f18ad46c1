package com.sytania.firebird.module.main.bean;

import java.util.ArrayList;

/**
 * The sign-in award list: whether to show the popup, and the award of each day.
 */
public class AwardBean {

    private boolean popup;
    private ArrayList<AwardInfoBean> newAwardConfigVos;

    public boolean isPopup() {
        return popup;
    }

    public ArrayList<AwardInfoBean> getNewAwardConfigVos() {
        return newAwardConfigVos;
    }
}
