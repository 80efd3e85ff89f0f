package com.melmezo.cn.models;

/**
 * Response of AppService.postRegisterHx (POST user/huanxin/insert); no member is read.
 */
public class HuanXinData {
}
