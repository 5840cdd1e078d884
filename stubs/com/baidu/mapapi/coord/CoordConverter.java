// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.coord.CoordConverter, between degrees and plane points (Web Mercator metres, as
// com.baidu.platform.comapi.util.CoordinateConverter). Encoded points are "x,y;x,y;...".
package com.baidu.mapapi.coord;

import com.baidu.mapapi.coord.inner.GeoPoint;
import com.baidu.mapapi.geometry.pixel.PixelCoordinate;
import com.baidu.platform.comapi.util.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class CoordConverter {

    public static LatLng toLatLng(GeoPoint pt) {
        com.baidu.mapapi.geometry.GeoPoint point = CoordinateConverter.toGeoPoint(new PixelCoordinate(pt.getX(), pt.getY()));
        return new LatLng(point.latitude, point.longitude);
    }

    public static String encodeLocation(LatLng location) {
        if (location == null) {
            return null;
        }
        PixelCoordinate pixel = CoordinateConverter.toPixelCoordinate(
                new com.baidu.mapapi.geometry.GeoPoint(location.latitude, location.longitude));
        return pixel.x + "," + pixel.y;
    }

    public static List decodePoints(String encodedPoints) {
        List points = new ArrayList();
        List decoded = CoordinateConverter.parseAreas(encodedPoints);
        for (int i = 0; decoded != null && i < decoded.size(); i++) {
            com.baidu.mapapi.geometry.GeoPoint point = (com.baidu.mapapi.geometry.GeoPoint) decoded.get(i);
            points.add(new LatLng(point.latitude, point.longitude));
        }
        return points;
    }
}
