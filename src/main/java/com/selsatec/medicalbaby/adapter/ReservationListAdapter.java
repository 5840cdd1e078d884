/*
 * Lists DoctorReleaseItem entries as bookable slots. createHolder finds the date, time,
 * department, available-count and reserve-button views and wraps them in a ReservationViewHolder.
 * bindHolder fills them from the item at the inherited position and sets the button by the
 * reserved flag.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.DoctorReleaseItem;

import java.util.List;

public class ReservationListAdapter extends BaseListAdapter {

	private int selectedPosition = -1;
	private android.view.View.OnClickListener clickListener = null;

	public ReservationListAdapter(Context context, int textViewResourceId,
			List<?> objects, android.view.View.OnClickListener listener) {
		super(context, textViewResourceId, objects);

		this.clickListener = listener;
	}

	@Override
	protected BaseHolder createHolder(View view) {

		final TextView dateView = (TextView) view.findViewById(R.id.txtdate);
		final TextView timeView = (TextView) view.findViewById(R.id.txttime);
		final TextView departView = (TextView) view
				.findViewById(R.id.txtdepart);
		final TextView availableView = (TextView) view
				.findViewById(R.id.txtAvailable);
		final Button reserveButton = (Button) view.findViewById(R.id.btReserver);

		return new ReservationViewHolder(this, dateView, timeView, departView,
				availableView, reserveButton);
	}

	@Override
	protected void bindHolder(BaseHolder holder) {
		ReservationViewHolder viewHolder = (ReservationViewHolder) holder;

		// Items must be DoctorReleaseItem instances, or the cast fails.
		DoctorReleaseItem item = (DoctorReleaseItem) getItem(position);

		viewHolder.dateView.setText(item.date);
		viewHolder.timeView.setText(item.time);
		viewHolder.departView.setText(item.department);
		// The raw count is shown first and replaced below when it parses to 0, so "5" shows 5
		// while "0" shows the no_limited string; a null or non-numeric value makes parseInt throw
		// and ends the bind.
		viewHolder.availableView.setText(item.available);
		// a count of 0 means there is no limit
		if (Integer.parseInt(item.available) == 0) {
			viewHolder.availableView.setText(R.string.no_limited);
		}
		// Reserved items disable the button; other rows get it back as laid out.
		if (item.reserved) {
			viewHolder.reserveButton.setText(R.string.reservation_already);
			viewHolder.reserveButton.setEnabled(false);
		} else {
			viewHolder.reserveButton.setText("预约");
			viewHolder.reserveButton.setEnabled(true);
		}

		// The row index is set again on each bind, so the single listener given to the constructor
		// can tell which item's button was pressed.
		viewHolder.reserveButton.setTag(position);
		viewHolder.reserveButton.setOnClickListener(this.clickListener);

	}

}
