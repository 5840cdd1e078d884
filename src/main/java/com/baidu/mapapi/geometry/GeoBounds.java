/*
 * Holds a box as its northeast and southwest corners; getCenter takes the midpoint on each axis,
 * and toString prints the southwest line before the northeast one.
 */
package com.baidu.mapapi.geometry;

/**
 * 描绘经纬度坐标范围
 */
public final class GeoBounds {

    /**
     * 这个坐标范围的东北点
     */
    public final GeoPoint northeast;

    /**
     * 这个坐标范围的西南点
     */
    public final GeoPoint southwest;

    /**
     * Package-private; GeoBoundsBuilder.build passes the maximum corner as northeast and the
     * minimum corner as southwest.
     */
    GeoBounds(GeoPoint northeast, GeoPoint southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    /**
     * 获取坐标范围的中心点
     * 
     * @return 坐标范围的中心点
     */
    public GeoPoint getCenter() {
        // Half the span is added to the southwest value, so northeast (40, 117) and southwest (39,
        // 116) give a center of (39.5, 116.5).
        double centerLatitude = (northeast.latitude - southwest.latitude) / 2 + southwest.latitude;
        double centerLongitude = (northeast.longitude - southwest.longitude) / 2 + southwest.longitude;
        return new GeoPoint(centerLatitude, centerLongitude);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("southwest: ");
        builder.append(southwest.latitude);
        builder.append(", ");
        builder.append(southwest.longitude);
        builder.append("\n");
        builder.append("northeast: ");
        builder.append(northeast.latitude);
        builder.append(", ");
        builder.append(northeast.longitude);

        return builder.toString();
    }
}
