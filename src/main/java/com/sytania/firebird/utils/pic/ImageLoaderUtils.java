/*
 * Wraps Glide so callers can load an image into an ImageView with one call and a preset look. Most
 * methods reject a null view, build or fetch a RequestOptions, and start the request through
 * getGlideManager, so every load here is tied to the application instance rather than to an
 * activity or fragment. The two public option builders can also be passed to the display overload
 * that takes options.
 */
package com.sytania.firebird.utils.pic;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.R;

import java.io.File;

public class ImageLoaderUtils {

    /**
     * Plays a GIF from a resource id. Unlike the other loaders it has no null check on the view
     * and applies no options, so placeholders, caching and priority are Glide's defaults.
     */
    public static void displayGif(int resId, ImageView imageView) {

        getGlideManager().asGif().load(resId).into(imageView);
    }

    /**
     * Uses plain white for both the placeholder and the error image, and adds no crop or fit
     * transform, unlike the other URL loaders.
     */
    public static void displayScale(Context context, ImageView imageView, String imageUrl) {
        // The view is checked before any Glide call, so a null view fails fast with an exception
        // instead of a request being built.
        if (imageView == null)
            throw new IllegalArgumentException("argument error");
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.white)
                .error(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        getGlideManager().load(imageUrl).apply(options).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String imageUrl) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Builds a fresh options object on each call, so the request gets a center crop with the
        // shared placeholder.
        RequestOptions options = getCommonGlideOption();

        getGlideManager().load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Applies the caller's options as given. Nothing from getCommonGlideOption is merged in, so a
     * null or bare options object means no placeholder or crop.
     */
    public static void display(Context context, ImageView imageView, String imageUrl, RequestOptions options) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        getGlideManager().load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Same pipeline as the URL overload but with a local file as the source.
     */
    public static void display(Context context, ImageView imageView, File file) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        RequestOptions options = getCommonGlideOption();

        getGlideManager().load(file).apply(options).into(imageView);
    }

    /**
     * Decodes as a bitmap, so an animated image shows only one frame.
     */
    public static void displaySmallPhoto(Context context, ImageView imageView, String imageUrl) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        RequestOptions options = getCommonGlideOption();

        // thumbnail(0.5f) first shows a copy at half the target size and then swaps in the
        // full-size image when it arrives.
        getGlideManager().asBitmap().load(imageUrl).apply(options).thumbnail(0.5f).into(imageView);
    }

    public static void displayBigPhoto(Context context, ImageView imageView, String imageUrl) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // fitCenter keeps the whole image visible inside the view, and PREFER_ARGB_8888 asks for
        // full-colour decoding instead of a smaller format.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        getGlideManager().asBitmap().load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Loads a drawable resource with the shared center-crop options.
     */
    public static void display(Context context, ImageView imageView, int resourceId) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        RequestOptions options = getCommonGlideOption();

        getGlideManager().load(resourceId).apply(options).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String imageUrl) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // centerCrop is set first and the transform built from the context is added after it, so
        // any change to this chain should be checked against how RequestOptions merges the two.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .transform(new GlideCircleTransfromUtil(context))
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        getGlideManager().load(imageUrl).apply(options).into(imageView);
    }

    /**
     * radiusDp is in dp. It is converted to pixels inside getRoundCornerGlideOption, not here.
     */
    public static void displayRound(Context context, ImageView imageView, String imageUrl, int radiusDp) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        getGlideManager().load(imageUrl).apply(getRoundCornerGlideOption(radiusDp)).into(imageView);
    }


    public static RequestOptions getRoundCornerGlideOption(int radiusDp) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already-cropped
        // frame that fills the view. With radiusDp 8 on a screen of density 3, dp2px gives a 24 px
        // radius.
        return new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radiusDp))))
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Returns a new object each time, so a caller can change what it gets without affecting other
     * loads.
     */
    public static RequestOptions getCommonGlideOption() {
        return new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Uses the application instance instead of the caller's context, so requests are not paused or
     * cleared when an activity stops.
     */
    public static RequestManager getGlideManager() {
        return Glide.with(FireBirdApplication.applicationInstance());
    }

}
