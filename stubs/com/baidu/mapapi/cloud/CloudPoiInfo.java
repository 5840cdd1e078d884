// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.CloudPoiInfo (v3.x): one place of the LBS
// cloud data.
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {

    public String uid;
    public String title;
    public String address;
    public String city;
    public String tags;
    public double latitude;
    public double longitude;
}
