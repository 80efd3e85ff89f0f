/*
 * Holds one designer's profile reply: code and message, then in data the designer's id, name, logo
 * path, three counters, a list of style strings and a list of cases. Each CaseListBean is one case
 * with its own id, the designerId it belongs to, an image path and text for village, buildingType,
 * decorateArea and cost. Gson fills every field from the JSON key of the same name, so a key the
 * server omits leaves 0, false or null.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getSty (GET design/designinfo).
 */
public class StylistMessage {
    private int code;
    private String message;
    /**
     * Null when the reply has no data key.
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
        /**
         * Read from the JSON key isCollect, since Gson uses the field name; the getter is
         * isIsCollect and the setter setIsCollect, so code must call those names.
         */
        private boolean isCollect;
        private int id;
        private String logoPath;
        private String name;
        /**
         * serverNum, appointmentNum and sum are plain ints, so each reads 0 when the server leaves
         * it out.
         */
        private int serverNum;
        private int appointmentNum;
        private int sum;
        /**
         * Plain strings, not objects, so the JSON must be an array of strings; a nested object
         * there makes Gson fail the parse.
         */
        private List<String> styles;
        /**
         * Cases in server order; null, not empty, when the key is missing.
         */
        private List<CaseListBean> caseList;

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

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public List<String> getStyles() {
            return styles;
        }

        public void setStyles(List<String> styles) {
            this.styles = styles;
        }

        public List<CaseListBean> getCaseList() {
            return caseList;
        }

        public void setCaseList(List<CaseListBean> caseList) {
            this.caseList = caseList;
        }

        public static class CaseListBean {
            private int id;
            /**
             * Links the case back to a designer by id; it is a separate field from the outer
             * DataBean's id and is not checked against it here.
             */
            private int designerId;
            private String imagePath;
            private String village;
            private String buildingType;
            /**
             * decorateArea and cost arrive as strings, so any arithmetic on them needs a parse
             * first, e.g. through ConvertUtil.convertToDouble, which gives 0 for non-numbers.
             */
            private String decorateArea;
            private String cost;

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

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getVillage() {
                return village;
            }

            public void setVillage(String village) {
                this.village = village;
            }

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            public String getDecorateArea() {
                return decorateArea;
            }

            public void setDecorateArea(String decorateArea) {
                this.decorateArea = decorateArea;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }
        }
    }
}
