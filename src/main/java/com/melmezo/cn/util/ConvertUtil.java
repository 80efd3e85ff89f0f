package com.melmezo.cn.util;

/**
 * Turns the server's number strings into numbers.
 */
public class ConvertUtil {

    /**
     * @return the value of a number string such as "1250.50", or 0 when it is not a number
     */
    public static double convertToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
