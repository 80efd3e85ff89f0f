/*
 * Two static base URLs; they are not final, so code may reassign them.
 */
package com.melmezo.cn.network;

public class ApiConstants {
    public static String USER_BASE_URL = "https://shop.example/myhome/rest/";

    public static String BANK_CARD_URL = "https://ccdcapi.alipay.com/";
}
