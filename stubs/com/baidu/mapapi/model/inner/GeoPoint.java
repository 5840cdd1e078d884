// Stand-in for the Baidu Map SDK's com.baidu.mapapi.model.inner.GeoPoint (v3.x): a point in integer
// micro-degrees (degrees * 1E6).
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    public final int latitudeE6;
    public final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
