/*
 * Alipay order: an order id plus the order info string.
 */
package com.melmezo.cn.models;

import java.io.Serializable;

/**
 * 支付宝订单
 */
public class ZhifubaoInfo implements Serializable {

    public String order_id;
    public String orderInfo;
}
