/*
 * Splash screen that either plays a welcome animation or routes the user after a one-second delay.
 * onCreate initializes app state and starts the monitor service and the push task. It then
 * compares the installed versionCode with the stored firstrun value. If the version is not newer,
 * the animation plays, and its end or a tap on the image opens the main screen. If it is newer,
 * scheduleNavigation posts a delayed message that WelcomeHandler turns into the main or guide
 * screen. Both open methods finish this activity, so it is not left beneath the next screen.
 */
package com.selsatec.medicalbaby.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.service.MonitorService;
import com.selsatec.medicalbaby.tools.PreferenceUtils;

import java.util.ArrayList;

public class WelcomeActivity extends android.app.Activity {
    private android.widget.ImageView welcomeImage = null;
    private ArrayList cache = new ArrayList();
    boolean isFirstLaunch = false;

    private void scheduleNavigation() {
        android.content.SharedPreferences firstPref = this
                .getSharedPreferences("first_pref", Activity.MODE_PRIVATE);
        // Defaults to true when the key is absent, so the guide screen is chosen.
        isFirstLaunch = firstPref.getBoolean("isFirstIn", true);

        if (isFirstLaunch == false) {
            // Code 1000 leads to the main screen and 1001 to the guide, each after 1000 ms;
            // WelcomeHandler holds that mapping.
            handler.sendEmptyMessageDelayed(1000, 1000);
        } else
            handler.sendEmptyMessageDelayed(1001, 1000);
    }

    private void showWelcomeAnimation() {
        Animation welcomeAnim = AnimationUtils
                .loadAnimation(this, R.anim.welcome_anim);
        welcomeAnim
                .setAnimationListener(new WelcomeAnimationListener(this));
        welcomeImage.startAnimation(welcomeAnim);
        welcomeImage
                .setOnClickListener(new SkipClickListener(this));
    }

    final void openMainActivity() {
        Intent mainIntent = new Intent();

        // Resolved by intent action rather than class, so some activity must declare this action
        // with the default category for startActivity to find it.
        mainIntent
                .setAction("com.selsatec.medicalbaby.main.MainActivity");
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(mainIntent);
        this.finish();
    }

    final void openGuideActivity() {
        Intent guideIntent = new Intent();
        guideIntent
                .setAction("com.selsatec.medicalbaby.main.GuideActivity");
        guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        guideIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(guideIntent);
        this.finish();
    }

    /**
     * Built in a field initializer on the main thread, so it exists before onCreate can reach
     * scheduleNavigation and its messages are handled on that thread.
     */
    private Handler handler = new WelcomeHandler(this);

    /**
     * Empty, so the back key is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
        }
    }

    private void startMonitorService() {
        Intent monitorIntent = new Intent();
        monitorIntent.setAction(MonitorService.serviceClassName);
        // Restricting the intent to this package makes it resolve only to the app's own service.
        monitorIntent.setPackage(getPackageName());
        startService(monitorIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppCore.initCore(this);
        AppCore.initSettings(this);
        setContentView(R.layout.welcome_view);
        welcomeImage = (android.widget.ImageView) findViewById(R.id.imgWelcome);
        startMonitorService();
        new Thread(new PushStartTask(this)).start();
        int versionID = PreferenceUtils.getInt("firstrun", 0);
        boolean versionNotNewer = true;
        PackageInfo info = null;

        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Example: stored firstrun 2 and installed versionCode 3 gives 3 > 2, so navigation is
            // scheduled; equal codes play the animation. With nothing stored, the default 0 makes
            // any positive code count as newer.
            if (info.versionCode > versionID) {
                versionNotNewer = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the animation path is taken.
            versionNotNewer = true;
            e.printStackTrace();
        }

        if (versionNotNewer) {
            showWelcomeAnimation();
        } else
            scheduleNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        welcomeImage = null;
        cache = null;
        System.gc();
    }
}
