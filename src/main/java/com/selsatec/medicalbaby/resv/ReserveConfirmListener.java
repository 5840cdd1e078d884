package com.selsatec.medicalbaby.resv;

import android.content.DialogInterface;

class ReserveConfirmListener implements DialogInterface.OnClickListener {
    final PhysicalReserveCommitActivity activity;

    ReserveConfirmListener(PhysicalReserveCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  {
         // Commit the pending choice first, because the label and the reserve button below both
         // read selectedIndex.
         activity.selectedIndex = activity.choiceIndex;
         activity.timeButton.setText((CharSequence) activity.timeLabels.get(activity.selectedIndex));
         activity.refreshReserveButton();
    }
}
