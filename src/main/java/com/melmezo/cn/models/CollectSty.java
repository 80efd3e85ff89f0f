/*
 * Holds a list of entries straight under data, each with logo, name, designNum and id as plain
 * fields with getters and setters. It has the same members as CollectCase.DataBean except url, yet
 * it is a distinct type, so a list of one cannot be assigned to the other.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getCollection (GET collection/list), the collected designers.
 */
public class CollectSty {
    /**
     * Null when absent; no wrapper object sits between this list and the root.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String logo;
        private String name;
        private int designNum;
        /**
         * Reads 0 when absent.
         */
        private int id;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDesignNum() {
            return designNum;
        }

        public void setDesignNum(int designNum) {
            this.designNum = designNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
