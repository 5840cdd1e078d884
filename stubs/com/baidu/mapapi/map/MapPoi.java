// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (v3.x): a point of interest of the base
// map, passed to OnMapClickListener.onMapPoiClick. The stand-in draws no base map, so it has no members.
package com.baidu.mapapi.map;

public final class MapPoi {
}
