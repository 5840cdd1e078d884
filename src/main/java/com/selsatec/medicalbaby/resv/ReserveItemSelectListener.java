package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

/**
 * Stores the list index picked in the reservation dialog as a pending choice only.
 */
class ReserveItemSelectListener implements DialogInterface.OnClickListener {
    final PhysicalReserveCommitActivity activity;

    ReserveItemSelectListener(PhysicalReserveCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  {
         // The confirm button later copies this into selectedIndex, so picking without confirming
         // changes nothing shown.
         activity.choiceIndex = which;
     }
}
