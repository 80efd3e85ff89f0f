/*
 * Carries only a response code and message, with plain accessors.
 */
package com.melmezo.cn.view.new_shop.data;

/**
 * Response of AppService.getCartNum (GET store/shoppcart/num).
 */
public class CartNum {
    private int code;
    private String message;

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
}
