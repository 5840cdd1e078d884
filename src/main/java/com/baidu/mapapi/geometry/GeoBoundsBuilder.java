/*
 * Accumulates the smallest latitude/longitude box around every non-null point given to include,
 * then turns it into a GeoBounds. include seeds and widens the four extremes, and build only reads
 * them, so build can be called again after more points are added.
 */
package com.baidu.mapapi.geometry;

/**
 * 辅助建立一个GeoBounds的Builder。支持不断加入GeoPoint，使用GeoBoundsBuilder的build()方法可以建立一个包含所有这些坐标点的最小范围的GeoBounds
 */
public final class GeoBoundsBuilder {

    /**
     * Until a point is seen, the extremes keep Java's default 0.0, so build() with no points gives
     * both corners at (0, 0).
     */
    private boolean first = true;

    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;

    /**
     * 构造一个经纬度范围
     * 
     * @return 包含所有已加入坐标点的经纬度范围
     */
    public GeoBounds build() {
        // Points (39, 116) and (40, 115) give northeast (40, 116) and southwest (39, 115).
        GeoPoint northeast = new GeoPoint(maxLatitude, maxLongitude);
        GeoPoint southwest = new GeoPoint(minLatitude, minLongitude);
        return new GeoBounds(northeast, southwest);
    }

    /**
     * 增加地理位置点
     * 
     * @param geoPoint
     *            地理位置点
     * @return 当前Builder
     */
    public GeoBoundsBuilder include(GeoPoint geoPoint) {
        if (geoPoint != null) {
            // first point
            if (first) {
                // Seeding from the first point keeps a box of all-positive coordinates from being
                // stretched out to the 0.0 defaults.
                minLatitude = maxLatitude = geoPoint.latitude;
                minLongitude = maxLongitude = geoPoint.longitude;
                first = false;
            }
            // extend the range to contain the point
            double pLatitude = geoPoint.latitude;
            double pLongitude = geoPoint.longitude;
            if (pLatitude < minLatitude) {
                minLatitude = pLatitude;
            }
            if (pLatitude > maxLatitude) {
                maxLatitude = pLatitude;
            }
            if (pLongitude < minLongitude) {
                minLongitude = pLongitude;
            }
            if (pLongitude > maxLongitude) {
                maxLongitude = pLongitude;
            }
        }
        return this;
    }

}
