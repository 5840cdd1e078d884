/*
 * Drives the reservation center, hospital search, hospital page tabs and outpatient booking end to
 * end against the backend reached through AppTestSupport. It asserts on views, started intents,
 * toasts and the local dataStore. setUp leaves every test logged out, and signIn registers and
 * logs in a fresh phone when a test needs a user. Helpers shared with other tests send raw
 * requests (send), drive the latest AlertDialog (choose, dialogItems) and read private state by
 * reflection (pull, intField, recentHelper). Booking tests keep the fragment's order: department
 * and sub-department first, then date, time, doctor and person, waiting for each list to load
 * before its button is tapped.
 */
package com.selsatec.medicalbaby.hospital;

import static com.selsatec.medicalbaby.AppTestSupport.backend;
import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicInfoActivity;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.adapter.AppointmentItem;
import com.selsatec.medicalbaby.doctor.DoctorCenterActivity;
import com.selsatec.medicalbaby.fragment.FragmentFactory;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.adapter.HospitalListAdapter;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.model.Department;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.ReservationRecord;
import com.selsatec.medicalbaby.model.Hospital;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.resv.PatientHospiSearchFragment;
import com.selsatec.medicalbaby.resv.PhysicalHospiSearchFragment;
import com.selsatec.medicalbaby.resv.ResvCenterActivity;
import com.selsatec.medicalbaby.service.MonitorService;
import com.selsatec.medicalbaby.tools.NetworkUtils;
import com.selsatec.medicalbaby.usercenter.UserCenterJobsTest;

