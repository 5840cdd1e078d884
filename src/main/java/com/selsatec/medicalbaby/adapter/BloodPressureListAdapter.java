/*
 * Binds BloodPressureRecord items to list rows for the shared base adapter. createHolder looks up
 * the date and two pressure text views once per row view and wraps them in a
 * BloodPressureViewHolder. bindHolder then fills that holder from the item at the inherited
 * position.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

import java.util.List;

public class BloodPressureListAdapter extends BaseListAdapter {

	private int selectedPosition = -1;

	public BloodPressureListAdapter(Context context, int textViewResourceId,
			List<?> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected BaseHolder createHolder(View view) {

		final TextView dateView = (TextView) view.findViewById(R.id.txtdate);
		final TextView pressHighView = (TextView) view
				.findViewById(R.id.txtpressh);
		final TextView pressLowView = (TextView) view
				.findViewById(R.id.txtpressl);

		return new BloodPressureViewHolder(this, dateView, pressHighView,
				pressLowView);
	}

	@Override
	protected void bindHolder(BaseHolder holder) {
		BloodPressureViewHolder viewHolder = (BloodPressureViewHolder) holder;

		// Items must be BloodPressureRecord instances, or the cast fails.
		BloodPressureRecord info = (BloodPressureRecord) getItem(position);

		// A unit suffix is appended with no space, so a pressHigh of 120 shows as 120mmhg.
		viewHolder.pressHighView.setText(info.pressHigh + "mmhg");
		viewHolder.pressLowView.setText(info.pressLow + "mmhg");
		viewHolder.dateView.setText(info.date);

	}

}
