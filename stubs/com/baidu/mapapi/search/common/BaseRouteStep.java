// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.common.BaseRouteStep, the base of a route step: the decoded points (a cache
// of decodePoints, so not parcelled).
package com.baidu.mapapi.search.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class BaseRouteStep implements Parcelable {

    protected List points = null;

    protected BaseRouteStep() {
    }

    protected BaseRouteStep(Parcel parcel) {
    }

    public abstract List decodePoints();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
