// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.common.SearchError, the error codes of their results.
package com.baidu.mapapi.search.common;

public enum SearchError {
    NETWORK_ERROR, RESULT_NOT_FOUND, NETWORK_TIME_OUT, PERMISSION_UNFINISHED, KEY_ERROR
}
