// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.BoundSearchInfo (v3.x): a cloud search by
// keyword q in a box, bound given as "lng,lat;lng,lat" (south-west corner, then north-east).
package com.baidu.mapapi.cloud;

public class BoundSearchInfo {

    public String q = "";
    public String bound = null;
}
