/*
 * Holds one product's detail response: a status code and message around a DataBean with the
 * product's fields and its variant lists. DataBean keeps variants in two shapes: colors and models
 * as flat ColorsBean lists, and colorList and modelList as lists of maps from a string key to
 * ProDetails_Data2 lists. Each class only stores and returns what its setters are given, and no
 * method reads another field. Every list or nested bean stays null until its setter runs.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;
import java.util.Map;

/**
 * Response of AppService.getPrcInfo (GET store/product/info).
 */
public class ProDetailsData {
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so chaining getData().getName() on such an object throws
     * NullPointerException.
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
        private int id;
        private String name;
        private String des;
        private String logoPath;
        /**
         * Held as a double, unlike discount, which is text; it is returned exactly as stored, with
         * no rounding.
         */
        private double salesPrice;
        private String discount;
        private String hotDes;
        private String type;
        private String classifyName;
        /**
         * The boolean getter uses the is-prefix form, isCollect, not getCollect.
         */
        private boolean collect;
        private int probuyNum;
        /**
         * colors and models share the ColorsBean type, so a model entry has the same four fields
         * as a colour entry, and any field its setter never received stays null.
         */
        private List<ColorsBean> colors;
        private List<ColorsBean> models;
        /**
         * Each element is a map whose values are lists of ProDetails_Data2; the type fixes only
         * that keys are strings, nothing about which keys appear or how many entries one map
         * holds.
         */
        private List<Map<String, List<ProDetails_Data2>>> colorList;
        private List<Map<String, List<ProDetails_Data2>>> modelList;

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

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getHotDes() {
            return hotDes;
        }

        public void setHotDes(String hotDes) {
            this.hotDes = hotDes;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public int getProbuyNum() {
            return probuyNum;
        }

        public void setProbuyNum(int probuyNum) {
            this.probuyNum = probuyNum;
        }

        public List<ColorsBean> getColors() {
            return colors;
        }

        public void setColors(List<ColorsBean> colors) {
            this.colors = colors;
        }

        public List<ColorsBean> getModels() {
            return models;
        }

        public void setModels(List<ColorsBean> models) {
            this.models = models;
        }

        public List<Map<String, List<ProDetails_Data2>>> getColorList() {
            return colorList;
        }

        public void setColorList(List<Map<String, List<ProDetails_Data2>>> colorList) {
            this.colorList = colorList;
        }

        public List<Map<String, List<ProDetails_Data2>>> getModelList() {
            return modelList;
        }

        public void setModelList(List<Map<String, List<ProDetails_Data2>>> modelList) {
            this.modelList = modelList;
        }

        /**
         * One entry of colors or models: a colour, a model, an image path and a number.
         */
        public static class ColorsBean {
            private String color;
            private String model;
            private String logoPath;
            /**
             * A boxed Integer, so getInteger() returns null rather than 0 when unset, and unboxing
             * that null into an int throws NullPointerException.
             */
            private Integer integer;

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

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public Integer getInteger() {
                return integer;
            }

            public void setInteger(Integer integer) {
                this.integer = integer;
            }
        }
    }
}
