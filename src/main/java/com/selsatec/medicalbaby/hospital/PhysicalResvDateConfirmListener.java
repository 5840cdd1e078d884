/*
 * Confirm handler of the physical exam date dialog. It applies the row recorded by the choice
 * listener and keeps the time label and submit state in line with the new date.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvDateConfirmListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvDateConfirmListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// pendingIndex must index dateLabels. A changed date clears the time and recomputes the
		// submit state.
		if ( fragment.pendingIndex != fragment.dateIndex )
		{
			fragment.dateIndex = fragment.pendingIndex;
			fragment.dateButton.setText(fragment.dateLabels[fragment.dateIndex]);
			// Emptied so that a time chosen for the old date is not shown beside the new one.
			fragment.timeButton.setText("");
			fragment.updateSubmitState();
		}
	}
}
