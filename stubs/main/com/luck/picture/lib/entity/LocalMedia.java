// Part of the stand-in for the picture selector library (see PictureSelector): one picked image,
// by the path of its local file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
