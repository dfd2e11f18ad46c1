package com.sytania.firebird.constants;

import android.content.Context;

import com.sytania.firebird.FireBirdApplication;

import java.io.File;

/**
 * Business constants.
 */
public class BizConstant {

    /** Directory of downloaded update APKs, in the app's own storage (no permission needed). */
    public static final String DIR_APK = apkDir();

    private BizConstant() {
    }

    private static String apkDir() {
        Context context = FireBirdApplication.applicationInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "apk").getAbsolutePath();
    }
}
