package com.selsatec.medicalbaby.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarTintManager {

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Class c;
            Method m;
            String p;
            try {
                c = Class.forName("android.os.SystemProperties");
                m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                p = (String)m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                p = null;
            }
            qemuMainKeysValue = p;
        }
    }

    static String qemuMainKeysValue;
    private View statusBarView, navigationBarView;
    private boolean visible, translucentStatus, translucentNavigation;
    private final SystemBarConfig tintConfig;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTintManager(Activity activity) {

        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup)win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // check theme attrs
            TypedArray a = activity.obtainStyledAttributes(new int[] {
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // check window flags
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }

        }

        tintConfig = new SystemBarConfig(activity, translucentStatus,
                translucentNavigation);
        if (!tintConfig.hasNavigationBar()) {
            translucentNavigation = false;
        }

        if (translucentStatus) {
            addStatusBarView(activity, decorViewGroup);
        }
        if (translucentNavigation) {
            addNavigationBarView(activity, decorViewGroup);
        }
    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, tintConfig.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (translucentNavigation && !tintConfig.isNavigationAtBottom()) {
            params.rightMargin = tintConfig.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // semi-transparent black
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    private void addNavigationBarView(Context context, ViewGroup decorViewGroup) {
        navigationBarView = new View(context);

        FrameLayout.LayoutParams params = null;
        if (tintConfig.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    tintConfig.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(tintConfig.getNavigationBarWidth(),
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navigationBarView.setLayoutParams(params);
        // semi-transparent black
        navigationBarView.setBackgroundColor(0x99000000);
        navigationBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navigationBarView);
    }

    public void setTintColor(int color) {
        setStatusBarColor(color);
        setNavigationBarColor(color);
    }

    public void setStatusBarVisible(boolean show) {
        visible = show;
        if (translucentStatus) {
            statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setNavigationBarColor(int color) {
        if (translucentNavigation) {
            navigationBarView.setBackgroundColor(color);
        }
    }
}
