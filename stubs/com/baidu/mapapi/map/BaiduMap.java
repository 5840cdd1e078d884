// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (v3.x), the map controller of a
// MapView. It keeps the overlays it was given, the info window, the map status and the marker click
// listener; its MapView draws them. performMarkerClick is the stand-in's way to tap a marker: it
// calls the marker click listener as a tap on the map would.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private InfoWindow infoWindow = null;
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12.0F);
    private boolean myLocationEnabled = false;
    private OnMarkerClickListener markerClickListener = null;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * No method of this stub takes a polyline or map click listener, unlike the Baidu Map SDK's
     * setOnPolylineClickListener and setOnMapClickListener, so these callbacks are never called.
     */
    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        mapView.invalidate();
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        mapView.invalidate();
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.invalidate();
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
        mapView.invalidate();
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /**
     * This stub only stores the flag, unlike the Baidu Map SDK, where it turns on the my-location
     * layer that setMyLocationData fills.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.apply(mapStatus, mapView.getWidthOrDefault(), mapView.getHeightOrDefault());
        mapView.invalidate();
    }

    /** The stand-in has no animation: the new status is set at once. */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Taps a marker of this map: returns what the marker click listener returns. */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener == null || marker.map != this) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }
}
