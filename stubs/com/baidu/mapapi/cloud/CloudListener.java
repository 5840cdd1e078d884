// Stand-in for the Baidu Map SDK's com.baidu.mapapi.cloud.CloudListener (v3.x): receives LBS cloud
// search results on the main thread (error 0 when the search ran).
package com.baidu.mapapi.cloud;

public interface CloudListener {

    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);
}
