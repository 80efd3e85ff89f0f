package com.melmezo.cn.models;

/**
 * Response of AppService.getUserWallectDeposit (GET userwallect/purseinfo): the balance that can
 * be withdrawn and the bank card it goes to (the account masked but for its last four digits).
 */
public class UserWallectDeposit {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paurse;
        private String withdrawName;
        private String withdrawAccount;

        public String getPaurse() {
            return paurse;
        }

        public String getWithdrawName() {
            return withdrawName;
        }

        public String getWithdrawAccount() {
            return withdrawAccount;
        }
    }
}
