package com.selsatec.medicalbaby.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Request;

class GuideSpecialDepartItemClickListener implements AdapterView.OnItemClickListener
{

	final GuideSpecialDepartListFragment fragment;
	GuideSpecialDepartItemClickListener(GuideSpecialDepartListFragment   fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?>parent, View view, int position, long id)
	{
		Request hospital = null;
		// The list's positions run one above the adapter index, so position 1 reads item 0.
		synchronized(this.fragment.lock){
		 hospital = (Request) this.fragment.listAdapter.getItem(position - 1);
		}
		
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The extras use the keys GuideResvCenterActivity reads.
		intent.setAction(GuideResvCenterActivity.ACTION);
		Bundle extras = new Bundle();
		extras.putString("hospitalCode", hospital.getTitle());
		extras.putString("hospital_id", hospital.getKey());
		// type 5 marks an open from this list.
		extras.putInt("type", 5);
		extras.putString("name", hospital.getName());
		// getCount() becomes hospital_type; 0 hides the register tab.
		extras.putInt("hospital_type", hospital.getCount());
		intent.putExtras(extras);
		this.fragment.startActivity(intent);
	}

}
