/*
 * Turns the engine's JSON suggestion text into a SuggestionResult. The payload holds parallel
 * arrays of city names, POI names, district names, points and POI ids, and entry i of each array
 * is merged into one SuggestionInfo. The POI name array sets how many entries are built. Other
 * arrays may be shorter or absent; optString then yields an empty string, and a missing point
 * leaves location unset. Empty input or text that is not a JSON object yields a result carrying
 * RESULT_NOT_FOUND instead of an exception.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.coord.CoordConverter;
import com.baidu.mapapi.coord.inner.GeoPoint;
import com.baidu.mapapi.search.common.SearchError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionParser {
    public static SuggestionResult parse(String result) {
        SuggestionResult suggestionResult = new SuggestionResult();
        if (result == null || result.equals("")) {
            suggestionResult.errorCode = SearchError.RESULT_NOT_FOUND;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray cityNameArray = jsonObject.optJSONArray("cityname");
                JSONArray poiNameArray = jsonObject.optJSONArray("poiname");
                JSONArray districtNameArray = jsonObject.optJSONArray("districtname");
                JSONArray pointArray = jsonObject.optJSONArray("pt");
                JSONArray uidArray = jsonObject.optJSONArray("poiid");
                // When poiname is missing or empty, no list is attached and no error code is set,
                // so the caller gets a result whose results field stays null.
                if (poiNameArray != null && poiNameArray.length() > 0) {
                    ArrayList list = new ArrayList();
                    suggestionResult.setResults(list);
                    int len = poiNameArray.length();
                    for (int i = 0; i < len; i++) {
                        SuggestionInfo info = new SuggestionInfo();
                        if (cityNameArray != null) {
                            info.city = cityNameArray.optString(i);
                        }
                        if (poiNameArray != null) {
                            info.key = poiNameArray.optString(i);
                        }
                        if (districtNameArray != null) {
                            info.district = districtNameArray.optString(i);
                        }
                        JSONObject pointJson = pointArray != null ? pointArray.optJSONObject(i) : null;
                        // Only points with both x and y are converted. Each coordinate is
                        // truncated to int first, so an x of 1295.7 becomes 1295 before
                        // CoordConverter maps it to a LatLng.
                        if (pointJson != null && pointJson.has("x") && pointJson.has("y")) {
                            GeoPoint pt = new GeoPoint(0.0d, 0.0d);
                            pt.setX((int) pointJson.optDouble("x"));
                            pt.setY((int) pointJson.optDouble("y"));
                            info.location = CoordConverter.toLatLng(pt);
                        }
                        if (uidArray != null) {
                            info.uid = uidArray.optString(i);
                        }
                        list.add(info);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, since the opt accessors return
                // defaults. A caught exception therefore means the whole text failed to parse and
                // no list was attached.
                e.printStackTrace();
                suggestionResult.errorCode = SearchError.RESULT_NOT_FOUND;
            }
        }
        return suggestionResult;
    }
}
