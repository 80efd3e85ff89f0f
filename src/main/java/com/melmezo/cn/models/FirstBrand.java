/*
 * Models the brand-list response as an int code and one DataBean whose list holds the brand
 * entries. Each entry carries an id, name, product description, texture, logo path and a nested
 * TypeBean with its own name and id. Readers walk getData, getEnterLeshopArray and then each
 * entry, and every step returns null until its setter has run.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getFirstBrand (GET leshop/leshopList).
 */
public class FirstBrand {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<EnterLeshopArrayBean> enterLeshopArray;

        public List<EnterLeshopArrayBean> getEnterLeshopArray() {
            return enterLeshopArray;
        }

        public void setEnterLeshopArray(List<EnterLeshopArrayBean> enterLeshopArray) {
            this.enterLeshopArray = enterLeshopArray;
        }

        public static class EnterLeshopArrayBean {
            /**
             * id has a getter but no setter, so code outside this class can read it but not assign
             * it, and a bean filled only through setters keeps id at 0.
             */
            private int id;
            private String name;
            private String productDes;
            private String texture;
            private String logoPath;
            /**
             * type is a nested object, not a string, so its name and id are reached through
             * getType(), which returns null when no TypeBean was set.
             */
            private TypeBean type;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProductDes() {
                return productDes;
            }

            public void setProductDes(String productDes) {
                this.productDes = productDes;
            }

            public String getTexture() {
                return texture;
            }

            public void setTexture(String texture) {
                this.texture = texture;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public TypeBean getType() {
                return type;
            }

            public void setType(TypeBean type) {
                this.type = type;
            }

            /**
             * TypeBean's id is a separate int from the entry's own id.
             */
            public static class TypeBean {
                private String name;
                private int id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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
