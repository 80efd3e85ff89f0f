/*
 * A mutable event object carrying one message string, which stays null until setMessage runs.
 */
package com.melmezo.cn.models;

/**
 * Eventbus 地址添加或修改后刷新收货地址列表
 */
public class MessageEvent1 {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
