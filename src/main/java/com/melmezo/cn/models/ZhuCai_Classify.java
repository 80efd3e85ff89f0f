/*
 * Holds a product list reply: a code and message, then data with a totalPage count and prcList,
 * whose entries each give a logo path, title, sales price, sales count and VIP price. The inner
 * fields use snake_case, so the server's keys must be logo_path, sales_price, sales_no and
 * vip_price exactly, since Gson matches them by field name.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getClassifylist (GET store/classifylist).
 */
public class ZhuCai_Classify {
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
         * Left at 0 when the key is missing.
         */
        private int totalPage;
        /**
         * Entries in server order; null, not empty, when the key is missing.
         */
        private List<PrcListBean> prcList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<PrcListBean> getPrcList() {
            return prcList;
        }

        public void setPrcList(List<PrcListBean> prcList) {
            this.prcList = prcList;
        }

        public static class PrcListBean {
            private String logo_path;
            private String title;
            /**
             * sales_price and vip_price are doubles read from the JSON value, so display code
             * chooses its own rounding, e.g. two decimals.
             */
            private double sales_price;
            /**
             * Sales count as an int; a missing key gives 0.
             */
            private int sales_no;
            private double vip_price;

            public String getLogo_path() {
                return logo_path;
            }

            public void setLogo_path(String logo_path) {
                this.logo_path = logo_path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getSales_price() {
                return sales_price;
            }

            public void setSales_price(double sales_price) {
                this.sales_price = sales_price;
            }

            public int getSales_no() {
                return sales_no;
            }

            public void setSales_no(int sales_no) {
                this.sales_no = sales_no;
            }

            public double getVip_price() {
                return vip_price;
            }

            public void setVip_price(double vip_price) {
                this.vip_price = vip_price;
            }
        }
    }
}
