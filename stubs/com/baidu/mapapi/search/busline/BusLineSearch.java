// Small working replacement for the Baidu Map SDK's com.baidu.mapapi.search.busline.BusLineSearch
// (v3.x). Instead of Baidu's servers it looks the line up by city and uid in the "buslines" list of
// the stand-in's data file (see core.SearchDataFile) and delivers its name and stations to the
// listener on the main looper; an unknown line comes as RESULT_NOT_FOUND.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchDataFile;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {

    private OnGetBusLineSearchResultListener listener = null;

    BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        if (option == null || option.city == null || option.uid == null) {
            return false;
        }
        BusLineResult result = new BusLineResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        JSONArray lines = SearchDataFile.read("buslines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (option.uid.equals(line.optString("uid")) && SearchDataFile.sameCity(line.optString("city"), option.city)) {
                List<BusLineResult.BusStation> stations = new ArrayList<BusLineResult.BusStation>();
                JSONArray stops = line.optJSONArray("stations");
                for (int j = 0; stops != null && j < stops.length(); j++) {
                    JSONObject stop = stops.optJSONObject(j);
                    stations.add(new BusLineResult.BusStation(stop.optString("title"),
                            new LatLng(stop.optDouble("lat"), stop.optDouble("lng"))));
                }
                result = new BusLineResult(SearchResult.ERRORNO.NO_ERROR, line.optString("name"), stations);
                break;
            }
        }
        final BusLineResult delivered = result;
        SearchDataFile.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetBusLineResult(delivered);
                }
            }
        });
        return true;
    }

    /**
     * In this stub destroy only drops the listener, so a result that was already posted is then
     * discarded unseen; the SDK's destroy also releases the search object.
     */
    public void destroy() {
        listener = null;
    }
}
