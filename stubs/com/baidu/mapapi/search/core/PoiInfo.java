// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo (v3.x) and its POITYPE: one
// point of interest of a search result (a place or a bus/subway line). The set* methods are the ones
// the scenic-search pieces in src/main/java/com/baidu call.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.geometry.GeoPoint;
import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT, BUS_LINE, SUBWAY_LINE
    }

    public String name;
    public String uid;
    public String address;
    public String city;
    public POITYPE type;
    public LatLng location;

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLocation(GeoPoint location) {
        this.location = location == null ? null : new LatLng(location.latitude, location.longitude);
    }
}
