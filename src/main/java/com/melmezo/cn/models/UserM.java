/*
 * Holds a user profile reply: a code and a data object whose six fields are all strings, from logo
 * path and nickname to home address, province, building area and building type. Gson fills them
 * from JSON keys of the same names; the class has no message field, so a message key in the reply
 * is ignored.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.getUserM (GET decorate/userinfo).
 */
public class UserM {
    private int code;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String logoPath;
        private String nickname;
        private String homeAddress;
        private String province;
        /**
         * Held as a string, e.g. "120", so it must be parsed before any arithmetic;
         * ConvertUtil.convertToDouble turns a non-number into 0.
         */
        private String buildingArea;
        private String buildingType;

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public void setBuildingArea(String buildingArea) {
            this.buildingArea = buildingArea;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }
    }
}
