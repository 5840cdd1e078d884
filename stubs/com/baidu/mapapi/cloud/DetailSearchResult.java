// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.DetailSearchResult (v3.x): the place a cloud
// detail search found (status 0), or no place and status 1 when the uid is unknown.
package com.baidu.mapapi.cloud;

public class DetailSearchResult {

    public int status;
    public CloudPoiInfo poiInfo;
}
