// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// the Parcelable creator of com.baidu.mapapi.search.route.RouteStep.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteStepCreator implements Parcelable.Creator<RouteStep> {

    @Override
    public RouteStep createFromParcel(Parcel parcel) {
        return new RouteStep(parcel);
    }

    @Override
    public RouteStep[] newArray(int size) {
        return new RouteStep[size];
    }
}
