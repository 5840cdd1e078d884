/*
 * Click listener that builds a NearbySearchInfo around a fixed centre and passes it to the
 * CloudManager singleton on each click.
 */
package com.selsatec.medicalbaby.map;

import android.view.View;

import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.NearbySearchInfo;

/**
 * Nearby search button of CloudSearchActivity: the cloud places matching "医院" within 1000 m of
 * (39.915, 116.404). The result comes to the activity's onGetSearchResult.
 */
public class CloudNearbySearchClick implements View.OnClickListener {

    final CloudSearchActivity activity;

    public CloudNearbySearchClick(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NearbySearchInfo info = new NearbySearchInfo();
        info.q = "医院";
        // longitude first, then latitude
        info.location = "116.404,39.915";
        // The radius is measured from the location above, so changing only the radius keeps the
        // same centre.
        info.radius = 1000;
        CloudManager.getInstance().nearbySearch(info);
    }
}
