// Stands in for Baidu Map SDK's PoiIndoorResult (com.baidu.mapapi.search.poi). Plain stand-in (never produced).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
