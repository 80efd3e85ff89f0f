/*
 * Holds a product-type response: a code, a message and a data block with one banner picture and a
 * product list. Nested static classes mirror the nesting of the response. A field absent from the
 * response keeps its Java default, null or 0 or false.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

/**
 * Response of AppService.getPrcType (GET store/prc/type).
 */
public class HotData {
    private int code;
    private String message;
    /**
     * Null until set, so callers must check it before reading the banner or products.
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

    /**
     * Pairs a single banner path with the products shown under it.
     */
    public static class DataBean {
        private String bannerPath;
        /**
         * The list is returned by reference and not copied, so edits through getProductList change
         * this object.
         */
        private List<ProductListBean> productList;

        public String getBannerPath() {
            return bannerPath;
        }

        public void setBannerPath(String bannerPath) {
            this.bannerPath = bannerPath;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * One product card's data: id, picture, name, price, discount text and collected flag.
         */
        public static class ProductListBean {
            private int productId;
            private String logoPath;
            private String name;
            /**
             * The price is a double, so formatting for display is left to the caller.
             */
            private double salesPrice;
            /**
             * The discount is kept as text, not as a number.
             */
            private String discount;
            /**
             * False unless set, so a product with no flag counts as not collected.
             */
            private boolean collect;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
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

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }
        }
    }
}
