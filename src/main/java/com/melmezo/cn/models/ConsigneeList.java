/*
 * Holds a delivery-address list directly under data, beside a top-level code and message. Each
 * entry carries a recipient name, a mobile, two address parts (adrBase and adrInfo), an ifdefault
 * value stored as an int, and an id. All members are plain fields with getters and setters.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getConsignee (GET store/useradr/query), the delivery addresses.
 */
public class ConsigneeList {
    private int code;
    /**
     * Text that goes with code; null when absent.
     */
    private String message;
    /**
     * Null when absent; no wrapper object sits between this list and the root.
     */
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
        private String consignee;
        private String mobile;
        /**
         * adrBase and adrInfo are stored separately, so a full address needs both joined by the
         * reader.
         */
        private String adrBase;
        private String adrInfo;
        /**
         * An int, not a boolean; nothing here limits it to 0 or 1 or stops several entries from
         * holding the same value.
         */
        private int ifdefault;
        /**
         * Reads 0 when absent, like every int field here.
         */
        private int id;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAdrBase() {
            return adrBase;
        }

        public void setAdrBase(String adrBase) {
            this.adrBase = adrBase;
        }

        public String getAdrInfo() {
            return adrInfo;
        }

        public void setAdrInfo(String adrInfo) {
            this.adrInfo = adrInfo;
        }

        public int getIfdefault() {
            return ifdefault;
        }

        public void setIfdefault(int ifdefault) {
            this.ifdefault = ifdefault;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
