/*
 * Holds a list of collected entries directly under data, with no inner wrapper. Each entry has a
 * logo, name, id, url and designNum. The entry has the same fields as CollectSty's plus url, but
 * the two classes are unrelated types.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getCase (GET collection/list), the collected cases and packages.
 */
public class CollectCase {
    /**
     * Null when absent; unlike most models here, no DataBean object sits between this list and the
     * root.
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
        private int id;
        /**
         * The only member that CollectSty.DataBean lacks.
         */
        private String url;
        /**
         * Int default 0 if absent.
         */
        private int designNum;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getDesignNum() {
            return designNum;
        }

        public void setDesignNum(int designNum) {
            this.designNum = designNum;
        }
    }
}
