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

    public static class DataBean {
    }
}
