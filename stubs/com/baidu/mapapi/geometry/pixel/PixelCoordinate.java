// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.geometry.pixel.PixelCoordinate, a point of the flat map plane (Web Mercator metres).
package com.baidu.mapapi.geometry.pixel;

public class PixelCoordinate {

    public final double x;
    public final double y;

    public PixelCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
