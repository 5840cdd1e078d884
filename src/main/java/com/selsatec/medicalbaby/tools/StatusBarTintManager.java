/*
 * Places tinted views behind the status and navigation bars of an activity whose window draws
 * beneath them. The constructor checks theme attributes and window flags to decide whether each
 * bar is translucent. It then measures the bars through SystemBarConfig and adds a View to the
 * decor view for each translucent bar. The setters recolor or show those views. Window flags are
 * read only during construction, so they must be set before the manager is created. The emulator
 * navigation-key property is read once per process, in the static block.
 */
package com.selsatec.medicalbaby.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
        // Reads the hidden SystemProperties.get method through reflection. Any failure leaves the
        // value null, so hasNavBar falls back to the platform resource alone. Below KitKat the
        // field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Class propertiesClass;
            Method getMethod;
            String mainKeys;
            try {
                propertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = propertiesClass.getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                mainKeys = (String)getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                mainKeys = null;
            }
            // This block sits above the field declaration and still works, because the field has
            // no initializer that would run afterwards and overwrite the value.
            qemuMainKeysValue = mainKeys;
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

        // A bar counts as translucent if the theme asks for it or the window flag is already set.
        // Before KitKat both stay false, and no views are added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // check theme attrs
            TypedArray themeAttrs = activity.obtainStyledAttributes(new int[] {
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = themeAttrs.getBoolean(0, false);
                translucentNavigation = themeAttrs.getBoolean(1, false);
            } finally {
                themeAttrs.recycle();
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
        // The flag is cleared before the views are added. This keeps addStatusBarView from
        // reserving a margin for an absent bar and makes setNavigationBarColor do nothing.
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
        // When the navigation bar sits on the right, as on a phone in landscape, the right margin
        // keeps the status strip from running under it.
        if (translucentNavigation && !tintConfig.isNavigationAtBottom()) {
            params.rightMargin = tintConfig.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // semi-transparent black
        statusBarView.setBackgroundColor(0x99000000);
        // The strip starts hidden. setStatusBarVisible shows it, and the color setters never
        // change visibility.
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    private void addNavigationBarView(Context context, ViewGroup decorViewGroup) {
        navigationBarView = new View(context);

        FrameLayout.LayoutParams params = null;
        // At the bottom, the view spans the full width at the bar's height. On the right, it spans
        // the full height at the bar's width.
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
        // These views exist only for translucent bars, so each guard also avoids touching a null
        // view.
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

    /**
     * Sizes and placement of the system bars, read from the platform's dimension resources.
     */
    public static class SystemBarConfig {

        private final int statusBarHeight;
        private final int navigationBarHeight;
        private final int navigationBarWidth;
        private final boolean hasNavigationBar;
        private final boolean navigationAtBottom;

        private SystemBarConfig(Activity activity, boolean translucentStatus,
                boolean translucentNavigation) {
            Resources res = activity.getResources();
            Configuration config = res.getConfiguration();
            // The portrait flag selects the navigation bar height resource. Together with the
            // smallest screen width, it also decides which side the bar is on.
            boolean inPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;

            statusBarHeight = getInternalDimension(res, "status_bar_height");
            hasNavigationBar = hasNavBar(res);
            // Without a navigation bar, both its height and its width are 0.
            navigationBarHeight = hasNavigationBar ? getInternalDimension(res,
                    inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
            navigationBarWidth = hasNavigationBar ? getInternalDimension(res, "navigation_bar_width") : 0;
            // Tablets (smallest width 600dp and up) and phones in portrait keep the bar at the bottom.
            navigationAtBottom = config.smallestScreenWidthDp >= 600 || inPortrait;
        }

        private static int getInternalDimension(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            // getIdentifier returns 0 for a missing resource, and the size is then 0 instead of an
            // exception.
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        // The emulator's qemu.hw.mainkeys property overrides the platform setting: "1" means
        // hardware keys and no navigation bar, "0" a navigation bar.
        private static boolean hasNavBar(Resources res) {
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            // If the platform lacks this resource, no navigation bar is reported and the emulator
            // property is never consulted.
            if (id == 0) {
                return false;
            }
            boolean hasNav = res.getBoolean(id);
            if ("1".equals(qemuMainKeysValue)) {
                hasNav = false;
            } else if ("0".equals(qemuMainKeysValue)) {
                hasNav = true;
            }
            return hasNav;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public boolean hasNavigationBar() {
            return hasNavigationBar;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }

        public int getNavigationBarWidth() {
            return navigationBarWidth;
        }

        public boolean isNavigationAtBottom() {
            return navigationAtBottom;
        }
    }
}
