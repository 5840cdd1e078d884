package com.selsatec.medicalbaby.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Record2;

/**
 * Opens ReportDisplayActivity for a tapped report and forwards the fragment's age and sex.
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {

	final ReportListFragment fragment;
	
	ReportItemClickListener(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long rowId) {
		
		// the pull-to-refresh list adds a header row, so positions start at 1
		Record2 item = (Record2) fragment.adapter.getItem(position-1);
		// Record2.id is sent as "name", which becomes the display title. Record2.name is sent as
		// "id", which becomes the query key.
		String name = item.id;
		String id = item.name;
		String date = item.title;
			
		Intent intent = new Intent();
		intent.setAction(ReportDisplayActivity.ACTION);
		
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("name", name);
		bundle.putString("date", date);
		bundle.putString("age", fragment.userAge);
		bundle.putString("sex", fragment.userSex);
		// The note becomes the HTML footer on the display screen.
		bundle.putString("explain", item.note);
		intent.putExtras(bundle);
		
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		fragment.startActivity(intent);
	}	
}
