/*
 * Hosts the discover screen: a title bar with a back arrow that closes the activity, and a
 * container where a DiscoverFragment is loaded as the root fragment. The ntb field is bound from
 * the layout returned by getLayoutId.
 */
package com.sytania.firebird.module.home.focus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.widget.NormalTitleBar;

/**
 * 发现
 *
 */

public class ActivityDiscover extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Opens the screen from any activity with an intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityDiscover.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must contain fl_container; the fragment fetches and shows the list itself.
        loadRootFragment(R.id.fl_container, DiscoverFragment.newInstance());
    }

    @Override
    public void initTopBar() {
        ntb.setTitleText("发现");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover;
    }
}
