/*
 * Lists payment orders fetched with request type 73 in a pull-to-refresh list and opens
 * PaymtPayWayActivity when a row is tapped. onCreate reads state and sends the first request;
 * replies come back through setResult, which stores the page count, and setData, which passes rows
 * to the adapter. PayRefreshListener calls loadData for more pages until currentPage reaches
 * totalPages, and PayItemClickListener reads rows under lock, the object setData also holds.
 */
package com.selsatec.medicalbaby.paymtcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.PaymentListAdapter;
import com.selsatec.medicalbaby.model.PaymentOrder;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PaymtPayFragment extends Fragment implements ResultListener {
	/**
	 * 0 sends server state "2", 1 sends "1", and any other value sends no state parameter.
	 */
	private int state = 0;
	int totalPages = 0;
	/**
	 * Raised before each request is handed off, so it is 1 right after onCreate's first load.
	 */
	int currentPage = 0;
	PullToRefreshListView listView = null;
	/**
	 * Created in onCreate; setData and PayItemClickListener synchronize on it, so neither may run
	 * earlier.
	 */
	Object lock = null;
	PaymentListAdapter adapter = null;
	private ArrayList items = new ArrayList();
	public PaymtPayFragment() {
	}
	/**
	 * The state rides in the arguments, so a fragment the system recreates keeps it.
	 */
	public PaymtPayFragment(int state) {
		Bundle args = new Bundle();
		args.putInt("state", state);
		setArguments(args);
	}
	void openPayWay(PaymentOrder item) {
		Intent intent = new Intent();  
		intent.setAction(PaymtPayWayActivity.CLASS_NAME);
		startActivity(intent);
	}	                                           
	final void loadData() {
		// Without a session, or with an empty user id, no request is sent and the list stays
		// unchanged.
		if(AppCore.getSession() == null  || AppCore.getSession().userId.length() == 0)
			return ;
		BaseRequest request = BaseRequest.create(73);
        request.addParam(new BasicNameValuePair("v_user_id",AppCore.getSession().userId));
        if(state == 0){
        	request.addParam(new BasicNameValuePair("state","2"));
		}else if(state == 1){
			 request.addParam(new BasicNameValuePair("state","1"));
        }
        Log.i("支付", "misson"+request);
        
	    // Counted even when validateAndEncrypt fails and only the no-connection toast appears.
	    currentPage++;
	    request.setListener(this);	
        if(request.validateAndEncrypt() != 0)
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection,Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		System.out.println("PaymtPayFragment--onActivityCreated");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("PaymtPayListFragment--oncreate");
		lock = new Object();
		if (getArguments() != null)
			state = getArguments().getInt("state");
		// This runs before onCreateView; a reply arriving earlier only lands in items, which
		// onCreateView then passes to the new adapter.
		loadData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.pay_ment,container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.pay_listView);
		adapter = new PaymentListAdapter(AppCore.getContext(),R.layout.my_payment_item,items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PayItemClickListener(this));
		// Only pulling up past the last row fires PayRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView
				.setOnRefreshListener(new PayRefreshListener(
						this));
	
	return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that setData, setResult and RefreshDoneRunnable skip a destroyed list.
		listView=null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void setData(int requestType, Object data) {
		if (requestType == 73) {
			synchronized(lock) {
				// Each reply replaces the items field, then goes to the adapter through addItems.
				items = (ArrayList)data;
				Log.i("信息", "信息"+items);
				if (listView != null) {
						adapter.addItems(items);
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
				}
			}
		}
	}

	@Override
	public void setResult(int requestType, int result, String msg) {
		if (listView != null)
			listView.onRefreshComplete();
		// Example: msg "3" makes totalPages 3; loads then raise currentPage from 1 to 3, and the
		// next pull only ends the spinner.
		if(result == 0)
			//提取服务器发来的数据分批的页数
			totalPages = Integer.parseInt(msg);
			
	}
}
