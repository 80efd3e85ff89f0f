package com.melmezo.cn.models;

/**
 * 登录注册的内容都在这
 */
public class RegisterAndLogin {


    /**
     * code : 1
     * 成功
     * data : {"userMobile":"","hxPsw":"","id":"1"}
     * message : 接口调用成功
     */

    public int code;
    public DataBean data;
    public String message;

    /**
     * id is a String even though the example value is numeric. This is a non-static inner class.
     */
    public class DataBean {
        /**
         * userMobile :
         * hxPsw :
         * id : 1
         */

        public String userMobile;
        public String hxPsw;
        public String id;
    }
}
