package com.sytania.firebird.module.home.huodong.bean;

/**
 * Type of ActivityFragment's unused banner list field; the banners themselves are read as
 * BannerBean.
 */
public class BannerResponse {
}
