/*
 * Holds a user id, city and coordinates for nearby activities; the coordinates are strings and are
 * not parsed here.
 */
package com.melmezo.cn.models;

/**
 * 周边活动的定位信息
 */
public class LocationData {
    public String userId;
    public String city;
    public String longitude;
    public String latitude;

    /**
     * Every field is quoted, so a null userId prints as userId='null'.
     */
    @Override
    public String toString() {
        return "LocationData{" +
                "userId='" + userId + '\'' +
                ", city='" + city + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
