/*
 * Map screen for cloud POI searches. onCreate registers this activity with the cloud manager as
 * its listener and gives each of four buttons its own click handler. Results come back to
 * onGetSearchResult, which plots them, or to onGetDetailSearchResult, which shows a toast. The map
 * view follows the activity's resume, pause and destroy, and the cloud manager is released on
 * destroy.
 */
package com.selsatec.medicalbaby.map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selsatec.medicalbaby.R;

public class CloudSearchActivity extends Activity implements CloudListener {

    private static final String TAG = CloudSearchActivity.class.getSimpleName();

    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    public void onGetSearchResult(CloudSearchResult result,
                                       int status) {
        // Null or empty results return early, leaving any markers from the previous search on the
        // map.
        if (result == null
                || result.poiList == null
                || result.poiList.size() <= 0) {
            return;
        }

        Log.d(TAG, "onGetSearchResult, result length: " + result.poiList.size());

        // Old markers are cleared first. Each POI then gets a marker with the shared icon, and its
        // position widens the bounds, so the final camera move fits them all.
        baiduMap.clear();
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        for (CloudPoiInfo place : result.poiList) {
            LatLng latLng = new LatLng(place.latitude, place.longitude);
            MarkerOptions markerOptions = new MarkerOptions().icon(markerIcon).position(latLng);
            baiduMap.addOverlay(markerOptions);

            boundsBuilder.include(latLng);
        }

        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
        baiduMap.animateMapStatus(statusUpdate);
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult result,
                                       int status) {
        if (result == null) {
            return;
        }

        // Shows the POI title when one is present, otherwise the status carried inside the result.
        if (result.poiInfo != null) {
            Toast.makeText(this, result.poiInfo.title, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, "status:" + result.status, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbssearch);

        // Passing this activity makes it the listener for every search the buttons start.
        CloudManager.getInstance().init(this);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        
        findViewById(R.id.regionSearch).setOnClickListener(new CloudRegionSearchClick(this));
        findViewById(R.id.nearbySearch).setOnClickListener(new CloudNearbySearchClick(this));
        findViewById(R.id.boundsSearch).setOnClickListener(new CloudBoundsSearchClick(this));
        findViewById(R.id.detailsSearch).setOnClickListener(new CloudDetailsSearchClick(this));
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        
        // Destroyed after the map view, pairing with the init in onCreate.
        CloudManager.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    
}
