/*
 * Lists ReportRecord entries, putting reportName in the report name label, title in the time label
 * and departmentName in the hospital label. The holder's position is rewritten on every bind, so
 * it holds the row the view currently shows.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.ReportRecord;

import java.util.List;

public class ReportAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public ReportAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		ImageView stateImage = (ImageView) view.findViewById(R.id.imgstate);
		TextView timeText = (TextView) view.findViewById(R.id.time_txt);
		TextView reportNameText = (TextView) view.findViewById(R.id.reportname_txt);
		TextView hospitalText = (TextView) view.findViewById(R.id.txtHospital);
		// The last argument is the index of the last item at creation time, for example 4 for five
		// items; bindHolder overwrites it right after getView creates the holder.
		return new ReportHolder(this, stateImage, timeText, reportNameText, hospitalText, getCount()-1);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		ReportHolder reportHolder = (ReportHolder) holder;
		ReportRecord item = (ReportRecord) getItem(this.position);
		reportHolder.position = this.position;
		reportHolder.reportNameText.setText(item.reportName);
		reportHolder.timeText.setText(item.title);
		reportHolder.hospitalText.setText(item.departmentName);
	}
}
