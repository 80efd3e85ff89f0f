package com.melmezo.cn.models;

/**
 * code is a primitive int, so a missing key reads as 0.
 */
public class NoteAuth_Code {
/**
     * code : 1
     * message : 验证码不正确
     */

    public int code;
    public String message;
}
