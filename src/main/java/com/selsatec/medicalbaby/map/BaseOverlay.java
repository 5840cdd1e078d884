/*
 * Tracks every Overlay it has put on the map in overlayList, so a later call removes exactly those
 * and no others. addToMap always clears the previous set before adding a fresh set built from
 * getOverlayOptions, so calling it twice does not duplicate shapes. Every public method returns
 * early when baiduMap is null.
 */
package com.selsatec.medicalbaby.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages a group of overlays on a BaiduMap: a subclass says which overlays it wants, and this
 * class adds them to the map, removes them again and fits the map to their markers. It is the
 * marker and polyline click listener a subclass registers with the map.
 */
public abstract class BaseOverlay implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener {

    protected BaiduMap baiduMap = null;
    /**
     * Private, so only this class adds to or clears this list.
     */
    private List<Overlay> overlayList = new ArrayList<Overlay>();

    public BaseOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * The overlays to add, or null for none.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Replaces the overlays this manager added before with the current getOverlayOptions().
     */
    public final void addToMap() {
        if (baiduMap == null) {
            return;
        }
        // Removal comes first, so even when options is null the old overlays of this manager are
        // gone from the map.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            // Keeps the handle that addOverlay returns, which removeFromMap needs later.
            overlayList.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        if (baiduMap == null) {
            return;
        }
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        // Cleared after removal, so zoomToSpan and the next removal see no stale handles.
        overlayList.clear();
    }

    /**
     * Centers and zooms the map so that all markers this manager added are shown.
     */
    public void zoomToSpan() {
        if (baiduMap == null || overlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasMarker = false;
        for (Overlay overlay : overlayList) {
            // Polylines and other non-marker overlays are skipped. With no markers at all, the map
            // is left as it is.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasMarker = true;
            }
        }
        if (hasMarker) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
