package com.selsatec.medicalbaby.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * Location listener of BusLineSearchDemo: keeps the latest fix in the activity's latitude,
 * longitude and center, and centers the map on the first fix.
 */
public class BusLineLocationListener implements BDLocationListener {

    final BusLineSearchDemo activity;
    /**
     * Stays true until the first fix that passes the null checks; skipped fixes do not clear it.
     */
    private boolean firstFix = true;

    public BusLineLocationListener(BusLineSearchDemo activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes that arrive without a location or after the map view is gone are skipped.
        if (location == null || activity.mapView == null) {
            return;
        }
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // Rebuilt from the two fields just set, so the three agree after each fix.
        activity.center = new LatLng(activity.latitude, activity.longitude);
        // Later fixes do not move the map, so a bus line shown on it stays in view.
        if (firstFix) {
            firstFix = false;
            // Animated rather than set, so the map pans to the first position.
            activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(activity.center));
        }
    }
}
