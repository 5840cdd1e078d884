/*
 * Lists the signed-in account's family members in a pull-to-refresh list backed by NameAdapter.
 * Request 60 fetches the members for the session user, and its reply in setData replaces the list
 * under m_dataLock and refreshes the adapter. The add button opens the add-family screen for
 * result 1006, and a RESULT_OK from it clears the list and fetches again. An optional member id
 * from the intent extras marks a matching member once the list arrives.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.NameAdapter;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.FamilyMember;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserFamilyActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	public static String ACTION_FAMILY_LIST = "com.selsatec.medicalbaby.UserFamilyActivity";

	PullToRefreshListView m_familyListView;
	NameAdapter m_familyadapter;

	private RelativeLayout m_modifyLayout;
	private RelativeLayout m_deleteLayout;
	private RelativeLayout m_detailLayout;
	private TextView m_addView;

	private ArrayAdapter m_adapter = null;

	/**
	 * Guards the list replacement and the marking scan in setData.
	 */
	Object m_dataLock = new Object();
	private Button backButton = null;
	private Handler myhandler = null;
	private ArrayList familyMembers = new ArrayList();
	/**
	 * Stays -1 until setData finds the marked member.
	 */
	private int selectedIndex = -1;
	/**
	 * Taken from the "id" extra, or from "v_user" when that is empty; compared with each member's
	 * idNo and userId.
	 */
	private String markedMemberId = "";
	private TextView m_titleView = null;
	private RelativeLayout m_explainLayout = null;
	private PopupWindow m_window = null;

	int startId = 0;
	int pageSize = 0;

	
	/**
	 * Does nothing without a session whose account is non-empty, so the list keeps its current
	 * contents. The reply arrives in setData with code 60.
	 */
	final void loadFamilyList() {
		UserInfo user = AppCore.getSession();
		if (user == null || user.account.length() == 0)
			return;

		// call network query
		BaseRequest request = BaseRequest.create(60);
		request.addParam(new BasicNameValuePair("v_user_id", (AppCore.getSession().userId)));
		request.setListener(this);
		request.validateAndEncrypt();
	}
	

	/**
	 * Request code 1006 is matched in onActivityResult.
	 */
	private void openAddFamily() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setAction(UserAddFamilyActivity.ACTION_ADD_FAMILY);
		startActivityForResult(intent, 1006);
	}

	/**
	 * Other request codes, and any result other than RESULT_OK, leave the list untouched. The
	 * member list is emptied first; the adapter shows the new list when setData calls
	 * notifyDataSetChanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1006 == requestCode) {
			if (resultCode != RESULT_OK)
				return;

			familyMembers.clear();
			// call network query
			loadFamilyList();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back: {
			finish();
			break;
		}
		case R.id.tv_add: {
			openAddFamily();
			break;
		}
		
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.user_family_list);

		loadFamilyList();

    	m_familyListView = (PullToRefreshListView) findViewById(R.id.report_listview);

		// register famil adapter
		m_familyadapter = new NameAdapter(AppCore.getContext(), R.layout.user_family_item, familyMembers);
		// The adapter starts with familyMembers itself; setData later swaps in the fetched list
		// through setItems.
		m_familyListView.setAdapter(m_familyadapter);

		m_familyListView.setOnItemClickListener(new FamilyItemClickListener(this));
		// PULL_FROM_END allows the refresh gesture only at the bottom of the list.
		m_familyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		m_familyListView.setOnRefreshListener(new FamilyRefreshListener(this));

		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		m_addView = (TextView)findViewById(R.id.tv_add);
		m_addView.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		// Without extras, markedMemberId stays empty and setData marks no member.
		if (extras != null) {
			markedMemberId = extras.getString("id");

			// if id is empty fall back to the v_user extra
			if (markedMemberId == null || markedMemberId.length() == 0) {
				markedMemberId = extras.getString("v_user");
			}
		}
	}


	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings are initialised again on every resume, not only in onCreate.
		AppCore.initSettings(this);
	}

	@Override
	public void setData(int requestCode, Object data) {
		// The list is replaced under m_dataLock. Afterwards, the first member whose idNo or userId
		// equals markedMemberId enables the modify, delete and detail layouts.
		if (requestCode == 60) {
			synchronized (m_dataLock) {
				familyMembers = (ArrayList) data;
				m_familyadapter.setItems(familyMembers);
				m_familyadapter.notifyDataSetChanged();

				// Returns after the adapter refresh, so with no marked id no layout is enabled.
				if(markedMemberId==null ||markedMemberId.length() == 0) return;
				// check whether this family is exist now
				int i = 0;
				for(i=0; i<familyMembers.size(); ++i){
					if(markedMemberId.compareTo(((FamilyMember)familyMembers.get(i)).idNo) != 0 
						&& markedMemberId.compareTo(((FamilyMember)familyMembers.get(i)).userId) != 0) {
						continue;
					}
					
					selectedIndex = 0;
					// Each layout is enabled only if its field is non-null; with no match, none of
					// them change.
					if (m_modifyLayout != null)
						m_modifyLayout.setEnabled(true);
					if (m_deleteLayout != null)
						m_deleteLayout.setEnabled(true);
					if (m_detailLayout != null)
						m_detailLayout.setEnabled(true);
					return;
				}				
			}
		}
	}

	@Override
	public void setResult(int requestCode, int resultCode, String message) {
	}

}
