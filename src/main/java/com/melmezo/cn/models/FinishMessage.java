/*
 * Models the decorate-list response: one DataBean holding a list of entries, each with a logo
 * path, title and publish time, plus a separate imgPr string that sits beside the list rather than
 * inside any entry.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getFinishMessage (GET decorate/list).
 */
public class FinishMessage {
    /**
     * Null until setData runs, so getData().getDecorateArray() needs a null check at both steps.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DecorateArrayBean> decorateArray;
        private String imgPr;

        public List<DecorateArrayBean> getDecorateArray() {
            return decorateArray;
        }

        public void setDecorateArray(List<DecorateArrayBean> decorateArray) {
            this.decorateArray = decorateArray;
        }

        public String getImgPr() {
            return imgPr;
        }

        public void setImgPr(String imgPr) {
            this.imgPr = imgPr;
        }

        public static class DecorateArrayBean {
            private String logoPath;
            private String title;
            /**
             * publishTime is kept as a string with no parsing, so any ordering by time is left to
             * the caller.
             */
            private String publishTime;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }
        }
    }
}
