/*
 * Body for acting on an appointment from the personal-page list: type 1 contacts the user, type 2
 * confirms the booking, and appoinmentId picks the appointment.
 */
package com.melmezo.cn.models;

/**
 * 个人主页预约订单列表
 */
public class OrderModels {

    public String nickname; //用户昵称
    public String mobile; //用户手机号
    public String phoneCode; //验证码
    public int type; //1 联系用户 2确认预约
    public int appoinmentId; //预约ID
    public int userType;

    /**
     * Numbers print bare while strings are quoted, for example type=2 beside nickname='x'.
     */
    @Override
    public String toString() {
        return "OrderModels{" +
                "nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", phoneCode='" + phoneCode + '\'' +
                ", type=" + type +
                ", appoinmentId=" + appoinmentId +
                ", userType=" + userType +
                '}';
    }
}
