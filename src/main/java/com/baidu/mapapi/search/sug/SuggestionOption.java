/*
 * Collects suggestion query inputs through chained setters. Keyword and city must be non-null
 * before searching, and location is left null unless set elsewhere in the package.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.coord.LatLng;

public class SuggestionOption {
    String city = null;
    String keyword = null;
    LatLng location = null;

    public SuggestionOption setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionOption setCity(String city) {
        this.city = city;
        return this;
    }
}
