package com.sytania.firebird.utils.tokenPhoto;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * Starts TakePhoto with the app's settings: compression asked for (the TakePhoto stand-in does not
 * compress: callers upload the picked file as it is), camera pictures written to the app's cache.
 */
public class CustomHelper {

    /** Take a new picture with the camera. */
    private static final int FROM_CAMERA = 1;

    private static final int MAX_SIZE = 200 * 1024;
    private static final int MAX_PIXEL = 1080;

    private final View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    public static CustomHelper of(View rootView) {
        return new CustomHelper(rootView);
    }

    /**
     * from 1: the camera; from 2: the album.
     */
    public void choseImage(TakePhoto takePhoto, int from) {
        if (takePhoto == null) {
            return;
        }
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(MAX_SIZE)
                .setMaxPixel(MAX_PIXEL)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
        if (from == FROM_CAMERA) {
            takePhoto.onPickFromCapture(Uri.fromFile(newPhotoFile()));
        } else {
            takePhoto.onPickFromGallery();
        }
    }

    private File newPhotoFile() {
        Context context = rootView.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File folder = new File(dir, "photo");
        if (!folder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            folder.mkdirs();
        }
        return new File(folder, System.currentTimeMillis() + ".jpg");
    }
}
