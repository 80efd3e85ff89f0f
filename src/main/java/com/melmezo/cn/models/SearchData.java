/*
 * Describes a product search reply: code and message, then a single data object that wraps the
 * product list, so results sit two levels down at getData().getList(). Each product has two
 * prices, an id, a store id and a list of colour and model variants. No method does more than read
 * or write one field.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.postSearch (POST search/queryproduct).
 */
public class SearchData {
    private int code;
    private String message;
    /**
     * One object, not a list; if it is null, getData().getList() throws NullPointerException
     * before the list is reached.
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
         * May be null or empty when nothing matched; both cases need handling before indexing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One product in the results; its storeId ties it to a store by number only, and no store
         * object is held here.
         */
        public static class ListBean {
            private int id;
            private String name;
            private String logoPath;
            /**
             * Both prices are doubles and default to 0.0 when unset, so a zero price may mean the
             * value was absent.
             */
            private double salesPrice;
            /**
             * An int that defaults to 0 when absent.
             */
            private int prcNo;
            private double vipPrice;
            private String classify;
            /**
             * Text here, while the payment and order classes in this package keep their type or
             * status as an int.
             */
            private String type;
            private int storeId;
            /**
             * Variants of the product; null when the reply omits them.
             */
            private List<PrcNaturesBean> prcNatures;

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

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public int getPrcNo() {
                return prcNo;
            }

            public void setPrcNo(int prcNo) {
                this.prcNo = prcNo;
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

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public List<PrcNaturesBean> getPrcNatures() {
                return prcNatures;
            }

            public void setPrcNatures(List<PrcNaturesBean> prcNatures) {
                this.prcNatures = prcNatures;
            }

            /**
             * One variant: a colour and model pair with its own id, separate from the product id
             * above.
             */
            public static class PrcNaturesBean {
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
