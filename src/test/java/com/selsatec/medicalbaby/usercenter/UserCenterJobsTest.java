/*
 * Robolectric tests of the user-centre screens: messages, reservations, family members,
 * information articles and quick re-booking. send builds a BaseRequest of a given type, adds name
 * and value params, sends it and waits until its listener gets a result code. login chains three
 * such requests to register and sign in a phone, then stores the user as the session. Tests seed
 * data through send or AppCore.dataStore and open each screen by its action. They then wait for
 * list adapters to fill and drive taps, pulls, fragment detach and activity recreation. Each test
 * sets up its own state with startApp or login, and each uses a different phone number.
 */
package com.selsatec.medicalbaby.usercenter;

import static com.selsatec.medicalbaby.AppTestSupport.backend;
import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.openNext;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.activity.article.ArticlesDisplayActivity;
import com.selsatec.medicalbaby.adapter.AppointmentItem;
import com.selsatec.medicalbaby.fragment.TabPagerAdapter;
import com.selsatec.medicalbaby.fragment.UserInformationFragment;
import com.selsatec.medicalbaby.hospital.PatientResvCenterActivity;
import com.selsatec.medicalbaby.model.ArticleItem;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.FamilyMember;
import com.selsatec.medicalbaby.model.UserMessage;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.push.PushReceiver;
import com.selsatec.medicalbaby.resv.ResvCenterActivity;

