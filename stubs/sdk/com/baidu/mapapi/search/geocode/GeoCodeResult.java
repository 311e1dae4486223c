// Stands in for Baidu Map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode). Plain stand-in: the stand-in GeoCoder
// only gives results with error RESULT_NOT_FOUND: no point and no address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult() {
    }

    public LatLng getLocation() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
