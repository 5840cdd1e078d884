package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvPendingConfirmListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvPendingConfirmListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int i;
		// With no row tapped (negative index), confirming selects the first time option. Repeating
		// the current choice changes nothing.
		if ( fragment.doctorIndex >= 0 )
			i = fragment.doctorIndex;
		else
			i = 0;

		if ( i != fragment.timeIndex )
		{
			fragment.timeIndex = i;
			fragment.timeButton.setText(fragment.timeLabels[fragment.timeIndex]);
			fragment.updateSubmitState();
		}
	}
}
