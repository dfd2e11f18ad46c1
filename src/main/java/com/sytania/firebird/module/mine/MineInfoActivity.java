/*
 * Hosts MineInfoFragment in the common container layout and runs third-party sign-in for it
 * through Umeng's UMShareAPI. getSocialInfo asks the SDK for a platform's user info. On
 * completion, the access token and uid go to the fragment's login method for that platform. On
 * error or cancel, a toast is shown and the fragment's loading view is hidden. onActivityResult
 * hands results on to UMShareAPI, through which the platform authorization flow returns.
 */
package com.sytania.firebird.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.mine.fragment.MineInfoFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 个人信息展示界面
 */

public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initViews; every auth callback below calls into it, so initViews must have run before
     * getSocialInfo is used.
     */
    private MineInfoFragment fragment;


    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, MineInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragment = MineInfoFragment.newInstance();
        loadRootFragment(R.id.fl_container, fragment);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's authorization screen reports back through onActivityResult; passing the
        // result to UMShareAPI lets the SDK finish and fire the listener given in getSocialInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取第三方认证
     */
    public void getSocialInfo(final SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                StringBuilder info = new StringBuilder();
                for (String key : data.keySet()) {
                    info.append(key).append(" : ").append(data.get(key)).append("\n");
                }
                // Only WEIXIN, SINA and QQ are handled; for any other platform a successful
                // completion does nothing, and the loading view is not hidden here.
                if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                    // The token and uid are read by the keys "access_token" and "uid"; if a key is
                    // absent, Map.get yields null and that null is passed on to the fragment.
                    fragment.getAccessTokenAndLoginForApp(data.get("access_token"), data.get("uid"));
                } else if (SHARE_MEDIA.SINA.equals(platform)) {
                    fragment.loginForAppWeibo(data.get("access_token"), data.get("uid"));
                } else if (SHARE_MEDIA.QQ.equals(platform)) {
                    fragment.loginForAppQQ(data.get("access_token"), data.get("uid"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showLong("错误" + t.getMessage());
                fragment.hiddenLoadingView();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showLong("用户已取消");
                fragment.hiddenLoadingView();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    public void initTopBar() {

    }
}
