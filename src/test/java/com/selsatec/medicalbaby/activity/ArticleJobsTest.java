/*
 * Tests screens opened directly by action strings: the health-education article list and article
 * page, a category article list, the advertisement page, the banner menu with its self-scrolling
 * pager and background timer thread, and the calendar date picker. Web pages are checked through
 * the last URL the shadow WebView recorded, and each test calls the WebView client's
 * onPageFinished itself, because the shadow WebView fetches nothing. The advertisement test swaps
 * the shadow ConnectivityManager's active network and broadcasts a connectivity change so the
 * screen sees it. The date picker is tapped through its month view's accessibility node provider,
 * found by class name in the view tree.
 */
package com.selsatec.medicalbaby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.advance.AdvanceActivity;
import com.viewpagerindicator.CirclePageIndicator;

/** Articles and the other stand-alone screens: article page, article list, advertisement, banner menu, date picker. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.startApp();
    }

    @Test
    public void articleTappedInAListOpensItsPageFromTheServer() throws Exception {
        Activity edu = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.SchHosHealthyEduActivity"));
        ListView inner = ((PullToRefreshListView) edu.findViewById(R.id.articlelistview)).getRefreshableView();
        // The pull-to-refresh list wraps an ordinary ListView with header and footer rows, so
        // these are subtracted; the wait ends when the two articles from the server are in the
        // list.
        AppTestSupport.waitUntil(() -> inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount() == 2);
        // Rows before the header count are headers, so this position is the first article.
        shadowOf(inner).performItemClick(inner.getHeaderViewsCount());
        Activity page = AppTestSupport.openNext();

        assertEquals("宝宝辅食添加", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webView1);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads exactly the url extra the list put in the intent.
        assertEquals(page.getIntent().getStringExtra("url"), url);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        View progress = page.findViewById(R.id.loading_progressbar);
        // The progress bar stays visible until the page reports it has finished.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // What the WebView gets from that address: the article's own page.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // The address must answer 200 and serve the article text, which the shadow WebView never
        // fetches itself.
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("6月龄起逐步添加辅食"));
        }
        // Calls the page's own WebViewClient as a finished load would, which is what hides the
        // progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        page.findViewById(R.id.bt_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void articleListShowsItsCategoryAndOpensAnArticle() {
        // The From extra of 2 chooses the list whose title is article_prompt.
        Activity list = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.ArticlesActivity").putExtra("From", "2"));
        assertEquals(AppCore.getString(R.string.article_prompt), ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.articlelistview);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getCount() > 0);
        // This is a plain ListView with no header rows, so the adapter count is exactly the two
        // articles.
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        // The article intent is only inspected here, not opened: its action names the article
        // screen and its url points at the article page.
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.ArticlesDisplayActivity", article.getAction());
        assertTrue(article.getStringExtra("url").contains("v_text_information_msg.aspx?Id="));
        list.findViewById(R.id.bt_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void advertisementLoadsItsPageOnlyWithANetwork() {
        // Built from the backend's base URL, so the page comes from the same server the other
        // tests use.
        String url = AppTestSupport.backend().getBaseUrl() + "app_port/v_text_information_msg.aspx?Id=";
        Activity ad = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.AdvertisementActivity")
                .putExtra("title", "Spring offer").putExtra("url", url));
        assertEquals("Spring offer", ((TextView) ad.findViewById(R.id.txt_title)).getText().toString());
        WebView web = (WebView) ad.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The no-network notice stays hidden while a network is present.
        assertEquals(View.GONE, ad.findViewById(R.id.txt_network).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // After loading, the progress bar becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.progressbar_showing).getVisibility());

        // Without a title the default one shows; without a network the page is not loaded.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the finally below can put the original network back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        setNetwork(null);
        try {
            Activity offline = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.AdvertisementActivity").putExtra("url", url));
            assertEquals(AppCore.getString(R.string.advertisement_title), ((TextView) offline.findViewById(R.id.txt_title)).getText().toString());
            assertEquals(View.GONE, offline.findViewById(R.id.webView1).getVisibility());
            assertEquals(View.VISIBLE, offline.findViewById(R.id.txt_network).getVisibility());
            // A null last URL shows loadUrl was never called without a network.
            assertEquals(null, shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
        } finally {
            // Restores the network and broadcasts the change even if an assertion above failed, so
            // later tests run online.
            setNetwork(network);
        }
        // Without any extras the default title is shown as well.
        Activity bare = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.AdvertisementActivity"));
        assertEquals(AppCore.getString(R.string.advertisement_title), ((TextView) bare.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void bannerScrollsByItselfWithItsIndicatorAndEveryButtonOpensTheWorkingScreen() {
        Activity menu = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.AdvanceActivity"));
        ViewPager pager = (ViewPager) menu.findViewById(R.id.view_pager);
        // The banner has three pages.
        assertEquals(3, pager.getAdapter().getCount());
        CirclePageIndicator indicator = (CirclePageIndicator) menu.findViewById(R.id.id_indicator);
        assertNotNull(indicator);
        // The first tick comes 100 ms after the start and turns to the next page.
        AppTestSupport.waitUntil(() -> pager.getCurrentItem() == 1);

        int[] buttons = {R.id.btpregant, R.id.btbaby, R.id.btoldman, R.id.btsick};
        // Each click starts the working-center screen; getNextStartedActivity pops one intent per
        // click, so every button is checked on its own.
        for (int id : buttons) {
            menu.findViewById(id).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals("com.selsatec.medicalbaby.WorkingCenterActivity", next.getAction());
        }
        // Clicked once more so the working-center screen is really opened and its title and back
        // button can be checked.
        menu.findViewById(R.id.btsick).performClick();
        Activity working = AppTestSupport.openNext();
        assertEquals(AppCore.getString(R.string.advance), ((TextView) working.findViewById(R.id.txt_title)).getText().toString());
        working.findViewById(R.id.bt_back).performClick();
        assertTrue(working.isFinishing());
        menu.findViewById(R.id.bt_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void bannerTimerEndsWithTheScreen() {
        // Counted relative to the threads already running, as screens from earlier tests may still
        // have timers alive.
        long before = bannerTimers();
        ActivityController<AdvanceActivity> menu = Robolectric.buildActivity(AdvanceActivity.class,
                new Intent(AdvanceActivity.actionName)).setup();
        // Setting up one screen starts exactly one more timer thread.
        assertEquals(before + 1, bannerTimers());
        // The thread ends asynchronously after destroy, so the test polls until the count is back
        // where it started.
        menu.pause().stop().destroy();
        AppTestSupport.waitUntil(() -> bannerTimers() == before);
    }

    private static long bannerTimers() {
        // Counts live threads in the whole process that carry the timer's thread name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Alarm time")).count();
    }

    @Test
    public void datePickerReturnsTheTappedDay() {
        Activity picker = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.CalendarSelecterActivity"));
        assertFalse(picker.isFinishing());
        View month = find(picker.findViewById(R.id.calendarView1), "SimpleMonthView");
        AccessibilityNodeProvider days = month.getAccessibilityNodeProvider();
        // Taps a day other than today so the tap changes the selection: 2 on the first of the
        // month, 1 on any other day.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        // The provider's virtual view id is the day number of the month being shown.
        assertTrue(days.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null));
        // Runs the work the tap posted to the main thread, which sets the result and closes the
        // picker.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        Calendar now = Calendar.getInstance();
        // The result gives the month counting from 1, so Calendar's zero-based month is shifted by
        // one: January, 0, comes back as 1.
        assertEquals(day, result.getIntExtra("day", 0));
        assertEquals(now.get(Calendar.MONTH) + 1, result.getIntExtra("month", 0));
        assertEquals(now.get(Calendar.YEAR), result.getIntExtra("year", 0));
    }

    /**
     * A null argument means no active network; the broadcast lets the app's receivers pick up the
     * change, and idling delivers it before the caller goes on.
     */
    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view of a framework class inside the picker (the month the calendar shows). */
    private static View find(View view, String simpleName) {
        // The search is depth-first in child order, and isShown skips month views that exist but
        // are not on screen.
        if (view.getClass().getSimpleName().equals(simpleName) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view of that class is in the subtree; the caller then fails with a
        // NullPointerException.
        return null;
    }
}
