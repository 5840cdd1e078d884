/*
 * Shows a single payment card inflated from my_payment_item, with hospital, cost, subject and
 * amount views and a pay button that opens PaymtPayWayActivity. The two BaseFragment callbacks,
 * NotifyStatus and SetData, do nothing here, so no code shown fills the text views after
 * inflation.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.BaseFragment;

public class PaymtNotPayFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * 所属医院
	 */
	private TextView medicalCenterText;
	/**
	 * 预缴费用
	 */
	private TextView costText;
	/**
	 * 所缴科目
	 */
	private TextView subjectsText;
	/**
	 * 所缴金额
	 */
	private TextView moneyText;
	/**
	 * 去支付
	 */
	private Button payButton;
	
	
	
	
	
	@Override
	public void NotifyStatus(int status) {	
		
	}

	@Override
	public void SetData(Object data) {
		
	}

	@Override
	public void onClick(View v) {
		// Every click this listener gets opens the pay-way screen, since only the pay button is
		// registered with it.
		Intent intent = new Intent();
		intent.setAction(PaymtPayWayActivity.CLASS_NAME);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("PaymtNotPayListFragment--oncreate");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false, so the container adds the returned view itself.
		View view = inflater.inflate(R.layout.my_payment_item, container,false);
		medicalCenterText = (TextView)view.findViewById(R.id.tv_medical_center);
		costText = (TextView)view.findViewById(R.id.tv_cost);
		subjectsText = (TextView)view.findViewById(R.id.tv_subjects);
		moneyText =(TextView)view.findViewById(R.id.tv_money);
		payButton = (Button)view.findViewById(R.id.bt_to_pay);
		payButton.setOnClickListener(this);
		return view;
	}

}
