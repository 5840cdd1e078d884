// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// the Parcelable creator of com.baidu.mapapi.geometry.GeoPoint.
package com.baidu.mapapi.geometry;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoPointCreator implements Parcelable.Creator<GeoPoint> {

    @Override
    public GeoPoint createFromParcel(Parcel in) {
        return new GeoPoint(in);
    }

    @Override
    public GeoPoint[] newArray(int size) {
        return new GeoPoint[size];
    }
}
