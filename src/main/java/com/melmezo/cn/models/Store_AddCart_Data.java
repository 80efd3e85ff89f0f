package com.melmezo.cn.models;

public class Store_AddCart_Data {

/*
*   1.userId 用户ID
2.type 类型
3.mobile 手机号
4.storeProductId 产品ID
6.classifyName 商品分类
7.productlogoPath  产品Logo
8.salesPrice 价格
9.note  备注
10.storeId 店铺Id
11.model 规格
12.color  颜色
13.natureId 属性新id(更换属性的时候改变)
14.oldNatureId 属性旧id
15.productName 产品名
*/

    public String userId;
    public String type;
    public String mobile;
    public String storeProductId;
    public String productName;
    public String productlogoPath;
    public String salesPrice;
    /**
     * These ids are boxed Integers, so an unset one is null and Gson omits it instead of sending
     * 0.
     */
    public Integer  oldNatureId;
    public Integer  natureId;
    public String model;
    public String color;
    public String classifyName;
    public String storeId;
    public String number;
    public String note;
}
