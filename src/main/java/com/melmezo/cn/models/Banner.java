/*
 * Holds banner image paths two levels down, in DataBean's bannerImgs list, where each
 * BannerImgsBean carries one imagePath string. The fields are plain, with getters and setters and
 * no logic.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getBanner (GET banner/listapp); cached under "Banner".
 */
public class Banner {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when never set; a null list and an empty list both leave no banners to read.
         */
        private List<BannerImgsBean> bannerImgs;

        public List<BannerImgsBean> getBannerImgs() {
            return bannerImgs;
        }

        public void setBannerImgs(List<BannerImgsBean> bannerImgs) {
            this.bannerImgs = bannerImgs;
        }

        public static class BannerImgsBean {
            private String imagePath;

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }
    }
}
