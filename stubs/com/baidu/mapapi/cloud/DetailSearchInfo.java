// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.DetailSearchInfo (v3.x): a cloud detail
// search for the place with this uid.
package com.baidu.mapapi.cloud;

public class DetailSearchInfo {

    public String uid = null;
}
