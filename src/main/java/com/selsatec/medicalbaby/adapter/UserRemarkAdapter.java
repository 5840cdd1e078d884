package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.DoctorRemark;
import com.selsatec.medicalbaby.tools.PageConfig;

import java.util.List;

/**
 * Shows each DoctorRemark's user name after a prefix string, with its text below. Selected
 * entries get a shortened name.
 */
public class UserRemarkAdapter extends BaseListAdapter {
	
	private int selectedPosition = -1;
	
	public UserRemarkAdapter(Context ctx, int layout, List items) {
		super(ctx, layout, items);		
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#createHolder(android.view.View)
	 */
	@Override
	protected BaseHolder createHolder(View view) {
		TextView nameText = (TextView) view.findViewById(R.id.txt_name);
		TextView remarkText = (TextView) view.findViewById(R.id.txt_remark);
		return new UserRemarkHolder(this, nameText, remarkText);
	}

	/**
	 * @see com.selsatec.medicalbaby.adapter.BaseListAdapter#bindHolder(com.selsatec.medicalbaby.adapter.BaseHolder)
	 */
	@Override
	protected void bindHolder(BaseHolder holder) {
		UserRemarkHolder viewHolder = (UserRemarkHolder) holder;
		DoctorRemark item = (DoctorRemark) getItem(this.position);		
		if (item.selected) {
			// Show only the start and end of the name, masking the middle
			String maskedLeft = item.userName.substring(0, Math.min(PageConfig.PAGE_SIZE / 2, item.userName.length()));
			String maskedRight = item.userName.substring(Math.max(0, item.userName.length() - PageConfig.PAGE_SIZE / 2));
			viewHolder.nameText.setText(AppCore.getString(R.string.cell_user_remark) + maskedLeft + "****" + maskedRight);
		} else {
			viewHolder.nameText.setText(AppCore.getString(R.string.register_user_remark) + item.userName);
		}	
		viewHolder.remarkText.setText(item.text);
	}
	
}
