package com.selsatec.medicalbaby.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.city.SwitchCityActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;

/**
 * Hosts the hospital, expert and department list fragments in a ViewPager with four tab buttons.
 * Button clicks and page swipes both go through selectTab, so the buttons and the page stay in
 * step.
 */
public class GuideCenterActivity extends BaseActivity implements OnPageChangeListener,OnClickListener {
	public static String actionName = "com.selsatec.medicalbaby.GuideCenterActivity";
	private static int defaultRequestCode = 100;
	private Handler handler=null;
	private Object lock=null;
	private TextView titleText=null;
	private TabPagerAdapter pagerAdapter=null;
	private ViewPager viewPager;
	private Button hospitalButton=null;
	private Button expertsButton=null;
	private Button departButton=null;
	private Button overseasButton=null;
	private TextView extraText=null;
	private TextView cityNameText;
	private Button spareButton=null;
	private ImageButton backButton=null;
	private GuideHospitalListFragment hospitalFragment=null;
	private GuideExpertListFragment expertFragment=null;
	private GuideSpecialDepartListFragment departFragment=null;
	private String cityName=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guide);
        AppCore.initSettings(this);
        
        hospitalButton=(Button)this.findViewById(R.id.bt_hospital);
        hospitalButton.setOnClickListener(this);
        expertsButton=(Button)this.findViewById(R.id.bt_hospital_experts);
        expertsButton.setOnClickListener(this);
        departButton=(Button)this.findViewById(R.id.bt_hospital_depart);
        departButton.setOnClickListener(this);
        overseasButton=(Button)this.findViewById(R.id.bt_hospital_overseas);
        overseasButton.setOnClickListener(this);
		backButton=(ImageButton)this.findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
        cityNameText=(TextView)this.findViewById(R.id.tv_cityname);
        cityNameText.setOnClickListener(this);
        
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		// The adapter is given the pager as well as the fragment manager.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),viewPager);
		viewPager.setOnPageChangeListener(this);
		
        // Each cast requires the factory to return exactly this fragment type for 260, 261 and
        // 262.
        hospitalFragment=((GuideHospitalListFragment)FragmentFactory.createFragment(260));
		pagerAdapter.addFragment(hospitalFragment,AppCore.getString2(R.string.hospital));
		expertFragment=((GuideExpertListFragment)FragmentFactory.createFragment(261));
		pagerAdapter.addFragment(expertFragment,AppCore.getString2(R.string.hospital_experts));
		// The fragment's onCreate has not run yet, so its lock is null and setRegion only stores
		// the values without reloading.
		expertFragment.setRegion(AppCore.getCity(), "");
		departFragment=((GuideSpecialDepartListFragment)FragmentFactory.createFragment(262));
		pagerAdapter.addFragment(departFragment,AppCore.getString2(R.string.department_name));  
		departFragment.setRegion(AppCore.getCity(), "");
		// Set after all fragments are added, so the pager sees every page from its first layout.
		viewPager.setAdapter(pagerAdapter);
		titleText=(TextView)this.findViewById(R.id.txt_title);
		titleText.setText(R.string.medical_guide);
		selectTab(0);
		viewPager.setCurrentItem(0);
	
	}

    @Override  
    public void onConfigurationChanged(Configuration newConfig) {
    	// Any exception from the configuration change or the orientation request is swallowed, and
    	// the screen is forced back to portrait.
    	try{
            super.onConfigurationChanged(newConfig);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
    	}catch(Exception ex){
    		
    	};
    }

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// selectTab calls setCurrentItem with the page already shown. ViewPager does not fire
		// onPageSelected again for its current item, so this does not recurse.
		selectTab(position);
	}
	
	/**
	 * Index 0 to 2 select the matching button, and any other value selects the overseas button.
	 * Only three pages exist, so setCurrentItem(3) is clamped by ViewPager to the last page.
	 */
	private void selectTab(int index){
		if(index==0){
			hospitalButton.setSelected(true);
			expertsButton.setSelected(false);
			departButton.setSelected(false);
			overseasButton.setSelected(false);
			hospitalButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			departButton.setBackgroundResource(R.drawable.switchbutton_normal);
			overseasButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}else if(index==1){
			hospitalButton.setSelected(false);
			expertsButton.setSelected(true);
			departButton.setSelected(false);
			overseasButton.setSelected(false);
			hospitalButton.setBackgroundResource(R.drawable.switchbutton_normal);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			departButton.setBackgroundResource(R.drawable.switchbutton_normal);
			overseasButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}else if(index==2){
			hospitalButton.setSelected(false);
			expertsButton.setSelected(false);
			departButton.setSelected(true);
			overseasButton.setSelected(false);
			hospitalButton.setBackgroundResource(R.drawable.switchbutton_normal);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			departButton.setBackgroundResource(R.drawable.switchbutton_pressed);
			overseasButton.setBackgroundResource(R.drawable.switchbutton_normal);
		}else{
			hospitalButton.setSelected(false);
			expertsButton.setSelected(false);
			departButton.setSelected(false);
			overseasButton.setSelected(true);
			hospitalButton.setBackgroundResource(R.drawable.switchbutton_normal);
			expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
			departButton.setBackgroundResource(R.drawable.switchbutton_normal);
			overseasButton.setBackgroundResource(R.drawable.switchbutton_pressed);
		};
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		switch(v.getId()){
		case R.id.tv_cityname:
			intent.setAction(SwitchCityActivity.CLASS_NAME);
			Bundle extras=new Bundle();
			// cityName holds the name last returned with RESULT_OK. It is null until the first
			// result arrives.
			extras.putString("name", cityName);
			intent.putExtras(extras);
			// The result comes back to onActivityResult, which only reads the extra on RESULT_OK.
			startActivityForResult(intent, 1);
			break;
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_hospital:
			selectTab(0);
			break;
		case R.id.bt_hospital_experts:
			selectTab(1);
			break;
		case R.id.bt_hospital_depart:
			selectTab(2);
			break;
		case R.id.bt_hospital_overseas:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates the label. Any other result code leaves the current city text as
		// it is.
		switch(resultCode){
		case Activity.RESULT_OK:
			cityName=data.getStringExtra("KEY_USER_ID");
			cityNameText.setText(cityName);
			break;
		default:
			break;
		}
	}
}
