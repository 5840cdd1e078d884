package com.selsatec.medicalbaby.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Pages come in the order addFragment is called. getItem(index) returns the fragment added at that
 * index, and getCount() is the list size. Titles are stored alongside but not read here.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fragmentManager = null;
	private int selectedIndex = 0;
	private ArrayList<String> titles = new ArrayList<String>();
	
	public TabPagerAdapter(FragmentManager fm, ViewPager vp) {
		super(fm);
		this.fragmentManager = fm;
	}
	
	@Override
	public Fragment getItem(final int index) {
		return fragments.get(index);
	}
	
	public void addFragment(final Fragment fragment, final String title) {
		fragments.add(fragment);
		titles.add(title);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
