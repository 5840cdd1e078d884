/*
 * Shows a list of user remarks with a collapsible box for writing a new one. Remarks arriving as
 * an ArrayList through SetData are appended to the remarks list that backs a UserRemarkAdapter,
 * and submitRemark appends an entry built from the edit box to the same list. The close button
 * flips expanded, and refreshRemarkView then shows or hides the edit box and submit button and
 * swaps the button's label. onResume applies the current state each time the fragment resumes.
 */
package com.selsatec.medicalbaby.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.UserRemarkAdapter;
import com.selsatec.medicalbaby.model.DoctorRemark;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.BaseFragment;

import java.util.ArrayList;

public class DoctorRemarkFragment extends BaseFragment implements View.OnClickListener {
    
	private ProgressBar progressBar = null;
	private ListView listView = null;
	private UserRemarkAdapter adapter = null;
	/**
	 * One list for the fragment's lifetime; it outlives the view, so remarks already added appear
	 * again when the view is rebuilt.
	 */
	private ArrayList remarks = new ArrayList();
	/**
	 * While false, the edit box and submit button are hidden.
	 */
	private boolean expanded = false;
	private EditText remarkEdit = null;
	private String remarkText = "";
	private Button remarkButton = null;
	private Button closeButton = null;
	
	/**
	 * Needs the views from onCreateView; it is only called from onResume and onClick, both of
	 * which run after they exist.
	 */
	private void refreshRemarkView(){
		if (expanded){
			remarkEdit.setVisibility(View.VISIBLE);
			remarkEdit.setText(remarkText);
			remarkButton.setVisibility(View.VISIBLE);
			closeButton.setText(R.string.doctor_remark_close);
		}
		else {
			remarkEdit.setVisibility(View.GONE);
			remarkButton.setVisibility(View.GONE);
			closeButton.setText(R.string.doctor_remark_open);
		}
	}
	
	/**
	 * Adds the typed text as an unselected entry with a fixed user name and refreshes the adapter;
	 * an empty box still adds an entry, and the box is not cleared.
	 */
	private void submitRemark(){
		final DoctorRemark entry = new DoctorRemark();
		entry.userName = "demo_user";
		entry.selected = false;
		entry.text = remarkEdit.getText().toString();
		remarks.add(entry);
		adapter.setItems(remarks);
		adapter.notifyDataSetChanged();		
	}
	
	@Override
	public void NotifyStatus(int status) {
		
	}

	/**
	 * Data that is not an ArrayList is ignored. Items are always appended to remarks, but the
	 * adapter is refreshed only while a view exists; otherwise the next onCreateView binds the
	 * list with them.
	 */
	@Override
	public void SetData(Object data) {
		if (data instanceof ArrayList) {

			final ArrayList list = (ArrayList) data;
			remarks.addAll(list);
			try {
				if (listView != null) {
					adapter.setItems(remarks);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				AppLogger.logError("DoctorRemarkFragment: SetData error");
			}
		}	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("DoctorSpecDesFragment--onActivityCreated");

	}
	
    @Override
	 public void onClick(View v) {
		 switch(v.getId()){
		   case R.id.remark_button:
			   submitRemark();
			   break;
		   case R.id.close_button:
			    // Each press flips the state, so two presses bring back the original layout.
			    expanded = !expanded;
			   refreshRemarkView();
			   break;
		   default:
			   break; 
			   
		 }
	 }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("DoctorRemarkFragment--oncreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.doctor_remark, container, false);
		listView = (ListView)view.findViewById(R.id.listView1);
		// The adapter is created once and reused when the view is recreated, keeping its items.
		if (adapter == null){
			adapter = new UserRemarkAdapter(AppCore.getContext(), R.layout.remarklist_item, remarks);
		}
		listView.setAdapter(adapter);
		
		remarkButton = (Button)view.findViewById(R.id.remark_button);
		remarkButton.setOnClickListener(this);
		
		closeButton = (Button)view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		
		remarkEdit = (EditText)view.findViewById(R.id.remark_edit);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
		// A null listView tells SetData not to refresh the adapter while no view exists.
		this.listView = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		refreshRemarkView();
	}

}
