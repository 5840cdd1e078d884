// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.MapSdk, the count of SDK users: each search object acquires it when made and releases
// it when destroyed.
package com.baidu.mapapi;

public class MapSdk {

    private static int users = 0;

    public static synchronized void acquire() {
        users++;
    }

    public static synchronized void release() {
        if (users > 0) {
            users--;
        }
    }
}
