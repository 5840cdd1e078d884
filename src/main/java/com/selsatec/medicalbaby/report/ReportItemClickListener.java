package com.selsatec.medicalbaby.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.ReportRecord;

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
		ReportRecord item = (ReportRecord) fragment.adapter.getItem(position-1);
		// The report name is sent as "name", which becomes the display title. The id is sent as "id",
		// which becomes the query key.
		String name = item.reportName;
		String id = item.id;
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
