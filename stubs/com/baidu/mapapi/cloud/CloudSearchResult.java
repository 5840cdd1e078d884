// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.CloudSearchResult (v3.x): the places a cloud
// region/nearby/bounds search found (status 0).
package com.baidu.mapapi.cloud;

import java.util.List;

public class CloudSearchResult {

    public int status;
    public int total;
    public List<CloudPoiInfo> poiList;
}
