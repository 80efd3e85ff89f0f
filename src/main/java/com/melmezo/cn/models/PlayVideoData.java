package com.melmezo.cn.models;

/**
 * The video of a broadcast: a type-2 media's mediaPath holds this as JSON. Both paths are relative
 * to BASEURL.
 */
public class PlayVideoData {
    private String imagePath;
    private String videoPath;

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
