/*
 * Runs the check stand screen: order, amount and merchant views, an account field and a password
 * field each paired with a clear icon, and a pay button. initViews must run after setContentView
 * because it looks every view up in that layout, and it attaches AccountFocusListener and
 * PasswordFocusListener, which read the fields and icons directly. Paying opens
 * PaymtTranDetailsActivity; back leaves the screen.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;

public class PaymtCheckStandActivity extends BaseActivity implements  View.OnClickListener {
	public static String CLASS_NAME = "com.selsatec.medicalbaby.PaymtCheckStandActivity";
	private ImageButton backButton;
	private Button paymentOrderButton;
	/**
	 * 订单编号
	 */
	private TextView orderNumberText;
	/**
	 * 显示订单编号的后五位
	 */
	private TextView orderNumberSizeText;
	/**
	 * 金额
	 */
	private TextView moneyText;
	/**
	 *商家名称
	 */
	private TextView merchantNameText;
	/**
	 *商家名称（标题）
	 */
	private TextView merchantNameLabel;
	/**
	 * Package-private so the focus listeners can toggle these icons and read the fields' text;
	 * they must be set before either field can take focus.
	 */
	ImageView accountClearButton;
	ImageView passwordClearButton;
	EditText accountNumberEdit;
	EditText passwordEdit;

	
	private void initViews() {
		orderNumberText = (TextView) findViewById(R.id.txt_order_number);
		orderNumberSizeText = (TextView)findViewById(R.id.txt_order_number_size);
		moneyText = (TextView)findViewById(R.id.txt_money);
		merchantNameLabel = (TextView)findViewById(R.id.txt_merchant_name);
		merchantNameText = (TextView)findViewById(R.id.txt_merchant_name_text);
		accountClearButton = (ImageView) findViewById(R.id.iv_delete_one);
		passwordClearButton = (ImageView) findViewById(R.id.iv_delete_two);
		accountNumberEdit = (EditText) findViewById(R.id.et_account_number);
		passwordEdit = (EditText)findViewById(R.id.et_password);
		// The listeners are attached only after the edits and icons are found, so their first
		// focus callback sees non-null fields.
		accountNumberEdit.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		paymentOrderButton = (Button) findViewById(R.id.bt_payment_order);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		
		backButton.setOnClickListener(this);
		paymentOrderButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_checkstand);
		initViews();

	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.bt_back :
			onBackPressed();
			break;
		case R.id.bt_payment_order :
			// Started by action string with no extras, so the details screen gets nothing from
			// this one.
			intent.setAction(PaymtTranDetailsActivity.CLASS_NAME);
			startActivity(intent);
			break;
	}
}
}
