/*
 * Registered as the toggle callback of the package dialog but does no work, since the list view
 * itself keeps the checked state.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvMenuCheckListener implements DialogInterface.OnMultiChoiceClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvMenuCheckListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Ignores each toggle. The confirm listener reads checked positions from menuListView.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
	}
}
