/*
 * Turns the JSON text of a scenic search response into a ScenicInfo, reading only the first entry
 * of the details array. A count of zero or less, or a missing details array, gives a status of
 * RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.scenic;

import com.baidu.mapapi.geometry.CoordinateUtils;
import com.baidu.mapapi.search.core.SearchStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 将原始结果解析之后存入实体类
 */
public class ScenicParser {
	
	public static ScenicInfo parse(String strBuf) {
		ScenicInfo scenicInfo = null;
		// Null or empty input returns null rather than a ScenicInfo, while malformed JSON returns
		// one marked RESULT_NOT_FOUND.
		if (strBuf == null || "".equals(strBuf)) {
			return null;
		}
		
		scenicInfo = new ScenicInfo();
		JSONObject result = null ;
		
		try {
			result = new JSONObject(strBuf);
		} catch (JSONException e) {
			e.printStackTrace();
			scenicInfo.status = SearchStatus.RESULT_NOT_FOUND;
			return scenicInfo;
		}
		int count = result.optInt("count");
		JSONArray details = result.optJSONArray("details");
		
		if(details != null && count > 0) {
			JSONObject detail = details.optJSONObject(0);
			// Only the hour and minute are parsed, so "09:30" gives a Date whose time of day is
			// 09:30.
			SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
			// Both times share one try, so a missing or unparsable starttime leaves closeTime
			// unset as well.
			try {
				scenicInfo.setOpenTime(formatter.parse(detail.optString("starttime")));
				scenicInfo.setCloseTime(formatter.parse(detail.optString("endtime")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			scenicInfo.setName(detail.optString("name"));
			// Only the value 1 sets the flag; 0, a missing key or any other number leaves it
			// false.
			scenicInfo.setMonthlyTicket(detail.optInt("ismonticket") == 1 ? true : false);
			scenicInfo.setUid(detail.optString("uid"));
			
			List areas = new ArrayList();
			// Each inner list from parseStations becomes the points of one ScenicPoiResult area.
			List result_areas = CoordinateUtils.parseStations(detail.optString("geo"));
			if (result_areas != null) {
				for(Iterator iter = result_areas.iterator(); iter.hasNext(); ){
					ScenicPoiResult poiresult = new ScenicPoiResult();
					poiresult.setPoints((List)iter.next());
					areas.add(poiresult);
				}
			}
			// Lists are set only when they are non-empty, so callers see null rather than an empty
			// list.
			if (areas.size() > 0) {
				scenicInfo.setAreas(areas);
			}
			
			JSONArray stations = detail.optJSONArray("stations");
			if (stations != null) {
				List scenic_stations = new ArrayList();
				for(int m = 0; m < stations.length(); m++) {
					JSONObject station = stations.optJSONObject(m);
					if (station != null) {
						ScenicSearchResult scenicrs = new ScenicSearchResult();
						scenicrs.setName(station.optString("name"));
						scenicrs.setLocation(CoordinateUtils.parseGeoPoint(station.optString("geo")));
						scenicrs.setUid(station.optString("uid"));
						scenic_stations.add(scenicrs);
					}
				}
				if (scenic_stations.size() > 0) {
					scenicInfo.setStations(scenic_stations);
				}
			}
		}else{
			scenicInfo.status = SearchStatus.RESULT_NOT_FOUND;
		}

		return scenicInfo;
	}
}
