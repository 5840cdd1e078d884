/*
 * Shows CenterItem entries as hospital rows with a name and, for type 1 items, an address.
 * createHolder finds the two text views and creates a HospitalViewHolder. bindHolder fills it from
 * the item at the inherited position and records that position in the holder.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.model.Hospital;

import java.util.List;

public class HospitalListAdapter extends BaseListAdapter {

	private int selectedPosition = -1;

	public HospitalListAdapter(Context context, int textViewResourceId,
			List<?> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected BaseHolder createHolder(View view) {

		final TextView nameView = (TextView) view
				.findViewById(R.id.txt_hospital_name);
		final TextView addressView = (TextView) view
				.findViewById(R.id.txt_hospital_address);

		// The holder starts with the index of the last item at creation time, for example 4 when
		// there are five items; bindHolder replaces it with the real row index.
		int lastPos = getCount() - 1;

		return new HospitalViewHolder(this, nameView, addressView, lastPos);
	}

	@Override
	protected void bindHolder(BaseHolder holder) {
		HospitalViewHolder viewHolder = (HospitalViewHolder) holder;

		CenterItem info = (CenterItem) getItem(position);
		// Overwrites the index set at creation, so the holder always carries the index of the item
		// it was last bound to.
		viewHolder.position = position;
		viewHolder.nameView.setText(info.getName());

		// items of type 1 are requests
		if (info.getType() == 1) {
			// The cast relies on type 1 items being Hospital instances. Other types show no
			// address.
			Hospital request = (Hospital) info;
			viewHolder.addressView.setText(request.getAddress());
		} else {
			viewHolder.addressView.setText("");
		}

	}

}
