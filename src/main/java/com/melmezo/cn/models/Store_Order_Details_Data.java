/*
 * Holds one order's detail reply: code and message, then a single order object with status, its
 * own message, number, total, ids, store details, a creation time, an address and product lines.
 * It mirrors an order from Store_Order_Data but adds creatTime and the message, and its lines also
 * carry natureId, prcId and salesPrice. No method does more than get or set one field.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getOrderDetails (GET store/order/query).
 */
public class Store_Order_Details_Data {
    private int code;
    private String message;
    /**
     * A single order, not a list; null until setData runs.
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
         * A plain int status, 0 when absent; no values are named here.
         */
        private int status;
        /**
         * Separate from the outer message: getMessage() on this class and getData().getMessage()
         * read two different fields.
         */
        private String message;
        private String orderNo;
        /**
         * A double total, 0.0 when unset; it is not derived from the lines' totalFee values.
         */
        private double moneyTotal;
        private int orderId;
        private int storeId;
        private String storeLogo;
        private String storeName;
        /**
         * Held as text; nothing here parses it, so ordering by time needs an explicit parse first.
         */
        private String creatTime;
        /**
         * Null when absent; check before reading the address fields.
         */
        private AddressBean address;
        /**
         * Product lines; null when missing, so check before iterating.
         */
        private List<OrderPrcsBean> orderPrcs;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getMoneyTotal() {
            return moneyTotal;
        }

        public void setMoneyTotal(double moneyTotal) {
            this.moneyTotal = moneyTotal;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<OrderPrcsBean> getOrderPrcs() {
            return orderPrcs;
        }

        public void setOrderPrcs(List<OrderPrcsBean> orderPrcs) {
            this.orderPrcs = orderPrcs;
        }

        /**
         * Has the same four fields as the list version's address type, in a different order, but
         * it is a distinct type and cannot be cast to the other.
         */
        public static class AddressBean {
            private String consignee;
            private String adrBase;
            private String adrInfo;
            private String mobile;

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getAdrBase() {
                return adrBase;
            }

            public void setAdrBase(String adrBase) {
                this.adrBase = adrBase;
            }

            public String getAdrInfo() {
                return adrInfo;
            }

            public void setAdrInfo(String adrInfo) {
                this.adrInfo = adrInfo;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * A product line with more than the list version: natureId and prcId ids, and a salesPrice
         * next to totalFee.
         */
        public static class OrderPrcsBean {
            private String color;
            private String model;
            private String title;
            private String prcLogo;
            /**
             * The count is an int; nothing here checks that it is positive.
             */
            private int num;
            /**
             * Both ids are ints and read 0 when absent, which cannot be told apart from a real id
             * of 0.
             */
            private int natureId;
            private int prcId;
            /**
             * Neither value is computed from the other here; with salesPrice 9.5 and num 2, a
             * totalFee of 19.0 is present only if the reply sends it.
             */
            private double salesPrice;
            private double totalFee;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrcLogo() {
                return prcLogo;
            }

            public void setPrcLogo(String prcLogo) {
                this.prcLogo = prcLogo;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getNatureId() {
                return natureId;
            }

            public void setNatureId(int natureId) {
                this.natureId = natureId;
            }

            public int getPrcId() {
                return prcId;
            }

            public void setPrcId(int prcId) {
                this.prcId = prcId;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            public double getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(double totalFee) {
                this.totalFee = totalFee;
            }
        }
    }
}
