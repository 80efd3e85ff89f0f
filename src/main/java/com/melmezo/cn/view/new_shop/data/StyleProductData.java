/*
 * Holds a product-list response: a status code and message around a DataBean that pairs one
 * ClassifyBean (an image and a name) with a list of PrcsBean entries. Three PrcsBean fields differ
 * in name from SearchProData.ListBean: prcId, img and sale, where that class has id, logoPath and
 * salesPrice; PrcsBean also adds newPrc as text. Every class only stores what its setters receive;
 * nothing converts between the numeric sale and the string newPrc or discount.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

/**
 * Response of AppService.getPrcList (GET store/classify/prc/list).
 */
public class StyleProductData {
    private int code;
    private String message;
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
         * A single bean, not a list: the response carries one classify header for the whole prcs
         * list.
         */
        private ClassifyBean classify;
        /**
         * Null, not empty, until setPrcs runs; iterate only after a null check.
         */
        private List<PrcsBean> prcs;

        public ClassifyBean getClassify() {
            return classify;
        }

        public void setClassify(ClassifyBean classify) {
            this.classify = classify;
        }

        public List<PrcsBean> getPrcs() {
            return prcs;
        }

        public void setPrcs(List<PrcsBean> prcs) {
            this.prcs = prcs;
        }

        /**
         * Two strings only, both null until set.
         */
        public static class ClassifyBean {
            private String image;
            private String name;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One entry of prcs; its collect flag is read through isCollect.
         */
        public static class PrcsBean {
            private int prcId;
            private boolean collect;
            private String img;
            private String des;
            private String name;
            /**
             * sale is a double while newPrc and discount are Strings; none is computed from
             * another, so they can disagree if set inconsistently.
             */
            private double sale;
            private String newPrc;
            private String discount;

            public int getPrcId() {
                return prcId;
            }

            public void setPrcId(int prcId) {
                this.prcId = prcId;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getSale() {
                return sale;
            }

            public void setSale(double sale) {
                this.sale = sale;
            }

            public String getNewPrc() {
                return newPrc;
            }

            public void setNewPrc(String newPrc) {
                this.newPrc = newPrc;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }
        }
    }
}
