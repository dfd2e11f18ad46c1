/*
 * Handles an expired token by clearing the saved login. If the given activity can still show UI,
 * it also shows a toast and opens the login screen.
 */
package com.sytania.firebird.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.LoginActivity;

/**
 * Handles an expired login: forgets the saved user and opens the login screen.
 */
public class TokenOutOfDateManager {

    private static final TokenOutOfDateManager INSTANCE = new TokenOutOfDateManager();

    private TokenOutOfDateManager() {
    }

    public static TokenOutOfDateManager getInstance() {
        return INSTANCE;
    }

    public void startLogin(Activity activity) {
        // The saved user is cleared before the activity check, so even a null or finishing
        // activity still leaves the app logged out.
        ConfigInfoManager.getInstance().saveLoginUserInfo(null);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtils.showShort("登录已过期，请重新登录");
        LoginActivity.launch(activity);
    }
}
