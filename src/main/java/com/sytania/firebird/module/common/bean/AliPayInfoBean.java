package com.sytania.firebird.module.common.bean;

/**
 * The signed Alipay order string from client/activity/payOrder.
 */
public class AliPayInfoBean {

    private String alipay;

    public String getAlipay() {
        return alipay;
    }
}
