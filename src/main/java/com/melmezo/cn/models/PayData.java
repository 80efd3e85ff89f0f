/*
 * Carries a payment request reply: a status code, a message, and one nested object whose fields,
 * apart from an int type, are all strings such as appid, prepayid, noncestr, timestamp and sign.
 * Nothing here computes or checks any of them.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.postSecond, postPaySecond and postOrderPay (POST store/order/...).
 */
public class PayData {
    private int code;
    private String message;
    /**
     * A single object rather than a list; it is null until setData runs, so callers must check it
     * before reading the nested fields.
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
         * An int, so a reply without a type reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        private int type;
        private String sign;
        private String appid;
        private String wechat_package;
        private String noncestr;
        private String partnerid;
        /**
         * Kept as text; it is not parsed or compared to the clock here, so any numeric use needs
         * an explicit parse.
         */
        private String timestamp;
        private String prepayid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getWechat_package() {
            return wechat_package;
        }

        public void setWechat_package(String wechat_package) {
            this.wechat_package = wechat_package;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }
    }
}
