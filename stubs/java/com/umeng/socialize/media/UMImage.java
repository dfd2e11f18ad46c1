// Stand-in for Umeng share / social sign-in (com.umeng.socialize, not served): a plain stand-in
// of a sign-in and share service; only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share: a URL, a drawable resource or a bitmap.
 */
public class UMImage {

    private final Object mSource;
    private UMImage mThumb;

    public UMImage(Context context, String imageUrl) {
        mSource = imageUrl;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
