/*
 * Hosts the message screen. launch starts this activity from another one, and initViews places
 * FragmentMessage into the fl_container frame.
 */
package com.sytania.firebird.module.message;

import android.content.Intent;
import android.os.Bundle;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;

//我的消息
public class MyMessageActivity extends BaseActivity {

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyMessageActivity.class));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadRootFragment(R.id.fl_container, FragmentMessage.newInstance());
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }
}
