/*
 * One page of followed users. Each row has exactly one mutable field, state, with a setter so a
 * caller can change it in place and redraw that row; every other field is read-only.
 */
package com.sytania.firebird.module.mine.focusFirebird.bean;

import java.util.List;

/**
 * One page of followed users: {list, hasNextPage}.
 */
public class AttentionUserListResponse {

    private boolean hasNextPage;
    /**
     * It has no initializer and no setter, so it is null unless parsing fills it.
     */
    private List<ListBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "AttentionUserListResponse{hasNextPage=" + hasNextPage + ", list=" + list + "}";
    }

    /**
     * One followed user. state is kept on the client only: 1 followed, 0 not followed.
     */
    public static class ListBean {

        private String uid;
        private String username;
        private String avatar;
        private String signature;
        private int state;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // Includes state so a log line shows each entry's follow flag next to its uid and
            // name.
            return "ListBean{uid='" + uid + "', username='" + username + "', state=" + state + "}";
        }
    }
}
