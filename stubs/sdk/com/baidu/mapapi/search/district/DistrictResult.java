// Stands in for Baidu Map SDK's DistrictResult (com.baidu.mapapi.search.district). Plain stand-in: the stand-in
// DistrictSearch only gives results with error RESULT_NOT_FOUND: no centre, no city name, no outline.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {
    private LatLng centerPt;
    private String cityName;
    private List<List<LatLng>> polylines;

    DistrictResult() {
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    public String getCityName() {
        return cityName;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
