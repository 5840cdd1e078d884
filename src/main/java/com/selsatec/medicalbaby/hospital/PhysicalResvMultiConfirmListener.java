package com.selsatec.medicalbaby.hospital;

import android.content.DialogInterface;

import com.selsatec.medicalbaby.model.MedicalGroup;

class PhysicalResvMultiConfirmListener implements DialogInterface.OnClickListener
{
	final PhysicalResvFragment fragment;
	PhysicalResvMultiConfirmListener(PhysicalResvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String s = "";
		fragment.packageId = "";
		// doctorChecked must hold at least doctorList.size() entries.
		for ( int i = 0; i < fragment.doctorList.size(); i++ )
		{
			fragment.doctorChecked[i] = fragment.doctorListView.getCheckedItemPositions().get(i);
			if ( fragment.doctorListView.getCheckedItemPositions().get(i) )
			{
				s = (new StringBuilder(String.valueOf(s))).append(((MedicalGroup)fragment.doctorList.get(i)).name).append(",").toString();
				fragment.packageId = (new StringBuilder(String.valueOf(fragment.packageId))).append(((MedicalGroup)fragment.doctorList.get(i)).id).append("|").toString();
			}
		}

		// Example: checked "X" (id 3) and "Y" (id 7) give "X,Y" and packageId "3|7". With nothing
		// checked, both stay empty.
		if ( s.length() == 0 )
		{
			s = "";
		} else
		{
			s = s.substring(0, s.length() - 1);
			fragment.packageId = fragment.packageId.substring(0, -1 + fragment.packageId.length());
		}
		fragment.menuButton.setText(s);
		// menuText must be non-null. A changed selection clears the chosen time.
		if ( s.compareTo(fragment.menuText) != 0 )
		{
			fragment.menuText = s;
			fragment.timeButton.setText("");
			fragment.updateSubmitState();
		}
	}
}
