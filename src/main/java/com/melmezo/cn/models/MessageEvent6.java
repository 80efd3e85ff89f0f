/*
 * Event payload carrying one string; getMessage6 returns null until setMessage6 sets it.
 */
package com.melmezo.cn.models;

/**
 * Eventbus 跳转页面接收
 */
public class MessageEvent6 {
    private String message6;

    public String getMessage6() {
        return message6;
    }

    public void setMessage6(String message6) {
        this.message6 = message6;
    }
}
