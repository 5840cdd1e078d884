// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.SearchResult (v3.x), the base of the
// search results, with its ERRORNO codes. status (a SearchStatus) is the field the scenic-search
// pieces in src/main/java/com/baidu read and set.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
    public SearchStatus status = null;

    public SearchResult() {
    }

    public SearchResult(SearchStatus status) {
        this.status = status;
    }
}
