/*
 * Hosts the fragment that FragmentFactory makes for 230 inside R.id.framgentholder, below a back
 * button that calls onBackPressed. onCreate sets the layout first so initViews can find bt_back
 * and the holder.
 */
package com.selsatec.medicalbaby.schoolhosp;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;

/**
 * Health education: the healthy information article list (fragment 230) under a title bar.
 */
public class SchHosHealthyEduActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent action that FunctionItemClickListener uses for grid position 2.
	 */
	public static String ACTION_HEALTHY_EDU = "com.selsatec.medicalbaby.SchHosHealthyEduActivity";

	private ImageButton backButton;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes whatever the holder already shows, so each run of initViews leaves one
		// fresh fragment 230.
		transaction.replace(R.id.framgentholder, FragmentFactory.createFragment(230));
		// commit only schedules the transaction; the fragment is attached on a later main-thread
		// pass.
		transaction.commit();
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
		setContentView(R.layout.sch_hos_healthy_edu);
		initViews();
	}
}
