/*
 * Wraps a designer list under DataBean, beside a top-level code and message. Each
 * DesignDesignerArrayBean has a logo path, a name, position and style names, two counters, a
 * collected flag and an id. Members are plain fields with getters and setters, so absent counters
 * and flags fall back to 0 and false.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getDesgin_Master (GET design/list).
 */
public class Desgin_MasterData {
    private int code;
    /**
     * Free text next to code; null when absent.
     */
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when absent; callers should check before iterating.
         */
        private List<DesignDesignerArrayBean> designDesignerArray;

        public List<DesignDesignerArrayBean> getDesignDesignerArray() {
            return designDesignerArray;
        }

        public void setDesignDesignerArray(List<DesignDesignerArrayBean> designDesignerArray) {
            this.designDesignerArray = designDesignerArray;
        }

        public static class DesignDesignerArrayBean {
            private String logoPath;
            private String name;
            private String positionName;
            private String styleName;
            /**
             * serverNum and appointmentNum are plain ints with no range check, and nothing here
             * relates one to the other.
             */
            private int serverNum;
            private int appointmentNum;
            /**
             * The boolean field isCollect gets the accessors isIsCollect and setIsCollect, so a
             * search for isCollect() will not find the getter.
             */
            private boolean isCollect;
            /**
             * Reads 0 when absent, which cannot be told apart from a real id of 0.
             */
            private int id;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getStyleName() {
                return styleName;
            }

            public void setStyleName(String styleName) {
                this.styleName = styleName;
            }

            public int getServerNum() {
                return serverNum;
            }

            public void setServerNum(int serverNum) {
                this.serverNum = serverNum;
            }

            public int getAppointmentNum() {
                return appointmentNum;
            }

            public void setAppointmentNum(int appointmentNum) {
                this.appointmentNum = appointmentNum;
            }

            public boolean isIsCollect() {
                return isCollect;
            }

            public void setIsCollect(boolean isCollect) {
                this.isCollect = isCollect;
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
