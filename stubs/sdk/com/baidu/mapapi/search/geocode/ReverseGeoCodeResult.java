// Stands in for Baidu Map SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode). Plain stand-in: the stand-in
// GeoCoder only gives results with error RESULT_NOT_FOUND: the point asked about, no address, no places, and an
// address detail whose fields are all null.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private LatLng location;
    private String address;
    private List<PoiInfo> poiList;
    private AddressComponent addressDetail = new AddressComponent();

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
