package com.melmezo.cn.models;

/**
 * Response of AppService.getIfbindcard (GET userwallect/ifbindcard): whether the user has bound a
 * bank card.
 */
public class Ifbindcard {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean bindcard;

        public boolean isBindcard() {
            return bindcard;
        }
    }
}
