/*
 * Receives Baidu POI search results for the hospital map. A successful list result replaces
 * everything on the fragment's map with a fresh numbered-marker overlay that also handles marker
 * taps; a successful detail result is shown as a name-and-address toast.
 */
package com.selsatec.medicalbaby.guide;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class GuideHospitalSearchListener implements OnGetPoiSearchResultListener {

	final GuideHospitalListFragment fragment;

	GuideHospitalSearchListener(GuideHospitalListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult location) {
		// A failed detail lookup shows nothing.
		if (location.error == SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(fragment.getActivity(),
					location.getName() + ": " + location.getAddress(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or no match returns at once, leaving the current markers on the map.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// baiduMap.clear() runs before the new overlay is made and registered.
			this.fragment.baiduMap.clear();

			GuideHospitalOverlay overlay = new GuideHospitalOverlay(
					this.fragment, this.fragment.baiduMap);

			this.fragment.baiduMap.setOnMarkerClickListener(overlay);

			// the result must be bound before the overlay is added to the map
			overlay.setPoiResult(result);

			overlay.addToMap();
			overlay.zoomToSpan();

		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// An ambiguous keyword, like any other error code, changes nothing on the map.
			return;
		}
	}

}
