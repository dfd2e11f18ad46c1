/*
 * Shows WelcomeFragment in the container and marks the stored login info as no longer first use.
 * The flag is saved as soon as the page is built, and each recreation writes the same false value
 * again.
 */
package com.sytania.firebird.module.login;

import android.content.Intent;
import android.os.Bundle;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.login.fragment.WelcomeFragment;

/**
 * 描述 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    public static void launch(BaseActivity from) {
        Intent intent = new Intent(from, WelcomeActivity.class);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadRootFragment(R.id.fl_container, WelcomeFragment.newInstance());
        UserLoginInfoBean loginUserInfo = ConfigInfoManager.getInstance().getLoginUserInfo();
        // getLoginUserInfo must return a non-null bean here. The change is saved right away with
        // saveLoginUserInfo.
        loginUserInfo.setFirst(false);
        ConfigInfoManager.getInstance().saveLoginUserInfo(loginUserInfo);
    }
}
