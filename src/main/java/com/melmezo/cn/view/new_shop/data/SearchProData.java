/*
 * Holds a search response: a status code and message around a DataBean whose only content is a
 * list of matching products, each a ListBean. A ListBean carries summary fields of a product (id,
 * name, description, image path, price, hot text, discount and a collect flag) and no variant
 * lists. All classes are plain getters and setters; lists and beans are null until set, numbers 0
 * and the flag false.
 */
package com.melmezo.cn.view.new_shop.data;

import java.util.List;

/**
 * Response of AppService.postSearchProduct (POST search/v1/product).
 */
public class SearchProData {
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
         * Null, not empty, when never set, so iterating getList() needs a null check first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Has the same fields as ProDetailsData.DataBean except type, classifyName, probuyNum and
         * the four variant lists.
         */
        public static class ListBean {
            private int id;
            private boolean collect;
            private String logoPath;
            private String des;
            private String name;
            /**
             * salesPrice is a double while discount is a String, the same types
             * ProDetailsData.DataBean uses for these fields.
             */
            private double salesPrice;
            private String hotDes;
            private String discount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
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

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public String getHotDes() {
                return hotDes;
            }

            public void setHotDes(String hotDes) {
                this.hotDes = hotDes;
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
