/*
 * Holds a response whose data is a list, not a single bean: each DataBean pairs a
 * PrcClassifyTypeBean carrying only a name with a list of ListBean entries, each an id, a name and
 * a logo path. The nesting is two levels deep, a named group above its entries. All members are
 * plain getters and setters, with lists and beans null until set.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

/**
 * Response of AppService.getType (GET store/product/type).
 */
public class TypeData {
    private int code;
    private String message;
    /**
     * Unlike the other responses in this package, data is a List<DataBean>; an unset value is
     * null, not an empty list.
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
        private PrcClassifyTypeBean prcClassifyType;
        private List<ListBean> list;

        public PrcClassifyTypeBean getPrcClassifyType() {
            return prcClassifyType;
        }

        public void setPrcClassifyType(PrcClassifyTypeBean prcClassifyType) {
            this.prcClassifyType = prcClassifyType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Wraps a single name string in its own class rather than holding it as a String field.
         */
        public static class PrcClassifyTypeBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ListBean {
            private int id;
            private String name;
            private String logoPath;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }
        }
    }
}
