/*
 * Shows one doctor's page: a header with name, department, title and round avatar, and a ViewPager
 * with two tabs picked by two buttons. onCreate reads doctorCode and name from the intent extras
 * and builds both fragments through FragmentFactory with the same extras bundle. It then sends a
 * type 45 request with this activity as listener. setData fills the header, forwards text to the
 * description fragment and starts a type 64 image download whose bytes return through
 * setBinaryData. Button clicks and page swipes both go through selectTab, so button state and page
 * stay in step.
 */
package com.selsatec.medicalbaby.doctor;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ImageDownloadRequest;
import com.selsatec.medicalbaby.net.ProgressResultListener;
import com.selsatec.medicalbaby.tools.CircularImage;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import org.apache.http.message.BasicNameValuePair;

public class DoctorCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,ProgressResultListener {

	public static String CLASS_NAME = "com.selsatec.medicalbaby.DoctorCenterActivity";
	
	private ViewPager viewPager;
	private TextView titleView = null; 
	private TabPagerAdapter pagerAdapter = null;
	private Button descButton = null;
	private Button reserveButton = null;
	private Handler handler = null;
	private Object lock = new Object();
	
	private Doctor doctorInfo = null; 
	private CircularImage avatarImage = null;
	private TextView nameText = null;
	private TextView departmentText = null;
	private TextView titleText = null;
	
	/**
	 * Sent as the "id" parameter of the type 45 request; set from the intent in onCreate.
	 */
	private String doctorCode = "";
	
	private DoctorDesFragment descFragment = null;
	
	/**
	 * Index 0 or 1 marks the matching button pressed, and any other index clears both. If the page
	 * then changes, the pager calls onPageSelected, which calls selectTab again with the same
	 * index; that second setCurrentItem leaves the page as it is, so the calls stop there.
	 */
	private void selectTab(int tabNum){
		if (tabNum == 0){
			descButton.setSelected(true);
			reserveButton.setSelected(false);
			descButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			reserveButton.setBackgroundResource(R.drawable.switchbutton_normal);
		} else if (tabNum == 1) {
			descButton.setSelected(false);
			reserveButton.setSelected(true);
			descButton.setBackgroundResource(R.drawable.switchbutton_normal);
			reserveButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		}
		else {
			descButton.setSelected(false);
			reserveButton.setSelected(false);
			descButton.setBackgroundResource(R.drawable.switchbutton_normal);
			reserveButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}		
		viewPager.setCurrentItem(tabNum);
	}
	
	/**
	 * An empty URL skips the download; otherwise the image bytes arrive later in setBinaryData.
	 */
	private void loadAvatar(final String imgUrl){
		if (!imgUrl.isEmpty()){
			BaseRequest req = BaseRequest.create(64);
			req.addParam(new BasicNameValuePair("img",  imgUrl));
			req.setListener(this);
			((ImageDownloadRequest)req).downloadImage();
		}
	}
	
	private void closeActivity(){
		finish();
	}
	
	/**
	 * Type 45 is the only type setData handles, so this request's Doctor result is what fills the
	 * header.
	 */
	private void loadDoctorInfo(){
		BaseRequest req = BaseRequest.create(45);
		req.addParam(new BasicNameValuePair("id", doctorCode));
		req.setListener(this);
		req.validateAndEncrypt();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment){
		super.onAttachFragment(fragment);
		
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()){
	        case R.id.bt_back:
	          closeActivity();
	    	  break;
	        case R.id.bt_doctordesc: 
	    	  selectTab(0);
	    	  break;
	        case R.id.bt_doctorreserve:
	        	selectTab(1);
	        	break;
          default:
            break;
        }    	  	
    }
    
	/**
	 * Any configuration change forces portrait, and exceptions raised here are ignored.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (final Exception ex) {

		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.doctordesc_holder);
		
		AppCore.initSettings(this);
		
	    // The intent must carry extras, since bundle is used without a null check for both
	    // doctorCode and name.
	    final Bundle bundle = getIntent().getExtras();
	    doctorCode = bundle.getString("doctorCode");
	    
	    final String doctorName =  bundle.getString("name");
	    
	    TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, "医师主页", 
				this);		

	    viewPager  = (ViewPager) this.findViewById(R.id.view_pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager);
		descButton = (Button) this.findViewById(R.id.bt_doctordesc);
		descButton.setOnClickListener(this);
		
		reserveButton = (Button) this.findViewById(R.id.bt_doctorreserve);
		reserveButton.setOnClickListener(this);
		
		avatarImage = (CircularImage)findViewById(R.id.imageView1);
		
		nameText = (TextView)findViewById(R.id.txtname);
		departmentText = (TextView)findViewById(R.id.txtdepart);
		titleText = (TextView)findViewById(R.id.txttitle);

		// The order of addFragment gives the tab indexes: the description fragment is 0 and the
		// second fragment is 1, matching selectTab and the two button ids.
		descFragment = (DoctorDesFragment)FragmentFactory.createFragment(210);
		pagerAdapter.addFragment(descFragment, AppCore.getString(R.string.doctor_desc));
		descFragment.SetDoctorName(doctorName);
		// The description fragment reads doctorCode from these arguments in its own onCreate.
		descFragment.setArguments(bundle);
		
		Fragment reserveFragment = FragmentFactory.createFragment(211);
		pagerAdapter.addFragment(reserveFragment, AppCore.getString(R.string.doctor_reserve));
		((DoctorReserveFragment)reserveFragment).SetDoctorName(doctorName);
		reserveFragment.setArguments(bundle);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        selectTab(0);  
		
        // Sent last, after descFragment exists, because setData writes into that fragment.
        loadDoctorInfo();
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		selectTab(pos);
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	/**
	 * The type argument is not checked, so any binary result is shown as the avatar; exceptions
	 * while decoding are caught and ignored.
	 */
	@Override
	public void setBinaryData(int type, byte[] binaryData) {
		try {
             Bitmap bm = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
             avatarImage.setImageBitmap(bm);
             System.gc();
		} catch (Exception ex){

		}
	}

	@Override
	public void setData(int type, Object data) {
		// The section name fills the department line, the position the title, the introduction the
		// strengths and the image the avatar URL.
		if (type == 45){
			Doctor doctor = (Doctor)data;
			nameText.setText(doctor.getName());
			departmentText.setText(doctor.getSectionName());
			titleText.setText(doctor.getPosition());
			// These setters only store values after the fragment's onCreate has created its lock;
			// values sent earlier are dropped.
			descFragment.SetExperience(doctor.getExperience());
			descFragment.SetGoodAt(doctor.getIntroduction());
			loadAvatar(doctor.getImage());
		}
	}

	@Override
	public void setProgressPercent(String code, int percent) {
		
	}

	/**
	 * Status results are ignored here; only setData changes the page.
	 */
	@Override
	public void setResult(int type, int status, String data) {
		
	}	 

}
