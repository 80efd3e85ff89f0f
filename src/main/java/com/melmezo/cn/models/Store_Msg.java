/*
 * Wraps a store info reply: code, message and one object with the store's logo path, name and id.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.getStoreInfo (GET store/info).
 */
public class Store_Msg {
    private int code;
    private String message;
    /**
     * One object, not a list, unlike the store list in StoreFragmentData.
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
     * A single store record; null until setData runs, and its id reads 0 when the reply omits it.
     */
    public static class DataBean {
        private String logoPath;
        private String name;
        private int id;

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
