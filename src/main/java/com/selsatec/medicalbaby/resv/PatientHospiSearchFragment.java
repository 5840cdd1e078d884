/*
 * Search screen for reservation targets that stacks three panels in one result layout: suggested
 * hospitals, recent searches, and the paged result list run by PatientHospiSearchController.
 * onCreate reads the search type and reservation type from the fragment arguments, and
 * onCreateView inflates the layout and builds the panels. performSearch hides the first two panels
 * and asks the controller for the first page, and launchReserve turns a chosen CenterItem into an
 * intent for the matching reservation screen. Most fields are package-private, so classes in this
 * package, such as the helpers that receive this fragment, can reach them.
 */
package com.selsatec.medicalbaby.resv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.doctor.DoctorCenterActivity;
import com.selsatec.medicalbaby.guide.GuideResvCenterActivity;
import com.selsatec.medicalbaby.hospital.PatientResvCenterActivity;
import com.selsatec.medicalbaby.model.CenterItem;

import java.util.ArrayList;

public class PatientHospiSearchFragment extends Fragment implements
		View.OnClickListener {
	// ////////////////////////////////////////////////////////////////////////////////
	// Data
	private LayoutInflater inflater = null;

	private TextView searchButton = null;
	EditText searchInput = null;
	private LinearLayout resultLayout = null;

	View rootView = null;

	View promptView = null;
	PromptedHospitalHelper promptHelper = null;

	View recentView = null;
	RecentSearchHelper recentHelper = null;

	View listView = null;
	PatientHospiSearchController searchHelper = null;
	ArrayList results = null;

	Object lock = null;
	private Handler handler = null;

	private int searchType = 1;

	/**
	 * Reservation type passed on to the launched screen; onCreate turns a 0 argument into 1, and a
	 * missing one also ends up as 1.
	 */
	int reserveType = 1;

	/**
	 * Paging state; performSearch resets page to 0 before each new query.
	 */
	int totalPages = 0;
	int page = 0;

	private boolean searching = false;

	// ////////////////////////////////////////////////////////////////////////////////
	// Operations
	private void setupViews() {
		searchInput.setHint(R.string.search_hospital_only_hint);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		lock = new Object();

		// The prompt panel must be built before the recent panel because setupRecent calls
		// promptHelper, which would otherwise still be null; this order also places the prompt
		// above the recent panel in resultLayout.
		setupPrompt();
		setupRecent();

		setupSearchHelper();
	}

	private void setupPrompt() {
		// Inflated with no parent and then added to resultLayout by hand.
		promptView = inflater.inflate(R.layout.prompt_hospitals, null);
		resultLayout.addView(promptView);

		promptHelper = new PromptedHospitalHelper(this, promptView);
		promptHelper.loadPrompted();
		promptHelper.setVisible(true);
	}

	private void setupRecent() {
		recentView = inflater
				.inflate(R.layout.recent_searched_hospital, null);
		resultLayout.addView(recentView);

		recentHelper = new RecentSearchHelper(this, recentView);
		recentHelper.reload();
		promptHelper.setVisible(true);
	}

	private void setupSearchHelper() {
		searchHelper = new PatientHospiSearchController(this,
				AppCore.getContext());
		searchHelper.init();
		// The result list starts hidden, and performSearch shows it.
		searchHelper.setListVisible(false);
	}

	final void performSearch() {
		// Blank input, including input made only of spaces, starts no search and leaves the panels
		// as they are.
		if (searchInput.getText().toString().trim().length() == 0)
			return;

		promptHelper.setVisible(false);
		recentHelper.setVisible(false);
		searchHelper.setListVisible(true);
		page = 0;
		// Old results are cleared and page is reset before requestNextPage, so the new query
		// starts from its first page.
		searchHelper.clearResults();
		searching = true;
		searchHelper.requestNextPage();
	}

	public void launchReserve(CenterItem item) {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// Item type 1 is a hospital and is routed by reserveType: 3 and 4 go to fixed build
		// actions, 5 to the guide centre, and any other value to the patient reservation centre.
		// Type 2 is a doctor, and any other item type starts nothing.
		if (item.getType() == 1) // hospital
		{
			if (reserveType == 3)
				intent.setAction("com.selsatec.medicalbaby.PregantBuildActivity");
			else if (reserveType == 4)
				intent.setAction("com.selsatec.medicalbaby.BabyBuildActivity");
			else if (reserveType == 5)
				intent.setAction(GuideResvCenterActivity.ACTION);
			else
				intent.setAction(PatientResvCenterActivity.actionName);

			Bundle extras = new Bundle();
			extras.putString("hospitalCode", item.getCode());
			extras.putString("hospital_id", item.getKey());
			// The receiving screen gets the same reserveType, for example 5 for a guide booking.
			extras.putInt("type", reserveType);
			extras.putString("name", item.getName());

			intent.putExtras(extras);
		} else if (item.getType() == 2) // doctor
		{
			intent.setAction(DoctorCenterActivity.CLASS_NAME);

			Bundle extras = new Bundle();
			extras.putString("doctorCode", item.getKey());
			extras.putInt("type", reserveType);
			extras.putString("name", item.getName());

			intent.putExtras(extras);
		} else
			return;

		startActivity(intent);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Override methods
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		System.out.println("RegistionFragment--onActivityCreated");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsearch_hospital:
			performSearch();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			searchType = args.getInt("searchtype");
			reserveType = args.getInt("type", 1);

			// A 0 type argument is treated as 1, so launchReserve falls through to the patient
			// reservation centre.
			if (reserveType == 0)
				reserveType = 1;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.reservation_search_hospital,
				container, false);

		this.inflater = inflater;

		searchInput = (EditText) rootView
				.findViewById(R.id.editsearchcontent);
		searchButton = (TextView) rootView.findViewById(R.id.btsearch_hospital);
		searchButton.setOnClickListener(this);

		resultLayout = (LinearLayout) rootView
				.findViewById(R.id.showresult_linear);

		setupViews();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
