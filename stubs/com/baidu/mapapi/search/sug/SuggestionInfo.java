// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.sug.SuggestionInfo, one suggested place.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.coord.LatLng;

public class SuggestionInfo {

    public String key;
    public String city;
    public String district;
    public LatLng location;
    public String uid;
}
