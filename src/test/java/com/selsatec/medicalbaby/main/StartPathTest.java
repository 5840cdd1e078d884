/*
 * Follows the start path as the launcher runs it: WelcomeActivity, then the three-page guide on a
 * first launch, then MainActivity. launch() starts the backend and opens whatever activity answers
 * the launcher intent for the app's package. The tests advance the main looper's clock to let the
 * welcome screen's delay or animation run, then take the next started activity. The isFirstIn flag
 * in first_pref and the firstrun version code choose the route the welcome screen takes. show()
 * prints each screen's visible texts and writes a PNG of it, which is why the class renders with
 * native graphics.
 */
package com.selsatec.medicalbaby.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.PreferenceUtils;

/**
 * The start path as the launcher runs it. Run alone (README's start command) it prints what each screen shows and
 * saves a screenshot of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

    /**
     * The backend is started before the launch; the activity returned is the one the manifest
     * resolves for MAIN with the LAUNCHER category in this package.
     */
    private static Activity launch() {
        AppTestSupport.backend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return AppTestSupport.open(launcher);
    }

    @Test
    public void firstLaunchShowsGuideThenMain() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        show(welcome, "welcome");
        // Opening the welcome screen also starts MonitorService, read here by its action from the
        // application's shadow.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.selsatec.medicalbaby.MonitorService", service.getAction());

        // Advancing 1100 ms lets the welcome delay run; the next started activity is then the
        // guide and the welcome screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        GuideActivity guide = AppTestSupport.openNext();
        assertTrue(welcome.isFinishing());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        show(guide, "guide-1");
        // Jumps to the last page without animation, and idles so the page is in place before the
        // screenshot.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        show(guide, "guide-3");
        // The stop button finishes the guide and stores isFirstIn as false, which is what lets a
        // later launch skip the guide.
        guide.findViewById(R.id.launcher_stopbutton).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(!guide.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));

        MainActivity main = AppTestSupport.openNext();
        show(main, "main");
        // More than four visible non-empty texts shows the main screen has drawn its content, not
        // just a blank window.
        assertTrue(texts(main.getWindow().getDecorView()).size() > 4);
    }

    @Test
    public void guideSeenOnceGoesStraightToMain() {
        // commit writes synchronously, so the welcome screen already reads false when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit()
                .putBoolean("isFirstIn", false).commit();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppTestSupport.openNext() instanceof MainActivity);
    }

    @Test
    public void laterLaunchPlaysAnimationAndTapSkipsIt() throws Exception {
        AppTestSupport.startApp();
        int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // Storing the installed versionCode under firstrun marks this version as already run,
        // which sends the welcome screen to its animation instead of the first-launch route.
        PreferenceUtils.putInt("firstrun", versionCode);
        Activity welcome = launch();
        // A tap on the welcome image skips the animation and starts the main screen at once.
        welcome.findViewById(R.id.imgWelcome).performClick();
        assertEquals("com.selsatec.medicalbaby.main.MainActivity", shadowOf(welcome).getNextStartedActivity().getAction());

        // isFirstIn is still unset: only the animation's end, not the first-launch route, can open the main screen
        welcome = launch();
        // Two seconds of clock lets the animation reach its end, which starts the main screen
        // without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.selsatec.medicalbaby.main.MainActivity", shadowOf(welcome).getNextStartedActivity().getAction());
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE drops its whole
     * subtree, and TextViews with empty text are skipped; buttons and edit fields count, being
     * TextViews.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void show(Activity activity, String name) throws Exception {
        // Idles first so posted layout and updates land before drawing. The decor view must have a
        // non-zero size, or createBitmap throws.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
