/*
 * Shows PaymentOrder items as payment rows with a center, cost title, subjects, amount and a pay
 * button. createHolder looks up these five views and hands them to a PaymentViewHolder. bindHolder
 * copies four text fields of the item at the inherited position into that holder.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.PaymentOrder;

import java.util.List;

/**
 * 支付清单适配器
 */
public class PaymentListAdapter extends BaseListAdapter {

    /**
     * These view fields are overwritten by each createHolder call, so between calls they point at
     * the views of the most recently created row; binding reads the views through the holder
     * instead.
     */
    private TextView centerView;
    private TextView costView;
    private TextView subjectsView;
    private TextView moneyView;
    private Button payButton;
    private int selectedPosition = -1;
    
    public PaymentListAdapter(Context context,
            int textViewResourceId, List<?> objects) {
       super(context, textViewResourceId, objects);
    }

    @Override
    protected BaseHolder createHolder(View view) {
            centerView = (TextView) view.findViewById(R.id.tv_medical_center);
            costView = (TextView) view.findViewById(R.id.tv_cost);
            subjectsView = (TextView) view.findViewById(R.id.tv_subjects);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            payButton = (Button) view.findViewById(R.id.bt_to_pay);
        	
            return new PaymentViewHolder(this, centerView, costView, subjectsView, moneyView, payButton);
    }

    @Override
    protected void bindHolder(BaseHolder holder) {
            PaymentViewHolder viewHolder = (PaymentViewHolder)holder;

            // Items must be PaymentOrder instances, or the cast fails.
            PaymentOrder info = (PaymentOrder) getItem(position);

            // The order title goes into costView and the department name into centerView.
            viewHolder.costView.setText(info.title);
            viewHolder.centerView.setText(info.departmentName);
            viewHolder.moneyView.setText(info.price);
            viewHolder.subjectsView.setText(info.content); 
    }

}
