/*
 * Hosts the recommended-follow list, with the list itself inside a UserListFragment placed in
 * mFrameLayout. Two tabs, "hot" and "latest", restyle themselves when clicked. Each click posts a
 * RefreshUserListBean on the default EventBus, carrying false for hot and true for latest, for
 * whichever subscriber handles that event. The title bar's back image closes the activity.
 */
package com.sytania.firebird.module.home.userList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.home.userList.bean.RefreshUserListBean;
import com.sytania.firebird.widget.NormalTitleBar;

import org.greenrobot.eventbus.EventBus;

public class UserListActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.line_i)
    View lineI;
    @BindView(R.id.llHot)
    LinearLayout llHot;
    @BindView(R.id.line_ii)
    View lineIi;
    @BindView(R.id.llTheLatest)
    LinearLayout llTheLatest;
    @BindView(R.id.tvHot)
    TextView tvHot;
    @BindView(R.id.tvTheLatest)
    TextView tvTheLatest;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    public int page = 1;
    public int pageSize = 10;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.llHot, R.id.llTheLatest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llHot:
                tvHot.setTextColor(getResources().getColor(R.color.white));
                tvTheLatest.setTextColor(getResources().getColor(R.color.color_EB3826));
                llHot.setBackground(getResources().getDrawable(R.drawable.hot_left_button_checked_bg));
                llTheLatest.setBackground(getResources().getDrawable(R.drawable.hot_button_check_bg));
                // false marks the hot tab. The tab itself only restyles and posts; it never calls
                // the list directly.
                EventBus.getDefault().post(new RefreshUserListBean(false));
                break;
            case R.id.llTheLatest:
                tvHot.setTextColor(getResources().getColor(R.color.color_EB3826));
                tvTheLatest.setTextColor(getResources().getColor(R.color.white));
                llHot.setBackground(getResources().getDrawable(R.drawable.hot_left_button_check_bg));
                llTheLatest.setBackground(getResources().getDrawable(R.drawable.hot_button_checked_bg));
                EventBus.getDefault().post(new RefreshUserListBean(true));
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This activity never touches the list directly: the fragment placed here owns it, and the
        // activity drives it only through posted events.
        getSupportFragmentManager().beginTransaction().add(R.id.mFrameLayout, new UserListFragment()).commit();
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText("推荐关注");
        // The title color is set explicitly, after the text.
        ntb.setTitleColor(getResources().getColor(R.color.color_242c33));
    }
}
