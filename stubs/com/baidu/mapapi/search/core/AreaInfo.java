// Stand-in for the SDK's com.baidu.mapapi.search.core.AreaInfo, named by the scenic-search pieces in
// src/main/java/com/baidu: an area given by its outline points.
package com.baidu.mapapi.search.core;

import java.util.List;

public class AreaInfo {

    private List points;

    public void setPoints(List points) {
        this.points = points;
    }
}
