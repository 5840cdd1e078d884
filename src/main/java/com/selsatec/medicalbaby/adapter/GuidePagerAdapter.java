/*
 * Serves a fixed list of pre-built page views to a ViewPager. instantiateItem adds the page view
 * itself to the pager and returns it as the key, so isViewFromObject is a plain identity check and
 * destroyItem removes the same view. On the last page it attaches a StartClickListener to the stop
 * button. That listener calls markFirstLaunchDone and then startMainAndFinish, so the isFirstIn
 * flag is written before the main activity starts.
 */
package com.selsatec.medicalbaby.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.main.MainActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List pages;
    private Activity activity;

    public GuidePagerAdapter(List pages, Activity act) {

        this.pages = pages;
        this.activity = act;
    }

    @Override
    public int getCount() {
        // A null page list yields zero pages rather than throwing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)pages.get(position), 0);
        // The last page carries the button that leaves the guide
        if (position == pages.size() - 1) {
            // findViewById searches the whole container, so the button must sit in one of the
            // added pages' layouts; if it is absent the lookup returns null and setOnClickListener
            // throws.
            ImageView stopButton = (ImageView)container.findViewById(R.id.launcher_stopbutton);
            stopButton.setOnClickListener(new StartClickListener(this));
        }
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public void finishUpdate(View view) {


    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable mapMp, ClassLoader aClass) {
    }

    final void startMainAndFinish() {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
    /**
     * commit writes synchronously, so the flag is stored before this returns.
     */
    final void markFirstLaunchDone() {
        SharedPreferences prefs = activity.getSharedPreferences("first_pref", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }
}
