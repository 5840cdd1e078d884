// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker (v3.x): an icon at a position on the
// map, with the extra Bundle it was made with.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final BitmapDescriptor icon;
    private final Bundle extraInfo;
    private final LatLng position;

    Marker(BitmapDescriptor icon, Bundle extraInfo, LatLng position) {
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.position = position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }
}
