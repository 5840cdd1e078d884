/*
 * Acts on a tap in the reservation history by record type. Type 1 opens a reservation for the
 * stored hospital and department, type 2 refreshes the history, and any other type is ignored.
 */
package com.selsatec.medicalbaby.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.ReservationRecord;

class QuickReservationItemClickListener implements AdapterView.OnItemClickListener {
    final UserQuickReservationActivity activity;

    QuickReservationItemClickListener(UserQuickReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes history directly, with no header offset.
        ReservationRecord record = activity.history.get(position);
        if (record.type == 1) {
            activity.openPatientResv(record.hospitalName, record.hospitalCode, record.departmentName, record.departmentCode);
        } else if (record.type == 2) {
            activity.refreshHistory();
        }
    }
}
