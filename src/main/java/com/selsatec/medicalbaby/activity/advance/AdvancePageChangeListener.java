/*
 * Bridges ViewPager events to AdvanceActivity. Only onPageSelected acts; the scroll and state
 * callbacks are empty, so currentPage changes only when the pager reports a newly selected page,
 * not while a drag is under way.
 */
package com.selsatec.medicalbaby.activity.advance;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's page index in step with a swipe, so the next tick moves on from the page
 * shown.
 */
class AdvancePageChangeListener implements ViewPager.OnPageChangeListener {
    final AdvanceActivity activity;
    AdvancePageChangeListener(AdvanceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Written straight into the activity's field; the position comes from the pager, so it is
        // already a valid page index.
        activity.currentPage = position;
    }
}
