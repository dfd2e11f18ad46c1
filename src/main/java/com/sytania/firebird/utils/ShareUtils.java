/*
 * Builds Umeng share actions, either for a web link card or for a bitmap, and sends each to the
 * platform passed in. Each method returns without sharing when its activity is null, and
 * shareImage also does so when its bitmap is null.
 */
package com.sytania.firebird.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Sharing through Umeng.
 */
public class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Shares a web link. The thumbnail is imageUrl, or defaultImageRes when there is none.
     */
    public static void shareWeb(Activity activity, String url, String title, String description,
                                String imageUrl, int defaultImageRes, SHARE_MEDIA platform,
                                UMShareListener listener) {
        if (activity == null) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // An empty or null imageUrl falls back to the drawable resource, so the link card always
        // gets a thumbnail.
        web.setThumb(TextUtils.isEmpty(imageUrl)
                ? new UMImage(activity, defaultImageRes)
                : new UMImage(activity, imageUrl));
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web);
        // Without a listener no callback is set, but the share still runs.
        if (listener != null) {
            action.setCallback(listener);
        }
        action.share();
    }

    /**
     * Shares a picture.
     */
    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        if (activity == null || bitmap == null) {
            return;
        }
        UMImage image = new UMImage(activity, bitmap);
        // A second UMImage made from the same bitmap serves as the picture's thumbnail.
        image.setThumb(new UMImage(activity, bitmap));
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .share();
    }
}
