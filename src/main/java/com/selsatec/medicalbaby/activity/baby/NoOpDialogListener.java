/*
 * Handles the OK button of BabyReportActivity's history dialog by doing nothing.
 * ReportOptionListener has already stored the choice by then.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.content.DialogInterface;

/**
 * 对话框按下事件监听器。
 * 
 * 
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {

    final BabyReportActivity activity;

    NoOpDialogListener(BabyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
