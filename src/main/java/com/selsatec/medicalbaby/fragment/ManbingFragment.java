/*
 * Shows a fixed layout inflated from manbing_fragment and has no behavior of its own; the root
 * view is kept in a field.
 */
package com.selsatec.medicalbaby.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.medicalbaby.R;

public class ManbingFragment extends Fragment {
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.manbing_fragment, container, false);
		return rootView;
	}
}
