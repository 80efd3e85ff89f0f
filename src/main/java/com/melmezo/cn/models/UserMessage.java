/*
 * Holds the user-info reply: a code, a message and a data object with the user's name, mobile and
 * avatar plus four counts, each field filled by Gson from the JSON key of the same name.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.getUserInfo (GET user/info/new).
 */
public class UserMessage {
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

    /**
     * Every field is a reference type, so each may be null; nothing here supplies defaults.
     */
    public static class DataBean {
        private String name;
        private String mobile;
        private String avatar;
        /**
         * The four counts are Integer, not int, so a key the server omits reads as null rather
         * than 0; unboxing one straight into an int, or adding to it, then throws
         * NullPointerException.
         */
        private Integer collectionNum;
        private Integer contractNum;
        private Integer decorateOrderNum;
        private Integer recommendNum;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(Integer collectionNum) {
            this.collectionNum = collectionNum;
        }

        public Integer getContractNum() {
            return contractNum;
        }

        public void setContractNum(Integer contractNum) {
            this.contractNum = contractNum;
        }

        public Integer getDecorateOrderNum() {
            return decorateOrderNum;
        }

        public void setDecorateOrderNum(Integer decorateOrderNum) {
            this.decorateOrderNum = decorateOrderNum;
        }

        public Integer getRecommendNum() {
            return recommendNum;
        }

        public void setRecommendNum(Integer recommendNum) {
            this.recommendNum = recommendNum;
        }
    }
}
