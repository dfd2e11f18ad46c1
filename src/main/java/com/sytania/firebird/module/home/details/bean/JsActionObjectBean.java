package com.sytania.firebird.module.home.details.bean;

/**
 * A call from a web page's JS bridge: the action name and its params (a JSON object, read as a map).
 */
public class JsActionObjectBean {

    private String action;
    private Object params;

    public String getAction() {
        return action;
    }

    public Object getParams() {
        return params;
    }
}
