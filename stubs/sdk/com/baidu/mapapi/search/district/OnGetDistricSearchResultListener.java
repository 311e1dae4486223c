// Stands in for Baidu Map SDK's OnGetDistricSearchResultListener (com.baidu.mapapi.search.district). Plain stand-in.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
