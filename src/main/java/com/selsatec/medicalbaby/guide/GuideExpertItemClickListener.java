package com.selsatec.medicalbaby.guide;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Message2;

class GuideExpertItemClickListener implements AdapterView.OnItemClickListener
{

	final GuideExpertListFragment fragment;
	GuideExpertItemClickListener(GuideExpertListFragment   fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?>parent, View view, int position, long id)
	{
		Message2 doctor = null;
		// The list's positions run one above the adapter index, so position 1 reads item 0.
		synchronized(this.fragment.lock){
		 doctor = (Message2) this.fragment.doctorAdapter.getItem(position - 1);
		}
		this.fragment.openDoctorDetail(doctor);
	}

}
