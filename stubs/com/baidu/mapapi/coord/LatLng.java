// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.coord.LatLng, a latitude/longitude pair in degrees.
package com.baidu.mapapi.coord;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
