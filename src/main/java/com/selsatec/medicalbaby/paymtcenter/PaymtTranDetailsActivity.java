/*
 * Shows a transaction details screen, which PaymtCheckStandActivity opens from its pay button.
 * onCreate sets the layout first because initViews looks up the amount, trade name, account and
 * date views and their labels in it. No code shown writes to those views. Back goes through
 * onBackPressed, while return-home starts the main screen's action with CLEAR_TOP.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;

public class PaymtTranDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Action string that PaymtCheckStandActivity sets on its intent to open this screen.
	 */
	public static String CLASS_NAME = "com.selsatec.medicalbaby.PaymtTranDetailsActivity";
	/**
	 * 返回上一页
	 */
	private ImageButton backButton;
	/**
	 *支付金额
	 */
	private TextView moneyText;
	/**
	 * 支付金额（标题）
	 */
	private TextView moneyLabel;
	/**
	 * 交易名称
	 */
	private TextView tradeNameText;
	/**
	 *交易名称（标题）
	 */
	private TextView tradeNameLabel;
	/**
	 * 交易账户
	 */
	private TextView accountText;
	/**
	 * 交易账户（标题）
	 */
	private TextView accountLabel;
	/**
	 * 交易时间
	 */
	private TextView dateText;
	/**
	 * 交易时间（标题）
	 */
	private TextView dateLabel;
	/**
	 * 返回主页
	 */
	private Button returnHomeButton;
	
	/**
	 * Looks up the detail views; the back and return-home buttons report to onClick.
	 */
	private void initViews() {
		moneyText = (TextView) findViewById(R.id.txt_payment_money);
		moneyLabel = (TextView) findViewById(R.id.txt_payment_money_text);
		tradeNameText = (TextView) findViewById(R.id.txt_trade_name);
		tradeNameLabel = (TextView) findViewById(R.id.txt_trade_name_text);
		accountText = (TextView) findViewById(R.id.txt_payment_account);
		accountLabel = (TextView) findViewById(R.id.txt_payment_account_text);
		dateText = (TextView) findViewById(R.id.txt_payment_date);
		dateLabel = (TextView)findViewById(R.id.txt_payment_date_text);
		returnHomeButton = (Button) findViewById(R.id.bt_payment_return_home);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		returnHomeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_payment_details);
		initViews();
	}
	@Override
	public void onClick(View v) {
		// One intent is made per click, though only the return-home case starts it.
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.bt_back :
			onBackPressed();
			break;
		case R.id.bt_payment_return_home :
			// back to the main screen, closing the payment screens above it
			intent.setAction("com.selsatec.medicalbaby.main.MainActivity");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// setFlags replaces any flags already on the intent rather than adding to them; this
			// intent is fresh, so only CLEAR_TOP ends up set.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

}
