/*
 * Turns taps on the school hospital function grid into screens by position: 0 opens reimbursement,
 * 1 opens the medical archive or login, 2 opens health education and 4 opens the blood donation
 * schedule. Each tap builds one implicit intent and starts it from the fragment.
 */
package com.selsatec.medicalbaby.schoolhosp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.archive.MedicalArchiveCenterActivity;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {
	final SchHosFunctionFragment fragment;

	FunctionItemClickListener(SchHosFunctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// A tap is matched only by its index, so the cases follow the grid adapter's item order.
		switch (position) {
		case 0:
			intent.setAction(SchHosReimbursActivity.ACTION_REIMBURS);
			fragment.startActivity(intent);
			break;
		case 1:
			// The archive needs a logged-in user, otherwise go to login
			if (AppCore.getSession() != null
					&& AppCore.getSession().userId.length() != 0) {
				intent.setAction(MedicalArchiveCenterActivity.ACTIVITY_NAME);
				fragment.startActivity(intent);
				// Leaving here skips the login fallback below.
				break;
			}
			intent.setAction(LoginActivity.ACTION_LOGIN);
			fragment.startActivity(intent);
			break;
		case 2:
			intent.setAction(SchHosHealthyEduActivity.ACTION_HEALTHY_EDU);
			fragment.startActivity(intent);
			break;
		case 4:
			intent.setAction(SchHosBloodDonascheduleActivity.ACTION_BLOOD_DONA_SCHEDULE);
			fragment.startActivity(intent);
			break;
		// Position 3 and any other position start nothing.
		default:
			break;
		}
	}
}
