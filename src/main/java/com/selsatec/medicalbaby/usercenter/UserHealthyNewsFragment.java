/*
 * Fragment that only inflates the working_prompt layout and shows it, with no other behaviour.
 * Both ResultListener callbacks have empty bodies, so any request result or data delivered to it
 * is ignored.
 */
package com.selsatec.medicalbaby.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.net.ResultListener;

public class UserHealthyNewsFragment extends Fragment implements ResultListener
{
	private Object lock = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out.println("UserHealthyNewsFragment--oncreate");
		
		lock = new Object();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View v = inflater.inflate(R.layout.working_prompt, container, false);
		
		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// This only asks the runtime for a collection after the superclass has torn the view down.
		System.gc();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void setResult(int requestCode, int resultCode, String message)
	{
		
	}

	@Override
	public void setData(int requestCode, Object data)
	{
		
	}
}
