// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.platform.comapi.util.SystemInfo: the stand-in's own version and the screen density.
package com.baidu.platform.comapi.util;

import android.content.res.Resources;

public class SystemInfo {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int getVersionCode() {
        return 300;
    }

    public static String getVersionName() {
        return "3.0.0";
    }
}
