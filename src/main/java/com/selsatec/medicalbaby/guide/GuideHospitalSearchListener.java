package com.selsatec.medicalbaby.guide;

import android.widget.Toast;

class GuideHospitalSearchListener implements com.baidu.mapapi.d.c.a_2 {

	final GuideHospitalListFragment fragment;

	GuideHospitalSearchListener(GuideHospitalListFragment f) {
		this.fragment = f;
	}

	@Override
	public void a(com.baidu.mapapi.d.c.d location) {
		// A toast is shown only when the result reports NO_ERROR.
		if (location.a == com.baidu.mapapi.d.b.i.NO_ERROR) {
			Toast.makeText(fragment.getActivity(),
					location.a() + ": " + location.b(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void a(com.baidu.mapapi.d.c.f result) {
		// A null or not-found result leaves the map unchanged.
		if (result == null
				|| result.a == com.baidu.mapapi.d.b.i.RESULT_NOT_FOUND) {
			return;
		}
		if (result.a == com.baidu.mapapi.d.b.i.NO_ERROR) {
			// baiduMap.a() runs before the new overlay is made and registered.
			this.fragment.baiduMap.a();

			GuideHospitalOverlay overlay = new GuideHospitalOverlay(
					this.fragment, this.fragment.baiduMap);

			this.fragment.baiduMap.a(overlay);

			// the result must be bound before the overlay is added to the map
			overlay.setRouteResult(result);

			overlay.addToMap();
			overlay.zoomToSpan();

		} else if (result.a == com.baidu.mapapi.d.b.i.AMBIGUOUS_KEYWORD) {
			return;
		}
	}

}
