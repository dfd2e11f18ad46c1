package com.sytania.firebird.module.home.phoenix.bean;

/**
 * The community page: {content} holds HTML.
 */
public class PhoenixCommunityResponse {

    private String content;

    public String getContent() {
        return content;
    }
}
