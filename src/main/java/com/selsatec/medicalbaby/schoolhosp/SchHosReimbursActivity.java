/*
 * Shows the reimbursement screen, which the function grid's first item opens through
 * ACTION_REIMBURS: a back button and an invoice list bound to an initially empty list.
 */
package com.selsatec.medicalbaby.schoolhosp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.InvoiceAdapter;

import java.util.ArrayList;

public class SchHosReimbursActivity extends BaseActivity implements View.OnClickListener{

	public static String ACTION_REIMBURS = "com.selsatec.medicalbaby.SchHosReimbursActivity";
	
	private ImageButton backButton;
	private Context context = null;
	private InvoiceAdapter adapter = null;
	private ArrayList items = null;
	private String selectedValue = "";
	private String defaultValue = "";
	
	/**
	 * Looks up views in the content view, so it must run after setContentView in onCreate.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		ListView listView = (ListView)this.findViewById(R.id.lv_medicare);
		items = new ArrayList();
		// The adapter is given this same list object, which starts empty.
		adapter = new InvoiceAdapter(this, R.layout.sch_hos_medicare_item, items);
		listView.setAdapter(adapter);
		context = this;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button behaves like the system back key.
		case R.id.bt_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sch_hos_medicare);
		initViews();
	}
}
