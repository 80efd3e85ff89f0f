// Part of the stand-in for the picture selector library (see PictureSelector): the picker screen.
// There is no camera or gallery here, so it takes one new picture, a small image file it writes
// into the app's cache folder, and answers RESULT_OK at once: from the camera that picture alone,
// from the gallery the images already selected followed by the new one, up to the maximum count.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "picture_selector.camera";
    static final String EXTRA_MAX = "picture_selector.max";
    static final String EXTRA_PATHS = "picture_selector.paths";
    private static int taken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> paths = new ArrayList<>();
        if (!in.getBooleanExtra(EXTRA_CAMERA, false) && in.getStringArrayListExtra(EXTRA_PATHS) != null) {
            paths.addAll(in.getStringArrayListExtra(EXTRA_PATHS));
        }
        int max = in.getIntExtra(EXTRA_MAX, 9);
        try {
            String picture = takePicture();
            if (paths.size() < max) {
                paths.add(picture);
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String takePicture() throws IOException {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        taken++;
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + taken + ".png");
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(taken % 2 == 0 ? 0xFF4A90D9 : 0xFFE8A33D);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getPath();
    }
}
