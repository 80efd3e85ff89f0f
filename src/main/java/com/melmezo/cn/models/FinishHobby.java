package com.melmezo.cn.models;

/**
 * All fields are strings, even codes like sex and style.
 */
public class FinishHobby {


    /**
     * sex : 1
     * ageGroup : 1970s
     * style : 2
     * house : 三居
     */

    public String sex;
    public String ageGroup;
    public String style;
    public String house;
}
