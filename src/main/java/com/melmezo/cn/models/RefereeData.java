/*
 * Models a material reply: a status code, a message, and a list of items. Each item has a name,
 * model, logo path, specification and description, plus a nested list of entries that repeat those
 * fields except the name. Each getter returns the stored reference as it is.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getMaterial (GET principal/material).
 */
public class RefereeData {
    private int code;
    private String message;
    /**
     * Null until set; an empty list and a missing one differ, since only the first can be iterated
     * without a check.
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
        private String name;
        private String model;
        /**
         * Held as a text path; nothing here turns it into a full address, so any base prefix is
         * added by the caller.
         */
        private String logoPath;
        private String specification;
        private String des;
        /**
         * Nested entries for this item; null when absent, so iterate only after a null check.
         */
        private List<PlistBean> plist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public List<PlistBean> getPlist() {
            return plist;
        }

        public void setPlist(List<PlistBean> plist) {
            this.plist = plist;
        }

        /**
         * Carries model, specification, logoPath and des like its parent but no name, so code
         * showing an entry's title must take it from the enclosing DataBean.
         */
        public static class PlistBean {
            private String model;
            private String specification;
            private String logoPath;
            private String des;

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }
        }
    }
}
