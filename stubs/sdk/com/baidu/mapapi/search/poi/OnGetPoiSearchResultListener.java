// Stands in for Baidu Map SDK's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi). Plain stand-in.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
