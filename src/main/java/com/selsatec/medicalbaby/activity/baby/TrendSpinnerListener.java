/*
 * Stores the chosen spinner index in BabyTrendActivity and rebuilds the chart. Since the values
 * stay the same, a new selection changes only the series title, for example from 血压 to 体重.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.view.View;
import android.widget.AdapterView;

class TrendSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BabyTrendActivity activity;

    TrendSpinnerListener(BabyTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
        long id) {
        this.activity.selectedItem = position;
        this.activity.refreshChart();

    }

    /**
     * With nothing selected, the previous selectedItem and the chart are left as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
