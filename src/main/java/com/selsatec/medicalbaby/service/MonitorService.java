/*
 * A background service that logs the saved user in automatically, refreshes cached hospital and
 * department lists, and periodically queries the day's reports. onCreate runs the first-run check,
 * opens the data store, starts the login timer and sends four list requests. Both timers post
 * messages to a MonitorHandler, so checkLoginStatus and sendDailyReport run on the thread that
 * created the handler. A successful login, or a start command carrying loginAction, restarts the
 * report timer. The handler and the name and password fields are read by the callbacks and tasks
 * in this package.
 */
package com.selsatec.medicalbaby.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.tools.PreferenceUtils;
import com.selsatec.medicalbaby.tools.ReportQueryEngine;
import com.selsatec.medicalbaby.tools.ReportResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

public class MonitorService extends Service implements ReportResultListener
{
	public static String serviceClassName = "com.selsatec.medicalbaby.MonitorService";
	public static String loginAction = "com.selsatec.medicalbaby.MonitorService.Login";
	
	
	private Thread firstRunThread=null;
	/**
	 * Read by both timer tasks; it is created in startTimers before any timer is scheduled.
	 */
	Handler handler=null;
	private java.util.Timer reportTimer=null;
	private java.util.Timer loginTimer = null;
	/**
	 * Set by autoLogin and copied into the session by LoginCallback.setData.
	 */
	String name="";
	String password = "";
	
	private ReportQueryEngine reportQuery = new ReportQueryEngine(this);
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		int ret = super.onStartCommand(intent, flags, startId);
		
