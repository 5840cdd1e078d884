package com.selsatec.medicalbaby.map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.aa;
import com.baidu.mapapi.map.ab;
import com.baidu.mapapi.map.ag;
import com.selsatec.medicalbaby.R;

import java.util.List;

/**
 * Cloud search screen. Each of the four buttons gets a click handler that holds this activity.
 */
public class CloudSearchActivity extends Activity implements com.baidu.mapapi.a.e {

    private static final String TAG = CloudSearchActivity.class.getSimpleName();

    private MapView mapView;
    private com.baidu.mapapi.map.a_2 baiduMap;

    @Override
    public void a(com.baidu.mapapi.a.h result,
                                       int status) {
        // A null or empty result returns before the map is cleared, so the previous markers stay.
        if (result == null
                || result.d == null
                || result.d.size() <= 0) {
            return;
        }

        Log.d(TAG, "onGetSearchResult, result length: " + result.d.size());

        // Clears old markers, then adds one marker per place and grows the bounds to include each
        // of them.
        baiduMap.a();
        com.baidu.mapapi.map.p bdLocation = com.baidu.mapapi.map.q.a(R.drawable.icon_gcoding);
        com.baidu.mapapi.c.d boundsBuilder = new com.baidu.mapapi.c.d();

        for (com.baidu.mapapi.a.g place : (List<com.baidu.mapapi.a.g>) result.d) {
            com.baidu.mapapi.c.b latLng = new com.baidu.mapapi.c.b(place.h, place.i);
            ag markerOptions = new ag().a(bdLocation).a(latLng);
            baiduMap.a(markerOptions);

            boundsBuilder.a(latLng);
        }

        // The camera is fitted to the bounds of all the markers. A single result gives bounds
        // around just that one point.
        aa statusUpdate = ab.a(boundsBuilder.a());
        baiduMap.b(statusUpdate);
    }

    @Override
    public void a(com.baidu.mapapi.a.j result,
                                       int status) {
        if (result == null) {
            return;
        }

        // Falls back to showing the numeric status when the detail part is null.
        if (result.d != null) {
            Toast.makeText(this, result.d.c, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, "status:" + result.a, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbssearch);

        com.baidu.mapapi.a.f.a().a(this);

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
        mapView.a();
        
        com.baidu.mapapi.a.f.a().b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.c();
    }
    
}
