/*
 * On confirm, reads every checked row of the package list, copies it into menuChecked, and builds
 * two joined strings: the names for the button and the ids for packageId. The time is cleared and
 * the submit state recomputed only when the names text differs from the one before.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

class PhysicalResvMenuConfirmListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvMenuConfirmListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String menuNames = "";
		// Reset first, so unchecking everything leaves packageId empty.
		fragment.packageId = "";
		// menuChecked must hold at least menuList.size() entries.
		for ( int i = 0; i < fragment.menuList.size(); i++ )
		{
			// Each row's check state is copied, so unchecked rows overwrite earlier true values
			// with false.
			fragment.menuChecked[i] = fragment.menuListView.getCheckedItemPositions().get(i);
			if ( fragment.menuListView.getCheckedItemPositions().get(i) )
			{
				menuNames += fragment.menuList.get(i).name + ",";
				fragment.packageId += fragment.menuList.get(i).id + "|";
			}
		}

		// Example: checked "X" (id 3) and "Y" (id 7) give "X,Y" and packageId "3|7". With nothing
		// checked, both stay empty.
		if ( menuNames.length() == 0 )
		{
			menuNames = "";
		} else
		{
			// Drops the trailing separator that each loop pass adds.
			menuNames = menuNames.substring(0, menuNames.length() - 1);
			fragment.packageId = fragment.packageId.substring(0, fragment.packageId.length() - 1);
		}
		fragment.menuButton.setText(menuNames);
		// menuText must be non-null. A changed selection clears the chosen time.
		if ( menuNames.compareTo(fragment.menuText) != 0 )
		{
			fragment.menuText = menuNames;
			fragment.timeButton.setText("");
			fragment.updateSubmitState();
		}
	}
}
