/*
 * Fragment that inflates the working_prompt layout into its container. It implements
 * ResultListener, but both callbacks have empty bodies, and onCreate only prints a line and
 * creates a lock object.
 */
package com.selsatec.medicalbaby.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.net.ResultListener;

public class UserHealthyDeviceFragment extends android.support.v4.app.Fragment implements ResultListener{
	
	private Object syncLock = null;
	
	@Override
	public void onActivityCreated(Bundle bundle){
		super.onActivityCreated(bundle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("UserHealthyNewsFragment--oncreate");

		syncLock = new Object();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework.
		return inflater.inflate(R.layout.working_prompt, container, false);
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void setData(int requestCode, Object data) {
	}

	@Override
	public void setResult(int requestCode, int resultCode, String message) {
	}
}
