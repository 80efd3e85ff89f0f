/*
 * Sums file lengths recursively under the internal cache and, while external storage is mounted,
 * the external cache, then formats the byte total as K or M for display.
 */
package com.melmezo.cn.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's caches (internal and, when mounted, external), for display.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and that folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 0 is "0M", under 1 MB in K, else in M, with two decimals. */
    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0M";
        }
        // Worked: 1536 bytes give 1.5 kb, shown as "1.50K"; 3145728 bytes give 3072 kb, so
        // "3.00M"; Locale.US keeps the decimal point a dot.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        return String.format(Locale.US, "%.2fM", kb / 1024.0);
    }
}
