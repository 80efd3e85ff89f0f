/*
 * WeChat login body: phone, verification code, type, auth code and profile fields.
 */
package com.melmezo.cn.models;

/**
 * 微信登录的提交内容
 */
public class WeChatDate {
    public String nickname;
    public String mobile;
    public String phoneCode;
    public int type;
    public String authCode;
    public int userType; //是否是老司机
    public String logoPath; //logo地址

}
