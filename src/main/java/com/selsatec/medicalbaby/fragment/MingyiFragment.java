/*
 * Builds the home screen from its layout and wires the city label, three entry tiles and a menu
 * grid to handlers. Each click is routed to another screen with an Intent built from an action
 * string. The city picked in the city switch comes back through onActivityResult and is kept in
 * cityName, which is passed to the next city switch launch. The report entry looks at the session
 * first and chooses between login, basic info editing and report query.
 */
package com.selsatec.medicalbaby.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicInfoActivity;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.city.SwitchCityActivity;
import com.selsatec.medicalbaby.gridview.HomeGridAdapter;
import com.selsatec.medicalbaby.gridview.MyGridView;
import com.selsatec.medicalbaby.paymtcenter.PaymentCenterActivity;
import com.selsatec.medicalbaby.report.ReportQueryActivity;
import com.selsatec.medicalbaby.resv.ResvCenterActivity;

/**
 * Home page with a city switch, registration, payment and report entries, and a menu grid.
 */
public class MingyiFragment extends Fragment implements OnClickListener {
	private View rootView;
	private TextView cityNameView;
	private LinearLayout registerLayout;
	private LinearLayout payLayout;
	private LinearLayout reportLayout;
	private MyGridView gridView;
	/**
	 * Null until a city comes back through onActivityResult.
	 */
	private String cityName = null;
	public static final int REQUEST_CITY = 1;
	/**
	 * Looks up every view inside rootView, so it must run only after onCreateView has inflated it.
	 */
	private void initViews() {
		cityNameView = (TextView) rootView.findViewById(R.id.tv_cityname);
		cityNameView.setOnClickListener(this);
		registerLayout = (LinearLayout) rootView.findViewById(R.id.ll_Register);
		registerLayout.setOnClickListener(this);
		payLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay);
		payLayout.setOnClickListener(this);
		reportLayout = (LinearLayout) rootView.findViewById(R.id.ll_report);
		reportLayout.setOnClickListener(this);
		gridView = (MyGridView) rootView.findViewById(R.id.gridview);
		gridView.setAdapter(new HomeGridAdapter(getActivity()));
		// Grid item taps go to CenterMenuClickListener, which gets this fragment, and never reach
		// onClick.
		gridView.setOnItemClickListener(new CenterMenuClickListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, so the fragment's default result handling still happens.
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reads the returned extra, whatever the request code.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// The returned value is shown as the city text and sent back as "name" the next time
			// the city switch opens.
			cityName = data.getStringExtra("KEY_USER_ID");
			cityNameView.setText(cityName);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// A fresh Intent and Bundle for each click; only the branches that need extras attach the
		// bundle.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_cityname:
			intent.setAction(SwitchCityActivity.CLASS_NAME);
			// cityName stays null until the first successful result, so the first launch passes a
			// null name.
			bundle.putString("name", cityName);
			intent.putExtras(bundle);
			// Started from the fragment, so the result is delivered to this fragment's
			// onActivityResult.
			startActivityForResult(intent, REQUEST_CITY);
			break;
		case R.id.ll_Register:
			intent.setAction(ResvCenterActivity.className);
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_pay:
			// The payment center opens with no extras.
			intent.setAction(PaymentCenterActivity.CLASS_NAME);
			startActivity(intent);
			break;
		case R.id.ll_report:
			// Reports need a login and then basic info. Otherwise the user is sent to login or to
			// the basic info editor instead.
			if (AppCore.getSession() == null) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				startActivity(intent);
			} else {
				if (AppCore.getSession().isValid()) {
					intent.setAction(ReportQueryActivity.ACTION);
					startActivity(intent);
				} else {
					intent.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
					startActivity(intent);
				}
			}
			break;
		// Only the four views registered in initViews send clicks here.
		default:
			break;
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's layout_* attributes are not applied.
		rootView = inflater.inflate(R.layout.mingyi_fragment, null);
		// Must follow the inflate above, because initViews reads rootView.
		initViews();
		return rootView;
	}
}
