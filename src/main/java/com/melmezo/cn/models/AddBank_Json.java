package com.melmezo.cn.models;

/**
 * Every field is a String, and Gson fills the public fields by their names.
 */
public class AddBank_Json {
    public String userId; //用户id
    public String withdrawAccount; //提现账户
    public String withdrawName; //开户行
    public String withdrawUser; //账户姓名
}
