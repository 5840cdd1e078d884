// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiDetailResult (v3.x): name and
// address of one place. The app never asks for a detail search, so the stand-in makes none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private final String name;
    private final String address;

    PoiDetailResult(ERRORNO error, String name, String address) {
        this.error = error;
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
