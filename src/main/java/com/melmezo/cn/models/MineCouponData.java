/*
 * Models the coupon-list response as an int code and a list of DataBean coupons, each with a
 * title, an amount, an end time and a use-range string.
 */
package com.melmezo.cn.models;

import java.util.List;

/**
 * Response of AppService.getMineCoupon (GET userwallect/coupons).
 */
public class MineCouponData {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * money is a double, so amounts such as 0.1 are not exact in binary, and summing several
         * coupons can show rounding error.
         */
        private double money;
        /**
         * endTime is an unparsed string, so expiry checks are left to the caller.
         */
        private String endTime;
        private String useRange;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUseRange() {
            return useRange;
        }

        public void setUseRange(String useRange) {
            this.useRange = useRange;
        }
    }
}
