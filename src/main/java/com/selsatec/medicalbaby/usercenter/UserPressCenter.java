/*
 * An activity that lists blood-pressure trend rows for the signed-in user over a week, a month or
 * a year. onCreate reads an optional "type" extra and builds a ReportDataLoader with that value,
 * with this activity as its status listener. It then wires the views, but it does not ask for any
 * range itself. A range button sets the loader's dates and asks it to load, and the loader answers
 * through TrendDataStatus, which either asks for records next or rebuilds the rows. The add row
 * opens PressHealthyActivity for a result, and a returned reading is kept in newRecords.
 */
package com.selsatec.medicalbaby.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.PressHealthyActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.BloodPressureRecord;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.report.ReportDataLoader;
import com.selsatec.medicalbaby.tools.report.ReportStatusListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserPressCenter extends BaseActivity implements View.OnClickListener,
												ResultListener,ReportStatusListener 
{
	public static String className = "com.selsatec.medicalbaby.usercenter.UserPressCenter";
	private boolean firstLoad = true;
	Context context = null;
	/**
	 * Loader that fetches detail names and records for the current date range and reports progress
	 * back through TrendDataStatus.
	 */
	ReportDataLoader m_trendData = null;
	private String m_family_id = "";
	private String m_user_id = "";
	/**
	 * Value of the "type" extra, or 0 when the activity was started without extras; it is passed
	 * as the loader's first constructor argument.
	 */
	private int centerType = 0;
	private RadioButton m_rb_week = null;
	private RadioButton m_rb_month = null;
	private RadioButton m_rb_year = null;
	private RelativeLayout rl_press_all = null;
	private RelativeLayout rl_add_press = null;
	private Button m_bt_back = null;
	/**
	 * One PressTrendItemView per row, kept in the same order as pressItemNames and cleared
	 * together with the container's child views.
	 */
	private ArrayList itemViews= new ArrayList();
	private LinearLayout listContainer = null;
	/**
	 * Local copy of the loader's detail names. Its size decides both whether a load fetches
	 * details first and how many rows are built.
	 */
	ArrayList<String> pressItemNames = new ArrayList<String>();
	/**
	 * Readings returned from the add screen, held only in this activity's memory.
	 */
	private ArrayList newRecords = new ArrayList();
	/**
	 * Must run after setContentView, because every lookup targets the press_center layout; this
	 * activity becomes the click listener for the back button, the three range buttons and both
	 * rows.
	 */
	private void initViews()
	{
		m_bt_back = (Button)findViewById(R.id.bt_back);
		m_bt_back.setOnClickListener(this);
		
		m_rb_week = (RadioButton)findViewById(R.id.rb_week);
		m_rb_week.setOnClickListener(this);
		m_rb_month = (RadioButton)findViewById(R.id.rb_month);
		m_rb_month.setOnClickListener(this);
		m_rb_year = (RadioButton)findViewById(R.id.rb_year);
		m_rb_year.setOnClickListener(this);
		
		rl_press_all = (RelativeLayout)findViewById(R.id.rl_press_all);
		rl_press_all.setOnClickListener(this);
		
		rl_add_press = (RelativeLayout)findViewById(R.id.rl_add_press);
		rl_add_press.setOnClickListener(this);
		
		listContainer = (LinearLayout)findViewById(R.id.trend_linear);
	}
	private void openAddPress()
	{
		Intent intent = new Intent();  
		intent.addCategory(Intent.CATEGORY_DEFAULT);  
		intent.setAction(PressHealthyActivity.className);
		// Request code 1000 is the one onActivityResult checks before reading the returned extras.
		startActivityForResult(intent, 1000);
	}
	/**
	 * Sets the range from one week ago to today. If the loader already has detail names, only the
	 * records are reloaded; otherwise details load first, and status 3 in TrendDataStatus then
	 * requests the records.
	 */
	private void loadWeekData()
	{
		String endDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneWeekAgo();
		m_trendData.setDateRange(fromDate, endDate);
		// Cleared first, so names left from an earlier call do not count toward the size test
		// below.
		pressItemNames.clear();
		m_trendData.copyDetailNames(pressItemNames);
		if (pressItemNames.size() > 0)
			m_trendData.reloadRecords(m_user_id);
		else
		    m_trendData.loadDetail(m_user_id);
	}
	/**
	 * Same flow as loadWeekData, but the range starts one month ago.
	 */
	private void loadMonthData()
	{
		String endDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneMonthAgo();
		m_trendData.setDateRange(fromDate, endDate);
		pressItemNames.clear();
		m_trendData.copyDetailNames(pressItemNames);
		if (pressItemNames.size() > 0)
			m_trendData.reloadRecords(m_user_id);
		else
		    m_trendData.loadDetail(m_user_id);
	}
	/**
	 * Same flow as loadWeekData, but the range starts one year ago.
	 */
	private void loadYearData()
	{
		String endDate = FileUtils.getToday();
		String fromDate = FileUtils.getDateOneYearAgo();
		m_trendData.setDateRange(fromDate, endDate);
		pressItemNames.clear();
		m_trendData.copyDetailNames(pressItemNames);
		if (pressItemNames.size() > 0)
			m_trendData.reloadRecords(m_user_id);
		else
		    m_trendData.loadDetail(m_user_id);
	}
	/**
	 * Replaces every row with one PressTrendItemView per entry in pressItemNames, in list order;
	 * each view gets its position i.
	 */
	private void rebuildItemViews()
	{
		itemViews.clear();
		listContainer.removeAllViews();
		System.gc();
		for(int i =0; i <pressItemNames.size(); ++i)
		{
			PressTrendItemView item = new PressTrendItemView(this,i);
    	    View v = item.createView();
    	    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    	    this.listContainer.addView(v);
    	    item.refresh();
    	    this.itemViews.add(item);
		}
			
	}
	@Override
    public void setResult(int requestcode, int resultcode, String result) 
	{
	}
	@Override
    public void setData(int requestcode, Object res) 
	{
			
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		//================ Configuration ================
		this.context = this;
		this.m_trendData = new ReportDataLoader(1,this);
		Log.i("nihao","m_trendData:"+m_trendData);
		//================ Views ================
		this.setContentView(R.layout.press_center);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the "type" key is missing.
			this.centerType = bundle.getInt("type");
		}
        // The loader used from here on is the one built after the extras are read, so it carries
        // centerType.
        this.m_trendData = new ReportDataLoader(this.centerType,this);
        // The readings are the session's own, as on the trend center without extras.
        if (AppCore.getSession() != null) {
            this.m_user_id = AppCore.getSession().userId;
            ReportDataLoader.setIdentity(AppCore.getSession().idNo, AppCore.getSession().userId);
        }
        initViews();
	}
	@Override
	public void TrendDataStatus(int type, int status) {
		switch(status)
		{
		case 2:
			break;
		case 3:
			// The names are copied again so that the rows built later, on status 4, match what the
			// loader now holds.
			this.pressItemNames.clear();
			m_trendData.copyDetailNames(pressItemNames);
			m_trendData.reloadRecords(m_user_id);
			break;
		case 4:
			// Rows are rebuilt only here, so the list always shows the names copied at the last
			// status 3 or range change.
			listContainer.setVisibility(View.VISIBLE);
			this.rebuildItemViews();
			break;
		case 5:
			// INVISIBLE hides the list but keeps its space in the layout.
			listContainer.setVisibility(View.INVISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.report_no_items, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			listContainer.setVisibility(View.INVISIBLE);
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Keep the reading entered in PressHealthyActivity, stamped with today's date
	    if(1000 == requestCode && resultCode == Activity.RESULT_OK) 
	    {
	    	BloodPressureRecord record = new BloodPressureRecord();
	    	// The "systolic" extra becomes pressHigh and the "pressure" extra becomes pressLow; a
	    	// missing extra gives null.
	    	record.pressHigh = data.getStringExtra("systolic");
	    	record.pressLow = data.getStringExtra("pressure");
	    	Date now = new Date(System.currentTimeMillis());  
	    	// Four-digit year, two-digit month and two-digit day, separated by slashes.
	    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	    	record.date = formatter.format(now);
	    	this.newRecords.add(record);
	    }
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		Intent intent = new Intent();
		switch(id)
		{
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.rb_week:
			this.loadWeekData();
			break;
		case R.id.rb_month:
			this.loadMonthData();
			break;
		case R.id.rb_year:
			this.loadYearData();
			break;
		case R.id.rl_press_all:
			// Opens the all-readings screen through its action string, passing type 2.
			intent.setAction(UserHealthyPressAll.pressAllAction);
			intent.putExtra("type",2);
			startActivity(intent);
			break;
		case R.id.rl_add_press:
			openAddPress();
			break;
		}
	}
	
	
}
