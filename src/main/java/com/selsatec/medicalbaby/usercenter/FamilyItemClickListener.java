/*
 * Handles taps on the family list: while holding the activity's m_dataLock it reads the tapped
 * FamilyMember from m_familyadapter.
 */
package com.selsatec.medicalbaby.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.FamilyMember;

class FamilyItemClickListener implements AdapterView.OnItemClickListener {
    final UserFamilyActivity activity;

    FamilyItemClickListener(UserFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        synchronized (activity.m_dataLock) {
            // The list position is shifted down by one, so row position 1 maps to adapter item 0.
            FamilyMember member = (FamilyMember) activity.m_familyadapter.getItem(position - 1);
            return;
        }
    }
}
