// Part of the Baidu SDK stand-in, not a class of the SDK: reads the small data file that the POI,
// bus-line and cloud search replacements search instead of Baidu's servers, and posts their results to
// the main looper as the SDK does. The file is the one named by the system property "baidu.data",
// default "stubs/com/baidu/poi-data.json" (relative to the working directory); it is read afresh
// for each search.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SearchDataFile {

    private static final double EARTH_RADIUS = 6378137.0;

    /** The named list of the data file ("pois", "buslines" or "cloud"); empty when it has none. */
    public static JSONArray read(String list) {
        String path = System.getProperty("baidu.data", "stubs/com/baidu/poi-data.json");
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            JSONArray array = new JSONObject(text).optJSONArray(list);
            return array != null ? array : new JSONArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read Baidu search data " + path, e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad Baidu search data " + path, e);
        }
    }

    /** True when text holds the keyword; an empty keyword matches all. */
    public static boolean matches(String text, String keyword) {
        return keyword == null || keyword.length() == 0 || (text != null && text.contains(keyword));
    }

    /** True when the two city names are the same place ("北京" and "北京市"). */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && a.length() > 0 && b.length() > 0 && (a.contains(b) || b.contains(a));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    public static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
