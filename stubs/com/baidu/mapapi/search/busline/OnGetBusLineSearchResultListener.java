// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener
// (v3.x): receives BusLineSearch results on the main thread.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
