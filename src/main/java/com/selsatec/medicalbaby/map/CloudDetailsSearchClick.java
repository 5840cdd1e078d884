/*
 * Click listener that asks the CloudManager singleton for one cloud place by a fixed uid on every
 * click.
 */
package com.selsatec.medicalbaby.map;

import android.view.View;

import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.DetailSearchInfo;

/**
 * Details search button of CloudSearchActivity: the cloud place with uid "cloud-bj-1". The result
 * comes to the activity's onGetDetailSearchResult.
 */
public class CloudDetailsSearchClick implements View.OnClickListener {

    final CloudSearchActivity activity;

    public CloudDetailsSearchClick(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetailSearchInfo info = new DetailSearchInfo();
        info.uid = "cloud-bj-1";
        // Unlike the other cloud search buttons, no keyword or area is set, so the uid alone picks
        // the result.
        CloudManager.getInstance().detailSearch(info);
    }
}
