package com.selsatec.medicalbaby.guide;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.aa;
import com.baidu.mapapi.map.ab;
import com.baidu.mapapi.map.z;

public class GuideHospitalLocationListener implements BDLocationListener {

	final GuideHospitalListFragment fragment;
	public GuideHospitalLocationListener(GuideHospitalListFragment f){
		this.fragment = f;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive without a location or after the map view is gone are skipped.
		if (location == null || this.fragment.mapView == null) {
			return;
		}
		com.baidu.mapapi.c.b point = new com.baidu.mapapi.c.b(location.getLatitude(),
		location.getLongitude());

		//更新地图
		z builder = new z()
				.a(point).c(18.0F);
		// The map is centered on the fix at zoom 18.
		aa update = ab.a(builder.a());
		//改变地图状态
		this.fragment.baiduMap.a(update);
		// A nearby search for "医院" is started around the same point.
		com.baidu.mapapi.d.c.e nearbySearchOption = new com.baidu.mapapi.d.c.e()
		.a("医院").a(point)
		.c(50).b(0).a(1000);
		this.fragment.sdkManager.a(nearbySearchOption);

	}

}
