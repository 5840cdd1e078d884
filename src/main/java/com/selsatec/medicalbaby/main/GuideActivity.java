/*
 * Shows a three-page swipeable introduction with a row of indicator images below it. onCreate sets
 * the content view, then initPages fills the page list and makes this activity the pager's
 * page-change listener. initIndicators then sizes the indicator array from that list, so the two
 * must run in that order. Each page selection goes through selectPage, which keeps currentPage and
 * the indicators in step: the current page's indicator is disabled and the others are enabled.
 */
package com.selsatec.medicalbaby.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;  
    private GuidePagerAdapter pagerAdapter;  
    /**
     * List of inflated page views; its size (three) bounds both the indicator array and the
     * positions selectPage accepts.
     */
    private List pageViews;
    
    //底部小图片  
    private ImageView[] indicators;  
   
    //记录当前选中位置  
    private int currentPage;  
	
	/**
	 * 初始化View
	 */
	private void initPages(){
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.first_launcher_1, null));  
        pageViews.add(inflater.inflate(R.layout.first_launcher_2, null));  
        pageViews.add(inflater.inflate(R.layout.first_launcher_3, null));  
          
        pagerAdapter = new GuidePagerAdapter(pageViews,this);  
          
        viewPager = (ViewPager)findViewById(R.id.viewpager);  
        //绑定回调  
        viewPager.setAdapter(pagerAdapter);  
        viewPager.setOnPageChangeListener(this); 
	}
	
	/** 
     * 选中页面  
     */  
    private void selectPage(int position) {  
        // Ignores positions outside 0..size-1 and repeats of the current page. Example: on page 0,
        // a swipe to 1 disables indicators[1], re-enables indicators[0] and sets currentPage to 1.
        if (position < 0 || position > (pageViews.size() - 1) || currentPage == position) {  
            return;  
        }  
        indicators[position].setEnabled(false);  
        indicators[currentPage].setEnabled(true);  
        currentPage = position;  
    }  
  
    /** 
     * 初始化本地指示器 
     */  
    private void initIndicators() {  
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll);  
        indicators = new ImageView[pageViews.size()];  
        for (int i = 0; i < pageViews.size(); i++) {  
            // Takes the layout's children in order, so that layout needs at least as many children
            // as there are pages, each an ImageView, or the cast or setEnabled fails.
            indicators[i] = (ImageView)layout.getChildAt(i);  
            indicators[i].setEnabled(true);  
        }  
        currentPage = 0; 
        indicators[currentPage].setEnabled(false);  
    }  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        AppCore.initSettings(this);
        setContentView(R.layout.guide_page);
        initPages();
        initIndicators();
	}
	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		selectPage(position);		
	}
}
