/*
 * Search screen for physical-test hospitals, laid out like the patient search fragment: suggested
 * and recent panels stacked in one result layout above a paged list run by
 * PhysicalHospiSearchController. onCreate reads the fragment arguments, and onCreateView inflates
 * the layout and builds the panels. performSearch swaps the panels for the list and requests the
 * first page, and launchReserve opens the physical reservation centre for a chosen item. No text
 * watcher is attached, so only the search button starts a search.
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
import com.selsatec.medicalbaby.hospital.PhysicalResvCenterActivity;
import com.selsatec.medicalbaby.model.CenterItem;

import java.util.ArrayList;

public class PhysicalHospiSearchFragment extends Fragment implements
		View.OnClickListener {
	// ////////////////////////////////////////////////////////////////////////////////
	// Data
	private LayoutInflater inflater = null;

	private TextView searchButton = null;
	EditText searchInput = null;
	private LinearLayout resultLayout = null;

	View rootView = null;

	View promptView = null;
	PhysicalPromptedHospitalHelper promptHelper = null;
	
	View recentView = null;
	PhysicalRecentSearchHelper recentHelper = null;
	
	View listView = null;
	PhysicalHospiSearchController searchHelper = null;
	ArrayList results = null;

	Object lock = null;
	private Handler handler = null;

	private int searchType = 1;

	/**
	 * Starts as 2 and stays 2 without arguments; with arguments but no "type" entry, onCreate sets
	 * it to 0.
	 */
	int reserveType = 2;

	int totalPages = 0;
	int page = 0;

	/**
	 * Package-private like the paging fields, so classes in this package, such as the controller
	 * given this fragment, can read it; performSearch sets it to true.
	 */
	boolean searching = false;

	// ////////////////////////////////////////////////////////////////////////////////
	// Operations
	private void setupViews() {
		searchInput.setHint(R.string.search_phytest_only_hint);

		lock = new Object();

		// setupRecent uses promptHelper, so the prompt panel must exist first; this order also
		// places the prompt above the recent panel.
		setupPrompt();
		setupRecent();
		
		setupSearchHelper();
	}

	private void setupPrompt() {
		promptView = inflater.inflate(R.layout.prompt_hospitals, null);
		resultLayout.addView(promptView);
		
		promptHelper = new PhysicalPromptedHospitalHelper(this, promptView);
		promptHelper.loadPrompted();
		promptHelper.setVisible(true);
	}

	private void setupRecent() {
		recentView = inflater
				.inflate(R.layout.recent_searched_hospital, null);
		resultLayout.addView(recentView);
		
		recentHelper = new PhysicalRecentSearchHelper(this, recentView);
		recentHelper.reload();
		promptHelper.setVisible(true);
	}

	private void setupSearchHelper() {
		searchHelper = new PhysicalHospiSearchController(this, AppCore.getContext());
		searchHelper.init();
		// The list stays hidden until the first search.
		searchHelper.setListVisible(false);
	}

	private void performSearch() {
		// Input that is empty or only whitespace is ignored.
		if (searchInput.getText().toString().trim().length() == 0)
			return;

		promptHelper.setVisible(false);
		recentHelper.setVisible(false);
		searchHelper.setListVisible(true);
		// page returns to 0 and the results are cleared before the request, so each query starts
		// from its first page.
		page = 0;
		searchHelper.clearResults();
		searching = true;
		searchHelper.requestNextPage();
	}

	public void launchReserve(CenterItem item) {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// Every item opens the same reservation centre; the item's own type is not checked here.
		intent.setAction(PhysicalResvCenterActivity.actionResvCenter);
		
		Bundle extras = new Bundle();
		extras.putString("hospitalCode", item.getCode());
		extras.putInt("type", reserveType);
		extras.putString("hospital_id", item.getKey());
		extras.putString("name", item.getName());
		
		intent.putExtras(extras);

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
			reserveType = args.getInt("type", 0);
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
