/*
 * Click listener that builds a new BoundSearchInfo with a fixed keyword and box on every click and
 * passes it to the CloudManager singleton.
 */
package com.selsatec.medicalbaby.map;

import android.view.View;

import com.baidu.mapapi.cloud.BoundSearchInfo;
import com.baidu.mapapi.cloud.CloudManager;

/**
 * Bounds search button of CloudSearchActivity: the cloud places matching "医院" in the box from
 * (39.900, 116.380) to (39.930, 116.430). The result comes to the activity's onGetSearchResult.
 */
public class CloudBoundsSearchClick implements View.OnClickListener {

    final CloudSearchActivity activity;

    public CloudBoundsSearchClick(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BoundSearchInfo info = new BoundSearchInfo();
        info.q = "医院";
        // south-west corner, then north-east, each longitude first
        info.bound = "116.380,39.900;116.430,39.930";
        // Nothing here stops repeated clicks, so each click sends another identical request.
        CloudManager.getInstance().boundSearch(info);
    }
}
