/*
 * Holds the activity list three levels deep: the outer object wraps a DataBean, which wraps a list
 * of ActivityArrayBean entries. Each entry has text fields, start and end times, a link path, a
 * state number and an id. Every member is a plain field with a matching getter and setter. Nothing
 * is validated, converted or computed, so a missing value stays at the Java default: null for
 * objects, 0 for int.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getActiviList (GET activity/list); cached under "ActivityData".
 */
public class ActivityData {
    /**
     * Null until set; a caller chaining getData().getActivityArray() must handle null at either
     * level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null or empty; both mean there are no entries to read.
         */
        private List<ActivityArrayBean> activityArray;

        public List<ActivityArrayBean> getActivityArray() {
            return activityArray;
        }

        public void setActivityArray(List<ActivityArrayBean> activityArray) {
            this.activityArray = activityArray;
        }

        /**
         * One activity entry; startTime and endTime are kept as strings, so any date parsing or
         * ordering is left to the reader.
         */
        public static class ActivityArrayBean {
            private String image;
            private String title;
            private String startTime;
            private String endTime;
            /**
             * Plain int with no range check; an absent value reads as 0.
             */
            private int state;
            private String urlPath;
            private String des;
            /**
             * Reads 0 when absent, which cannot be told apart from a real id of 0.
             */
            private int id;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getUrlPath() {
                return urlPath;
            }

            public void setUrlPath(String urlPath) {
                this.urlPath = urlPath;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