@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    // ---- helpers shared with PaymentJobsTest

    /** Sends one request as the app does and waits for its result: {result code, data}. */
    public static Object[] send(int type, String... namesAndValues) {
        // Slot 0 holds the boxed result code and slot 1 the data; slot 0 stays null until
        // setResult runs, which is what the wait checks.
        final Object[] reply = new Object[2];
        BaseRequest request = BaseRequest.create(type);
        // Arguments are read as name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.addParam(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        request.setListener(new ResultListener() {
            // The first argument, the request type, is ignored; only the code is kept.
            public void setResult(int t, int code, String msg) {
                reply[0] = code;
            }

            public void setData(int t, Object data) {
                reply[1] = data;
            }
        });
        // A non-zero return fails the test at once instead of leaving it waiting for a reply.
        assertEquals(0, request.validateAndEncrypt());
        // Only the code is waited on; callers that read slot 1 expect the data to be set by the
        // time the code arrives.
        waitUntil(() -> reply[0] != null);
        return reply;
    }

    /** Registers a fresh phone through the SMS code and logs it in; the session is set as LoginActivity does. */
    public static UserInfo login(String phone) {
        startApp();
        // Request 57 is sent with the phone first; the phone_code needed by request 2 is then read
        // back from backend().sentCode(phone).
        assertEquals(0, send(57, "phone", phone)[0]);
        // Name and id number come from the phone: for 13900700001, substring(7) gives 0001 and
        // substring(8) gives 001, so the id is the 15-character prefix plus 001, 18 characters in
        // all.
        assertEquals(0, send(2, "phone", phone, "login_pass", "pw1234", "phone_code", backend().sentCode(phone),
                "real_name", "测试" + phone.substring(7), "sex", "2", "img", "0", "id_no", "310101199001013" + phone.substring(8))[0]);
        // Request 0's data is the UserInfo; the plain password is put on it before it becomes the
        // session.
        UserInfo user = (UserInfo) send(0, "phone", phone, "login_pass", "pw1234")[1];
        user.password = "pw1234";
        AppCore.setSession(user);
        return user;
    }

    /**
     * Today shifted by offset days, in yyyy-MM-dd; Calendar carries month and year rollover, so
     * day(3) near a month end lands in the next month.
     */
    public static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Goes through TabPagerAdapter.getItem rather than the fragment manager; callers read the
     * returned fragment's view, so it must be the attached instance.
     */
    public static Fragment page(Activity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The app's rows of a pull-to-refresh list (without its loading header and footer). */
    public static ListAdapter rows(PullToRefreshListView list) {
        // The refreshable view's adapter is a HeaderViewListAdapter because of the loading views;
        // unwrapping it gives positions that count only the app's rows.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** A pull at the end of the list, released: the list refreshes and calls its listener, as on a real drag. */
    public static void pull(PullToRefreshListView list) throws Exception {
        // Puts the list into its refreshing state, with false for the scroll flag, before the
        // listener is called.
        list.setRefreshing(false);
        // The refresh listener is a private library field read by reflection; if that field is
        // renamed, this throws NoSuchFieldException.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) listener.get(list)).onRefresh(list);
        // Lets the work posted by the listener run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent action(String action) {
        // The default category is added, as implicit activity starts need it to match the screens'
        // intent filters.
        return new Intent(action).addCategory(Intent.CATEGORY_DEFAULT);
    }

    private static void addFamily(UserInfo user, String nick, String name, String idNo) {
        // Request 59 with modify add, sex 1, and empty medical number and phone; it must reply
        // with code 0.
        assertEquals(0, send(59, "nick_name", nick, "real_name", name, "sex", "1", "id_no", idNo, "medical_no", "",
                "phone", "", "v_user_id", user.userId, "modify", "add")[0]);
    }

    // ---- My messages

    @Test
    public void myMessagesListsStoredAndServerMessagesAndDeletesOne() {
        login("13900700001");
        Application app = RuntimeEnvironment.getApplication();
        // The clicked notification is what stores the message and starts the message screen that
        // openNext then opens.
        new PushReceiver().onNotificationClicked(app, "通知", "复诊提醒：明天上午九点", null);
        UserMessageActivity screen = openNext();
        ListView list = (ListView) screen.findViewById(R.id.historylistview);
        // Three rows: the one stored message first, then the two server notices.
        waitUntil(() -> list.getAdapter().getCount() == 3);

        View stored = list.getAdapter().getView(0, null, list);
        assertEquals("复诊提醒：明天上午九点", text(stored, R.id.txt_message));
        // Stored rows show a date and minute time in yyyy-MM-dd HH:mm form.
        assertTrue(text(stored, R.id.txt_date).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        List<String> notices = new ArrayList<String>();
        // The two server notices are gathered without assuming their order.
        for (int i = 1; i < 3; i++) {
            notices.add(((UserMessage) list.getAdapter().getItem(i)).content);
        }
        assertTrue(notices.contains("系统通知：预约挂号请提前30分钟到院取号。"));
        assertTrue(notices.contains("医院通知：儿童保健门诊周六上午照常开诊。"));

        // Deleting the stored row removes it from the list, and countRecords(11, null) reaching 0
        // shows it also left the store.
        stored.findViewById(R.id.bt_del).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, AppCore.dataStore.countRecords(11, null));
        // After the first delete the list is the two notices; deleting index 1 leaves the first
        // one collected.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_del).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(notices.get(0), ((UserMessage) list.getAdapter().getItem(0)).content);
    }

    @Test
    public void myMessagesWithoutLoginShowOnlyTheStoredOnes() {
        startApp();
        AppCore.setSession(null);
        AppCore.dataStore.addMessage("检查报告已出");
        AppCore.dataStore.addMessage("疫苗接种提醒");
        UserMessageActivity screen = open(action(UserMessageActivity.messageAction));
        ListView list = (ListView) screen.findViewById(R.id.historylistview);
        // Without a session there is no server reply to wait for, so a fixed 500 ms of looper time
        // is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, list.getAdapter().getCount());
        // The stored messages are listed in the order they were added.
        assertEquals("疫苗接种提醒", ((UserMessage) list.getAdapter().getItem(1)).content);
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_del).performClick();
        // Deleting the second row removes only that record from the store.
        assertEquals(1, AppCore.dataStore.countRecords(11, null));
        assertEquals("检查报告已出", ((UserMessage) list.getAdapter().getItem(0)).content);

        // opened by its class, without an action, it lists the same
        ListView byClass = (ListView) open(new Intent(screen, UserMessageActivity.class)).findViewById(R.id.historylistview);
        // Opened by class with no action, the screen reads the same store and lists the one
        // message left.
        assertEquals(1, byClass.getAdapter().getCount());
    }

    // ---- My reservations

    @Test
    public void myReservationsListsBothTabsAndCancelMarksTheRow() {
        UserInfo user = login("13900700002");
        // Three bookings for the user: a doctor slot three days ahead, a medical package and a
        // medical group, each needing code 0.
        assertEquals(0, send(10, "time", day(3), "v_release_time_id", "1008", "v_department_doctor_id", "401", "v_user_id", user.userId)[0]);
        assertEquals(0, send(34, "v_user_id", user.userId, "v_department_code", "SH002", "v_medical_package_id", "503",
                "v_package_release_id", "703")[0]);
        assertEquals(0, send(58, "v_user_id", user.userId, "v_department_code", "SH002", "v_medical_group_id", "603",
                "v_group_release_id", "803")[0]);

        UserQueryReservationActivity screen = open(action(UserQueryReservationActivity.className));
        ListView doctors = (ListView) page(screen, 0).getView().findViewById(R.id.listView1);
        ListView exams = (ListView) page(screen, 1).getView().findViewById(R.id.listView1);
        // The doctor tab gets the one doctor booking, and the exam tab gets both the package and
        // group bookings.
        waitUntil(() -> doctors.getAdapter().getCount() == 1 && exams.getAdapter().getCount() == 2);
        AppointmentItem booked = (AppointmentItem) doctors.getAdapter().getItem(0);
        assertEquals("儿童保健门诊", booked.title);
        assertEquals("杭州西湖社区卫生服务中心", booked.hospital);
        // The date text is the booked day followed by the slot's time range.
        assertEquals(day(3) + " 09:00-11:00", text(doctors.getAdapter().getView(0, null, doctors), R.id.txt_date));

        doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.bt_cancel).performClick();
        // The cancel reply is async; the row only changes once the item's done flag is set.
        waitUntil(() -> booked.done);
        // The row is rebuilt from the adapter so it shows the changed item: the cancel button
        // hidden, and the status text visible with reservation_cancelled.
        View row = doctors.getAdapter().getView(0, null, doctors);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.bt_cancel).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtStatus).getVisibility());
        assertEquals(screen.getString(R.string.reservation_cancelled), text(row, R.id.txtStatus));

        // The two exam rows can come back in either order, so the index of the 尿常规 row is found
        // first and the other row is 1 - therapy.
        int therapy = ((AppointmentItem) exams.getAdapter().getItem(0)).title.equals("尿常规") ? 0 : 1;
        exams.getAdapter().getView(therapy, null, exams).findViewById(R.id.bt_cancel).performClick();
        waitUntil(() -> ((AppointmentItem) exams.getAdapter().getItem(therapy)).done);
        // Cancelling one exam leaves the other, the package booking, not done.
        assertFalse(((AppointmentItem) exams.getAdapter().getItem(1 - therapy)).done);
        assertEquals("儿童体检套餐", ((AppointmentItem) exams.getAdapter().getItem(1 - therapy)).title);
    }

    @Test
    public void myReservationsWithoutLoginSendNothing() {
        startApp();
        AppCore.setSession(null);
        UserQueryReservationActivity screen = open(action(UserQueryReservationActivity.className));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Without a session the screen toasts user_not_login and the doctor list stays empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_not_login), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) page(screen, 0).getView().findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void myReservationsKeepTheirTabsWhenRecreated() {
        UserInfo user = login("13900700006");
        assertEquals(0, send(34, "v_user_id", user.userId, "v_department_code", "SH002", "v_medical_package_id", "503",
                "v_package_release_id", "703")[0]);
        // setup runs create, start and resume.
        ActivityController<UserQueryReservationActivity> screen = Robolectric.buildActivity(UserQueryReservationActivity.class,
                action(UserQueryReservationActivity.className)).setup();
        // The left fragment is kept from before recreation, so a reply can be fed to it once its
        // view is gone.
        UserReserveFragment left = (UserReserveFragment) page(screen.get(), 0);
        screen.recreate();
        // The late reply on the stale fragment must not throw; the test passes only if the
        // recreated screen carries on.
        left.setResult(23, 0, ""); // the left screen's list reply comes after its view is gone

        // Pager fragments are tagged android:switcher:pager id:position, so the restored exam
        // fragment is found by that tag.
        Fragment exams = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        ListView list = (ListView) exams.getView().findViewById(R.id.listView1);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("儿童体检套餐", ((AppointmentItem) list.getAdapter().getItem(0)).title);
    }

    // ---- Family members list

    @Test
    public void familyListShowsMembersAndPullAtTheEndLoadsNoMore() throws Exception {
        UserInfo user = login("13900700003");
        addFamily(user, "爸爸", "王建国", "110101196001011238");
        addFamily(user, "儿子", "王小明", "110101201501011236");
        UserFamilyActivity screen = open(action(UserFamilyActivity.ACTION_FAMILY_LIST));
        // The two members added before opening are loaded in the order they were added.
        waitUntil(() -> screen.m_familyadapter.getCount() == 2);
        ListView list = screen.m_familyListView.getRefreshableView();
        assertEquals("王建国", text(screen.m_familyadapter.getView(0, null, list), R.id.tv_name));
        assertEquals("王小明", ((FamilyMember) screen.m_familyadapter.getItem(1)).realName);

        // A third member is added server-side after loading; a pull at the end must not bring it
        // in.
        addFamily(user, "女儿", "王小红", "110101201801011223");
        pull(screen.m_familyListView);
        // After 1100 ms of looper time the refresh must have ended with the count still 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(screen.m_familyListView.isRefreshing());
        assertEquals(2, screen.m_familyadapter.getCount());
    }

    // ---- Add a family member

    @Test
    public void addFamilyMemberChecksTheFormAndTheListReloads() {
        login("13900700004");
        UserFamilyActivity family = open(action(UserFamilyActivity.ACTION_FAMILY_LIST));
        family.findViewById(R.id.tv_add).performClick();
        IntentForResult started = shadowOf(family).getNextStartedActivityForResult();
        // The add button starts the form for a result with request code 1006; the form is then
        // launched from a copy of that intent.
        assertEquals(1006, started.requestCode);
        UserAddFamilyActivity form = open(new Intent(started.intent));
        Application app = RuntimeEnvironment.getApplication();

        ((EditText) form.findViewById(R.id.editAliasName)).setText("妈妈");
        ((EditText) form.findViewById(R.id.editName)).setText("李芳");
        ((EditText) form.findViewById(R.id.editId)).setText("11010119650307");
        form.findViewById(R.id.btSave).performClick();
        // A 14-character id number is rejected with identity_check_error, and the form stays open.
        assertEquals(app.getString(R.string.identity_check_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.editId)).setText("110101196503071228");
        ((EditText) form.findViewById(R.id.editmedicalid)).setText("YB2024001");
        ((EditText) form.findViewById(R.id.editphone)).setText("13900799999");
        // Picking the woman option is what makes the saved member's male flag false.
        form.findViewById(R.id.womanradioButton).performClick();
        form.findViewById(R.id.btSave).performClick();
        waitUntil(form::isFinishing);
        assertEquals(app.getString(R.string.create_family_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The form's OK result is handed to the family screen by hand, which makes it reload its
        // list.
        shadowOf(family).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> family.m_familyadapter.getCount() == 1);
        FamilyMember added = (FamilyMember) family.m_familyadapter.getItem(0);
        assertEquals("李芳", added.realName);
        assertEquals("妈妈", added.nickName);
        assertEquals("110101196503071228", added.idNo);
        assertEquals("13900799999", added.phone);
        assertFalse(added.male);
    }

    // ---- Manage family

    @Test
    public void manageFamilyAddsOnlyWhenLoggedIn() {
        startApp();
        AppCore.setSession(null);
        UserFamilyManageActivity screen = open(action(UserFamilyManageActivity.ACTION_FAMILY_MANAGE));
        screen.findViewById(R.id.tv_add).performClick();
        // Without a session, add sends the user to the login action instead of the form.
        assertEquals(LoginActivity.ACTION_LOGIN, shadowOf(screen).getNextStartedActivity().getAction());

        login("13900700005");
        // After login the same screen instance now opens the add form.
        screen.findViewById(R.id.tv_add).performClick();
        assertTrue(openNext() instanceof UserAddFamilyActivity);
    }

    // ---- Health and medical information articles

    @Test
    public void informationTabsListArticlesAndTapOpensTheArticlePage() throws Exception {
        startApp();
        UserInformationHolderActivity screen = open(action(UserInformationHolderActivity.informationAction));
        PullToRefreshListView health = (PullToRefreshListView) page(screen, 0).getView().findViewById(R.id.articlelistview);
        PullToRefreshListView medical = (PullToRefreshListView) page(screen, 1).getView().findViewById(R.id.articlelistview);
        // The health tab loads 2 articles and the medical tab a first page of 10.
        waitUntil(() -> rows(health).getCount() == 2 && rows(medical).getCount() == 10);
        assertEquals("宝宝辅食添加", ((ArticleItem) rows(health).getItem(0)).title);
        assertEquals("孕早期营养指南", ((ArticleItem) rows(medical).getItem(0)).title);
        assertEquals("2025-03-22", text(rows(health).getView(1, null, health.getRefreshableView()), R.id.txt_date));

        // Item-click positions count the pull-to-refresh header, so position 2 is the second
        // health article.
        shadowOf(health.getRefreshableView()).performItemClick(2);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticlesDisplayActivity.actionName, article.getAction());
        assertEquals("儿童预防接种须知", article.getStringExtra("title"));
        String url = article.getStringExtra("url");
        assertTrue(url.startsWith(backend().getBaseUrl() + "app_port/v_text_information_msg.aspx?Id="));
        // The article URL is fetched from the backend for real, and its UTF-8 body must contain
        // the article text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("按免疫规划按时接种疫苗"));
        }
    }

    @Test
    public void articlePullLoadsTheNextPageUntilTheLast() throws Exception {
        startApp();
        UserInformationHolderActivity screen = open(action(UserInformationHolderActivity.informationAction));
        PullToRefreshListView medical = (PullToRefreshListView) page(screen, 1).getView().findViewById(R.id.articlelistview);
        waitUntil(() -> rows(medical).getCount() == 10);
        // A pull at the end loads the next page, which holds one more article, giving 11 rows.
        pull(medical);
        waitUntil(() -> rows(medical).getCount() == 11 && !medical.isRefreshing());
        assertEquals("产后心理调适", ((ArticleItem) rows(medical).getItem(10)).title);

        // A second pull finds no further page: refreshing stops within 1100 ms and the count stays
        // 11.
        pull(medical);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(medical.isRefreshing());
        assertEquals(11, rows(medical).getCount());

        // the page's view goes and comes back with every page
        Fragment page = page(screen, 1);
        FragmentManager fm = screen.getSupportFragmentManager();
        // Detach and attach destroy and rebuild the fragment's view; the rebuilt list must still
        // show all 11 rows and hide the no-report bar.
        fm.beginTransaction().detach(page).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(page).commit();
        fm.executePendingTransactions();
        assertEquals(11, rows((PullToRefreshListView) page.getView().findViewById(R.id.articlelistview)).getCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.noreport_bar).getVisibility());
    }

    @Test
    public void articlesThatArriveBeforeTheListIsMadeAreListedAfterwards() throws Exception {
        startApp();
        // The host activity is only created, not started, so the fragment's reply can arrive
        // before the list is made visible.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        Fragment medical = new UserInformationFragment(1);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, medical).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        // totalPages is private and read by reflection; it turning positive shows the first page's
        // reply has been handled.
        Field pages = UserInformationFragment.class.getDeclaredField("totalPages");
        pages.setAccessible(true);
        waitUntil(() -> pages.getInt(medical) > 0);
        // Starting and resuming afterwards must show the 10 articles that arrived earlier.
        host.start().resume();
        assertEquals(10, rows((PullToRefreshListView) medical.getView().findViewById(R.id.articlelistview)).getCount());
        assertEquals(View.GONE, medical.getView().findViewById(R.id.noreport_bar).getVisibility());
    }

    @Test
    public void recreatedInformationScreenKeepsEachCategory() {
        startApp();
        // The screen is set up and then recreated at once, so the medical fragment comes from
        // saved state and is found by its pager tag.
        UserInformationHolderActivity screen = Robolectric.buildActivity(UserInformationHolderActivity.class,
                action(UserInformationHolderActivity.informationAction)).setup().recreate().get();
        Fragment medical = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        PullToRefreshListView list = (PullToRefreshListView) medical.getView().findViewById(R.id.articlelistview);
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("孕早期营养指南", ((ArticleItem) rows(list).getItem(0)).title);
    }

    // ---- Quick re-booking from history

    @Test
    public void quickReservationRebooksFromHistory() throws InterruptedException {
        startApp();
        // Each booking in its own millisecond: history is ordered by booking time alone.
        AppCore.dataStore.addReservationHistory(1, "杭州西湖社区卫生服务中心", "HZ001", "儿童保健门诊", "41");
        // Two milliseconds between adds keep the booking times apart.
        Thread.sleep(2);
        AppCore.dataStore.addReservationHistory(1, "上海市妇婴保健示范医院", "SH001", "产科门诊", "11");
        Thread.sleep(2);
        // The repeat booking is merged with the first one and counts as the newest, so two rows
        // remain and the 产科门诊 row is second.
        AppCore.dataStore.addReservationHistory(1, "杭州西湖社区卫生服务中心", "HZ001", "儿童保健门诊", "41");
        UserQuickReservationActivity screen = open(action(UserQuickReservationActivity.className));
        ListView list = (ListView) screen.findViewById(R.id.historylistview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("产科门诊", text(list.getAdapter().getView(1, null, list), R.id.depart_txt));

        shadowOf(list).performItemClick(1);
        // The history row's hospital and department become extras on the PatientResvCenterActivity
        // intent, with type 1.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PatientResvCenterActivity.actionName, next.getAction());
        assertEquals("SH001", next.getStringExtra("hospitalCode"));
        assertEquals("上海市妇婴保健示范医院", next.getStringExtra("name"));
        assertEquals("产科门诊", next.getStringExtra("depart"));
        assertEquals("11", next.getStringExtra("departcode"));
        assertEquals(1, next.getIntExtra("type", -1));

        // The add button starts ResvCenterActivity with type 0, finishes this screen, and starts
        // nothing else.
        screen.findViewById(R.id.bt_Add).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResvCenterActivity.className, next.getAction());
        assertEquals(0, next.getIntExtra("type", -1));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
