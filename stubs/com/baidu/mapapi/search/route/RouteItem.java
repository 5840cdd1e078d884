// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.route.RouteItem, an item of a route result. No members.
package com.baidu.mapapi.search.route;

public class RouteItem {
}
