/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up file lengths recursively through getFolderSize, then turns the byte count into a unit text
 * with getFormatSize and scale. clearAllCache walks both directories with deleteContent, deleting
 * depth-first but keeping the cache directories themselves. The external cache can be null, and
 * both paths handle that.
 */
package com.sytania.firebird.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external cache).
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Total size of the cache folders as text, e.g. "0K", "12.5KB", "3.2MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is not available; the total then
        // holds only the internal cache.
        if (external != null) {
            size += getFolderSize(external);
        }
        return getFormatSize(size);
    }

    /**
     * Deletes the content of the cache folders.
     */
    public static void clearAllCache(Context context) {
        if (context == null) {
            return;
        }
        deleteContent(context.getCacheDir());
        // A null external directory is passed through, and deleteContent returns at once for it.
        deleteContent(context.getExternalCacheDir());
    }

    private static void deleteContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null when the directory cannot be read, and the folder is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on a directory that still
                // has children.
                deleteContent(child);
            }
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Each step divides by 1024, and the first unit that comes out below 1 picks the unit before
     * it. For example, 3,355,443 bytes gives 3276.79 KB and then 3.1999998 MB, which is below 1024
     * MB, so the result is "3.20MB". Any size under 1024 bytes gives "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Double.toString is used so BigDecimal starts from the short decimal text, not the exact
        // binary value. Rounding half-up to two places then turns 12.345 into "12.35", where the
        // raw double would round down to 12.34.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
