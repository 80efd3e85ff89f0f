/*
 * Wraps a list of ShopCartData.DataBean entries under the single key clearingData, so a JSON array
 * of cart items like the sample maps straight onto this field; the element type is shared with
 * ShopCartData rather than declared here.
 */
package com.melmezo.cn.models;

import java.util.List;

public class ClearingData {


    /**
     * clearingData : [{"courCount":3,"productlogoPath":"608FAA040142B2070CE6875CDA62AD17.png","productId":1107,"salesPrice":1,"ID":15,"note":null,"status":0,"productName":"星之号啦啦队","coupurId":7,"couponInfo":"满￥100减￥1","model":"规格","totalFee":1,"color":"颜色","storeId":1},{"courCount":4,"productlogoPath":"608FAA040142B2070CE6875CDA62AD17.png","productId":1107,"salesPrice":1,"ID":15,"note":null,"status":0,"productName":"星之号啦啦队","coupurId":7,"couponInfo":"满￥100减￥1","model":"规格","totalFee":1,"color":"颜色","storeId":1}]
     */
    public List<ShopCartData.DataBean> clearingData;



}
