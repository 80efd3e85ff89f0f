/*
 * Holds fixed web page addresses as public static strings, which other code reads directly without
 * an instance.
 */
package com.melmezo.cn.network;

/**
 * None of the fields is final, so any code can reassign one at runtime, and every later reader
 * sees the new value.
 */
public class WebLink {
    public static String BRANDDET = "http://www.decor.example/myhomeapp/brand.html";
    public static String ACTIVITY = "https://www.decor.example/myhomeapp/activity.html";
    public static String FIVE_YEAR = "https://www.decor.example/myhomeapp/waaranty.html";
    /**
     * Ends with a question mark, so callers append query parameters directly after it.
     */
    public static String CASE_SHARE = "http://www.decor.example/myhomeapp/share.html?";
    public static String FREE_OFFER = "http://www.decor.example/myhomeapp/offer.html";
    public static String SHARE_COUPON = "http://www.decor.example/myhomeapp/coupon.html";
    public static String SHARE_MAKE_MONEY = "http://www.decor.example/myhomeapp/invite.html";
    public static String COMBO = "http://www.decor.example/myhomeapp/mealdetailStandard.html";
}
