package com.melmezo.cn.models;

public class AddConsignee {
    /**
     * id is a primitive int, so a missing id reads and sends as 0.
     */
    public int id;
    public String userId; //用户id
    public String adrBase; //收货人基本地址
    public String adrInfo; //收货人详细地址
    public String consignee; //收货人
    public String mobile; //手机号
    public int ifdefault; //是否是默认地址,1为默认
}
