package com.selsatec.medicalbaby.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Record;

class QuickReservationItemClickListener implements AdapterView.OnItemClickListener {
    final UserQuickReservationActivity activity;

    QuickReservationItemClickListener(UserQuickReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Record record = activity.history.get(position);
        if (record.id == 1) {
            activity.openPatientResv(record.title, record.key, record.value, record.secondaryKey);
        } else if (record.id == 2) {
            activity.refreshHistory();
        }
    }
}
