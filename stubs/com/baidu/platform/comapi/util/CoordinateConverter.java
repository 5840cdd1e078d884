// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.platform.comapi.util.CoordinateConverter, conversions between degrees and the flat map
// plane, here spherical Web Mercator in metres. Point strings are "x,y" (plane) or "lng,lat"
// (degrees); a list of points is separated by ";", a list of such lists by "|".
package com.baidu.platform.comapi.util;

import com.baidu.mapapi.geometry.GeoPoint;
import com.baidu.mapapi.geometry.pixel.PixelCoordinate;
import com.baidu.mapapi.geometry.pixel.Point;

import java.util.ArrayList;
import java.util.List;

public class CoordinateConverter {

    private static final double EARTH_RADIUS = 6378137.0;

    /** Index of the cell of size axis_val (plane metres) that holds the point along x. */
    public static int computeIndex(GeoPoint init_pt, int axis_val) {
        return (int) Math.floor(toPixelCoordinate(init_pt).x / axis_val);
    }

    public static PixelCoordinate toPixelCoordinate(GeoPoint geo_pt) {
        double x = Math.toRadians(geo_pt.longitude) * EARTH_RADIUS;
        // Spherical Web Mercator; the Baidu SDK's own map plane is its Baidu Mercator projection,
        // so these plane values differ from the SDK's.
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(geo_pt.latitude) / 2)) * EARTH_RADIUS;
        return new PixelCoordinate(x, y);
    }

    public static GeoPoint toGeoPoint(PixelCoordinate pixel_pt) {
        double longitude = Math.toDegrees(pixel_pt.x / EARTH_RADIUS);
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(pixel_pt.y / EARTH_RADIUS)) - Math.PI / 2);
        return new GeoPoint(latitude, longitude);
    }

    public static GeoPoint parseGeoPoint(String pt) {
        double[] xy = parsePair(pt);
        return xy == null ? null : toGeoPoint(new PixelCoordinate(xy[0], xy[1]));
    }

    public static Point toPoint(GeoPoint pt) {
        PixelCoordinate pixel = toPixelCoordinate(pt);
        return new Point((int) pixel.x, (int) pixel.y);
    }

    public static GeoPoint parseLatLng(String pt) {
        double[] lngLat = parsePair(pt);
        return lngLat == null ? null : new GeoPoint(lngLat[1], lngLat[0]);
    }

    public static List parseAreas(String strbuf) {
        if (strbuf == null || strbuf.trim().length() == 0) {
            return null;
        }
        List points = new ArrayList();
        for (String pt : strbuf.split(";")) {
            GeoPoint point = parseGeoPoint(pt);
            if (point != null) {
                points.add(point);
            }
        }
        return points;
    }

    public static List parseStations(String strbuf) {
        if (strbuf == null || strbuf.trim().length() == 0) {
            return null;
        }
        List areas = new ArrayList();
        for (String area : strbuf.split("\\|")) {
            List points = parseAreas(area);
            if (points != null && points.size() > 0) {
                areas.add(points);
            }
        }
        return areas;
    }

    private static double[] parsePair(String pt) {
        if (pt == null) {
            return null;
        }
        String[] parts = pt.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
