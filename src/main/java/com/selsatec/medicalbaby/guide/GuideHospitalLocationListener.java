/*
 * On each location fix, centres the fragment's Baidu map on that point at zoom 18 and starts a
 * nearby POI search around it, using the fragment's keyword, page size, page number and radius.
 */
package com.selsatec.medicalbaby.guide;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

public class GuideHospitalLocationListener implements BDLocationListener {

	final GuideHospitalListFragment fragment;
	public GuideHospitalLocationListener(GuideHospitalListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix, or a fragment with no map view, ends the call with no map move and no
		// search.
		if (location == null || this.fragment.mapView == null) {
			return;
		}
		LatLng point = new LatLng(location.getLatitude(),
		location.getLongitude());

		//更新地图
		MapStatus.Builder builder = new MapStatus.Builder()
				.target(point).zoom(18.0F);
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
		//改变地图状态
		this.fragment.baiduMap.setMapStatus(update);
		// The search uses the same point the map was just moved to.
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
		.keyword(this.fragment.searchKeyword).location(point)
		.pageCapacity(this.fragment.pageSize).pageNum(this.fragment.pageStart).radius(this.fragment.searchRadius);
		this.fragment.poiSearch.searchNearby(nearbySearchOption);

	}

}
