/*
 * WeChat payment parameters, Serializable so the object can be passed whole.
 */
package com.melmezo.cn.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信订单
 */
public class WeixinInfo implements Serializable {
    public String order_id;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;

    /**
     * "package" is a Java keyword, so the JSON key maps onto packageinfo.
     */
    @SerializedName("package")
    public String packageinfo;

    public String sign;
}
