package com.selsatec.medicalbaby.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Hospital;

class GuideSpecialDepartItemClickListener implements AdapterView.OnItemClickListener
{

	final GuideSpecialDepartListFragment fragment;
	GuideSpecialDepartItemClickListener(GuideSpecialDepartListFragment   f)
	{
		this.fragment = f;
	}
	@Override
	public void onItemClick(AdapterView<?>parent, View view, int position, long id)
	{
		Hospital e = null;
		// The list's positions run one above the adapter index, so position 1 reads item 0.
		synchronized(this.fragment.lock){
		 e = (Hospital) this.fragment.listAdapter.getItem(position - 1);
		}
		
		Intent i = new Intent();
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// The extras use the keys GuideResvCenterActivity reads.
		i.setAction(GuideResvCenterActivity.ACTION);
		Bundle b = new Bundle();
		b.putString("hospitalCode", e.getCode());
		b.putString("hospital_id", e.getKey());
		// type 5 marks an open from this list.
		b.putInt("type", 5);
		b.putString("name", e.getName());
		// getTypeId() becomes hospital_type; 0 hides the register tab.
		b.putInt("hospital_type", e.getTypeId());
		i.putExtras(b);
		this.fragment.startActivity(i);
	}

}
