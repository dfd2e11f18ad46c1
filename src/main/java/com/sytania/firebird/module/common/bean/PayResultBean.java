package com.sytania.firebird.module.common.bean;

/**
 * The payment result handed to a web page (payResult): 0 paid, anything else not paid.
 */
public class PayResultBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
