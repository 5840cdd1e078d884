/*
 * Turns a Baidu POI search result into numbered map markers and shows a toast with the place name
 * when a marker is tapped. setPoiResult must be called before getOverlayOptions, which returns
 * null until a result with a POI list is set. Each marker carries its list index in its extra
 * bundle, so onMarkerClick can find its POI again.
 */
package com.selsatec.medicalbaby.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.map.BaseOverlay;

import java.util.ArrayList;
import java.util.List;

public class GuideHospitalOverlay extends BaseOverlay {

	final GuideHospitalListFragment fragment;
	private PoiResult poiResult = null;

	public GuideHospitalOverlay(GuideHospitalListFragment fragment, BaiduMap map) {
		super(map);
		this.fragment = fragment;
	}

	/**
	 * Copies the marker drawable into a mutable ARGB_8888 bitmap and draws the number on it in
	 * white; one-digit numbers use size 30, drawn from half width minus 8 at half height plus 6,
	 * and larger ones use size 20, drawn from half width minus 11 at half height.
	 */
	private Bitmap numberedIcon(int number) {
		Bitmap icon = ((BitmapDrawable) fragment.getResources().getDrawable(
				R.drawable.icon_gcoding)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(icon);
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		int dx = 0;
		int dy = 0;
		if (number < 10) {
			textPaint.setTextSize(30);
			dx = 8;
			dy = 6;
		} else {
			textPaint.setTextSize(20);
			dx = 11;
			dy = 0;
		}
		String num = String.valueOf(number);
		canvas.drawText(num, icon.getWidth() / 2 - dx, dy + icon.getHeight()
				/ 2, textPaint);
		return icon;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		if (poiResult == null) {
			return null;
		}
		if (poiResult.getAllPoi() == null) {
			return null;
		}
		ArrayList<OverlayOptions> overlayList = new ArrayList<OverlayOptions>();
		// Elements whose location is null are skipped. Each marker's number is its list index plus one.
		for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
			if (poiResult.getAllPoi().get(i).location != null) {
				Bundle extraInfo = new Bundle();
				extraInfo.putInt("index", i);
				// Example: the third POI gets index 2 in its bundle and shows 3 on its icon.
				overlayList.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(numberedIcon(i + 1)))
						.extraInfo(extraInfo).position(poiResult.getAllPoi().get(i).location));
			}

		}
		return overlayList;
	}

	public void setPoiResult(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		boolean result = false;
		if (marker.getExtraInfo() != null) {
			// The stored index is the POI's place in the full list, so it still matches when POIs
			// without a location were skipped.
			int index = marker.getExtraInfo().getInt("index");
			PoiInfo poi = poiResult.getAllPoi()
					.get(index);
			Toast.makeText(fragment.getActivity(), "当前位置："+poi.name, Toast.LENGTH_LONG)
					.show();
			result = true;
		}
		return result;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		// Polyline taps are not consumed.
		return false;
	}

}
