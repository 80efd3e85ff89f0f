package com.melmezo.cn.models;

/**
 * Response of AppService.getStyleDetails (GET package/styleinfo); no member is read.
 */
public class StyleDetails {
}
