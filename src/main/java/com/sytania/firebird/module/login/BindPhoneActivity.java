/*
 * Hosts BindPhoneFragment in bind-phone mode inside the shared container layout. It passes on the
 * social account id and the social type that launch stores in the intent extras.
 */
package com.sytania.firebird.module.login;

import android.content.Intent;
import android.os.Bundle;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.login.fragment.BindPhoneFragment;

/**
 * 描述 绑定手机号入口页面
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * The extra keys "id" and "socialType" must match the ones read in initViews.
     */
    public static void launch(BaseActivity from, String id, int socialType) {
        Intent intent = new Intent(from, BindPhoneActivity.class);
        intent.putExtra("socialType", socialType);
        intent.putExtra("id", id);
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
        // If launch was not used, getStringExtra gives a null id to the fragment.
        Intent intent = getIntent();
        // FindPasswordActivity opens the same fragment in TYPE_FIND_PASSWORD mode. A missing
        // socialType arrives as -1.
        loadRootFragment(R.id.fl_container, BindPhoneFragment.newInstance(BindPhoneFragment.TYPE_BIND_PHONE,
                intent.getStringExtra("id"), intent.getIntExtra("socialType", -1)));
    }
}
