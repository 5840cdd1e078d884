// Small working replacement for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch (v3.x).
// Instead of Baidu's servers it searches the "pois" list of the stand-in's data file (see
// core.SearchDataFile): in a city by keyword (places, then the bus and subway lines of "buslines"),
// or places by keyword within a radius of a point (nearest first), one page at a time. A place
// matches when its name or tag holds the keyword, a line when its name does. The result is
// delivered to the listener on the main looper; an empty page comes as RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchDataFile;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each search reads and filters the data file on the calling thread before it returns true, unlike
 * the SDK, which sends a request to Baidu's servers. A missing or malformed file throws
 * IllegalStateException instead of giving an error result. False comes only when the option, its
 * city or location, or its keyword is null. The listener is read when the posted delivery runs, so
 * calling destroy before then drops that result.
 */
public class PoiSearch {

    private OnGetPoiSearchResultListener listener = null;

    PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        JSONArray pois = SearchDataFile.read("pois");
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            if (SearchDataFile.sameCity(poi.optString("city"), option.city) && keywordMatches(poi, option.keyword)) {
                found.add(toPoiInfo(poi));
            }
        }
        JSONArray lines = SearchDataFile.read("buslines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (SearchDataFile.sameCity(line.optString("city"), option.city)
                    && SearchDataFile.matches(line.optString("name"), option.keyword)) {
                found.add(toPoiInfo(line));
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        final Map<PoiInfo, Double> distances = new IdentityHashMap<PoiInfo, Double>();
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        JSONArray pois = SearchDataFile.read("pois");
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            if (!poi.has("lat") || !keywordMatches(poi, option.keyword)) {
                continue;
            }
            double distance = SearchDataFile.distance(option.location.latitude, option.location.longitude,
                    poi.optDouble("lat"), poi.optDouble("lng"));
            if (distance <= option.radius) {
                PoiInfo info = toPoiInfo(poi);
                distances.put(info, distance);
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static boolean keywordMatches(JSONObject poi, String keyword) {
        return SearchDataFile.matches(poi.optString("name"), keyword)
                || SearchDataFile.matches(poi.optString("tag"), keyword);
    }

    private static PoiInfo toPoiInfo(JSONObject poi) {
        PoiInfo info = new PoiInfo();
        info.name = poi.optString("name");
        info.uid = poi.optString("uid");
        info.address = poi.optString("address");
        info.city = poi.optString("city");
        info.type = PoiInfo.POITYPE.valueOf(poi.optString("type", "POINT"));
        info.location = poi.has("lat") ? new LatLng(poi.optDouble("lat"), poi.optDouble("lng")) : null;
        return info;
    }

    private static List<PoiInfo> page(List<PoiInfo> all, int pageNum, int pageCapacity) {
        int from = Math.min(all.size(), Math.max(0, pageNum) * pageCapacity);
        return new ArrayList<PoiInfo>(all.subList(from, Math.min(all.size(), from + pageCapacity)));
    }

    private void deliver(final List<PoiInfo> page) {
        SearchDataFile.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                            : SearchResult.ERRORNO.NO_ERROR, page.isEmpty() ? null : page));
                }
            }
        });
    }
}
