/*
 * Lists MedicalRecord entries with the visit text and visit time, and makes the diagnosis text
 * itself clickable. Every row shares one listener, which reads the row index from the clicked
 * view's tag.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.MedicalRecord;

import java.util.List;

public class DiagnosisAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	private OnClickListener clickListener = null;
	
	public DiagnosisAdapter(Context ctx, int layout, List items, OnClickListener listener) {
		super(ctx, layout, items);
		this.clickListener = listener;
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		// The holder constructor takes the date view first, then the diagnosis view.
		TextView diagnoseText = (TextView) view.findViewById(R.id.txtDiagose);
		TextView dateText = (TextView) view.findViewById(R.id.txtDate);
		return new DiagnosisHolder(this, dateText, diagnoseText);
	}
	
	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		DiagnosisHolder diagnosisHolder = (DiagnosisHolder) holder;
		// The item is read by this.position, the index getView stored just before calling
		// bindHolder.
		MedicalRecord item = (MedicalRecord) getItem(this.position);
		diagnosisHolder.diagnoseText.setText(item.visit);
		// The tag is rewritten on each bind, since a recycled text view would otherwise report its
		// previous row.
		diagnosisHolder.diagnoseText.setTag(this.position);
		diagnosisHolder.diagnoseText.setOnClickListener(this.clickListener);
		diagnosisHolder.dateText.setText(item.visitTime);
	}
}
