/*
 * Listens for row taps in PhysicalReserveCommitActivity's time dialog, storing only the tapped
 * index for TimeConfirmListener to apply.
 */
package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

/**
 * Stores the list index picked in the reservation dialog as a pending choice only.
 */
class TimeChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Its pendingIndex is also written by DateChoiceListener, so the last tap in either dialog
     * wins.
     */
    final PhysicalReserveCommitActivity activity;

    TimeChoiceListener(PhysicalReserveCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  {
         // The confirm button later copies this into timeIndex, so picking without confirming
         // changes nothing shown.
         activity.pendingIndex = which;
     }
}
