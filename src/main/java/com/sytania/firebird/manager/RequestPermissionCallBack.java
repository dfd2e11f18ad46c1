package com.sytania.firebird.manager;

/**
 * Answer of a runtime permission request made through BaseActivity.requestPermissions.
 */
public interface RequestPermissionCallBack {

    /**
     * Every asked permission is granted.
     */
    void granted(int requestCode);

    /**
     * At least one asked permission is refused.
     */
    void denied(int requestCode);
}
