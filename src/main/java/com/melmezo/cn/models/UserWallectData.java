/*
 * Holds the wallet reply: a code and a data object with two strings, paurse and fund, filled by
 * Gson from keys of the same names.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.getUserWallect (GET userwallect/purse).
 */
public class UserWallectData {
    private int code;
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
        /**
         * Both values are strings, so they need parsing before any sum;
         * ConvertUtil.convertToDouble gives 0 for non-numbers.
         */
        private String paurse;
        private String fund;

        public String getPaurse() {
            return paurse;
        }

        public void setPaurse(String paurse) {
            this.paurse = paurse;
        }

        public String getFund() {
            return fund;
        }

        public void setFund(String fund) {
            this.fund = fund;
        }
    }
}
