package com.melmezo.cn.models;

/**
 * Response of AppService.getUserWallectDeposit (GET userwallect/purseinfo); no member is read.
 */
public class UserWallectDeposit {
}
