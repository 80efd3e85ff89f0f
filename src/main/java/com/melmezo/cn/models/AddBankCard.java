/*
 * Carries only an integer code; an absent code reads as 0, the int default.
 */
package com.melmezo.cn.models;

/**
 * Response of AppService.postAddBankCard (POST userwallect/addcard).
 */
public class AddBankCard {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
