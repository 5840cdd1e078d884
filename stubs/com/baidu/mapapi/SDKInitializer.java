// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (v3.x), which the SDK needs called
// before a MapView is inflated. Here it only keeps the application context for the other stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context context = null;

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }
}
