/*
 * Payment body for an order that spans several stores. realMoneyTotal is the whole payment, each
 * StoreOrder carries one store's address, subtotal, actual amount, message and coupon, and each
 * StoreOrderPrc is one product line. In the sample the two store orders have moneyReal 9 and 10,
 * which add up to realMoneyTotal 19.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * 文集订单支付的提交内容
 */
public class Shop_OrderPayData {

    /**
     * realMoneyTotal : 19
     * storeOrders : [{"userId":2,"storeId":2,"addressId":10,"moneyTotal":15,"moneyReal":9,"message":"2","couponId":2,"orderPrcs":[{"storeId":1,"prcId":1,"prcNatureId":1,"num":3,"totalFee":9}]},{"userId":2,"storeId":3,"addressId":13,"moneyTotal":20,"moneyReal":10,"message":"3","couponId":4,"orderPrcs":[{"storeId":2,"prcId":2,"prcNatureId":2,"num":1,"totalFee":10},{"storeId":3,"prcId":2,"prcNatureId":2,"num":1,"totalFee":10}]}]
     */

    public double realMoneyTotal;
    public List<StoreOrder> storeOrders;

    public static class StoreOrder {
        /**
         * userId : 2
         * storeId : 2
         * addressId : 10
         * moneyTotal : 15.0
         * moneyReal : 9.0
         * message : 2
         * couponId : 2
         * orderPrcs : [{"storeId":1,"prcId":1,"prcNatureId":1,"num":3,"totalFee":9}]
         */

        public String userId; //用户Id
        public int storeId; //店铺Id
        public int addressId; //地址Id
        public double moneyTotal; //商铺小计
        public double moneyReal; //商铺实际金额
        public String message; //留言
        public int couponId; //优惠卷ID
        /**
         * Product lines for this store; in the sample, num 3 with totalFee 9 works out to 3 per
         * item.
         */
        public List<StoreOrderPrc> orderPrcs;

        public static class StoreOrderPrc {
            /**
             * storeId : 1
             * prcId : 1
             * prcNatureId : 1
             * num : 3
             * totalFee : 9.0
             */

            public int storeId; //店铺ID
            public int prcId; //商品Id
            public int prcNatureId; //商品属性ID
            public int num; //数量
            /**
             * A line total, not a unit price: num 1 and totalFee 10 in the sample's second store.
             */
            public double totalFee; //总金额
        }
    }
}
