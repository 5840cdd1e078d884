// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (v3.x): something drawn on a BaiduMap;
// remove() takes it off its map again.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
