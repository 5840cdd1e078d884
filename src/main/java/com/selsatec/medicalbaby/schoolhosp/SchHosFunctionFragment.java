/*
 * Shows a banner and a grid of school hospital functions, and FunctionItemClickListener turns taps
 * on the grid into screens by position.
 */
package com.selsatec.medicalbaby.schoolhosp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.gridview.HealthGridAdapter;
import com.selsatec.medicalbaby.gridview.MyGridView;
import com.selsatec.medicalbaby.tools.BaseFragment;

public class SchHosFunctionFragment extends BaseFragment {
	
	private View rootView;
	private MyGridView gridView;

	/**
	 * The status and data callbacks from BaseFragment do nothing here.
	 */
	@Override
	public void NotifyStatus(int result) {
		
	}

	@Override
	public void SetData(Object msg) {
		
	}

	
	/**
	 * Needs rootView, so it runs only after onCreateView has inflated the layout.
	 */
	private void initViews() {
		ImageView banner = (ImageView)rootView.findViewById(R.id.banner);
		gridView = (MyGridView)rootView.findViewById(R.id.gridview);
		// The adapter supplies the grid items, and their order fixes the positions that the click
		// listener switches on.
		HealthGridAdapter adapter = new HealthGridAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FunctionItemClickListener(this));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.school_hosp_function_fragment, container, false);
		initViews();
		return rootView;
	}

}
