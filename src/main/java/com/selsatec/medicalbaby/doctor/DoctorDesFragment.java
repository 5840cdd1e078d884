/*
 * Shows a doctor's strengths and experience in the description tab. Values may come before or
 * after the views exist. The setters and SetData store them in fields under lock, and refreshViews
 * copies those fields into whichever TextViews are present; onCreateView and onResume run it
 * again. onCreate reads doctorCode, loads the rank names and creates the lock last, so SetGoodAt
 * and SetExperience do nothing until onCreate has run.
 */
package com.selsatec.medicalbaby.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Callback;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description tab. It takes strengths and experience from the activity, or a Doctor through type
 * 45 results.
 */
public class DoctorDesFragment extends BaseFragment implements ResultListener {

	private TextView txtGoodAt = null;
	private TextView txtExperience = null;
	private String doctorName = "";
	private String department = "";
	private String rank = "";
	private String goodAt = "";
	private String experience = "";

	private Callback doctorDetail = null;
	private Button button = null;
	
	/**
	 * Guards the text fields, and while it is still null the setters treat the fragment as not yet
	 * created.
	 */
	private Object lock = null;
	
	private String doctorCode = "";
	
	/**
	 * Rank names indexed by Doctor.getType(), filled from the doctor_ranks array in onCreate.
	 */
	private ArrayList<String> ranks = new ArrayList<>();
	
	public void SetGoodAt(final String goodAt){
		if (lock != null){
			synchronized(lock){
			   this.goodAt = goodAt;		   
	    	   refreshViews();
			}	
		}
	}

	
	public void SetDoctorName(final String name){
		doctorName = name;			
	}
	public void SetExperience(final String experience){
		if (lock != null){
			synchronized(lock){
			    this.experience = experience;
			    refreshViews();
			}
		}		
	}
	
	/**
	 * The null checks let this run before onCreateView has inflated the two text views; it only
	 * copies the stored strings.
	 */
	private void refreshViews(){
		if (txtGoodAt != null){
			txtGoodAt.setText(goodAt);
		}
		if (txtExperience != null){
			txtExperience.setText(experience);
		}		
	}
	
	@Override
	public void NotifyStatus(int status) {
		if (2 == status && button != null){
			button.setEnabled(false);			
		}
	}

	/**
	 * Fields are written under lock but the views are refreshed outside it and only once the
	 * fragment is added; otherwise onCreateView or onResume shows the values later.
	 */
	@Override
	public void SetData(Object data) {
		synchronized (lock){
	       if (data instanceof Doctor){
	         Doctor  doctor = (Doctor)data;
	         // Example: department name "2" and section name "Pediatrics" give "2, Pediatrics".
	         department = doctor.getDepartmentName() + ", " + doctor.getSectionName();
	         // getType() is used as a zero-based index, so type 1 picks the second entry of
	         // doctor_ranks.
	         rank = ranks.get(doctor.getType());
	         goodAt = doctor.getIntroduction();
	         experience = doctor.getExperience();
	       }			
		}
		
		if (isAdded()){
		   refreshViews();
		}
	}

	@Override
	public void setData(int type, Object data) {
		// Results of any other type are ignored.
		if (type == 45){
			SetData(data);
		}
	}

	@Override
	public void setResult(int type, int status, String data) {
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("DoctorDesFragment--onActivityCreated");

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("DoctorDesFragment--oncreate");

        Bundle bundle = getArguments();
        if (bundle != null){
        	// doctorCode falls back to an empty string when the argument is missing.
        	doctorCode = bundle.getString("doctorCode", "");
        }
        ranks.addAll(Arrays.asList(AppCore.getContext().getResources().getStringArray(R.array.doctor_ranks)));
		// Created last in onCreate; from here on SetGoodAt and SetExperience accept values.
		lock = new Object();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.doctor_desc, container, false);
		txtGoodAt = (TextView) view.findViewById(R.id.txtGoodat);
		txtExperience = (TextView)view.findViewById(R.id.txtExperience);
		refreshViews();
		return view;

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshViews();
		
	}

}
