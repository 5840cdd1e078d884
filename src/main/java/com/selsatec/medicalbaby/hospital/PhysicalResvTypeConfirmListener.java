package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvTypeConfirmListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvTypeConfirmListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// doctorIndex must index dateLabels. A changed date clears the time and recomputes the
		// submit state.
		if ( fragment.doctorIndex != fragment.dateIndex )
		{
			fragment.dateIndex = fragment.doctorIndex;
			fragment.dateButton.setText(fragment.dateLabels[fragment.dateIndex]);
			fragment.timeButton.setText("");
			fragment.updateSubmitState();
		}
	}
}
