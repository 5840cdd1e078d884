package com.selsatec.medicalbaby.activity.pregant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.report.ReportDisplayActivity;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final PregantReportActivity reportActivity;

	ReportItemClickListener(PregantReportActivity pregantReportActivity) {
		this.reportActivity = pregantReportActivity;
	}

	/**
	 * Callback method to be invoked when an item in this AdapterView has been
	 * clicked.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need to access
	 * the data associated with the selected item.
	 * 
	 * @param parent
	 *            The AdapterView where the click happened.
	 * @param view
	 *            The view within the AdapterView that was clicked (this will be
	 *            a view provided by the adapter)
	 * @param position
	 *            The position of the view in the adapter.
	 * @param id
	 *            The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads from the adapter, not reportActivity.reports, so the item matches the row shown.
		ReportRecord report = (ReportRecord) reportActivity.adapter.getItem(position);
		String reportName = report.reportName;
		String reportId = report.id;
		String date = report.title;

		// The target is found by ACTION plus the default category, not by class name.
		Intent i = new Intent();
		i.setAction(ReportDisplayActivity.ACTION);
		Bundle bundle = new Bundle();
		// The receiving screen reads these three string keys.
		bundle.putString("id", reportId);
		bundle.putString("name", reportName);
		bundle.putString("date", date);
		// The report screen also reads the person's age and sex and the report's explanation.
		bundle.putString("age", AppCore.getSession().age);
		bundle.putString("sex", AppCore.getSession().male ? "1" : "2");
		bundle.putString("explain", report.note);

		i.putExtras(bundle);

		i.addCategory(Intent.CATEGORY_DEFAULT);
		reportActivity.startActivity(i);
	}

}
