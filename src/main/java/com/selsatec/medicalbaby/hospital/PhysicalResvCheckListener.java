package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvCheckListener implements DialogInterface.OnMultiChoiceClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvCheckListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Ignores each toggle. The confirm listener reads checked positions from doctorListView.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
	}
}
