/*
 * Fills growth-record rows. createHolder finds the date, height, weight and remark views in a
 * fresh row view and stores them in a GrowthViewHolder. bindHolder writes the GrowthRecord at the
 * inherited position into them.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

import java.util.List;

public class GrowthListAdapter extends BaseListAdapter {

	private int selectedPosition = -1;

	public GrowthListAdapter(Context context, int textViewResourceId,
			List<?> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected BaseHolder createHolder(View view) {

		final TextView dateView = (TextView) view.findViewById(R.id.txtdate);
		final TextView heightView = (TextView) view.findViewById(R.id.txthight);
		final TextView weightView = (TextView) view.findViewById(R.id.txtheavy);
		final TextView explainView = (TextView) view
				.findViewById(R.id.txtexplain);

		return new GrowthViewHolder(this, dateView, heightView, weightView,
				explainView);
	}

	@Override
	protected void bindHolder(BaseHolder holder) {
		GrowthViewHolder viewHolder = (GrowthViewHolder) holder;

		// Items must be GrowthRecord instances, or the cast fails.
		GrowthRecord info = (GrowthRecord) getItem(position);

		// Weight and height get kg and cm suffixes with no space, so a height of 75 shows as 75cm.
		viewHolder.weightView.setText(info.weight + "kg");
		viewHolder.heightView.setText(info.height + "cm");
		viewHolder.dateView.setText(info.date);
		viewHolder.explainView.setText(info.explain);

		// fall back to a default remark when there is none
		if (info.explain != null && info.explain.length() > 0) {
			viewHolder.explainView.setText(info.explain);
		} else {
			// A null explain and an empty one both take this branch, so every row shows some
			// remark.
			viewHolder.explainView.setText("偏胖，需多加锻炼");
		}

	}

}
