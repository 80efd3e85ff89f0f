/*
 * Call result: a code string and a message, code 1 in the sample.
 */
package com.melmezo.cn.models;

public class FinishHobbyReturned {

    /**
     * code : 1
     * message : 成功
     */

    public String code;
    public String message;

}
