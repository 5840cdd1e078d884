/*
 * Click listener that sends a local search by region name, with a fixed keyword, through the
 * CloudManager singleton on every click.
 */
package com.selsatec.medicalbaby.map;

import android.view.View;

import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.LocalSearchInfo;

/**
 * Region search button of CloudSearchActivity: the cloud places in Beijing matching "医院". The
 * result comes to the activity's onGetSearchResult.
 */
public class CloudRegionSearchClick implements View.OnClickListener {

    final CloudSearchActivity activity;

    public CloudRegionSearchClick(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalSearchInfo info = new LocalSearchInfo();
        info.q = "医院";
        // The region is given by name, not by coordinates as in the nearby and bounds searches.
        info.region = "北京市";
        CloudManager.getInstance().localSearch(info);
    }
}
