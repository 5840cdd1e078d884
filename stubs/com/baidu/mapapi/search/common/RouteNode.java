// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.common.RouteNode, a parcelable part of a route result. No members of its own.
package com.baidu.mapapi.search.common;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteNode implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
