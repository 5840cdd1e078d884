/*
 * Row tap handler of the physical exam date dialog. It records the tap in the fragment's shared
 * pendingIndex, which the separate confirm handler then applies.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvDateChoiceListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvDateChoiceListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only stores the tapped row. Confirming copies pendingIndex into dateIndex.
		fragment.pendingIndex = which;
	}
}
