package com.sytania.firebird.module.login;

import android.content.Intent;
import android.os.Bundle;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.login.fragment.BindPhoneFragment;

/**
 * 描述 找回密码页面
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * No extras are needed, because the fragment is opened without an id or social type.
     */
    public static void launch(BaseActivity from) {
        Intent intent = new Intent(from, FindPasswordActivity.class);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Uses the same fragment as phone binding, but in find-password mode and with no id or
        // social type.
        loadRootFragment(R.id.fl_container, BindPhoneFragment.newInstance(BindPhoneFragment.TYPE_FIND_PASSWORD));
    }
}
