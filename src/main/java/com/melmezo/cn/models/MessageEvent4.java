/*
 * Event payload carrying one string; getMessage4 returns null until setMessage4 sets it.
 */
package com.melmezo.cn.models;

/**
 * Eventbus 跳转页面接收
 */
public class MessageEvent4 {

    private String message4;

    public String getMessage4() {
        return message4;
    }

    public void setMessage4(String message4) {
        this.message4 = message4;
    }

}
