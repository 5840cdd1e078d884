package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvFirstChoiceListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvFirstChoiceListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only stores the tapped row. Confirming copies doctorIndex into dateIndex.
		fragment.doctorIndex = which;
	}
}
