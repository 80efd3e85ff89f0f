// Part of the stand-in for the picture selector library (see PictureSelector). Holds the options
// that Sales_Service chains; the camera/gallery choice, the maximum count and the images already
// selected go to the picker, the display, crop and compress options are accepted and ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the camera flag, maxSelectNum and the paths from selectionMedia reach forResult's intent;
 * minSelectNum, selectionMode and isCamera are ignored in this stub too, so the picker enforces no
 * minimum and no single mode, unlike the library's model, which applies them to the picker it
 * opens.
 */
public final class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = 9;
    private final ArrayList<String> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean show) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        selected.clear();
        if (media != null) {
            for (LocalMedia m : media) {
                selected.add(m.getPath());
            }
        }
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_PATHS, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
