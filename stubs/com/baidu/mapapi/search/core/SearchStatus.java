// Stand-in for the SDK's search status codes, named by the scenic-search pieces in
// src/main/java/com/baidu (com.baidu.mapapi.search.core.SearchStatus): only the codes they use.
package com.baidu.mapapi.search.core;

public enum SearchStatus {
    RESULT_NOT_FOUND, NETWORK_ERROR, KEY_ERROR, NETWORK_TIME_OUT, PERMISSION_UNFINISHED
}
