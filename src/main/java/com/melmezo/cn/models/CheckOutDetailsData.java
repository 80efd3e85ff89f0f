/*
 * Groups a schedule's media into two lists under DataBean. In imgs, each entry pairs an image
 * string with a time and text. In videos, each entry pairs a video string with a logo path, time
 * and text. Both entry types have scheduleTime and scheduleContent but are separate classes with
 * no common base, so code that handles both must call each type's own getters. Every member is a
 * plain field with a getter and setter; times are strings and nothing is parsed.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getCheckOutDetails (GET decorate/scheduleinfonew).
 */
public class CheckOutDetailsData {
    /**
     * Int default 0 when absent.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The two lists are independent: either may be null or empty whatever the other holds, and
         * nothing here links an image entry to a video entry.
         */
        private List<ImgsBean> imgs;
        private List<VideosBean> videos;

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        /**
         * Image entry: scheduleImage holds the media string, and the time and content stay raw
         * strings.
         */
        public static class ImgsBean {
            private String scheduleImage;
            private String scheduleTime;
            private String scheduleContent;

            public String getScheduleImage() {
                return scheduleImage;
            }

            public void setScheduleImage(String scheduleImage) {
                this.scheduleImage = scheduleImage;
            }

            public String getScheduleTime() {
                return scheduleTime;
            }

            public void setScheduleTime(String scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            public String getScheduleContent() {
                return scheduleContent;
            }

            public void setScheduleContent(String scheduleContent) {
                this.scheduleContent = scheduleContent;
            }
        }

        /**
         * Video entry: scheduleVideo holds the media string, and logoPath is a second, separate
         * string field on the same entry.
         */
        public static class VideosBean {
            private String scheduleTime;
            private String scheduleContent;
            private String logoPath;
            private String scheduleVideo;

            public String getScheduleTime() {
                return scheduleTime;
            }

            public void setScheduleTime(String scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            public String getScheduleContent() {
                return scheduleContent;
            }

            public void setScheduleContent(String scheduleContent) {
                this.scheduleContent = scheduleContent;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getScheduleVideo() {
                return scheduleVideo;
            }

            public void setScheduleVideo(String scheduleVideo) {
                this.scheduleVideo = scheduleVideo;
            }
        }
    }
}
