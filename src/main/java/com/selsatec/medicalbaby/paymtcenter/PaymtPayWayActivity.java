/*
 * Lets the user pick a payment method from three rows (rl_bank_phone, rl_alipay, rl_bank_card)
 * plus a back button, all handled by onClick. Each row starts PaymtCheckStandActivity through the
 * same bare action intent, so the next screen cannot tell from the intent which row was tapped.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;

public class PaymtPayWayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Action string that PaymtPayFragment and PaymtNotPayFragment set on their intents to open
	 * this screen.
	 */
	public static String CLASS_NAME = "com.selsatec.medicalbaby.PaymtPayWayActivity";
	private RelativeLayout bankPhoneLayout;
	private RelativeLayout alipayLayout;
	private RelativeLayout bankCardLayout;
	private ImageButton backButton;
	
	private void initViews() {
		bankPhoneLayout = (RelativeLayout) findViewById(R.id.rl_bank_phone);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
		bankCardLayout = (RelativeLayout) findViewById(R.id.rl_bank_card);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		bankPhoneLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_payment_selected);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.bt_back :
			// Back goes through onBackPressed, so any back handling in BaseActivity applies.
			onBackPressed();
			break;
		case R.id.rl_bank_phone :
			intent.setAction(PaymtCheckStandActivity.CLASS_NAME);
			startActivity(intent);
			break;
		case R.id.rl_alipay :
			intent.setAction(PaymtCheckStandActivity.CLASS_NAME);
			startActivity(intent);
			break;
		case R.id.rl_bank_card :
			intent.setAction(PaymtCheckStandActivity.CLASS_NAME);
			startActivity(intent);
			break;
		}
	}
}
