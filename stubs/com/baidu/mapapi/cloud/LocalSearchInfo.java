// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.LocalSearchInfo (v3.x): a cloud search by
// keyword q (empty for all) in a region (city).
package com.baidu.mapapi.cloud;

public class LocalSearchInfo {

    public String q = "";
    public String region = null;
}
