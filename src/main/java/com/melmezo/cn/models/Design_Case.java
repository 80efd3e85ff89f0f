/*
 * Wraps a list of design cases under DataBean, beside a top-level code and message. Each
 * DesignCaseArrayBean carries a collected flag and a count, an image path and a logo path, a
 * village, a designer name, an appointment count, an id and a designerId. All members are plain
 * fields with getters and setters; absent ints read 0, the boolean reads false and strings read
 * null.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getDesign_Case (GET case/appcasearray); cached under "design_Case".
 */
public class Design_Case {
    private int code;
    /**
     * Free text next to code; null when absent.
     */
    private String message;
    /**
     * Null when absent, and so can each level below it be.
     */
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
        private List<DesignCaseArrayBean> designCaseArray;

        public List<DesignCaseArrayBean> getDesignCaseArray() {
            return designCaseArray;
        }

        public void setDesignCaseArray(List<DesignCaseArrayBean> designCaseArray) {
            this.designCaseArray = designCaseArray;
        }

        public static class DesignCaseArrayBean {
            /**
             * collect and collectsum are stored separately, and setting one never changes the
             * other, so a caller that flips the flag must adjust the count itself if it shows
             * both.
             */
            private boolean collect;
            private int collectsum;
            private String imagePath;
            /**
             * imagePath and logoPath are two separate image strings on the same entry.
             */
            private String logoPath;
            private String village;
            private String designerName;
            /**
             * The underscore carries into getAppointment_number and setAppointment_number, unlike
             * the camel-case names of the other accessors.
             */
            private int appointment_number;
            /**
             * id and designerId are separate ints; both read 0 when absent, and nothing here
             * checks either one.
             */
            private int id;
            private int designerId;

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getCollectsum() {
                return collectsum;
            }

            public void setCollectsum(int collectsum) {
                this.collectsum = collectsum;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getVillage() {
                return village;
            }

            public void setVillage(String village) {
                this.village = village;
            }

            public String getDesignerName() {
                return designerName;
            }

            public void setDesignerName(String designerName) {
                this.designerName = designerName;
            }

            public int getAppointment_number() {
                return appointment_number;
            }

            public void setAppointment_number(int appointment_number) {
                this.appointment_number = appointment_number;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDesignerId() {
                return designerId;
            }

            public void setDesignerId(int designerId) {
                this.designerId = designerId;
            }
        }
    }
}
