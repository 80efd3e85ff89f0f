// Stand-in for PictureSelector of the picture selector library, which a registry serves only for
// AndroidX and without the members this app calls. Written from this app's call sites (Sales_Service):
// create(activity).openCamera(..) / openGallery(..) give a PictureSelectionModel, whose forResult
// starts PictureSelectorActivity; obtainMultipleResult reads the picked images from its answer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    /** The images of a picker's answer, in order; empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) {
                list.add(new LocalMedia(path));
            }
        }
        return list;
    }
}
