// Stand-in for Umeng share / social sign-in (com.umeng.socialize, not served): a plain stand-in
// of a sign-in and share service; only the members this app calls. No real platform (WeChat, QQ,
// Weibo) can be reached, so sign-in completes at once with a fixed identity made per platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class UMShareAPI {

    /** The action reported to onComplete for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in on the platform: onStart, then onComplete, both posted to the main thread. The data
     * carries "uid" and "access_token" (the keys the app reads), stable per platform, e.g. for
     * WEIXIN uid "wx-standin-uid" and access_token "wx-standin-token".
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, identityOf(platform));
            }
        });
    }

    /** Sign-in here finishes without another activity, so no result needs to be taken. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> identityOf(SHARE_MEDIA platform) {
        String prefix = prefixOf(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", prefix + "-standin-uid");
        data.put("access_token", prefix + "-standin-token");
        return data;
    }

    private static String prefixOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return "wx";
            case QQ:
                return "qq";
            case SINA:
                return "sina";
            default:
                return platform.name().toLowerCase(Locale.ROOT);
        }
    }
}
