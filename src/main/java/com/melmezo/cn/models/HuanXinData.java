package com.melmezo.cn.models;

/**
 * Response of AppService.postRegisterHx (POST user/huanxin/insert): the user's account and password
 * at the chat service.
 */
public class HuanXinData {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String hx_account;
        private String password;

        public String getHx_account() {
            return hx_account;
        }

        public String getPassword() {
            return password;
        }
    }
}
