/*
 * Screen listing the user's height and weight records, with a button to add one. onCreate sends
 * request 31 for the session user, then binds the views and an adapter over records, and setData
 * replaces the list when the reply comes. Tapping add opens the healthy-add screen for result
 * 1000. A RESULT_OK reply becomes a GrowthRecord stamped with today's date and appended locally.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicHealthyActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.GrowthListAdapter;
import com.selsatec.medicalbaby.adapter.GrowthRecord;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

public class UserHeightWeightCenter extends BaseActivity implements View.OnClickListener,ResultListener
{
	public static String heightWeightAction = "com.selsatec.medicalbaby.usercenter.UserHeightWeightCenter";
	
	private ListView listView;
	private TextView addButton;
	private GrowthListAdapter adapter;
	private Button backButton;

	/**
	 * The adapter and both update paths share this list: setData swaps the reference, while
	 * onActivityResult appends to whichever list is current.
	 */
	private ArrayList records = new ArrayList();
	
	private void bindViews()
	{
		listView = (ListView) findViewById(R.id.listview);
		addButton = (TextView) findViewById(R.id.tv_add);
		addButton.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		
		setupAdapter();
	}
	
	private void setupAdapter()
	{
		AppCore.getSession();		
		if (adapter == null)
		{
			adapter = new GrowthListAdapter(AppCore.getContext(), R.layout.healthy_self_tesing_item, records);
			listView.setAdapter(adapter);
		}
	}
	
	private void openAddRecord()
	{
		Intent intent = new Intent();
		
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setAction(BasicHealthyActivity.ACTION_HEALTHY_ADD);
		// The request code 1000 must match the check in onActivityResult, or the returned record
		// is dropped.
		intent.putExtra("CODE", 0);
		startActivityForResult(intent, 1000);
	}
	
	private void loadRecords()
	{
		BaseRequest request;
		
		// The null check comes before account.length(), so a missing session returns early without
		// an exception.
		if (AppCore.getSession() == null || AppCore.getSession().account.length() == 0)
			return;
		request = BaseRequest.create(31);
		request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
		request.setListener(this);
		request.validateAndEncrypt();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (1000 == requestCode)
		{
			if (RESULT_OK == resultCode)
			{
				GrowthRecord record = new GrowthRecord();
				
				// A RESULT_OK reply is assumed to carry an Intent with string extras "height" and
				// "weight"; a null Intent throws NullPointerException here.
				record.height = data.getStringExtra("height");
				record.weight = data.getStringExtra("weight");
				Date currentTime = new Date(System.currentTimeMillis());
				// The pattern gives a four-digit year, then a zero-padded month and day, separated
				// by slashes, in the default time zone.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
				
				record.date = formatter.format(currentTime);
				records.add(record);
				// setItems keeps the adapter pointing at the current records list, even after
				// setData has swapped it.
				adapter.setItems(records);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_back:
			this.finish();
			break;
			
		case R.id.tv_add:
			openAddRecord();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		AppCore.initSettings(this);
		setContentView(R.layout.healthy_self_tesing_item_title);
		// loadRecords runs before bindViews. If setData arrives before binding, it only stores the
		// list, and setupAdapter then builds the adapter over that replaced list.
		loadRecords();
		bindViews();
	}

	@Override
	public void setResult(int requestCode, int resultCode, String message)
	{
		
	}

	@Override
	public void setData(int requestCode, Object data)
	{
		records = (ArrayList) data;
		if (listView != null && adapter != null)
		{
			adapter.setItems(records);
			adapter.notifyDataSetChanged();			
		}
	}
}
