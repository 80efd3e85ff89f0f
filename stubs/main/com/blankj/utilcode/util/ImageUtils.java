// Stand-in for ImageUtils of the old utilcode library, which no registry serves.
// Written from this app's call sites: decode a bitmap from a file path (null when there is no such
// file or it cannot be decoded) and save a bitmap to a file in a given format.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.isEmpty() || !new File(filePath).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /** Writes the bitmap at full quality; recycles it afterwards when asked. Returns true on success. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        boolean ok;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            ok = src.compress(format, 100, out);
        } catch (IOException e) {
            ok = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    ok = false;
                }
            }
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ok;
    }
}
