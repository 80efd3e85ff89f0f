/*
 * A mutable holder of three fields, each with a plain getter and setter; nothing is checked or
 * derived, so code is 0 and message and data are null until set.
 */
package com.melmezo.cn.view.new_shop.data;

/**
 * Response of AppService.postInsert (POST store/order/insert/first); data is the order number.
 */
public class PayData {
    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
