// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.busline.BusLineSearchOption (v3.x): city and
// uid of the bus or subway line to look up.
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {

    String city = null;
    String uid = null;

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
