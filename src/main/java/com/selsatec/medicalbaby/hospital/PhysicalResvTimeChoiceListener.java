/*
 * Row tap handler of the physical exam time dialog. It writes the same pendingIndex field as the
 * date dialog's handler.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvTimeChoiceListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvTimeChoiceListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Stores the tapped row as the pending time choice, which is read on confirm.
		fragment.pendingIndex = which;
	}
}
