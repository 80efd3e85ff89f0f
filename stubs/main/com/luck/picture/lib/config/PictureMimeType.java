// Part of the stand-in for the picture selector library (see PictureSelector): the media type
// constant the app passes to openGallery. Only images are picked here.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
