/*
 * Hosts a FragmentProfile for the uid passed through launch and places it in fl_container of a
 * shared container layout. The fragment sets up its own title bar, so initTopBar here does
 * nothing.
 */
package com.sytania.firebird.module.profile;

import android.content.Intent;
import android.os.Bundle;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;

/**
 * @program: firebird
 * @description: 个人主页
 **/
public class ProfileActivity extends BaseActivity {

    private String uid;

    public static void launch(BaseActivity activity, String uid) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives null, which is passed on to the fragment unchanged.
        uid = this.getIntent().getStringExtra("uid");
        loadRootFragment(R.id.fl_container, FragmentProfile.newInstance(uid));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    public void initTopBar() {

    }
}
