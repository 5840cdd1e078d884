/*
 * Rebuilds RouteDetail objects from a Parcel and allocates RouteDetail arrays. The untyped
 * Parcelable.Creator methods delegate to the typed create and createArray helpers.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteDetailCreator implements Parcelable.Creator {
    RouteDetailCreator() {
    }

    public RouteDetail create(Parcel parcel) {
        return new RouteDetail(parcel);
    }

    public RouteDetail[] createArray(int size) {
        return new RouteDetail[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
