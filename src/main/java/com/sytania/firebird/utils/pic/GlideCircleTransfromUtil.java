/*
 * A Glide transformation that cuts the largest centred square out of a bitmap and paints it as a
 * circle on a bitmap taken from Glide's pool. The fixed ID feeds both the disk cache key and
 * hashCode, and equals treats every instance as the same. Glide can therefore match cached results
 * across instances.
 */
package com.sytania.firebird.utils.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a centred circle.
 */
public class GlideCircleTransfromUtil extends BitmapTransformation {

    private static final String ID = "com.sytania.firebird.utils.pic.GlideCircleTransfromUtil";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * The context parameter is not used.
     */
    public GlideCircleTransfromUtil(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 400x300 picture gives size 300, x 50 and y 0, so the middle 300x300 is kept.
        // outWidth and outHeight are ignored, and the output always has the square's size.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Marked as having alpha so the corners outside the circle are kept as transparent instead
        // of being treated as opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is half the side: size 300 gives a circle centred at 150,150 that touches all
        // four edges, so the shader maps the square onto the circle pixel for pixel.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance writes the same bytes, so all results share one cache key. Changing how
        // the circle is drawn needs a new ID, or old cached results would still be used.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransfromUtil;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
