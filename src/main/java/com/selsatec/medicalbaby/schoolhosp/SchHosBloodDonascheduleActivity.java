/*
 * Builds a screen with a back button and a ListView driven by DateTitleAdapter over a list that no
 * code here ever fills. onCreate sets the layout before initViews looks up bt_back and
 * lv_blood_dona. The back button only calls onBackPressed.
 */
package com.selsatec.medicalbaby.schoolhosp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.DateTitleAdapter;

import java.util.ArrayList;

/**
 * Blood donation schedule: a date and title list under a title bar. Like SchHosReimbursActivity it
 * has no data source, so the list starts and stays empty.
 */
public class SchHosBloodDonascheduleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent action that FunctionItemClickListener uses for grid position 4.
	 */
	public static String ACTION_BLOOD_DONA_SCHEDULE = "com.selsatec.medicalbaby.SchHosBloodDonascheduleActivity";

	private ImageButton backButton;
	private DateTitleAdapter adapter = null;
	/**
	 * Raw list given to the adapter; rows would appear only after items are added and the adapter
	 * is notified.
	 */
	private ArrayList items = null;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		ListView listView = (ListView) this.findViewById(R.id.lv_blood_dona);
		items = new ArrayList();
		adapter = new DateTitleAdapter(this, R.layout.article_prompt_item, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.sch_hos_blood_dona_schedule);
		// Must follow setContentView, since findViewById finds nothing before the layout is set.
		initViews();
	}
}
