/*
 * Same shape as MessageEvent1: one message string, null until setMessage is called.
 */
package com.melmezo.cn.models;

/**
 * Eventbus 从订单页添加地址后刷新收货地址
 */
public class MessageEvent2 {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
