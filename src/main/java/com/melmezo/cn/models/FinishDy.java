/*
 * Models the schedule-list response as a top-level list of DataBean records, each holding a logo
 * path, a schedule type name, a creation time, an int check value, a reason, the schedule text and
 * an int id; all fields are plain mutable values with no validation.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getFinishDy (GET decorate/schedulelist).
 */
public class FinishDy {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String logoPath;
        private String scheduleTypeName;
        /**
         * createTime is stored as the string given; nothing here parses it.
         */
        private String createTime;
        /**
         * ischeck is an int, not a boolean, so callers compare its numeric value; it reads 0 until
         * setIscheck runs.
         */
        private int ischeck;
        private String reason;
        private String scheduleContent;
        private int id;

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getScheduleTypeName() {
            return scheduleTypeName;
        }

        public void setScheduleTypeName(String scheduleTypeName) {
            this.scheduleTypeName = scheduleTypeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getScheduleContent() {
            return scheduleContent;
        }

        public void setScheduleContent(String scheduleContent) {
            this.scheduleContent = scheduleContent;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
