// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.route.RouteDetail, made by RouteDetailCreator from a parcel. No members.
package com.baidu.mapapi.search.route;

import android.os.Parcel;

public class RouteDetail {

    RouteDetail(Parcel parcel) {
    }
}
