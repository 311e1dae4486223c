// Stands in for Baidu Location SDK's BDLocation (com.baidu.location). Plain stand-in: one fix, built by the stand-in
// LocationClient from Android's own last known location. Address fields are empty strings, since no Baidu server
// resolves them.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String street = "";
    private String addrStr = "";

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy radius in metres.
     */
    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
