/*
 * Family-management screen that wires up a list view, an add button and a back button from its
 * layout. The add button opens the add-family screen when the session has a non-empty account and
 * the login screen otherwise; back closes the screen.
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
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.UserInfo;

public class UserFamilyManageActivity extends BaseActivity implements View.OnClickListener {
	
	public static String ACTION_FAMILY_MANAGE = "com.selsatec.medicalbaby.usercenter.UserFamilyManageActivity";
	private ListView familyListView;
	private TextView addButton;    
	private Button backButton;
	
	private void initViews() {
		familyListView = (ListView) findViewById(R.id.list_view);
		
		addButton = (TextView) findViewById(R.id.tv_add);
		addButton.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
	}

   /**
    * Uses startActivity rather than startActivityForResult, so no result comes back here; a
    * missing session or an empty account leads to the login screen instead.
    */
   private void openAddFamily(){
	   UserInfo user = AppCore.getSession();
	   Intent intent = new Intent();
	   intent.addCategory(Intent.CATEGORY_DEFAULT);
	   if (user == null || user.account.length() == 0) {
		    intent.setAction(LoginActivity.ACTION_LOGIN);
		    startActivity(intent);
	   } else {
		    intent.setAction(UserAddFamilyActivity.ACTION_ADD_FAMILY);
		    startActivity(intent);
	   }
   }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_add:
			openAddFamily();
			break;
		}
	}
	
	/**
	 * initViews must run after setContentView, since it looks its views up in that layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		
		setContentView(R.layout.user_managefamily);
		
		initViews();
	}
}
