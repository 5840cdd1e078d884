/*
 * Applies the time dialog's confirm button: the pending row becomes the chosen time, its label
 * from timeLabels is shown, and the reserve button is refreshed.
 */
package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

class TimeConfirmListener implements DialogInterface.OnClickListener {
    final PhysicalReserveCommitActivity activity;

    TimeConfirmListener(PhysicalReserveCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  {
         // Commit the pending choice first, because the label and the reserve button below both
         // read timeIndex.
         activity.timeIndex = activity.pendingIndex;
         // get throws when pendingIndex is outside timeLabels.
         activity.timeButton.setText(activity.timeLabels.get(activity.timeIndex));
         activity.refreshReserveButton();
    }
}
