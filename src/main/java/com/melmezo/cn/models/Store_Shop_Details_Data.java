/*
 * Holds one product's detail reply: a code and message, then in data the product's text, logo,
 * price, category and store, with two lists, nature for its variants and pImg for its images.
 * Gson, the converter RetrofitHelper installs, fills each field from the JSON key of the same
 * name, so renaming a field breaks the mapping while getters and setters can be renamed freely.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getPrcinfo (GET store/prcinfo).
 */
public class Store_Shop_Details_Data {
    /**
     * Status code from the server; a reply without the key leaves it 0.
     */
    private int code;
    private String message;
    /**
     * Null when the reply has no data key, so reading through getData() then needs a null check.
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
     * The product itself; id, storeId and natureId are plain ints, so a missing key reads as 0,
     * not as absent.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String des;
        private String logoPath;
        /**
         * Kept as a double, so the price is whatever the JSON number gives, e.g. 99.9, with no
         * rounding here.
         */
        private double salesPrice;
        private String classifyName;
        private String type;
        private int storeId;
        private int natureId;
        /**
         * Variants, one NatureBean each, in server order; null, not empty, when the key is
         * missing.
         */
        private List<NatureBean> nature;
        /**
         * The JSON key must be pImg exactly, since Gson matches the field name; the accessor pair
         * is getPImg and setPImg.
         */
        private List<PImgBean> pImg;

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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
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

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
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

        public int getNatureId() {
            return natureId;
        }

        public void setNatureId(int natureId) {
            this.natureId = natureId;
        }

        public List<NatureBean> getNature() {
            return nature;
        }

        public void setNature(List<NatureBean> nature) {
            this.nature = nature;
        }

        public List<PImgBean> getPImg() {
            return pImg;
        }

        public void setPImg(List<PImgBean> pImg) {
            this.pImg = pImg;
        }

        /**
         * One variant: its color and model text, its own id and a number.
         */
        public static class NatureBean {
            private String color;
            private String model;
            private int id;
            private int number;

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

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }

        /**
         * One image of the product, holding only its path string.
         */
        public static class PImgBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }
    }
}
