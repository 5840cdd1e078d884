// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.coord.inner.GeoPoint, a point of the flat map plane (x, y in Web Mercator metres).
package com.baidu.mapapi.coord.inner;

public class GeoPoint {

    private double x;
    private double y;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