/** Reservation center, hospital search, hospital page and its tabs, outpatient booking. */
@RunWith(RobolectricTestRunner.class)
public class HospitalReservationJobsTest {
    /**
     * The counter is static and never reset, so every signIn in one run gets a different phone
     * number; incrementAndGet starts at 1, so the first phone is 13900200001.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    @Before
    public void setUp() {
        // A device's shared storage is mounted before the app makes its folders in it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs creates the storage root so that the app can make its own subfolders under it
        // when it starts.
        Environment.getExternalStorageDirectory().mkdirs();
        startApp();
        // The session is cleared after startApp, so each test begins logged out whatever an
        // earlier test signed in.
        AppCore.setSession(null);
    }

    /** What releasing a pull on the list does: the list's refresh listener runs. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshBase<?> list) throws Exception {
        // The pull-to-refresh library keeps its listener in a private field; reading it by
        // reflection lets the test call onRefresh directly instead of simulating a drag. The casts
        // assume a ListView-based list, such as PullToRefreshListView.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) f.get(list)).onRefresh((PullToRefreshBase<ListView>) list);
        // Work that the listener posts to the main looper runs here, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int intField(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(owner);
    }

    // ---- helpers shared with DoctorJobsTest

    /** Sends one request as the app does and waits for its result code. */
    static int send(int type, String... params) {
        // -1 means no result yet; it sits in an array so the anonymous listener can write to it,
        // and waitUntil polls until setResult replaces it.
        final int[] code = {-1};
        BaseRequest request = BaseRequest.create(type);
        // params must come as name, value pairs; each pair becomes one form parameter.
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(new BasicNameValuePair(params[i], params[i + 1]));
        }
        request.setListener(new ResultListener() {
            public void setData(int t, Object data) {
                // When setData reports 0, its data is stored as the session; signIn relies on this
                // after its type 0 request.
                if (t == 0) {
                    AppCore.setSession((UserInfo) data);
                }
            }

            public void setResult(int t, int result, String msg) {
                code[0] = result;
            }
        });
        // The result arrives later through the listener, which is why the method blocks in
        // waitUntil before returning the code.
        request.validateAndEncrypt();
        waitUntil(() -> code[0] != -1);
        return code[0];
    }

    /** Registers a fresh account (empty name: no basic info) and logs it in; returns its phone. */
    public static String signIn(String realName) {
        // For example, the third call gives "139002" + "00003" = 13900200003.
        String phone = "139002" + String.format("%05d", PHONES.incrementAndGet());
        assertEquals(0, send(57, "phone", phone));
        // An empty name gives an empty id_no. Otherwise the id is "3101011990" followed by the
        // phone without its first three digits: 13900200003 gives 310101199000200003, 18
        // characters.
        String idNo = realName.length() == 0 ? "" : "3101011990" + phone.substring(3);
        // phone_code is the code the backend recorded for this phone, so the type 57 request must
        // succeed first.
        assertEquals(0, send(2, "phone", phone, "login_pass", "secret1", "phone_code", backend().sentCode(phone),
                "real_name", realName, "sex", "2", "img", "0", "id_no", idNo, "medical_no", "", "phone_sos", "",
                "name_sos", "", "address ", ""));
        // The login result code is not asserted; the session check below shows whether the login
        // took.
        send(0, "phone", phone, "login_pass", "secret1");
        assertNotNull(AppCore.getSession());
        return phone;
    }

    /** Taps row `index` of the choice dialog on top, then its OK button. */
    static void choose(int index) {
        // The item click only marks the row; the positive button then confirms it, and idling runs
        // whatever the confirmation posts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        list.performItemClick(null, index, index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String[] dialogItems() {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Each label is the String.valueOf of the adapter item, in the order the dialog lists
        // them.
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        return items;
    }

    static Intent hospitalIntent(String code, String id, String name) {
        // These are the same extras that search results put on the intent they start, as
        // findHospitalPromptsRemembersSearchesAndOpensHospitalPage asserts: code, id and type 1.
        Intent i = new Intent(PatientResvCenterActivity.actionName);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("hospitalCode", code);
        i.putExtra("hospital_id", id);
        i.putExtra("type", 1);
        i.putExtra("name", name);
        return i;
    }

    private static Fragment tab(FragmentActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static PatientResvFragment openBooking() {
        // No preset doctor, as quick re-booking sends it: an empty name read from the extras, not the code's literal.
        PatientResvCenterActivity activity = open(hospitalIntent("SH001", "1", "上海市妇婴保健示范医院")
                .putExtra("doctorName", new String("")));
        // Tab 2 is the register page, the one the hospital page opens on; departments load from
        // the server, so the wait is needed before any button is used.
        PatientResvFragment f = (PatientResvFragment) tab(activity, 2);
        waitUntil(() -> f.departments.size() > 0);
        return f;
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling after the click makes the dialog it opens, or the loading it starts, visible to
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Department 妇产科, sub-department 产科门诊 (SH001). */
    private static void chooseDepartment(PatientResvFragment f) {
        click(f, R.id.departbutton);
        // Sub-departments are fetched only after a department is confirmed, so the sub-department
        // button is tapped only once that list is filled.
        choose(0);
        waitUntil(() -> f.subDeparts != null && f.subDeparts.size() > 0);
        click(f, R.id.subdepartbutton);
        choose(0);
        assertEquals("产科门诊", f.subDepartTextView.getText().toString());
    }

    // ---- jobs

    @Test
    public void reservationCenterShowsTabsByType() {
        // Type 1 shows only the patient search tab, with searchtype 1, the outpatient button
        // hidden and the registration title.
        ResvCenterActivity registration = open(new Intent(ResvCenterActivity.className).putExtra("type", 1));
        assertEquals(1, ((ViewPager) registration.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(tab(registration, 0) instanceof PatientHospiSearchFragment);
        assertEquals(1, tab(registration, 0).getArguments().getInt("searchtype"));
        assertEquals(View.GONE, registration.findViewById(R.id.bt_outdepart_reservation).getVisibility());
        assertEquals(registration.getString(R.string.reservation_register),
                ((TextView) registration.findViewById(R.id.txt_title)).getText().toString());

        ResvCenterActivity physical = open(new Intent(ResvCenterActivity.className).putExtra("type", 2));
        assertEquals(1, ((ViewPager) physical.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(tab(physical, 0) instanceof PhysicalHospiSearchFragment);

        // Type 0 shows both tabs; the outpatient button is visible, and tapping it leaves the
        // pager on index 0.
        ResvCenterActivity both = open(new Intent(ResvCenterActivity.className).putExtra("type", 0));
        assertEquals(2, ((ViewPager) both.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, both.findViewById(R.id.bt_outdepart_reservation).getVisibility());
        both.findViewById(R.id.bt_outdepart_reservation).performClick();
        assertEquals(0, ((ViewPager) both.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void findHospitalPromptsRemembersSearchesAndOpensHospitalPage() throws Exception {
        // The monitor service fills the prompted-hospital table at start, as in the app.
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create();
        try {
            // The service is destroyed in finally even if the wait for shortcuts times out, so it
            // cannot outlive this test.
            waitUntil(() -> AppCore.dataStore.getShortCuts(1, 1, new ArrayList<CenterItem>()));
        } finally {
            service.destroy();
        }
        AppCore.onFirstRun(); // the cities the monitor service fills at first run: the current city is 上海
        ResvCenterActivity center = open(new Intent(ResvCenterActivity.className).putExtra("type", 1));
        View root = tab(center, 0).getView();
        TextView prompt = (TextView) root.findViewById(R.id.btPromptHospital1);
        assertTrue(prompt.getText().toString().startsWith("上海市"));
        // Nothing has been searched yet, so the first recent slot is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.btRecentSearchitem_1).getVisibility());

        prompt.performClick();
        Intent fromPrompt = shadowOf(center).getNextStartedActivity();
        assertEquals(PatientResvCenterActivity.actionName, fromPrompt.getAction());
        assertTrue(fromPrompt.getStringExtra("hospitalCode").startsWith("SH00"));

        // A name that no hospital in the city has, then one two of them have.
        EditText input = (EditText) root.findViewById(R.id.editsearchcontent);
        PullToRefreshListView results = (PullToRefreshListView) root.findViewById(R.id.result_listview);
        ListView list = results.getRefreshableView();
        // Header and footer rows are counted in the adapter, so each result count below adds
        // extra: "儿童" expects 1 + extra rows and "医院" expects 2 + extra.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        input.setText("儿童");
        root.findViewById(R.id.btsearch_hospital).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1 + extra);
        assertEquals(View.VISIBLE, results.getVisibility());
        input.setText("医院");
        root.findViewById(R.id.btsearch_hospital).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2 + extra);

        // Tapping a result remembers it and opens its hospital page.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(center).getNextStartedActivity();
        // The tapped row opens the same action and extras as hospitalIntent builds: SH001, id 1,
        // type 1.
        assertEquals(PatientResvCenterActivity.actionName, opened.getAction());
        assertEquals("SH001", opened.getStringExtra("hospitalCode"));
        assertEquals("1", opened.getStringExtra("hospital_id"));
        assertEquals(1, opened.getIntExtra("type", 0));

        // A second center reads its recent list back from the dataStore, which is how the earlier
        // tap shows up here.
        ResvCenterActivity again = open(new Intent(ResvCenterActivity.className).putExtra("type", 1));
        View root2 = tab(again, 0).getView();
        TextView recent = (TextView) root2.findViewById(R.id.btRecentSearchitem_1);
        assertEquals("上海市妇婴保健示范医院", recent.getText().toString());
        recent.performClick();
        assertEquals("SH001", shadowOf(again).getNextStartedActivity().getStringExtra("hospitalCode"));
        // Delete hides the slot and also removes the row from the store, which the empty list
        // below confirms.
        root2.findViewById(R.id.btDelete_1).performClick();
        assertEquals(View.GONE, root2.findViewById(R.id.btRecentSearchitem_1).getVisibility());
        ArrayList<CenterItem> left = new ArrayList<CenterItem>();
        AppCore.dataStore.getRecentSearchedHospitals(1, 1, left);
        assertTrue(left.isEmpty());

        // A later reload shows the slots it fills again.
        AppCore.dataStore.addRecentSearchedHospital("2", "SH002", 1, "上海市儿童健康中心医院", 1);
        // recentHelper and its reload method are private, so they are reached by reflection after
        // the store is written directly.
        Field helper = PatientHospiSearchFragment.class.getDeclaredField("recentHelper");
        helper.setAccessible(true);
        Object recentHelper = helper.get(tab(again, 0));
        java.lang.reflect.Method reload = recentHelper.getClass().getDeclaredMethod("reload");
        reload.setAccessible(true);
        reload.invoke(recentHelper);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals("上海市儿童健康中心医院", recent.getText().toString());
    }

    @Test
    public void searchPagingStopsAtTheLastPage() throws Exception {
        AppCore.onFirstRun(); // the cities the monitor service fills at first run: the current city is 上海
        ResvCenterActivity center = open(new Intent(ResvCenterActivity.className).putExtra("type", 1));
        View root = tab(center, 0).getView();
        PullToRefreshListView results = (PullToRefreshListView) root.findViewById(R.id.result_listview);
        ListView list = results.getRefreshableView();
        ((EditText) root.findViewById(R.id.editsearchcontent)).setText("上海");
        root.findViewById(R.id.btsearch_hospital).performClick();
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitUntil(() -> list.getAdapter().getCount() == 2 + extra);
        Fragment search = tab(center, 0);
        assertEquals(1, intField(search, "page"));
        assertEquals(1, intField(search, "totalPages"));
        // One page only: pulling for more asks for no further page and keeps the two hospitals.
        results.setRefreshing(false);
        pull(results);
        assertEquals(1, intField(search, "page"));
        // 1.5 seconds of looper time are run so that delayed work the pull posts has finished
        // before counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(2 + extra, list.getAdapter().getCount());
        assertFalse(results.isRefreshing());

        // A page that could not be sent is asked for again by the next pull.
        NetworkUtils.setNetworkAvailable(false);
        try {
            ((EditText) root.findViewById(R.id.editsearchcontent)).setText("儿童");
            root.findViewById(R.id.btsearch_hospital).performClick();
        } finally {
            NetworkUtils.setNetworkAvailable(true);
        }
        pull(results);
        waitUntil(() -> list.getAdapter().getCount() == 1 + extra);
    }

    @Test
    public void hospitalPageIntroductionAndExperts() throws Exception {
        PatientResvCenterActivity activity = open(hospitalIntent("SH002", "2", "上海市儿童健康中心医院"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The hospital page has four tabs and opens on the register tab, index 2.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("上海市儿童健康中心医院", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        // The introduction is the replacement's page for this hospital.
        activity.findViewById(R.id.bt_hospital_desc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) tab(activity, 0).getView().findViewById(R.id.desc_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(BaseRequest.apiBaseUrl + "v_department_img.aspx?id="));
        // The introduction URL is fetched for real, and its body must name this hospital;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("上海市儿童健康中心医院"));
        }

        // The hospital's experts only; a tap opens the doctor's page.
        activity.findViewById(R.id.bt_hospital_expertsdesc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HospitalExpertsDesFragment experts = (HospitalExpertsDesFragment) tab(activity, 1);
        waitUntil(() -> experts.adapter.getCount() > 0);
        // This hospital has exactly one expert on one page.
        assertEquals(1, experts.adapter.getCount());
        assertEquals(1, experts.totalPages);
        ListView list = experts.listView.getRefreshableView();
        // The tapped row opens the doctor page for code 201, 张伟.
        shadowOf(list).performItemClick(1);
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorCenterActivity.CLASS_NAME, doctor.getAction());
        assertEquals("201", doctor.getStringExtra("doctorCode"));
        assertEquals("张伟", doctor.getStringExtra("name"));
        // Avatars are fetched into the image folder the list draws them from.
        waitUntil(() -> new File(AppCore.getImagesPath() + "doctor201.png").exists());
        // A row drawn again once the picture is not on disk shows the default head, not the picture before.
        View row = experts.adapter.getView(0, null, list);
        ImageView head = (ImageView) row.findViewById(R.id.imageView1);
        // Drawables loaded from the same resource share a ConstantState, so inequality shows the
        // avatar file is drawn, and equality after the delete shows the default head replaced it
        // in the recycled row.
        assertNotEquals(headState(activity), head.getDrawable().getConstantState());
        new File(AppCore.getImagesPath() + "doctor201.png").delete();
        experts.adapter.getView(0, row, list);
        assertEquals(headState(activity), head.getDrawable().getConstantState());
        // Paging end: the only page is loaded, a pull sends nothing more.
        pull(experts.listView);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(1, experts.pageNow);
        assertEquals(1, experts.adapter.getCount());
        // A next page that cannot be sent (no network) ends the pull and stays the next one to ask for.
        experts.totalPages = 2; // as if the hospital had a second page
        NetworkUtils.setNetworkAvailable(false);
        try {
            experts.listView.setRefreshing(false);
            pull(experts.listView);
        } finally {
            NetworkUtils.setNetworkAvailable(true);
        }
        assertEquals(1, experts.pageNow);
        assertFalse(experts.listView.isRefreshing());

        // Opened by its class, without an action, the page starts on the register tab too.
        PatientResvCenterActivity plain = open(new Intent(RuntimeEnvironment.getApplication(), PatientResvCenterActivity.class));
        assertEquals(2, ((ViewPager) plain.findViewById(R.id.view_pager)).getCurrentItem());
    }

    private static Drawable.ConstantState headState(Activity activity) {
        // A null theme loads the plain resource drawable that the rows are compared against.
        return activity.getResources().getDrawable(R.drawable.user_head, null).getConstantState();
    }

    @Test
    public void hospitalRowRecycledForAnotherKindShowsNoAddress() {
        List<CenterItem> items = Arrays.asList(new Hospital("1", "SH001", 0, "", "上海市妇婴保健示范医院", "长乐路", "", null),
                new Department("4", "妇产科", "D04", true));
        HospitalListAdapter adapter = new HospitalListAdapter(AppCore.getContext(), R.layout.hospitallist_item, items);
        // The first row binds a Hospital and shows its address; the same view recycled for a
        // Department must clear it to an empty string.
        View row = adapter.getView(0, null, null);
        TextView address = (TextView) row.findViewById(R.id.txt_hospital_address);
        assertEquals("长乐路", address.getText().toString());
        adapter.getView(1, row, null);
        assertEquals("", address.getText().toString());
    }

    @Test
    public void equipmentPageLoadsTheAddressItIsGiven() {
        // Nothing in the app opens this tab (FragmentFactory 114); shown as its code works.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a bare FragmentActivity under android.R.id.content, with its
        // address set before it is attached.
        HospitalEquipmentDesFragment f = (HospitalEquipmentDesFragment) FragmentFactory.createFragment(114);
        String url = BaseRequest.apiBaseUrl + "v_department_img.aspx?id=x";
        f.setDesc(url);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) f.getView().findViewById(R.id.desc_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Right after the load starts, the progress bar is still visible.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void bookOutpatientInNormalMode() {
        // Earlier bookings: another clinic first, then this one, then four others.
        AppCore.dataStore.addReservationHistory(1, "医院0", "X0", "科室", "c0");
        signIn("陈小红");
        AppCore.dataStore.addReservationHistory(1, "上海市妇婴保健示范医院", "SH001", "产科门诊", "11");
        PatientResvFragment f = openBooking();
        waitUntil(() -> f.reservePersons.size() == 1);
        chooseDepartment(f);
        // Dates load only after a sub-department is chosen.
        waitUntil(() -> f.dates != null);
        // A row tapped in a dialog left by Cancel does not carry over: OK alone takes the date shown chosen.
        click(f, R.id.subdepartbutton);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(f, R.id.datebutton);
        String firstDate = dialogItems()[0];
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(firstDate, f.dateTextView.getText().toString());
        waitUntil(() -> f.times != null);
        click(f, R.id.timebutton);
        // Normal mode lists every slot of the day, expert ones too.
        assertEquals(2, dialogItems().length);
        // The second slot is the afternoon one, 14:00-16:00.
        choose(1);
        assertEquals("14:00-16:00", f.timeTextView.getText().toString());
        waitUntil(() -> f.doctors != null);
        click(f, R.id.doctorbutton);
        choose(0);
        assertEquals("李敏", f.doctorTextView.getText().toString());
        // The time picked again reloads its doctors: the doctor shown goes until one is picked anew.
        Object doctorsBefore = f.doctors;
        click(f, R.id.timebutton);
        choose(1);
        waitUntil(() -> f.doctors != doctorsBefore);
        assertEquals("", f.doctorTextView.getText().toString());
        click(f, R.id.doctorbutton);
        choose(0);
        click(f, R.id.reservpersonbutton);
        choose(0);
        assertEquals("陈小红", f.reservePersonTextView.getText().toString());
        assertTrue(f.getView().findViewById(R.id.reservation_button).isEnabled());
        // These four rows come after the SH001 row but before the booking is committed.
        for (int i = 1; i < 5; i++) {
            AppCore.dataStore.addReservationHistory(1, "医院" + i, "X" + i, "科室", "c" + i);
        }
        click(f, R.id.reservation_button);
        // A successful booking finishes the activity and shows the success toast.
        waitUntil(() -> f.getActivity().isFinishing());
        assertEquals(f.getString(R.string.reservation_commit_success), ShadowToast.getTextOfLatestToast());
        ArrayList<ReservationRecord> history = new ArrayList<ReservationRecord>();
        AppCore.dataStore.getReservationHistory(history);
        assertEquals("SH001", history.get(0).hospitalCode); // the newest first, by the latest booking
        assertEquals("产科门诊", history.get(0).departmentName); // the chosen clinic, for quick re-booking
        assertEquals("11", history.get(0).departmentCode); // its own id, so each clinic of a hospital keeps a row
    }

    @Test
    public void bookOutpatientInExpertModeForAnAddedPerson() {
        signIn("周丽");
        PatientResvFragment f = openBooking();
        waitUntil(() -> f.reservePersons.size() == 1);

        // Add a person, who comes back with the server's id.
        click(f, R.id.add_new_resv_button);
        Intent add = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(AddNewRevMemberActivity.actionName, add.getAction());
        AddNewRevMemberActivity member = open(new Intent(add));
        ((EditText) member.findViewById(R.id.editName)).setText("周小宝");
        ((EditText) member.findViewById(R.id.editId)).setText("12345");
        ((EditText) member.findViewById(R.id.editphone)).setText("13900200000");
        member.findViewById(R.id.btSave).performClick();
        // A five-digit id fails the identity check; the form shows the error and stays open.
        assertEquals(member.getString(R.string.identity_check_error), ShadowToast.getTextOfLatestToast());
        assertFalse(member.isFinishing());
        ((EditText) member.findViewById(R.id.editId)).setText("310101201801011234");
        member.findViewById(R.id.btSave).performClick();
        waitUntil(member::isFinishing);
        Intent result = shadowOf(member).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
        assertEquals("周小宝", result.getStringExtra("name"));
        // vuser is the id the server gave the new person, made of digits only.
        assertTrue(result.getStringExtra("vuser").matches("\\d+"));
        // Delivering the result to the booking activity adds the new person, giving two choices.
        shadowOf(f.getActivity()).receiveResult(add, Activity.RESULT_OK, result);
        assertEquals(2, f.reservePersons.size());

        // Expert mode: date, time and doctor lists narrow each other.
        chooseDepartment(f);
        // Expert mode loads the schedules of the chosen sub-department, so the department must be
        // chosen first.
        click(f, R.id.expertRadio);
        waitUntil(() -> f.expertSchedules != null);
        click(f, R.id.doctorbutton);
        choose(0);
        // Another clinic: its own expert slots (none) replace the first one's, and the doctor picked goes.
        click(f, R.id.subdepartbutton);
        choose(1);
        waitUntil(() -> f.expertSchedules != null);
        assertEquals(0, f.expertSchedules.size());
        assertEquals("", f.doctorTextView.getText().toString());
        click(f, R.id.subdepartbutton);
        choose(0);
        waitUntil(() -> f.expertSchedules != null);
        click(f, R.id.datebutton);
        // In expert mode the clinic has two dates; the second date has one time, and that time has
        // one doctor, 王丽.
        assertEquals(2, dialogItems().length);
        choose(1);
        click(f, R.id.timebutton);
        assertEquals(1, dialogItems().length);
        choose(0);
        click(f, R.id.doctorbutton);
        assertEquals("王丽", dialogItems()[0]);
        choose(0);
        // The date dialog again, narrowed by time and doctor to both days: the second row is the one booked.
        click(f, R.id.datebutton);
        String day = dialogItems()[1];
        choose(1);
        click(f, R.id.reservpersonbutton);
        choose(1);
        assertEquals("周小宝", f.reservePersonTextView.getText().toString());
        click(f, R.id.reservation_button);
        waitUntil(() -> f.getActivity().isFinishing());
        assertEquals(f.getString(R.string.reservation_commit_success), ShadowToast.getTextOfLatestToast());
        // The booking is read back from the server, the second element of the returned array being
        // the list of appointments; its first entry must carry the day chosen above.
        List<?> booked = (List<?>) UserCenterJobsTest.send(23, "v_user_id", AppCore.getSession().userId, "page_now", "1")[1];
        assertEquals(day, ((AppointmentItem) booked.get(0)).date);
    }

    @Test
    public void bookingGatesLoginBasicInfoDepartmentAndPerson() {
        PatientResvFragment f = openBooking();
        // No department chosen: expert mode has nothing to ask for, so no dialog opens.
        click(f, R.id.expertRadio);
        shadowOf(Looper.getMainLooper()).idle();
        // With no sub-department, expert mode loads nothing, so expertSchedules stays null and the
        // date button opens no dialog.
        assertNull(f.expertSchedules);
        click(f, R.id.datebutton);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Not logged in: choosing a person asks for login, and so does submitting without one.
        click(f, R.id.reservpersonbutton);
        Intent login = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.ACTION_LOGIN, login.getAction());
        // The button is forced on so the submit path is reached without a person; it asks for
        // login again and does not finish.
        f.getView().findViewById(R.id.reservation_button).setEnabled(true);
        click(f, R.id.reservation_button);
        assertEquals(LoginActivity.ACTION_LOGIN, shadowOf(f.getActivity()).getNextStartedActivity().getAction());
        assertFalse(f.getActivity().isFinishing());

        // Logged in without basic info: the basic info form opens instead.
        signIn("");
        // A new booking page is opened after sign-in, since the first one was opened while logged
        // out.
        PatientResvFragment g = openBooking();
        click(g, R.id.reservpersonbutton);
        assertEquals(BasicInfoActivity.ACTION_BASIC_INFO_EDIT, shadowOf(g.getActivity()).getNextStartedActivity().getAction());
    }

    /** Dates, doctors and persons the server does not give (no server, or an error page) are reported as a failure. */
    @Test
    public void failedBookingListsAreReported() throws Exception {
        String api = BaseRequest.apiBaseUrl;
        // Binding to port 0 picks a free port; closing it at once leaves nothing listening there,
        // so requests to it cannot connect.
        ServerSocket free = new ServerSocket(0);
        free.close();
        try {
            // The second base drops "app_port/" from the real address, so the server answers with
            // an error page instead of data.
            for (String base : new String[] {"http://127.0.0.1:" + free.getLocalPort() + "/", api.replace("app_port/", "")}) {
                BaseRequest.apiBaseUrl = base;
                for (int type : new int[] {71, 20, 60}) {
                    // Each of the three list requests must report 4 for both bases.
                    assertEquals(4, send(type, "id", "11"));
                }
            }
        } finally {
            // The real base is restored in finally so that later tests reach the server again.
            BaseRequest.apiBaseUrl = api;
        }
    }
}
