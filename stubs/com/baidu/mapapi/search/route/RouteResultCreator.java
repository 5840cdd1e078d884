// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// the Parcelable creator of com.baidu.mapapi.search.route.RouteResult.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteResultCreator implements Parcelable.Creator<RouteResult> {

    @Override
    public RouteResult createFromParcel(Parcel parcel) {
        return new RouteResult(parcel);
    }

    @Override
    public RouteResult[] newArray(int size) {
        return new RouteResult[size];
    }
}
