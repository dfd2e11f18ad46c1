/*
 * One page of users. SearchUserFragment appends each page's rows to its list and drives each row's
 * follow button from the row's status.
 */
package com.sytania.firebird.module.home.userList.bean;

import java.util.List;

/**
 * One page of users: {list, hasNextPage}.
 */
public class UserListBean {

    private boolean hasNextPage;
    /**
     * Stays null when a response carries no list, which is why SearchUserFragment checks it before
     * appending.
     */
    private List<ListBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One user. status 1 = followed by the logged-in user.
     */
    public static class ListBean {

        private String uid;
        private String username;
        private String signature;
        private String avatar;
        private int status;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getSignature() {
            return signature;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter. SearchUserFragment flips status between 1 and 0 once the server accepts
         * a follow or unfollow, so the row can be redrawn without reloading the page.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
