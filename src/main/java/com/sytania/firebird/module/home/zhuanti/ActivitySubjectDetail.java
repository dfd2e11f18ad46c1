/*
 * Screen that holds the subject detail fragment in its common container layout. The launch helper
 * passes the subject's integer id as the "ID" extra, and initViews forwards it to
 * FragmentSubjectDetail.
 */
package com.sytania.firebird.module.home.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;

public class ActivitySubjectDetail extends BaseActivity implements View.OnClickListener {
    public static void launch(BaseActivity activity, int id) {
        Intent intent = new Intent(activity, ActivitySubjectDetail.class);
        intent.putExtra("ID", id);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the extra no fragment is loaded and the container stays empty. The -1 default
        // cannot be used here, because the extra was just checked.
        if (intent.hasExtra("ID")){
            loadRootFragment(R.id.fl_container, FragmentSubjectDetail.newInstance(intent.getIntExtra("ID", -1)));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void onClick(View v) {

    }
}
