/*
 * Confirm handler of the physical exam time dialog. It turns the recorded tap into timeIndex,
 * shows its label from timeLabels and recomputes the submit state.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvTimeConfirmListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvTimeConfirmListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int row;
		// With no row tapped (negative index), confirming selects the first time option. Repeating
		// the current choice changes nothing.
		if ( fragment.pendingIndex >= 0 )
			row = fragment.pendingIndex;
		else
			row = 0;

		if ( row != fragment.timeIndex )
		{
			fragment.timeIndex = row;
			// Example: pendingIndex -1 with timeIndex 2 gives row 0, so timeLabels[0] is shown.
			// timeLabels must hold the row.
			fragment.timeButton.setText(fragment.timeLabels[fragment.timeIndex]);
			fragment.updateSubmitState();
		}
	}
}
