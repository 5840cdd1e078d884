/*
 * Screen that lists blood-pressure records for the signed-in user. onCreate binds the back button
 * and list, builds the adapter over the still-empty pressList, and then sends request 74 with this
 * activity as its listener. setData later swaps in the returned list and refreshes the adapter.
 * With no session or an empty account name, no request goes out and the list stays empty.
 */
package com.selsatec.medicalbaby.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.BloodPressureListAdapter;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserHealthyPressAll extends BaseActivity implements View.OnClickListener,ResultListener
{
	public static String pressAllAction = "com.selsatec.medicalbaby.usercenter.UserHealthyPressAll";

	private ListView listView;
	private BloodPressureListAdapter adapter;
	private Button backButton;
	/**
	 * This is the list handed to the adapter at creation. setData replaces this reference and
	 * passes the new list to the adapter through setItems.
	 */
	private ArrayList pressList = new ArrayList();		
	
	private void bindViews()
	{
		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listview);
		setupAdapter();
	}
	
	private void setupAdapter()
	{
		AppCore.getSession();		
		if (adapter == null)
		{
			// The adapter is created only once. Later data reaches it through setItems, not
			// through a new adapter.
			adapter = new BloodPressureListAdapter(AppCore.getContext(), R.layout.press_all_item, pressList);
			listView.setAdapter(adapter);
		}
	}
	
	private void loadPressData()
	{
		BaseRequest request;
		
		// The null check comes first, so account.length() is never read on a null session.
		if (AppCore.getSession() == null || AppCore.getSession().account.length() == 0)
			return;
		request = BaseRequest.create(74);
		request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
		request.setListener(this);
		request.validateAndEncrypt();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);


		setContentView(R.layout.press_all);
		bindViews();
		loadPressData();
	}

	@Override
	public void setResult(int requestCode, int resultCode, String message)
	{
		
	}

	@Override
	public void setData(int requestCode, Object data)
	{
		// The cast assumes the reply is an ArrayList; any other type throws ClassCastException.
		pressList = (ArrayList) data;
		// The adapter is updated only after bindViews has set both fields.
		if (listView != null && adapter != null)
		{
			adapter.setItems(pressList);
			adapter.notifyDataSetChanged();			
		}
	}
}
