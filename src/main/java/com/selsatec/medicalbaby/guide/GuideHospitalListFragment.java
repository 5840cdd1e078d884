/*
 * Shows a hospital-type spinner above a Baidu map and hooks Baidu's POI search and location client
 * to listener objects that receive this fragment. onCreateView initializes the Baidu SDK, inflates
 * the layout, then runs initViews and initMap in that order. The lifecycle methods forward to the
 * map view and start or stop the location client. getGeoPointByAddress turns an address into a map
 * point through Android's Geocoder. The ResultListener callbacks are empty, so request results
 * sent here are ignored.
 */
package com.selsatec.medicalbaby.guide;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.HospitalListAdapter;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GuideHospitalListFragment extends BaseFragment implements ResultListener{
	private Object lock=null;
	private Spinner hospitalTypeSpinner=null;
	private ArrayList<String> hospitalTypes=new ArrayList<String>();
	private ArrayAdapter typeAdapter=null;
    private PullToRefreshListView listView=null;
    private int pageIndex=0;
    private int totalCount=0;
    private HospitalListAdapter hospitalAdapter=null;
    private ArrayList hospitals=new ArrayList();
    private String regionName="";
    private String address="";
	final String searchKeyword="医院";
	final int pageSize=50;
	final int pageStart=0;
	final int searchRadius=1000;
	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	PoiSearch poiSearch;
	private View rootView=null;
	/**
	 * Last geocoded position in microdegrees (degrees times 1E6), written only by
	 * getGeoPointByAddress.
	 */
	double latitude;
	double longitude;

	/**
	 * Needs rootView from onCreateView; the spinner and map are looked up inside this fragment's
	 * own layout.
	 */
	private void initViews(){
		hospitalTypeSpinner=(Spinner)rootView.findViewById(R.id.expert_spinner);
		// The view may be created again for the same fragment, so the list is refilled, not extended.
		hospitalTypes.clear();
		hospitalTypes.addAll(Arrays.asList(AppCore.getContext().getResources().getStringArray(R.array.hospital_type)));
		typeAdapter=new ArrayAdapter(AppCore.getContext(), android.R.layout.simple_spinner_item, hospitalTypes);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);     
 		hospitalTypeSpinner.setAdapter(typeAdapter);
		hospitalTypeSpinner.setOnItemSelectedListener(new GuideHospitalSpinnerListener(this));
 		mapView = (MapView)rootView.findViewById(R.id.bmapView);
		// Hides the map's zoom buttons.
		mapView.showZoomControls(false);
	}

	/**
	 * Must run after initViews, because it reads mapView.
	 */
	private void initMap(){
		
		// The search listener registered here is released by poiSearch.destroy() in onDestroy.
		poiSearch=PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new GuideHospitalSearchListener(this));
		
		locationClient=new LocationClient(this.getActivity());
		// The registered listener receives location fixes only after start() in onStart.
		locationClient.registerLocationListener(new GuideHospitalLocationListener(this));
		new LocationClientOption();

		baiduMap=mapView.getMap();
		// The my-location layer stays on until onDestroy turns it off.
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * Returns null for a null address. Otherwise it asks Geocoder for at most one match with
	 * Locale.CHINA; that lookup blocks until it answers.
	 */
	public GeoPoint getGeoPointByAddress(String address){
		GeoPoint geoPoint=null;
		if(address!=null){
			Geocoder geocoder = new Geocoder(this.getActivity(), Locale.CHINA); 
			try{
				List<Address> addresses = geocoder.getFromLocationName(address, 1); 
				// If no match is found, or the geocoder has no backend and gives null, null is
				// returned. An IOException is only printed, and null is returned as well.
				if(addresses != null && ! addresses.isEmpty()){
					Address found=addresses.get(0);
                    // Degrees are scaled to the integer microdegrees GeoPoint takes; for example,
                    // 31.23 becomes 31230000, and the int cast below drops any fraction.
                    latitude=found.getLatitude()*(1E6);
                    longitude=found.getLongitude()*(1E6);
					System.out.println("经度："+latitude);
					System.out.println("纬度："+longitude);
					geoPoint=new GeoPoint((int)latitude, (int)longitude);
				};
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return geoPoint;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		// Runs before the layout holding the MapView is inflated, because Baidu's MapView needs
		// the SDK initialized first.
		SDKInitializer.initialize(this.getActivity().getApplicationContext());
		rootView=inflater.inflate(R.layout.guide_hospital, container, false);
		initViews();
		initMap();
		return rootView;
	}

	@Override
	public void onStart(){
		super.onStart();
		// The isStarted check keeps a running client from being started twice.
		if (!locationClient.isStarted()){
			locationClient.start();
		}
	}

	@Override
	public void onResume() {
		// The Baidu map view must receive the fragment's resume, pause and destroy calls to manage
		// its own rendering.
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause(){
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop(){
		// onStart starts the client again.
		locationClient.stop();
		super.onStop();
	}

	@Override
	public void onDestroy(){
		poiSearch.destroy();
		// baiduMap came from this map view, so its location layer is turned off before the view is
		// destroyed and its reference dropped.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView=null;
		super.onDestroy();
	}

	/**
	 * This and the other ResultListener callbacks below do nothing.
	 */
	@Override
	public void setData(int requestType, Object wapData) {
		
	}

    @Override
    public void setResult(int requestType, int result, String resultMessage) {
    	
    }

	@Override
	public void NotifyStatus(int status) {
		
	}

	@Override
	public void SetData(Object wapData){
		
	}
}
