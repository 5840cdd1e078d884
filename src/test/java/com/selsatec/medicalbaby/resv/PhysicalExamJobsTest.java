/*
 * Drives the physical-exam booking screens end to end under Robolectric, against the backend that
 * AppTestSupport provides: searching hospitals, opening a hospital's exam page, ticking items or
 * packages, choosing dates and times, signing in and committing. setUp restarts the app with no
 * session before each test. Each test then opens screens from intents and either drains the main
 * looper with idle or blocks in AppTestSupport.waitUntil until asynchronous requests have
 * delivered. Helpers create a fresh account with the requests the registration screen sends, sign
 * in on the login screen that the reserve gate starts, and read the bookings back so each test
 * checks what the backend stored.
 */
package com.selsatec.medicalbaby.resv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.adapter.AppointmentItem;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.hospital.PhysicalResvCenterActivity;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.service.MonitorService;
import com.selsatec.medicalbaby.tools.NetworkUtils;

/** Physical-exam reservation against the backend replacement and its data file. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalExamJobsTest {
    /**
     * Added to the time-derived phone digits so that two accounts made in quick succession still
     * differ. It is static, so it keeps growing across every test in the run.
     */
    private static int phones = 0;

    @Before
    public void setUp() {
        AppTestSupport.startApp();
        // Every test starts logged out, so a first tap on any reserve button goes to the login
        // gate rather than straight to a commit.
        AppCore.setSession(null);
        AppCore.onFirstRun(); // the cities the monitor service fills at first run: the current city is 上海
    }

    // ---- helpers shared by the physical-exam and search tests

    static void idle() {
        // Runs every task queued on the main looper, so posted UI updates and delivered request
        // callbacks take effect before the next assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started intent, which must exist. */
    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the starts in order, and a second call for a single start fails this assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    /** The rows' texts of one view id, as the list's adapter binds them. */
    static List<String> rowTexts(PullToRefreshListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        ListView inner = list.getRefreshableView();
        // The adapter count includes the header and footer views of the pull-to-refresh list, and
        // subtracting them leaves only real items. For example, four adapter rows with one header
        // and one footer give two items.
        for (int i = 0; i < list.getRefreshableView().getAdapter().getCount() - inner.getHeaderViewsCount()
                - inner.getFooterViewsCount(); i++) {
            // Each row is built fresh through row(), so the text is what the adapter binds now,
            // not a recycled view that is on screen.
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Row i (0 = first item) as its adapter binds it, listeners set. */
    static View row(PullToRefreshListView list, int i) {
        ListView inner = list.getRefreshableView();
        // A null convertView makes the adapter create a new view, and adding the header count
        // makes i count items only. Clicks on the returned view reach the listeners the adapter
        // set, although the view is not attached to the list.
        return inner.getAdapter().getView(i + inner.getHeaderViewsCount(), null, inner);
    }

    /** Taps item i (0 = first) the way the list reports it (positions count the header). */
    static void tapRow(PullToRefreshListView list, int i) {
        ListView inner = list.getRefreshableView();
        // performItemClick takes the raw list position, which counts header views. Without the
        // offset, item 0 would land on the header.
        shadowOf(inner).performItemClick(i + inner.getHeaderViewsCount());
        idle();
    }

    /** A pull up at the end of the list, as the list's touch handling reports it to the app's listener. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static void pullUp(PullToRefreshListView list) throws Exception {
        // Reads the private listener field by reflection and calls it directly, skipping touch
        // simulation. This throws NoSuchFieldException if PullToRefreshBase has no such field, and
        // the cast and call fail if no listener was set.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) f.get(list)).onRefresh(list);
        idle();
    }

    static Fragment tab(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The tests call getView() on the result, so they rely on getItem returning the fragment
        // the pager already shows rather than an unattached one.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Sends one request as the app does and waits for its result code. */
    public static int send(BaseRequest request, final List<Object> data) {
        // A one-element array lets the anonymous listener write the code. The value -1 means no
        // result yet, so a real result code of -1 would never end the wait.
        final int[] code = { -1 };
        request.setListener(new ResultListener() {
            @Override
            public void setResult(int type, int c, String msg) {
                code[0] = c;
            }

            @Override
            public void setData(int type, Object d) {
                // A null list means the caller wants only the code. Otherwise every setData
                // payload is appended in arrival order, and bookings reads only the first one.
                if (data != null) {
                    data.add(d);
                }
            }
        });
        // A nonzero return from validateAndEncrypt fails the test before any waiting. On zero, the
        // call blocks until setResult has stored a code.
        assertEquals(0, request.validateAndEncrypt());
        AppTestSupport.waitUntil(() -> code[0] != -1);
        return code[0];
    }

    /** A new account on the backend (SMS code, then registration as NewAccountActivity sends them). */
    static String newAccount() {
        // The number is 139003 followed by five digits: microseconds plus the counter, modulo
        // 100000. For example, 123456789 µs plus counter 0 gives 56789, so the phone is
        // 13900356789. A remainder of 42 is padded to 00042.
        String phone = String.format("139003%05d", (System.nanoTime() / 1000 + phones++) % 100000);
        BaseRequest code = BaseRequest.create(57);
        code.addParam(new BasicNameValuePair("phone", phone));
        // Request 57 must succeed first, because the registration below carries the code that
        // AppTestSupport.backend().sentCode returns for this phone.
        assertEquals(0, send(code, null));
        BaseRequest register = BaseRequest.create(2);
        register.addParam(new BasicNameValuePair("phone", phone));
        // logIn types this same password, so the two values must stay equal.
        register.addParam(new BasicNameValuePair("login_pass", "secret1"));
        register.addParam(new BasicNameValuePair("phone_code", AppTestSupport.backend().sentCode(phone)));
        assertEquals(0, send(register, null));
        return phone;
    }

    /** The login screen the gate started: signs in there with the account. */
    static void logIn(Intent gate, String phone) {
        // Fails early if the gate started some other screen, before the intent is opened as a
        // LoginActivity.
        assertEquals(LoginActivity.ACTION_LOGIN, gate.getAction());
        LoginActivity login = AppTestSupport.open(gate);
        ((EditText) login.findViewById(R.id.editUsername)).setText(phone);
        ((EditText) login.findViewById(R.id.editpassword)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // Signing in is asynchronous. The wait ends when a session exists, and the login screen is
        // then expected to have finished itself so control returns to the screen that gated.
        AppTestSupport.waitUntil(() -> AppCore.getSession() != null);
        assertTrue(login.isFinishing());
    }

    /** The user's package (24) or item group (65) bookings, as the user center asks for them. */
    static List<String> bookings(int type) {
        BaseRequest list = BaseRequest.create(type);
        // Needs a session. Call this only after logIn, or getSession() returns null and userId
        // throws.
        list.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
        list.addParam(new BasicNameValuePair("page_now", "1"));
        List<Object> data = new ArrayList<Object>();
        assertEquals(0, send(list, data));
        List<String> names = new ArrayList<String>();
        // Takes the first payload as the list of AppointmentItem. Each entry becomes "title@date",
        // and an empty date leaves "title@", as the booking-form test expects.
        for (Object item : (List<?>) data.get(0)) {
            names.add(((AppointmentItem) item).title + "@" + ((AppointmentItem) item).date);
        }
        return names;
    }

    static Intent examPage(String code, String id, String name) {
        // Builds the intent the search screen starts for a hospital: code, hospital_id as a
        // string, name, and the int type 2 that findHospitalOpensItsExamPageAndIsRemembered checks
        // on a real tap.
        Intent i = new Intent(PhysicalResvCenterActivity.actionResvCenter).addCategory(Intent.CATEGORY_DEFAULT);
        Bundle data = new Bundle();
        data.putString("hospitalCode", code);
        data.putInt("type", 2);
        data.putString("hospital_id", id);
        data.putString("name", name);
        return i.putExtras(data);
    }

    private static PhysicalHospiSearchFragment openHospitalSearch() {
        // Opens the reservation center with type 2. Its tab 0 is taken to be the hospital search
        // fragment, and a different tab there would fail the cast.
        Intent center = new Intent(ResvCenterActivity.className).addCategory(Intent.CATEGORY_DEFAULT).putExtra("type", 2);
        ResvCenterActivity activity = AppTestSupport.open(center);
        return (PhysicalHospiSearchFragment) tab(activity, 0);
    }

    private static void search(PhysicalHospiSearchFragment f, String text) {
        f.searchInput.setText(text);
        // The click only starts the search, and idle lets the request go out. Results arrive
        // later, so callers wait on the adapter count.
        f.rootView.findViewById(R.id.btsearch_hospital).performClick();
        idle();
    }

    private static PullToRefreshListView list(Fragment f, int id) {
        // Requires the fragment's view to have been created; otherwise getView() is null.
        return (PullToRefreshListView) f.getView().findViewById(id);
    }

    // ---- Find a physical-exam hospital

    @Test
    public void findHospitalOpensItsExamPageAndIsRemembered() {
        PhysicalHospiSearchFragment f = openHospitalSearch();
        PullToRefreshListView results = list(f, R.id.result_listview);

        // "医院" matches two hospitals. While results show, the result list is visible and the
        // prompt view is hidden.
        search(f, "医院");
        AppTestSupport.waitUntil(() -> f.searchHelper.adapter.getCount() == 2);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, f.promptView.getVisibility());
        assertEquals("[上海市妇婴保健示范医院, 上海市儿童健康中心医院]", rowTexts(results, R.id.txt_hospital_name).toString());

        // Narrowing to "儿童" leaves one row. Tapping it starts the exam page with that hospital's
        // code, hospital_id as a string extra and type 2 as an int.
        search(f, "儿童");
        AppTestSupport.waitUntil(() -> f.searchHelper.adapter.getCount() == 1);
        tapRow(results, 0);
        Intent next = nextStarted();
        assertEquals("com.selsatec.medicalbaby.PhysicalResvCenterActivity", next.getAction());
        assertEquals("SH002", next.getStringExtra("hospitalCode"));
        assertEquals("2", next.getStringExtra("hospital_id"));
        assertEquals(2, next.getIntExtra("type", -1));

        // Tapping a result also stores the hospital as the latest recent search. It is read back
        // with the same (1, 2) arguments that the recent-slot checks use.
        ArrayList<CenterItem> recent = new ArrayList<CenterItem>();
        AppCore.dataStore.getRecentSearchedHospitals(1, 2, recent);
        assertEquals("上海市儿童健康中心医院", recent.get(0).getName());
        assertEquals("SH002", recent.get(0).getCode());
    }

    /** Prompted hospitals (filled by the monitor service at start) and a recent search, deleted again. */
    @Test
    public void promptedAndRecentHospitalsOpenTheExamPage() {
        // create() starts the service that fills the prompted hospitals asynchronously. The wait
        // ends at four stored entries, and destroy runs in finally so a timeout still stops the
        // service.
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create();
        try {
            AppTestSupport.waitUntil(() -> {
                ArrayList<CenterItem> prompted = new ArrayList<CenterItem>();
                AppCore.dataStore.getShortCuts(1, 2, prompted);
                return prompted.size() == 4;
            });
        } finally {
            service.destroy();
        }
        // Stored before the search screen opens, so the recent slots load this entry when the
        // fragment is built.
        AppCore.dataStore.addRecentSearchedHospital("3", "BJ001", 1, "北京和平综合医院", 2);
        PhysicalHospiSearchFragment f = openHospitalSearch();
        TextView prompt = (TextView) f.promptView.findViewById(R.id.btPromptHospital4);
        // Four prompted hospitals fill slots 1 to 4, and slot 5 stays hidden.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, f.promptView.findViewById(R.id.btPromptHospital5).getVisibility());
        prompt.performClick();
        Intent next = nextStarted();
        assertEquals(PhysicalResvCenterActivity.actionResvCenter, next.getAction());
        // The started page carries the prompt button's own text as its name extra.
        assertEquals(prompt.getText().toString(), next.getStringExtra("name"));

        Button recent = (Button) f.recentView.findViewById(R.id.btRecentSearchitem_1);
        // One recent entry fills only the first slot, and the second stays hidden.
        assertEquals("北京和平综合医院", recent.getText().toString());
        assertEquals(View.GONE, f.recentView.findViewById(R.id.btRecentSearchitem_2).getVisibility());
        recent.performClick();
        assertEquals("BJ001", nextStarted().getStringExtra("hospitalCode"));
        // Deleting hides the same button object and removes the entry from the data store, which
        // then returns nothing for (1, 2).
        f.recentView.findViewById(R.id.btDelete_1).performClick();
        assertEquals(View.GONE, recent.getVisibility());
        ArrayList<CenterItem> left = new ArrayList<CenterItem>();
        AppCore.dataStore.getRecentSearchedHospitals(1, 2, left);
        assertTrue(left.isEmpty());

        // A later reload shows the slots it fills again.
        AppCore.dataStore.addRecentSearchedHospital("2", "SH002", 1, "上海市儿童健康中心医院", 2);
        // reload reuses the existing slot views and makes the filled ones visible again, so the
        // button references taken above stay valid.
        f.recentHelper.reload();
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals(View.VISIBLE, f.recentView.findViewById(R.id.btDelete_1).getVisibility());
        assertEquals("上海市儿童健康中心医院", recent.getText().toString());
    }

    // ---- Its page, choose items / packages

    @Test
    public void examPageListsItemsAndPackagesAndCommitsTheChosenOnes() {
        PhysicalResvCenterActivity page = AppTestSupport.open(examPage("SH001", "1", "上海市妇婴保健示范医院"));
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        // The exam page opens on pager index 2, with its matching header button shown as selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page.findViewById(R.id.bt_hospital_resgister).isSelected());

        Fragment desc = tab(page, 2);
        PullToRefreshListView items = list(desc, R.id.itemlistview);
        // An adapter count above 2 is taken to mean that the first page of items has arrived.
        AppTestSupport.waitUntil(() -> items.getRefreshableView().getAdapter().getCount() > 2);
        assertEquals("[血常规, 肝功能]", rowTexts(items, R.id.btMenu).toString());

        // Choosing the package radio switches to the package list and hides the item list.
        desc.getView().findViewById(R.id.phycalmenu_nameRadio).performClick();
        PullToRefreshListView menus = list(desc, R.id.menulistview);
        AppTestSupport.waitUntil(() -> menus.getRefreshableView().getAdapter().getCount() > 2);
        assertEquals(View.GONE, items.getVisibility());
        assertEquals("[孕前检查套餐, 产后42天检查套餐]", rowTexts(menus, R.id.btMenu).toString());

        Button reserve = (Button) desc.getView().findViewById(R.id.reservation_button);
        // Reserve stays disabled while nothing is ticked. Ticking the two packages enables it, and
        // the commit intent joins their codes with "|" in row order, so 501 then 502 gives
        // "501|502", with type 1.
        assertFalse(reserve.isEnabled());
        row(menus, 0).findViewById(R.id.cb_select).performClick();
        row(menus, 1).findViewById(R.id.cb_select).performClick();
        assertTrue(reserve.isEnabled());
        reserve.performClick();
        Intent commit = nextStarted();
        assertEquals(PhysicalReserveCommitActivity.ACTIVITY_NAME, commit.getAction());
        assertEquals("501|502", commit.getStringExtra("menucodes"));
        assertEquals("SH001", commit.getStringExtra("hospitalCode"));
        assertEquals(1, commit.getIntExtra("type", -1));

        // Tapping a row's name rather than its checkbox opens the detail screen for that row,
        // carrying its id and title.
        row(menus, 1).findViewById(R.id.btMenu).performClick();
        Intent detail = nextStarted();
        assertEquals(InspectAndMenuDescActivity.ACTIVITY_NAME, detail.getAction());
        assertEquals("502", detail.getStringExtra("id"));
        assertEquals("产后42天检查套餐", detail.getStringExtra("title"));
        assertEquals(1, detail.getIntExtra("type", -1));
    }

    /** Nothing chosen: unticking the last row disables the reserve button again; the other tab keeps its rows. */
    @Test
    public void untickingTheLastChosenRowDisablesReserve() {
        PhysicalResvCenterActivity page = AppTestSupport.open(examPage("SH002", "2", "上海市儿童健康中心医院"));
        Fragment desc = tab(page, 2);
        PullToRefreshListView items = list(desc, R.id.itemlistview);
        AppTestSupport.waitUntil(() -> items.getRefreshableView().getAdapter().getCount() > 2);
        Button reserve = (Button) desc.getView().findViewById(R.id.reservation_button);

        // Ticking 0 and 1 and then unticking 0 still leaves one row ticked, so reserve stays
        // enabled. Only unticking 1 as well leaves none and disables it. The button therefore
        // follows how many rows are ticked, not the last tap.
        row(items, 0).findViewById(R.id.cb_select).performClick();
        row(items, 1).findViewById(R.id.cb_select).performClick();
        row(items, 0).findViewById(R.id.cb_select).performClick();
        assertTrue(reserve.isEnabled());
        row(items, 1).findViewById(R.id.cb_select).performClick();
        assertFalse(reserve.isEnabled());
    }

    /** Paging end: a pull up after the last page asks for nothing more. */
    @Test
    public void pullAfterTheLastPageSendsNoRequest() throws Exception {
        PhysicalResvCenterActivity page = AppTestSupport.open(examPage("SH001", "1", "上海市妇婴保健示范医院"));
        Fragment desc = tab(page, 2);
        PullToRefreshListView items = list(desc, R.id.itemlistview);
        AppTestSupport.waitUntil(() -> items.getRefreshableView().getAdapter().getCount() > 2);

        pullUp(items);
        // A pull after the last page should send nothing. The sleep and idle give any stray
        // request time to land before the rows are checked as unchanged.
        Thread.sleep(300);
        idle();
        assertEquals("[血常规, 肝功能]", rowTexts(items, R.id.btMenu).toString());

        PhysicalHospiSearchFragment f = openHospitalSearch();
        search(f, "医院");
        AppTestSupport.waitUntil(() -> f.searchHelper.adapter.getCount() == 2);
        pullUp(list(f, R.id.result_listview));
        // The search's page counter stays at 1 and the two rows are neither duplicated nor
        // cleared.
        assertEquals(1, f.page);
        assertEquals(2, f.searchHelper.adapter.getCount());

        // A page that could not be sent is asked for again by the next pull.
        NetworkUtils.setNetworkAvailable(false);
        // The search runs offline. finally restores the network even if the search throws, so
        // later tests are unaffected. The next pull must then ask again for the page that was
        // never sent and bring the single match.
        try {
            search(f, "儿童");
        } finally {
            NetworkUtils.setNetworkAvailable(true);
        }
        pullUp(list(f, R.id.result_listview));
        AppTestSupport.waitUntil(() -> f.searchHelper.adapter.getCount() == 1);
    }

    /** The first page of a tab that could not be sent is the one asked for when the tab is opened again. */
    @Test
    public void examPageOpenedOfflineLoadsTheFirstPageLater() {
        NetworkUtils.setNetworkAvailable(false);
        PhysicalResvCenterActivity page;
        try {
            // The page is built while offline, so its first item request is never sent. Tapping
            // the item radio after the network returns must load that first page.
            page = AppTestSupport.open(examPage("SH001", "1", "上海市妇婴保健示范医院"));
        } finally {
            NetworkUtils.setNetworkAvailable(true);
        }
        Fragment desc = tab(page, 2);
        desc.getView().findViewById(R.id.phycalitem_nameRadio).performClick();
        PullToRefreshListView items = list(desc, R.id.itemlistview);
        AppTestSupport.waitUntil(() -> items.getRefreshableView().getAdapter().getCount() > 2);
        assertEquals("[血常规, 肝功能]", rowTexts(items, R.id.btMenu).toString());
    }

    // ---- Item/package detail with times and reserve

    @Test
    public void packageDetailShowsTimesAndReservesAfterLogin() {
        // The account is created first, while logged out, so the later reserve tap is gated.
        String phone = newAccount();
        Intent i = new Intent(InspectAndMenuDescActivity.ACTIVITY_NAME).addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("hospitalCode", "SH001").putExtra("title", "孕前检查套餐").putExtra("id", "501").putExtra("type", 1);
        InspectAndMenuDescActivity detail = AppTestSupport.open(i);
        Spinner times = (Spinner) detail.findViewById(R.id.spinner_time);
        // The wait needs both the three time entries and the price, because the two arrive from
        // separate results.
        AppTestSupport.waitUntil(() -> times.getAdapter().getCount() == 3
                && ((TextView) detail.findViewById(R.id.txtprice)).getText().length() > 0);
        assertEquals("680", ((TextView) detail.findViewById(R.id.txtprice)).getText().toString());
        assertEquals("1天", ((TextView) detail.findViewById(R.id.txtCycle)).getText().toString());
        assertEquals("孕前全面检查", ((TextView) detail.findViewById(R.id.txtContent)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_visit).getVisibility());
        String second = times.getAdapter().getItem(1).toString();
        // Entries have the form "date 08:00-10:00", and the date used in the booking check is the
        // text before the first space.
        assertTrue(second, second.endsWith(" 08:00-10:00"));

        // Reserve is disabled until a time entry is selected. The first tap then opens the login
        // gate, and the second tap, once logged in, commits.
        assertFalse(detail.reserveButton.isEnabled());
        times.setSelection(1);
        idle();
        assertTrue(detail.reserveButton.isEnabled());
        detail.reserveButton.performClick();
        logIn(nextStarted(), phone);

        detail.reserveButton.performClick();
        String success = AppCore.getString(R.string.reservation_commit_success);
        AppTestSupport.waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        String date = second.substring(0, second.indexOf(' '));
        assertEquals("[孕前检查套餐@" + date + "]", bookings(24).toString());
    }

    @Test
    public void detailOfAnItemNoLongerOfferedReportsAFailure() {
        BaseRequest detail = BaseRequest.create(54);
        detail.addParam(new BasicNameValuePair("id", "0"));
        // Request 54 for id "0" must come back with result code 4 rather than 0.
        assertEquals(4, send(detail, null));
    }

    // ---- Pick date/time and commit

    @Test
    public void chosenItemsGetADateAndTimeAndAreBooked() {
        String phone = newAccount();
        PhysicalResvCenterActivity page = AppTestSupport.open(examPage("SH001", "1", "上海市妇婴保健示范医院"));
        Fragment desc = tab(page, 2);
        PullToRefreshListView items = list(desc, R.id.itemlistview);
        AppTestSupport.waitUntil(() -> items.getRefreshableView().getAdapter().getCount() > 2);
        row(items, 0).findViewById(R.id.cb_select).performClick();
        row(items, 1).findViewById(R.id.cb_select).performClick();
        desc.getView().findViewById(R.id.reservation_button).performClick();

        PhysicalReserveCommitActivity commit = AppTestSupport.open(nextStarted());
        // The commit screen loads the bookable dates for the chosen items, and reserve stays
        // disabled until both a date and a time are picked.
        AppTestSupport.waitUntil(() -> commit.dates.size() == 2);
        Button reserve = (Button) commit.findViewById(R.id.reservation_button);
        assertFalse(reserve.isEnabled());

        commit.dateButton.performClick();
        AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dates.getListView().getAdapter().getCount());
        // Item 1 is ticked before OK, and the date button then shows exactly that entry's text.
        shadowOf(dates).clickOnItem(1);
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String day = commit.dateButton.getText().toString();
        assertEquals(dates.getListView().getAdapter().getItem(1).toString(), day);
        assertFalse(reserve.isEnabled());

        commit.timeButton.performClick();
        AlertDialog times = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, times.getListView().getAdapter().getCount());
        // The time dialog has one entry, and OK without tapping an item picks it.
        times.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("08:00-10:00", commit.timeButton.getText().toString());
        assertTrue(reserve.isEnabled());

        reserve.performClick();
        logIn(nextStarted(), phone);
        reserve.performClick();
        // A successful commit finishes the screen and toasts the success text. Both ticked items
        // are then stored with the chosen day.
        AppTestSupport.waitUntil(commit::isFinishing);
        assertEquals(AppCore.getString(R.string.reservation_commit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[血常规@" + day + ", 肝功能@" + day + "]", bookings(65).toString());
    }

    /** A package with no bookable date: the date button opens no dialog whose OK would pick a date that is not there. */
    @Test
    public void packageWithoutDatesOpensNoDateDialog() throws Exception {
        Intent i = new Intent(PhysicalReserveCommitActivity.ACTIVITY_NAME).addCategory(Intent.CATEGORY_DEFAULT);
        PhysicalReserveCommitActivity commit = AppTestSupport.open(i.putExtra("menucodes", "502").putExtra("type", 1));
        // Gives the date request time to return before the button is tapped. No dialog may have
        // appeared in this test at all, so assertNull also fails if any earlier step showed one.
        Thread.sleep(300);
        idle();
        commit.dateButton.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(commit.findViewById(R.id.reservation_button).isEnabled());
    }

    // ---- The physical booking form (FF(111); nothing in the app hosts it, so a plain host activity does)

    /** The booking form, FF(111), in a plain host activity, with the arguments given. */
    private static Fragment bookingForm(Bundle args) {
        // The form is hosted in a plain FragmentActivity, added into android.R.id.content. The
        // commit is asynchronous, so idle runs the transaction and getView() is non-null on
        // return.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment form = FragmentFactory.createFragment(111);
        form.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commit();
        idle();
        return form;
    }

    @Test
    public void bookingFormBooksTheTickedPackages() {
        String phone = newAccount();
        Bundle args = new Bundle();
        args.putString("hospitalCode", "SH002");
        Fragment form = bookingForm(args);
        FragmentActivity host = form.getActivity();
        View v = form.getView();
        Button reserve = (Button) v.findViewById(R.id.reservation_button);
        assertFalse(reserve.isEnabled());

        // The menu button is tapped again on each poll, because a tap made before the package list
        // has loaded does not produce a dialog.
        AppTestSupport.waitUntil(() -> {
            v.findViewById(R.id.phytest_menubutton).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog menus = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, menus.getListView().getAdapter().getCount());
        shadowOf(menus).clickOnItem(0);
        menus.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("儿童体检套餐", ((Button) v.findViewById(R.id.phytest_menubutton)).getText().toString());
        assertFalse(reserve.isEnabled());

        v.findViewById(R.id.timebutton).performClick();
        AlertDialog times = ShadowAlertDialog.getLatestAlertDialog();
        // OK without ticking an item accepts the dialog's default time, and this alone enables
        // reserve once a package is chosen.
        times.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(reserve.isEnabled());

        reserve.performClick();
        logIn(nextStarted(), phone);
        reserve.performClick();
        // Success finishes the host activity. The stored booking has an empty date, hence
        // "儿童体检套餐@".
        AppTestSupport.waitUntil(host::isFinishing);
        assertEquals(AppCore.getString(R.string.reservation_commit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[儿童体检套餐@]", bookings(24).toString());
    }

    /** A package given to the form stays on its button, and a time then enables reserve. */
    @Test
    public void bookingFormKeepsTheGivenPackage() {
        Bundle args = new Bundle();
        args.putString("hospitalCode", "SH002");
        // Passing menu and menucode presets the package on its button, so choosing a time alone
        // enables reserve.
        args.putString("menu", "儿童体检套餐");
        args.putInt("menucode", 503);
        View v = bookingForm(args).getView();
        assertEquals("儿童体检套餐", ((Button) v.findViewById(R.id.phytest_menubutton)).getText().toString());
        v.findViewById(R.id.timebutton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(v.findViewById(R.id.reservation_button).isEnabled());
    }
}
