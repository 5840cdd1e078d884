/*
 * Stores the item tapped in the history dialog's single-choice list as
 * BabyReportActivity.selectedOption. whichButton is the item index, from 0 to 5.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.content.DialogInterface;

/**
 * 历史查询选项点击监听器。
 * 
 */
class ReportOptionListener implements DialogInterface.OnClickListener {

    final BabyReportActivity activity;

    ReportOptionListener(BabyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        this.activity.selectedOption = whichButton;
    }

}
