/*
 * Holds the coordinates, accuracy radius and address parts of one fix as plain fields. Being
 * Serializable lets it be put in an Intent extra or stored as a whole.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

/**
 * A Serializable copy of one Baidu location fix. BaiduLocationService sends it in the
 * "service_baidu_location" broadcast extra and saves it as "dbLocation".
 */
public class ErrandsBDLocation implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Latitude and longitude are doubles, copied as the SDK reports them. A new instance starts at
     * 0.0 for both until the setters run.
     */
    private double latitude;
    private double longitude;
    /**
     * The accuracy radius of the fix, kept as a float.
     */
    private float radius;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Province, district and street have setters but no getters here. From outside, only city and
     * addrStr can be read back from the address parts.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
