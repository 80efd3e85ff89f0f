package com.melmezo.cn.models;

/**
 * Response of AppService.getComboList (GET package/list); no member is read.
 */
public class ComboList {
}
