package com.melmezo.cn.models;

/**
 * Response of AppService.getHomeComDet (GET package/styleapp); no member is read.
 */
public class HomeComDetData {
}
