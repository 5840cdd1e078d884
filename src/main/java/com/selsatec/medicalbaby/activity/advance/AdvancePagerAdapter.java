/*
 * Pager adapter that serves AdvanceActivity's imageViews as banner pages. The views must be in
 * that list before the adapter is set on the pager.
 */
package com.selsatec.medicalbaby.activity.advance;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class AdvancePagerAdapter extends PagerAdapter {
    final AdvanceActivity activity;
    AdvancePagerAdapter(AdvanceActivity activity){
        this.activity = activity;
    }

    //这个方法用来实例化页卡
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)activity.imageViews.get(position));
        // The ImageView itself is returned as the page key, so isViewFromObject reduces to an
        // identity check. getCount is the list size, 3 for this banner.
        return activity.imageViews.get(position);
    }

    //这个方法用来销毁视图
    @Override
    public void destroyItem(View container, int position, Object obj) {
        ((ViewPager)container).removeView((View)activity.imageViews.get(position));
    }
    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    //返回的个数
    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public void finishUpdate(View container) {
    }
}
