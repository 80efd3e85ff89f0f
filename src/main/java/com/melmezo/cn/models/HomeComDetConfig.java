package com.melmezo.cn.models;

/**
 * Response of AppService.getHomeComDetConfig (GET package/config); no member is read.
 */
public class HomeComDetConfig {
}
