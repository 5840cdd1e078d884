// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiCitySearchOption (v3.x): city and
// keyword of an in-city place search (first page, 10 places).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city = null;
    String keyword = null;
    int pageNum = 0;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
