/*
 * Static accessors that pass straight through to SystemInfo for the SDK version code, the version
 * name and the screen density; nothing is computed or cached here.
 */
package com.baidu.mapapi.util;

import com.baidu.platform.comapi.util.SystemInfo;

/**
 * 提供地图服务SDK相关信息，如SDK版本，屏幕像素密度
 */
public class SdkInfo {

    /**
     * 获得地图服务SDK版本号
     * 
     * @return 地图服务SDK版本号
     */
    public static int getVersionCode() {
        return SystemInfo.getVersionCode();
    }
    
    /**
     * 获得屏幕像素密度
     * 
     * @return 屏幕像素密度
     */
    public static float getDensity() {
        return SystemInfo.density;
    }
    
    /**
     * 获得地图服务SDK版本名
     * 
     * @return 地图服务SDK版本名
     */
    public static String getVersionName() {
        return SystemInfo.getVersionName();
    }
}
