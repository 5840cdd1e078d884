/*
 * createHolder looks up the name, price and hospital views of a fresh row and wraps them in a
 * PriceViewHolder. bindHolder later reads the MedicalGroup at the inherited position and writes it
 * into that holder, so the lookups happen once per row view.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.MedicalGroup;

import java.util.List;

/**
 * Lists MedicalGroup items, putting name, price and department name into the name, price and
 * hospital views.
 */
public class PriceListAdapter extends BaseListAdapter {

	private int selectedPosition = -1;

	public PriceListAdapter(Context context, int textViewResourceId,
			List<?> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected BaseHolder createHolder(View view) {

		final TextView nameView = (TextView) view.findViewById(R.id.txtname);
		final TextView priceView = (TextView) view.findViewById(R.id.txtPrice);
		final TextView hospitalView = (TextView) view
				.findViewById(R.id.txthospital);

		return new PriceViewHolder(this, nameView, priceView, hospitalView);
	}

	@Override
	protected void bindHolder(BaseHolder holder) {
		PriceViewHolder viewHolder = (PriceViewHolder) holder;

		// Items must be MedicalGroup instances, or the cast fails.
		MedicalGroup info = (MedicalGroup) getItem(position);

		viewHolder.nameView.setText(info.name);
		viewHolder.priceView.setText(info.price);
		// The hospital view gets the department name, not a hospital name.
		viewHolder.hospitalView.setText(info.departmentName);

	}

}
