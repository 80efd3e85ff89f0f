/*
 * Carries one string in message3, read through getMessage3 and null until set.
 */
package com.melmezo.cn.models;

/**
 * Eventbus 微信支付结果 (pay_Type 1)
 */
public class MessageEvent3 {

    private String message3;

    public String getMessage3() {
        return message3;
    }

    public void setMessage3(String message3) {
        this.message3 = message3;
    }

}
