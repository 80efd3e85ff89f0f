/*
 * Represents a store list reply: code and message, then one data object wrapping a list of stores.
 * Each store has an id, logo, name, two counts and a list of sample products carrying a price,
 * logo and product id. Values are read and written one field at a time.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getStoreData (GET store/store/index).
 */
public class StoreFragmentData {
    private int code;
    private String message;
    /**
     * A single object; the store list is reached through getData().getRestStoreBeans(), and a null
     * data makes that chain throw.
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
         * Null when unset; check before iterating.
         */
        private List<RestStoreBeansBean> restStoreBeans;

        public List<RestStoreBeansBean> getRestStoreBeans() {
            return restStoreBeans;
        }

        public void setRestStoreBeans(List<RestStoreBeansBean> restStoreBeans) {
            this.restStoreBeans = restStoreBeans;
        }

        /**
         * One store entry; its id is an int that reads 0 when absent.
         */
        public static class RestStoreBeansBean {
            private int id;
            private String logoPath;
            private String name;
            /**
             * number and salesNumber are separate ints, both 0 when unset; nothing here relates
             * one to the other.
             */
            private int number;
            private int salesNumber;
            /**
             * Products shown for this store; null when absent.
             */
            private List<ProductArrayBean> productArray;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getSalesNumber() {
                return salesNumber;
            }

            public void setSalesNumber(int salesNumber) {
                this.salesNumber = salesNumber;
            }

            public List<ProductArrayBean> getProductArray() {
                return productArray;
            }

            public void setProductArray(List<ProductArrayBean> productArray) {
                this.productArray = productArray;
            }

            /**
             * A product preview; productId is a plain id, and the full product data is not held
             * here.
             */
            public static class ProductArrayBean {
                /**
                 * A double defaulting to 0.0, so a missing price and a zero price look the same.
                 */
                private double salesPrice;
                private String logoPath;
                private int productId;

                public double getSalesPrice() {
                    return salesPrice;
                }

                public void setSalesPrice(double salesPrice) {
                    this.salesPrice = salesPrice;
                }

                public String getLogoPath() {
                    return logoPath;
                }

                public void setLogoPath(String logoPath) {
                    this.logoPath = logoPath;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }
            }
        }
    }
}
