// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.common.SearchResult, the base of their results, with an error code (null when
// none).
package com.baidu.mapapi.search.common;

public class SearchResult {

    public SearchError errorCode = null;

    public SearchResult() {
    }

    public SearchResult(SearchError errorCode) {
        this.errorCode = errorCode;
    }
}
