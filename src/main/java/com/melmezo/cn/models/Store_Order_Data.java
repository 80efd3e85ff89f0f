/*
 * Models an order list reply: code and message, then one data object wrapping a list of orders.
 * Each order has ids, a number, a total, a status, store details, one delivery address and a list
 * of product lines with title, model, colour, count and fee. The nested types are independent of
 * the like-named ones in Store_Order_Details_Data, so a value from one cannot be passed where the
 * other is expected.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getOrder(String,int,int,int) (GET store/order/list).
 */
public class Store_Order_Data {
    private int code;
    private String message;
    /**
     * One object; the orders sit at getData().getOrders(), and a null data makes that chain throw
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
        /**
         * No sorting or filtering happens here; the list keeps whatever order it was given.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public static class OrdersBean {
            private int orderId;
            /**
             * orderId is an int id while orderNo is text, so the two are not interchangeable; an
             * absent orderId reads 0.
             */
            private String orderNo;
            /**
             * Held as a double and not recomputed from the line fees; lines of 10.0 and 5.5 with a
             * stored total of 15.0 are kept as given.
             */
            private double moneyTotal;
            /**
             * A plain int with no named values here; 0 is also what an absent status reads as.
             */
            private int status;
            private int storeId;
            private String storeLogo;
            private String storeName;
            /**
             * One address object per order; null when absent, so getAddress().getMobile() needs a
             * null check first.
             */
            private AddressBean address;
            /**
             * Product lines of the order; null when missing.
             */
            private List<OrderPrcsBean> orderPrcs;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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
             * Four text fields: consignee, mobile and two address parts, adrBase and adrInfo, kept
             * separate; joining them is left to callers.
             */
            public static class AddressBean {
                private String consignee;
                private String mobile;
                private String adrBase;
                private String adrInfo;

                public String getConsignee() {
                    return consignee;
                }

                public void setConsignee(String consignee) {
                    this.consignee = consignee;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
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
            }

            /**
             * One product line; its image path, title, model and colour are text.
             */
            public static class OrderPrcsBean {
                private String prcLogo;
                private String title;
                private String model;
                private String color;
                /**
                 * The count is an int, 0 when absent; totalFee beside it is not computed from num
                 * here.
                 */
                private int num;
                /**
                 * A double defaulting to 0.0; this list view holds no per-unit price, unlike the
                 * line type in Store_Order_Details_Data.
                 */
                private double totalFee;

                public String getPrcLogo() {
                    return prcLogo;
                }

                public void setPrcLogo(String prcLogo) {
                    this.prcLogo = prcLogo;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getModel() {
                    return model;
                }

                public void setModel(String model) {
                    this.model = model;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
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
}
