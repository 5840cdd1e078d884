package com.selsatec.medicalbaby.guide;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.hospital.HospitalExpertsDesFragment;
import com.selsatec.medicalbaby.hospital.PatientResvFragment;
import com.selsatec.medicalbaby.tools.ProgressTitleBarHelper;

public class GuideResvCenterActivity extends BaseActivity implements
        OnPageChangeListener, OnClickListener {

    private ViewPager viewPager;
    private int type = 0;
    private Button registerButton = null;
    private Button descButton = null;
    private Button expertsButton = null;
    private Button phyDescButton = null;
    private TabPagerAdapter pagerAdapter = null;
    private int currentPage = 0;
    private String hospitalCode = "";
    private ProgressTitleBarHelper titleBarHelper = new ProgressTitleBarHelper();
    private HospitalExpertsDesFragment expertsFragment = null;
    private PatientResvFragment registerFragment = null;
    private int hospitalType = 1;
    public static String ACTION = "com.selsatec.medicalbaby.GuideResvCenterActivity";


    /**
     * Page order is description 0, experts 1, then register 2 only when hospitalType is not 0. The
     * last page follows, so it sits at index 2 when the register page is left out.
     */
    private void selectTab(int index) {

        // Each branch sets both the selected flag and the background, so the highlighted button
        // always matches the page being shown.
        if(index==0){
            descButton.setSelected(true);
            expertsButton.setSelected(false);
            registerButton.setSelected(false);
            phyDescButton.setSelected(false);
            descButton.setBackgroundResource(R.drawable.switchbutton_pressed);
            expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
            registerButton.setBackgroundResource(R.drawable.switchbutton_normal);
            phyDescButton.setBackgroundResource(R.drawable.switchbutton_normal);
        }
        else if(index==1) {
            descButton.setSelected(false);
            expertsButton.setSelected(true);
            registerButton.setSelected(false);
            phyDescButton.setSelected(false);
            descButton.setBackgroundResource(R.drawable.switchbutton_normal);
            expertsButton.setBackgroundResource(R.drawable.switchbutton_pressed);
            registerButton.setBackgroundResource(R.drawable.switchbutton_normal);
            phyDescButton.setBackgroundResource(R.drawable.switchbutton_normal);
        }
        else if(index==2) {
            descButton.setSelected(false);
            expertsButton.setSelected(false);
            descButton.setBackgroundResource(R.drawable.switchbutton_normal);
            expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
            // With hospitalType 0 there is no register page, so index 2 is the last page and its
            // button is the one highlighted.
            if(this.hospitalType==0) {
                registerButton.setSelected(false);
                phyDescButton.setSelected(true);
                registerButton.setBackgroundResource(R.drawable.switchbutton_normal);
                phyDescButton.setBackgroundResource(R.drawable.switchbutton_pressed);
            }
            else {
                registerButton.setSelected(true);
                phyDescButton.setSelected(false);
                registerButton.setBackgroundResource(R.drawable.switchbutton_pressed);
                phyDescButton.setBackgroundResource(R.drawable.switchbutton_normal);
            }
        }
        else{
            registerButton.setSelected(false);
            descButton.setSelected(false);
            expertsButton.setSelected(false);
            phyDescButton.setSelected(true);
            descButton.setBackgroundResource(R.drawable.switchbutton_normal);
            expertsButton.setBackgroundResource(R.drawable.switchbutton_normal);
            registerButton.setBackgroundResource(R.drawable.switchbutton_normal);
            phyDescButton.setBackgroundResource(R.drawable.switchbutton_pressed);
        }
        // This keeps a button click and the pager in step. Scrolling reaches here through
        // onPageSelected.
        viewPager.setCurrentItem(index);

    }

    private void closeActivity() {

        finish();
    }

    @Override
    public void onClick(View v) {

        // Each button id maps to a fixed page index, matching the order the pages are added in
        // onCreate.
        if (v.getId() == R.id.bt_hospital_desc) {
            selectTab(0);
        } else if (v.getId() == R.id.bt_hospital_expertsdesc) {
            selectTab(1);
        } else if (v.getId() == R.id.bt_hospital_resgister)
            selectTab(2);
        else if(v.getId() == R.id.bt_hospital_phy_desc){
            selectTab(3);
        }
        else if (v.getId() == R.id.bt_back) {
            closeActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity stays in portrait after every configuration change. Any exception here is
        // dropped so the change does not end the activity.
        try{
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch(Exception e){
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_holder_guide);
        AppCore.initSettings(GuideResvCenterActivity.this);
        String name = AppCore.getString2(R.string.reservation_register);
        // Extras are optional. Without them the defaults stay: type 0, hospitalCode "", the
        // reservation title and hospitalType 1, so the register tab is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            type = extras.getInt("type", 0);
            hospitalCode = extras.getString("hospitalCode");
            name = extras.getString("name", name);
            extras.getString("depart", "");

            extras.getString("departcode", "");
            extras.getString("doctorCode", "");
            extras.getString("doctorName", "");
            // hospitalType 0 hides the register button and leaves out its page. Any other value
            // shows both.
            hospitalType = extras.getInt("hospital_type", 1);
        }
        View titleBar = this.findViewById(R.id.titlebar);
        titleBarHelper.setupTitleBarWithProgress(titleBar, name, this);
        descButton = (Button) findViewById(R.id.bt_hospital_desc);
        descButton.setOnClickListener(this);
        expertsButton = (Button) findViewById(R.id.bt_hospital_expertsdesc);
        expertsButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.bt_hospital_resgister);
        registerButton.setOnClickListener(this);

        if (hospitalType == 0) {
            registerButton.setVisibility(View.GONE);
        }
        this.phyDescButton = (Button)this.findViewById(R.id.bt_hospital_phy_desc);
        phyDescButton.setOnClickListener(this);

        viewPager = (ViewPager) this.findViewById(R.id.view_pager);

        // Pages must be added in the order the tab indexes in selectTab and onClick expect.
        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        Fragment fragment = FragmentFactory
                .createFragment(112);
        pagerAdapter.addFragment(fragment, AppCore.getString2(R.string.hospital_desc));
        // Every page gets the same extras Bundle, which is null when the intent carried none.
        fragment.setArguments(extras);
        this.expertsFragment = (HospitalExpertsDesFragment)FragmentFactory.createFragment(113);
        this.pagerAdapter.addFragment(this.expertsFragment, AppCore.getString2(R.string.hospital_experts));
        this.expertsFragment.setArguments(extras);
        if (hospitalType != 0) {
            this.registerFragment = (PatientResvFragment)FragmentFactory.createFragment(110);
            pagerAdapter.addFragment(this.registerFragment, AppCore.getString2(R.string.hospital_resgister));
            this.registerFragment.setArguments(extras);
        }
        fragment = FragmentFactory
                .createFragment(115);
        this.pagerAdapter.addFragment(fragment, AppCore.getString2(R.string.hospital_phy_des));
        fragment.setArguments(extras);
        // The adapter is set again after all pages are added so the pager sees the full page
        // count.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The description page opens first.
        this.selectTab(0);
        this.titleBarHelper.hideProgress();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        // currentPage follows the pager after each page change.
        currentPage = position;

    }
}
