/*
 * Response wrapper: a status code, a message and a nested DataBean carrying a key and a url.
 */
package com.melmezo.cn.models;

public class ImageLinks {

    /**
     * code : 1
     * data : {"key":"ccc200b5-2881-4930-ba1c-0034fbdc0f0b","url":""}
     * message : 操作成功！
     */

    public String code;
    public DataBean data;
    public String message;

    public  class DataBean {
        /**
         * key : ccc200b5-2881-4930-ba1c-0034fbdc0f0b
         * url :
         */

        public String key;
        public String url;
    }
}
