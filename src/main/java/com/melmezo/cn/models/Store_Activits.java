/*
 * Wraps an activity reply: code, message and a list of entries that each carry just one image
 * path.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getStore_Activits (GET search/activity).
 */
public class Store_Activits {
    private int code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of an entry, held as text; null when absent, so check before loading it.
         */
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
