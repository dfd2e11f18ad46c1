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

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
