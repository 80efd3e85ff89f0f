package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getTurnover (GET userwallect/turnover).
 */
public class Turnover {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One balance record: type 1 money in, 2 a withdrawal; money is the amount without a sign.
     */
    public static class DataBean {
        private String note;
        private String money;
        private int type;
        private String createTime;

        public String getNote() {
            return note;
        }

        public String getMoney() {
            return money;
        }

        public int getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
