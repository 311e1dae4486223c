// Stands in for Baidu Map SDK's DistrictSearchOption (com.baidu.mapapi.search.district). Plain stand-in: the city and
// district to look up.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String cityName;
    String districtName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
