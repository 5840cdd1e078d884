package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.ReservationRecord;

import java.util.List;

/**
 * ReservationRecord rows: the hospital name goes to the hospital label and the department name to
 * the department label.
 */
public class HospitalAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public HospitalAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView hospitalText = (TextView) view.findViewById(R.id.hospital_txt);
		TextView departText = (TextView) view.findViewById(R.id.depart_txt);
		return new HospitalHolder(this, hospitalText, departText);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		HospitalHolder hospitalHolder = (HospitalHolder) holder;
		// Throws ClassCastException if the list holds anything but ReservationRecord.
		ReservationRecord item = (ReservationRecord) getItem(this.position);
		hospitalHolder.hospitalText.setText(item.hospitalName);
		hospitalHolder.departText.setText(item.departmentName);
	}
}
