/*
 * Body naming one product in a user's cart by storeId plus storeProductId.
 */
package com.melmezo.cn.models;

public class Del_CartShop {
    /**
     * userId :
     * mobile :
     * type : 3
     * storeId : 9
     * storeProductId : 1131
     */

    public String userId;
    public String mobile;
    public String type;
    public int storeId;
    public int storeProductId;
}
