package com.melmezo.cn.models;

/**
 * Response of AppService.getIfbindcard (GET userwallect/ifbindcard); no member is read.
 */
public class Ifbindcard {
}
