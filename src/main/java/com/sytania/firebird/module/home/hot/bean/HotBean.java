package com.sytania.firebird.module.home.hot.bean;

import com.sytania.firebird.module.home.focus.bean.InfoBean;

import java.util.List;

/**
 * One item of the hot feed: the fields of a feed item plus the subject strip (type 4) and the
 * operation slot (type 5).
 */
public class HotBean extends InfoBean {

    private List<SubjectBean> subjects;
    private BannerBean banners;

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public BannerBean getBanners() {
        return banners;
    }
}
