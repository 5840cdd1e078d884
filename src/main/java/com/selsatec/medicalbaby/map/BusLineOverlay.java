/*
 * getOverlayOptions turns the stored BusLineResult into marker options, each carrying its station
 * index, plus one polyline. BaseOverlay.addToMap places them, and onMarkerClick reads the index
 * back to find the station. setData only stores the result, so addToMap must be called again for
 * the map to change.
 */
package com.selsatec.medicalbaby.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.selsatec.medicalbaby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bus line overlay of BusLineSearchDemo: one marker per station and a line through the
 * stations of the line set with setData. A tap on a station marker centers the map on it.
 */
public class BusLineOverlay extends BaseOverlay {

    private BusLineResult busLineResult = null;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.busLineResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // No result, or no stations, gives null, which addToMap treats as nothing to add.
        if (busLineResult == null || busLineResult.getStations() == null) {
            return null;
        }
        List<OverlayOptions> overlayList = new ArrayList<OverlayOptions>();
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < busLineResult.getStations().size(); i++) {
            BusLineResult.BusStation station = busLineResult.getStations().get(i);
            Bundle extraInfo = new Bundle();
            // The index lets a marker tap find its station again.
            extraInfo.putInt("index", i);
            overlayList.add(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
                    .extraInfo(extraInfo).position(station.getLocation()));
            points.add(station.getLocation());
        }
        // A polyline needs at least two points, so a one-station line shows only its marker. For
        // example, 3 stations give 3 markers and 1 polyline, 4 options in all.
        if (points.size() >= 2) {
            overlayList.add(new PolylineOptions().points(points));
        }
        return overlayList;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, leaving the tap unhandled here, for markers without extra info or when no
        // data is set.
        if (busLineResult == null || marker.getExtraInfo() == null) {
            return false;
        }
        int index = marker.getExtraInfo().getInt("index");
        // Uses setMapStatus, so the map jumps to the station without animating.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                busLineResult.getStations().get(index).getLocation()));
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Taps on the line are never handled here.
        return false;
    }
}
