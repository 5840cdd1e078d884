/*
 * Searches transit lines in a city and lets the user step through one line's stations on a map,
 * while location updates run. searchButtonProcess starts a city POI search. onGetPoiResult keeps
 * the uids of bus and subway lines and requests the first line. onGetBusLineResult draws that
 * line, stores it and shows the previous and next buttons. nodeClick then moves through the
 * stations, centering the map and opening a popup on each. SearchNextBusline cycles through the
 * collected uids, and location runs from onStart to onStop.
 */
package com.selsatec.medicalbaby.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.selsatec.medicalbaby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路查询，并结合定位SDK实现定位
 */
public class BusLineSearchDemo extends FragmentActivity implements OnGetBusLineSearchResultListener,
        OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener {
    // 定位相关
    LocationClient locationClient;
    LatLng center;
    double latitude;
    double longitude;

    BusLineOverlay busLineOverlay;

    private Button prevButton = null;
    private Button nextButton = null;
    /**
     * -2 means no line has loaded yet and -1 means a line is loaded but no station is chosen; 0
     * and up index the loaded line's stations.
     */
    private int currentNodeIndex = -2;

    private BusLineResult busLineResult = null;
    private List<String> busLineUids = null;
    /**
     * Index of the next uid SearchNextBusline will request, not of the line currently drawn.
     */
    private int busLineIndex = 0;
    private PoiSearch poiSearch = null;
    private BusLineSearch busLineSearch = null;

    //baidu map api core objects
    BaiduMap baiduMap = null;
    MapView mapView = null;

    /**
     * 搜索相应的公交路线
     */
    public void SearchNextBusline(View v) {
        // Wraps to the start after the last uid. Example with 3 uids: calls request uids 0, 1 and
        // 2, then the index reaches 3, resets to 0 and uid 0 is requested again. With no uids
        // nothing is searched.
        if (busLineIndex >= busLineUids.size()) {
            busLineIndex = 0;
        }
        if (busLineIndex >= 0 && busLineIndex < busLineUids.size()
                && busLineUids.size() > 0) {
            // The city is read from the field on every call, so editing it between calls changes
            // where later lines are searched.
            busLineSearch.searchBusLine(new BusLineSearchOption()
                    .city(((EditText) findViewById(R.id.city)).getText()
                            .toString())
                    .uid(busLineUids.get(busLineIndex)));
            busLineIndex++;
        }
    }


    @Override
    public void onMapClick(LatLng point) {
        // Closes the station popup that nodeClick opens.
        baiduMap.hideInfoWindow();
    }

    @Override
    public void onGetBusLineResult(BusLineResult result) {
        // On failure the previous line, stored result and station position stay as they were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(BusLineSearchDemo.this, "抱歉，未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Clears the map before drawing, then sets the station position to -1 so the first next
        // press lands on station 0.
        baiduMap.clear();
        busLineResult = result;
        currentNodeIndex = -1;
        // Order matters: the old overlay is removed, given the new result, added and then zoomed
        // to fit it.
        busLineOverlay.removeFromMap();
        busLineOverlay.setData(busLineResult);
        busLineOverlay.addToMap();
        busLineOverlay.zoomToSpan();
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        Toast.makeText(BusLineSearchDemo.this, result.getBusLineName(),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult detailResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(BusLineSearchDemo.this, "抱歉，未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The uid list is rebuilt from this result alone, keeping only bus and subway lines in the
        // order returned.
        busLineUids.clear();
        List<PoiInfo> infoList = result.getAllPoi();
        for (PoiInfo info : infoList) {
            if (info.type == PoiInfo.POITYPE.BUS_LINE
                    || info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                busLineUids.add(info.uid);
            }
        }
        // Requests the first collected uid, since searchButtonProcess reset busLineIndex to 0;
        // null is passed because no view is involved.
        SearchNextBusline(null);
        // Dropping the old result makes nodeClick do nothing until onGetBusLineResult stores the
        // new line.
        busLineResult = null;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * 切换上一个或下一个节点
     */
    public void nodeClick(View v) {
        // Returns while no line is loaded (index -2 or null result) or the index is past the last
        // station.
        if (currentNodeIndex < -1 || busLineResult == null
                || currentNodeIndex >= busLineResult.getStations().size()) {
            return;
        }
        TextView popupText = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(0xff000000);
        // Example with 5 stations: from -1, next presses give 0, 1 and on up to 4, and further
        // presses stay at 4; prev stops at 0. Prev from -1 changes nothing and shows no popup.
        if (prevButton.equals(v) && currentNodeIndex > 0) {
            // 上一个节点
            currentNodeIndex--;

        }
        if (nextButton.equals(v)
                && currentNodeIndex < (busLineResult.getStations().size() - 1)) {
            // 下一个节点
            currentNodeIndex++;

        }
        // For station i the map centers on its location and an info window with its title is
        // placed there.
        if (currentNodeIndex >= 0) {
            // 移动到指定位置
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(busLineResult.getStations().get(currentNodeIndex).getLocation()));
            // 显示popup
            popupText.setText(busLineResult.getStations().get(currentNodeIndex).getTitle());
            baiduMap
                    .showInfoWindow(new InfoWindow(popupText, busLineResult.getStations().get(
                            currentNodeIndex).getLocation(), 0));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busline);
        this.setTitle("公交线路查询功能");

        prevButton = (Button) findViewById(R.id.pre);
        nextButton = (Button) findViewById(R.id.next);
        mapView = (MapView) findViewById(R.id.bmapView);
        prevButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);

        // 创建poi、公交检索
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(this);

        busLineUids = new ArrayList<String>();

        baiduMap = mapView.getMap();

        // 实现百度地图的监听事件处理
        busLineOverlay = new BusLineOverlay(baiduMap);

        // 对百度地图设置各种地图事件的监听
        baiduMap.setOnMarkerClickListener(busLineOverlay);

        // 开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);

        // 定位初始化
        locationClient = new LocationClient(this);
        // The listener is a field built with this activity, so it already exists when onCreate
        // registers it.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        // 将百度地图指定在该经纬度
        center = new LatLng(latitude, longitude);
        // 打开gps
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度

        option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms

        locationClient.setLocOption(option);

        // 设置需要地址信息
        option.setIsNeedAddress(true);

        // 设置地址信息
        option.setAddrType("all");

        option.setCoorType("bd09ll");

        option.setPriority(1);

        // 禁用启用缓存定位数据
        option.disableCache(false);
    }

    @Override
    protected void onDestroy() {
        // The search objects are released before the superclass teardown and the map view after
        // it; map lifecycle calls here are forwarded only when the view exists.
        poiSearch.destroy();
        busLineSearch.destroy();
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public BusLineLocationListener locationListener = new BusLineLocationListener(
            BusLineSearchDemo.this);

    @Override
    public void onStart() {
        super.onStart();

        // Location runs only between onStart and onStop. The isStarted check avoids a second
        // start. onStop turns the location layer off, so it is turned on again here.
        baiduMap.setMyLocationEnabled(true);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭定位
        baiduMap.setMyLocationEnabled(false);

        // Stopping here keeps location running only while the activity is visible; onStart
        // restarts it.
        locationClient.stop();
    }


    public void searchButtonProcess(View v) {
        // Resets the uid list and cycle index, and hides the step buttons until a line result
        // arrives.
        busLineUids.clear();
        busLineIndex = 0;
        prevButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        EditText editCity = (EditText) findViewById(R.id.city);
        EditText keyword = (EditText) findViewById(R.id.searchkey);
        // Results come back through onGetPoiResult.
        poiSearch.searchInCity(new PoiCitySearchOption().city(
                editCity.getText().toString()).keyword(
                keyword.getText().toString()));
    }
}
