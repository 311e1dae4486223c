// Stands in for Baidu Map SDK's PoiInfo (com.baidu.mapapi.search.core). Plain stand-in: one place in a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
