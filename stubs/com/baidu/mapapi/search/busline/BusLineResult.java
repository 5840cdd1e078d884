// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.busline.BusLineResult (v3.x) and its
// BusStation: a line's name and its stations in order, or an error code.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BusLineResult extends SearchResult {

    private final String busLineName;
    private final List<BusStation> stations;

    BusLineResult(ERRORNO error, String busLineName, List<BusStation> stations) {
        this.error = error;
        this.busLineName = busLineName;
        this.stations = stations;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public static class BusStation {
        private final String title;
        private final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public LatLng getLocation() {
            return location;
        }
    }
}
