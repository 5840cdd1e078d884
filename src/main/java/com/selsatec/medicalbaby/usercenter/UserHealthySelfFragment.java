/*
 * Fragment for the self-testing menu. It inflates three clickable rows and opens the height/weight
 * or blood-pressure screens, each with an int extra "type" of 0. onCreate creates a
 * ReportDataLoader with type 1 and this fragment as status listener. TrendDataStatus then reacts
 * to the loader's status codes: it rebuilds trendNames and trendItems on status 2 and shows a
 * toast on statuses 1 and 5. The ResultListener callbacks do nothing with what they receive.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Option;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.tools.report.ReportStatusListener;

import java.util.ArrayList;

public class UserHealthySelfFragment extends Fragment implements View.OnClickListener, ResultListener, ReportStatusListener
{
	private RelativeLayout heightWeightItem;
	private RelativeLayout pressItem;
	private RelativeLayout pulseItem;
	
	private Object lock = new Object();
	
	/**
	 * This holds the loader made in onCreate. TrendDataStatus reads item names and codes from it.
	 */
	private ReportDataLoader trendHelper = null;
	private Option trendItem = null;
	/**
	 * trendNames and trendItems are parallel lists filled only on status 2, where trendItems at
	 * index i is built from trendNames at index i.
	 */
	private ArrayList<String> trendNames = new ArrayList<String>();
	private ArrayList trendItems = new ArrayList();

	/**
	 * A status outside 1 to 5 matches no branch and is ignored.
	 */
	@Override
	public void TrendDataStatus(int type, int status)
	{
		// Status 2 rebuilds both lists from the loader. Each Option takes its label from the
		// copied names and its code from getItemCode at the same index, so the two lists keep the
		// same length and order.
		if (status == 2)
		{
			// Clearing both lists first means a repeated status-2 callback replaces the items
			// instead of appending duplicates.
			trendNames.clear();
			trendItems.clear();
			
			trendHelper.copyItemNames(trendNames);
			for(int i = 0; i < trendNames.size(); i++)
			{
				Option item = new Option();
				item.label = trendNames.get(i);
				item.code = trendHelper.getItemCode(i);				
				trendItems.add(item);
			}
		}
		else if (status == 3 || status == 4)
		{
			// statuses 3 and 4 show no message
		}
		else if (status == 5)
		{
			// The toast uses AppCore's context, not the fragment's activity.
			Toast.makeText(AppCore.getContext(), R.string.report_no_items, Toast.LENGTH_SHORT).show();
		}
		else if (status == 1)
		{
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();				
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		System.out.println("UserHealthyTrendFragment--onActivityCreated");	
	}
	
	@Override
	public void onClick(View v)
	{
		// One Intent is built up front. The pulse row shares this listener, but its id has no
		// case, so it falls to default and the Intent is never started.
		Intent intent	= new Intent();
		switch (v.getId())
		{
		case R.id.rl_height_heavy:
			// This is an implicit intent resolved by action string. The press branch adds
			// CATEGORY_DEFAULT and passes "type" through a Bundle, which yields the same int extra
			// as putExtra.
			intent.setAction(UserHeightWeightCenter.heightWeightAction);
			intent.putExtra("type",0);
			startActivity(intent); 
			break;
		case R.id.rl_healty_press:
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setAction(UserPressCenter.className);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out.println("UserHealthySelf--oncreate");
		
		// Status callbacks from this loader arrive in TrendDataStatus.
		trendHelper = new ReportDataLoader(1, this);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.healthy_self_testing, container, false);
		heightWeightItem = (RelativeLayout) v.findViewById(R.id.rl_height_heavy);
		heightWeightItem.setOnClickListener(this);
		
		pressItem = (RelativeLayout) v.findViewById(R.id.rl_healty_press);
		pressItem.setOnClickListener(this);
		
		pulseItem = (RelativeLayout) v.findViewById(R.id.rl_healty_pulse);
		pulseItem.setOnClickListener(this);

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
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
		// This synchronizes on the lock object set when the fragment is constructed, so lock is
		// non-null here.
		synchronized(lock)
		{
			
		}
	}
}
