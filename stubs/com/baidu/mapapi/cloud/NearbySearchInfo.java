// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.NearbySearchInfo (v3.x): a cloud search by
// keyword q within radius metres of location, given as "longitude,latitude".
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {

    public String q = "";
    public String location = null;
    public int radius = 1000;
}
