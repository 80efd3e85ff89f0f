/*
 * Holds the cart list response, a code, a message and a list of cart lines. The same class is also
 * filled locally. Each DataBean is one cart line with the product ids, quantity, unit fields and a
 * flag. Getters return the stored references and values unchanged.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

/**
 * Response of AppService.postNewCart (POST store/new/getshoppcart); also built locally.
 */
public class NewCartData {
    private int code;
    private String message;
    /**
     * Null until set. The list is handed out by reference, so changes through getData change this
     * object.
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

    /**
     * One cart line. A field the response leaves out keeps its default, 0, null or false.
     */
    public static class DataBean {
        /**
         * Identifies the product in the store.
         */
        private int storeProductId;
        /**
         * Identifies a variant of the product alongside color and model.
         */
        private int natureId;
        /**
         * The quantity is an int, so any total from salesPrice and number is computed outside this
         * class.
         */
        private int number;
        private double salesPrice;
        private String color;
        private String model;
        private String productName;
        private String productlogoPath;
        /**
         * Not part of the response fields read elsewhere here. It starts false for each new line
         * until setIsaBoolean changes it.
         */
        private boolean aBoolean;

        public int getStoreProductId() {
            return storeProductId;
        }

        public void setStoreProductId(int storeProductId) {
            this.storeProductId = storeProductId;
        }

        public int getNatureId() {
            return natureId;
        }

        public void setNatureId(int natureId) {
            this.natureId = natureId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(double salesPrice) {
            this.salesPrice = salesPrice;
        }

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

        /**
         * The getter and setter names do not share one bean property name, so the pair is matched
         * only by the code that calls them directly.
         */
        public boolean isaBoolean() {
            return aBoolean;
        }

        public void setIsaBoolean(boolean aBoolean) {
            this.aBoolean = aBoolean;
        }
    }
}
