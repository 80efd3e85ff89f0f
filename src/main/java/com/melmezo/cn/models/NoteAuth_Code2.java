package com.melmezo.cn.models;

public class NoteAuth_Code2 {

    /**
     * code : 1
     * data : {"checkResult":true}
     * message: proof
     */

    public int code;
    public DataBean data;
    public String message;

    /**
     * Non-static inner class. checkResult reads as false when the key is absent.
     */
    public  class DataBean {
        /**
         * checkResult : true
         */

        public boolean checkResult;
    }
}
