package com.sytania.firebird.utils.pic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner pictures (a URL or a resource) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }
}
