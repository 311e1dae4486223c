// Stands in for Baidu Map SDK's SearchResult (com.baidu.mapapi.search.core). Plain stand-in: the error code every
// search result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
