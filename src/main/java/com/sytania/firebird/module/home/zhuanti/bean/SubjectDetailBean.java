package com.sytania.firebird.module.home.zhuanti.bean;

import com.sytania.firebird.module.home.focus.bean.InfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject with its cover, title, description and one block of articles per event.
 */
public class SubjectDetailBean {

    private String cover;
    private String title;
    private String describe;
    private List<EventArticleDetailVosBean> eventArticleDetailVos = new ArrayList<>();

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public List<EventArticleDetailVosBean> getEventArticleDetailVos() {
        return eventArticleDetailVos;
    }

    /**
     * One event of the subject and its articles.
     */
    public static class EventArticleDetailVosBean {

        private String eventName;
        private List<InfoBean> hotMessageListResponseVos = new ArrayList<>();

        public String getEventName() {
            return eventName;
        }

        public List<InfoBean> getHotMessageListResponseVos() {
            return hotMessageListResponseVos;
        }
    }
}
