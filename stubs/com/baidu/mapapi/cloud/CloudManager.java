// Small working replacement for the Baidu Map SDK's com.baidu.mapapi.cloud.CloudManager (v3.x), the
// LBS cloud search. Instead of Baidu's servers it searches the "cloud" list of the stand-in's data
// file (see search.core.SearchDataFile): by region, near a point, in a box, or one place by uid. A
// place matches the keyword q when its title, address or tags hold it. Results go to the listener
// given to init, on the main looper; a search before init (or after destroy) is not sent.
package com.baidu.mapapi.cloud;

import com.baidu.mapapi.search.core.SearchDataFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CloudManager {

    private static CloudManager instance = null;
    private CloudListener listener = null;

    public static CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean localSearch(LocalSearchInfo info) {
        if (listener == null || info == null || info.region == null) {
            return false;
        }
        List<CloudPoiInfo> found = new ArrayList<CloudPoiInfo>();
        for (CloudPoiInfo poi : places(info.q)) {
            if (SearchDataFile.sameCity(poi.city, info.region)) {
                found.add(poi);
            }
        }
        deliver(found);
        return true;
    }

    public boolean nearbySearch(NearbySearchInfo info) {
        if (listener == null || info == null || info.location == null) {
            return false;
        }
        String[] lngLat = info.location.split(",");
        double lng = Double.parseDouble(lngLat[0].trim());
        double lat = Double.parseDouble(lngLat[1].trim());
        List<CloudPoiInfo> found = new ArrayList<CloudPoiInfo>();
        for (CloudPoiInfo poi : places(info.q)) {
            if (SearchDataFile.distance(lat, lng, poi.latitude, poi.longitude) <= info.radius) {
                found.add(poi);
            }
        }
        deliver(found);
        return true;
    }

    public boolean boundSearch(BoundSearchInfo info) {
        if (listener == null || info == null || info.bound == null) {
            return false;
        }
        String[] corners = info.bound.split(";");
        String[] sw = corners[0].split(",");
        String[] ne = corners[1].split(",");
        double minLng = Double.parseDouble(sw[0].trim());
        double minLat = Double.parseDouble(sw[1].trim());
        double maxLng = Double.parseDouble(ne[0].trim());
        double maxLat = Double.parseDouble(ne[1].trim());
        List<CloudPoiInfo> found = new ArrayList<CloudPoiInfo>();
        for (CloudPoiInfo poi : places(info.q)) {
            if (poi.latitude >= minLat && poi.latitude <= maxLat && poi.longitude >= minLng && poi.longitude <= maxLng) {
                found.add(poi);
            }
        }
        deliver(found);
        return true;
    }

    public boolean detailSearch(DetailSearchInfo info) {
        if (listener == null || info == null || info.uid == null) {
            return false;
        }
        final DetailSearchResult result = new DetailSearchResult();
        result.status = 1;
        for (CloudPoiInfo poi : places("")) {
            if (info.uid.equals(poi.uid)) {
                result.status = 0;
                result.poiInfo = poi;
            }
        }
        SearchDataFile.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDetailSearchResult(result, 0);
                }
            }
        });
        return true;
    }

    private static List<CloudPoiInfo> places(String q) {
        List<CloudPoiInfo> places = new ArrayList<CloudPoiInfo>();
        JSONArray cloud = SearchDataFile.read("cloud");
        for (int i = 0; i < cloud.length(); i++) {
            JSONObject place = cloud.optJSONObject(i);
            CloudPoiInfo poi = new CloudPoiInfo();
            poi.uid = place.optString("uid");
            poi.title = place.optString("title");
            poi.address = place.optString("address");
            poi.city = place.optString("city");
            poi.tags = place.optString("tags");
            poi.latitude = place.optDouble("lat");
            poi.longitude = place.optDouble("lng");
            if (SearchDataFile.matches(poi.title, q) || SearchDataFile.matches(poi.address, q)
                    || SearchDataFile.matches(poi.tags, q)) {
                places.add(poi);
            }
        }
        return places;
    }

    /**
     * Both result paths here pass error 0 to the listener, unlike the Baidu SDK, which passes a
     * nonzero error when the search request fails.
     */
    private void deliver(List<CloudPoiInfo> found) {
        final CloudSearchResult result = new CloudSearchResult();
        result.status = 0;
        result.total = found.size();
        result.poiList = found;
        SearchDataFile.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSearchResult(result, 0);
                }
            }
        });
    }
}
