package com.sytania.firebird.module.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The WeChat pay order from client/activity/payOrder, handed to WXPayEntryActivity as "payInfo".
 */
public class WechatPayInfo implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
}
