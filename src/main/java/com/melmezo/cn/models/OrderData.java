/*
 * Holds an order lookup reply: a status code, a message, and a list of order entries. Each entry
 * carries an amount, an id and four text fields, and every getter returns exactly what the
 * matching setter last stored.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getOrder(String) (GET decorate/order).
 */
public class OrderData {
    private int code;
    private String message;
    /**
     * Stays null until setData is called; the list reference is kept as given, so changes made
     * through getData by any caller show up in this object too.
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
     * One order entry; its id is an int, so an unset id reads as 0.
     */
    public static class DataBean {
        /**
         * The amount is held as text, unlike the double amounts in the other reply classes, so it
         * must be parsed before any arithmetic.
         */
        private String money;
        private int id;
        private String intentionThan;
        private String paymentThan;
        private String interimThan;
        private String finalThan;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntentionThan() {
            return intentionThan;
        }

        public void setIntentionThan(String intentionThan) {
            this.intentionThan = intentionThan;
        }

        public String getPaymentThan() {
            return paymentThan;
        }

        public void setPaymentThan(String paymentThan) {
            this.paymentThan = paymentThan;
        }

        public String getInterimThan() {
            return interimThan;
        }

        public void setInterimThan(String interimThan) {
            this.interimThan = interimThan;
        }

        public String getFinalThan() {
            return finalThan;
        }

        public void setFinalThan(String finalThan) {
            this.finalThan = finalThan;
        }
    }
}
