// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.coord.inner.GeoLocation, the location of a search request. No members.
package com.baidu.mapapi.coord.inner;

public class GeoLocation {
}
