/*
 * Hosts a pager of login fragments that the user cannot swipe; pages change only through
 * switchFragment. Social sign-in runs through UMShareAPI: getSocialInfo requests a platform's user
 * info, then passes the token and uid to the fragment on the current page through its WeChat,
 * Weibo or QQ login method. On error or cancel it shows a toast and hides that fragment's loading
 * view. onActivityResult must forward results to UMShareAPI, or the platform's reply never reaches
 * the listener.
 */
package com.sytania.firebird.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.widget.ViewPagerEx;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * 描述 登录入口页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;
    private LoginViewPagerAdapter loginViewPagerAdapter;
    /**
     * This is the page that social login results are routed to. switchFragment keeps it in step
     * with the pager, and getSocialInfo takes it from the pager.
     */
    private int curPos =0;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, LoginActivity.class);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initViewPager();
    }

    private void initViewPager() {
        loginViewPagerAdapter = new LoginViewPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        // Up to five pages on each side stay attached, so the fragment a social result is routed
        // to still has its views.
        mViewPager.setOffscreenPageLimit(5);
        // With paging off, swipes are ignored, so page changes come only from switchFragment.
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(loginViewPagerAdapter);
    }

    public void switchFragment(int curPos) {
        // Paging is turned on only for this programmatic, smooth-scrolled switch and is turned off
        // again 200 ms later by the posted Runnable.
        mViewPager.setPagingEnabled(true);
        mViewPager.setCurrentItem(curPos, true);
        this.curPos=curPos;
        // new Handler() binds to the calling thread's looper, which is the main thread here. A
        // second switch within 200 ms can have paging turned off early by the first Runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setPagingEnabled(false);
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the UMAuthListener passed in getSocialInfo never gets the
        // platform's result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void getSocialInfo(SHARE_MEDIA shareMedia) {
        curPos = mViewPager.getCurrentItem();// a recreated activity gets back its page, not curPos
        UMShareAPI.get(this).getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Set<String> keys = map.keySet();
                StringBuilder sb = new StringBuilder();
                for (String key : keys) {
                    sb.append(key).append(" : ").append(map.get(key)).append("\n");
                }

                // The token and uid are read from the keys "access_token" and "uid", and a missing
                // key is passed on as null. A platform other than these three gets no call, and
                // its loading view stays.
                if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                    loginViewPagerAdapter.getItem(curPos).getAccessTokenAndLoginForApp(map.get("access_token"), map.get("uid"));
                } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                    loginViewPagerAdapter.getItem(curPos).loginForAppWeibo(map.get("access_token"), map.get("uid"));
                } else if (SHARE_MEDIA.QQ.equals(share_media)) {
                    loginViewPagerAdapter.getItem(curPos).loginForAppQQ(map.get("access_token"), map.get("uid"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // A null message from the throwable shows as "错误null".
                ToastUtils.showLong("错误" + throwable.getMessage());
                loginViewPagerAdapter.getItem(curPos).hiddenLoadingView();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showLong("用户已取消");
                loginViewPagerAdapter.getItem(curPos).hiddenLoadingView();
            }
        });
    }
}
