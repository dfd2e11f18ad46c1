package com.sytania.firebird.module.home.userList.bean;

/**
 * EventBus message asking the user list to reload: isNew true for the newest, false for the
 * hottest.
 */
public class RefreshUserListBean {

    private boolean isNew;

    public RefreshUserListBean(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isNew() {
        return isNew;
    }
}
