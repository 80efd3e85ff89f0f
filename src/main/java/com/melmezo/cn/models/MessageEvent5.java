/*
 * Event payload carrying one string; getMessage5 returns null until setMessage5 sets it.
 */
package com.melmezo.cn.models;

/**
 * Eventbus 跳转页面接收
 */
public class MessageEvent5 {

    private String message5;

    public String getMessage5() {
        return message5;
    }

    public void setMessage5(String message5) {
        this.message5 = message5;
    }

}
