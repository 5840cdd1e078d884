// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (v3.x): a change of the map
// status (a new centre, a box to fit, or a whole new status), applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLng target;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLng target, LatLngBounds bounds) {
        this.status = status;
        this.target = target;
        this.bounds = bounds;
    }

    /**
     * The status after this update, from the current one and the map's size in pixels. A box is
     * fitted with the largest zoom at which its span fits the map (256-pixel Mercator tiles).
     */
    MapStatus apply(MapStatus current, int width, int height) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        }
        if (target != null) {
            return new MapStatus(target, current.zoom);
        }
        float zoom = current.zoom;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double ySpan = MapView.mercatorY(bounds.southwest.latitude) - MapView.mercatorY(bounds.northeast.latitude);
        if (lngSpan > 0 || ySpan > 0) {
            double zx = lngSpan > 0 ? log2(width * 360.0 / (256.0 * lngSpan)) : 19;
            double zy = ySpan > 0 ? log2(height / (256.0 * ySpan)) : 19;
            zoom = (float) Math.max(3, Math.min(19, Math.floor(Math.min(zx, zy))));
        }
        return new MapStatus(bounds.getCenter(), zoom);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
