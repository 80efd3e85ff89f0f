/*
 * Models the store product-list response in three levels: the outer object carries an int code, a
 * message and one DataBean, the DataBean carries the list of product entries, and each entry
 * carries its own list of NatureBean variants. Every level is a mutable bean whose setters store
 * the given reference as is. A caller reaches a variant by walking getData, getPrcList and
 * getNature in turn, and each of these returns null until its setter has run.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getStorePrclistData (GET store/prclist).
 */
public class EnterStoreData {
    /**
     * Left at 0 until setCode runs, so reading 0 here cannot tell an unset code from one set to 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs; callers walking down to getPrcList must check it first.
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

    public static class DataBean {
        /**
         * The getter and setter pass this list reference through unchanged, so edits to the
         * returned list show up in this bean.
         */
        private List<PrcListBean> prcList;

        public List<PrcListBean> getPrcList() {
            return prcList;
        }

        public void setPrcList(List<PrcListBean> prcList) {
            this.prcList = prcList;
        }

        public static class PrcListBean {
            private String logoPath;
            private String title;
            /**
             * Prices are doubles, so sums over several entries can carry binary rounding error;
             * salesPrice and vipPrice read 0.0 when never set.
             */
            private double salesPrice;
            private int salesNo;
            private double vipPrice;
            private String classify;
            private String type;
            /**
             * Unlike the camel-case storeId below, this id keeps its underscore, and its accessors
             * getPrc_id and setPrc_id follow that spelling.
             */
            private int prc_id;
            private int storeId;
            private List<NatureBean> nature;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public int getSalesNo() {
                return salesNo;
            }

            public void setSalesNo(int salesNo) {
                this.salesNo = salesNo;
            }

            public double getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(double vipPrice) {
                this.vipPrice = vipPrice;
            }

            public String getClassify() {
                return classify;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getPrc_id() {
                return prc_id;
            }

            public void setPrc_id(int prc_id) {
                this.prc_id = prc_id;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public List<NatureBean> getNature() {
                return nature;
            }

            public void setNature(List<NatureBean> nature) {
                this.nature = nature;
            }

            /**
             * One variant of a product entry, pairing a color string and a model string with an
             * int id that reads 0 until setId runs.
             */
            public static class NatureBean {
                private String color;
                private String model;
                private int id;

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getModel() {
                    return model;
                }

                public void setModel(String model) {
                    this.model = model;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
