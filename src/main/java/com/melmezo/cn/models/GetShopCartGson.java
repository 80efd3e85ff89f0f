/*
 * Body identifying whose cart to fetch: userId, mobile and type.
 */
package com.melmezo.cn.models;

public class GetShopCartGson {
    /**
     * userId : 2
     * mobile:
     * type:3
     */

    public String userId;
    public String mobile;
    public String type;
}
