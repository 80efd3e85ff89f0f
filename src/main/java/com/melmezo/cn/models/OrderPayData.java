package com.melmezo.cn.models;

/**
 * 订单支付的提交内容
 */
public class OrderPayData {

    public String userId; //用户id
    /**
     * moneyReal is a double, so an amount like 0.1 is not stored exactly.
     */
    public double moneyReal; //实付款
    public String message; //留言
    public String orderNo; //订单号
    public int payWay; //支付方式: 1 微信支付 2 支付宝支付
    public int id;  //优惠卷ID
}