		// A null intent or any other action leaves the report timer untouched.
		if (intent == null || !loginAction.equals(intent.getAction()))
		{
			return ret;
		}
		scheduleReports();
		return ret;
	}

	@Override
	public void onCreate()
	{
		System.out.println("MonitorService--onCreate");
		super.onCreate();
		this.checkFirstRun();
		AppCore.dataStore.open();
		
		startTimers();
	}
	@Override
	public void onDestroy()
	{
		System.out.println("MonitorService--onDestroy");
		super.onDestroy();
		// Any exception during teardown is swallowed.
		try {
			if(reportTimer!=null)	reportTimer.cancel();
			reportQuery.logEnd();
			
			loginTimer.cancel();
			
		} catch (Exception e) {
		}
	}
	private void checkFirstRun()
	{
		// Defaults to 0, so on a fresh install any positive version code counts as newer and
		// triggers first-run setup.
		int lastVersionCode=PreferenceUtils.getInt("firstrun",0);
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
			if(packageInfo.versionCode>lastVersionCode)
			{
				firstRunThread=new Thread(new FirstRunTask(this,packageInfo));
				// The thread is not joined, so onCreate goes on to open the data store while
				// first-run setup may still be running.
				firstRunThread.start();
			}
	
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	private void autoLogin()
	{
		if (Session.isAutoLogin() == true)
		{
			String activeUser = Session.getActiveUser();
			if (activeUser != "" && AppCore.getSession() == null)
			{
				UserInfo account =AppCore.dataStore.getAccount(activeUser);
				if (account != null)
				{
					name = account.account;
					password = account.password;
					BaseRequest login = BaseRequest.create(0);
					login.addParam(new BasicNameValuePair("phone", name));    
					login.addParam(new BasicNameValuePair("login_pass", password));		

					login.setListener(new LoginCallback(this,activeUser));
					login.validateAndEncrypt();
				}
			}
		}
	}
	private void startTimers()
	{
		handler = new MonitorHandler(this);
		this.loginTimer = new java.util.Timer("logintimer");
		LoginTimerTask timerTask=new LoginTimerTask(this);
		// The first check runs after 2 000 ms and then every 10 000 ms until checkLoginStatus
		// cancels the timer.
		this.loginTimer.schedule(timerTask, 2*1000,10*1000);
		
		requestRecommendedHospitals();
		requestFirstDepartments();
		requestSecondDepartments();
		requestThirdDepartments();
	}
	/**
	 * Counts auto-login attempts across all ticks of the login timer.
	 */
	private int loginAttempts = 0;
	final void checkLoginStatus()
	{
		// A missing session or one with an empty account counts as logged out.
		if (AppCore.getSession() == null || AppCore.getSession().account.length() == 0)
		{
			// Caps auto-login at four attempts. Ticks at 2 s, 12 s, 22 s and 32 s raise the
			// counter to 4, after which later ticks do nothing while the timer keeps running.
			if(loginAttempts<4)
			{
				autoLogin();
				loginAttempts++;
			}
		}else{
			// Once a session exists, the login timer stops for good.
			loginTimer.cancel();
		}
	}
	
	public void scheduleReports()
	{
		// Cancelling the previous timer keeps a single report schedule alive when login replies
		// and network-triggered start commands both call this.
		if(reportTimer!=null)	reportTimer.cancel();
		reportTimer=new java.util.Timer("Reporttimer");
		ReportTimerTask reportTask=new ReportTimerTask(this);
		// First run after 2 000 ms, then every 1 200 000 ms.
		reportTimer.schedule(reportTask, 2*1000,1200*1000);//每20分钟自动提醒一次
	}
	
	final void sendDailyReport()
	{
		// Clears the shared report list before the new query adds to it.
		AppCore.setReports(new ArrayList<ReportRecord>());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDay = sdf.format(new Date());
		
		// Relies on a session being set by the time the report timer fires. male maps true to
		// "1" and false to "2". Start and end day are both today as yyyy-MM-dd.
		if(!reportQuery.isFinished()) reportQuery.startQuery(ReportQueryEngine.TYPE_TODAY, -1,
				AppCore.getSession().idNo ,AppCore.getSession().age,
				(AppCore.getSession().male? "1" : "2")
				, startDay, startDay,"");
	}
	
	
	/**
	 * The four list requests differ only in request type, parameter and callback.
	 */
	private void requestRecommendedHospitals(){
		BaseRequest request = BaseRequest.create(27);
		request.addParam(new BasicNameValuePair("is_rec", "1"));
		request.setListener(new RecommendedHospitalsCallback(this));
		request.validateAndEncrypt();
	}
	
	/**
	 * Department levels 0, 1 and 2 are stored by their callbacks as shortcut types 2, 3 and 4.
	 */
	private void requestFirstDepartments(){
		BaseRequest request = BaseRequest.create(28);
		request.addParam(new BasicNameValuePair("v_department_mold_id", "0"));
		request.setListener(new FirstDepartmentCallback(this));
		request.validateAndEncrypt();
	}
	
	private void requestSecondDepartments(){
		BaseRequest request = BaseRequest.create(29);
		request.addParam(new BasicNameValuePair("v_department_mold_id", "1"));
		request.setListener(new SecondDepartmentCallback(this));
		request.validateAndEncrypt();
	}
	
	private void requestThirdDepartments(){
		BaseRequest request = BaseRequest.create(30);
		request.addParam(new BasicNameValuePair("v_department_mold_id", "2"));
		request.setListener(new ThirdDepartmentCallback(this));
		request.validateAndEncrypt();
	}
	
	@Override
	public boolean OnReportResult(ReportRecord record)
	{
		return false;
	}
	@Override
	public int OnGetReports(ArrayList reports)
	{
		// Each report's id and title is also stored as a latest report before the unread count is
		// read for the broadcast.
		AppCore.addReports(reports);
        for (int i = 0; i < reports.size(); i++)
        {
        	AppCore.dataStore.addLatestReport(((ReportRecord) reports.get(i)).id,((ReportRecord) reports.get(i)).title);        	
        }
        Intent intent = new Intent();
        intent.putExtra("count", AppCore.dataStore.getUnReadReportCount());
        // The action is the class name with "NewReport" appended directly, giving
        // "com.selsatec.medicalbaby.MonitorServiceNewReport".
        intent.setAction(serviceClassName+"NewReport");
        sendBroadcast(intent);
		return 0;
	}
}
