// Stands in for Baidu Map SDK's PoiResult (com.baidu.mapapi.search.poi). Plain stand-in: the stand-in PoiSearch only
// gives results with error RESULT_NOT_FOUND and no places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
