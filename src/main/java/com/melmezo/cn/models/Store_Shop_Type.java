/*
 * Holds a store's categories: data is a list with one DataBean per category, each carrying its
 * name and a list of products, each with a name, a logo path and a storeProductId. Gson fills the
 * fields from JSON keys of the same name, so productlogoPath and productBean must match the
 * server's keys letter for letter.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getStoreType (GET store/storetype).
 */
public class Store_Shop_Type {
    private int code;
    private String message;
    /**
     * A list, not a single object as in the detail reply; null when the key is missing, empty when
     * the server sends an empty array.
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
        /**
         * The category's name, shown in the left list of Store_Classify2.
         */
        private String classifyName;
        /**
         * Products under this category in server order; null for a category whose key is absent.
         */
        private List<ProductBeanBean> productBean;

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public List<ProductBeanBean> getProductBean() {
            return productBean;
        }

        public void setProductBean(List<ProductBeanBean> productBean) {
            this.productBean = productBean;
        }

        public static class ProductBeanBean {
            private String productName;
            private String productlogoPath;
            /**
             * Product id as an int; a missing key gives 0.
             */
            private int storeProductId;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductlogoPath() {
                return productlogoPath;
            }

            public void setProductlogoPath(String productlogoPath) {
                this.productlogoPath = productlogoPath;
            }

            public int getStoreProductId() {
                return storeProductId;
            }

            public void setStoreProductId(int storeProductId) {
                this.storeProductId = storeProductId;
            }
        }
    }
}
