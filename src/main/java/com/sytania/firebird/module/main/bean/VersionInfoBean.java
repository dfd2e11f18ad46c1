package com.sytania.firebird.module.main.bean;

import java.io.Serializable;

/**
 * The latest app version from appVersion/getAnroidVersion. isForced 1 means a forced update;
 * updateLog is HTML.
 */
public class VersionInfoBean implements Serializable {

    private String apkFileUrl;
    private int isForced;
    private String newVersion;
    private String updateLog;
    private int verCode;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public int getIsForced() {
        return isForced;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getVerCode() {
        return verCode;
    }
}
