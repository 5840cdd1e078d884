/*
 * Drives the main screen under Robolectric and checks which screen each shortcut, grid cell,
 * bottom tab and user row starts, and how that depends on the session held in AppCore. Before each
 * test the app starts fresh with no session, and MainActivity is opened by its action. Each check
 * clicks a view and reads the action of the next intent the activity started, taken from its
 * shadow. The gate tests change the session after the screen is already open, so the outcome shows
 * the gate is checked when the click happens, not when the screen was built.
 */
package com.selsatec.medicalbaby.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.AppTestSupport;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.fragment.HealthyFragment;
import com.selsatec.medicalbaby.fragment.ManbingFragment;
import com.selsatec.medicalbaby.fragment.UserFragment;
import com.selsatec.medicalbaby.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The screen under test, opened anew before every test.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        AppTestSupport.startApp();
        // Clearing the session makes every test begin logged out; the first assertions of the gate
        // tests depend on that.
        AppCore.setSession(null);
        main = AppTestSupport.open(new Intent("com.selsatec.medicalbaby.main.MainActivity"));
    }

    /**
     * Builds a logged-in user. With withBasicInfo false only the account and user id are set, and
     * the gated rows then send to BasicInfoActivity.Edit instead of their own screen.
     */
    private static UserInfo session(boolean withBasicInfo) {
        UserInfo user = new UserInfo();
        user.account = "13900900001";
        user.userId = "1000";
        if (withBasicInfo) {
            user.realName = "张三";
            user.idNo = "310101199001011234";
        }
        return user;
    }

    /**
     * Runs the main looper's pending tasks after the click, so anything the click posts has
     * happened before the started intent is read. getNextStartedActivity removes the intent it
     * returns, so successive calls read successive starts; if nothing was started it returns null
     * and getAction throws.
     */
    private String clickAndGetAction(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getAction();
    }

    /**
     * Unlike clickAndGetAction this does not idle the looper, so it expects the grid's item click
     * to start its activity directly.
     */
    private String gridItem(int position) {
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        shadowOf(grid).performItemClick(position);
        return shadowOf(main).getNextStartedActivity().getAction();
    }

    /**
     * The fragment currently in the frame_content container, which the bottom tabs replace.
     */
    private Fragment shownFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    @Test
    public void homeShortcutsGridAndCityChoice() {
        // The grid holds eight cells, positions 0 to 7; cells 1 and 4 are login-gated and are
        // checked in the gate test instead.
        assertEquals(8, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
        Intent register = new Intent();
        // The whole intent is read here, not just its action, because its type extra must be 1,
        // while grid cell 6 starts with type 2.
        main.findViewById(R.id.ll_Register).performClick();
        register = shadowOf(main).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.ResvCenterActivity", register.getAction());
        assertEquals(1, register.getIntExtra("type", 0));
        assertEquals("com.selsatec.medicalbaby.PaymentCenterActivity", clickAndGetAction(R.id.ll_pay));
        assertEquals("com.selsatec.medicalbaby.GuideCenterActivity", gridItem(0));
        assertEquals("com.selsatec.medicalbaby.UserInformationHolderActivity", gridItem(2));
        assertEquals("com.selsatec.medicalbaby.UserFamilyActivity", gridItem(3));
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        shadowOf(grid).performItemClick(6);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        assertEquals("com.selsatec.medicalbaby.SchoolHospitalCenterActivity", gridItem(7));

        assertEquals("com.selsatec.medicalbaby.city.SwitchCityActivity", clickAndGetAction(R.id.tv_cityname));
        Intent switchCity = new Intent("com.selsatec.medicalbaby.city.SwitchCityActivity");
        // Delivers an OK result to the switch-city request; the chosen city travels in the
        // KEY_USER_ID extra and becomes the text of tv_cityname.
        shadowOf(main).receiveResult(switchCity, Activity.RESULT_OK, new Intent().putExtra("KEY_USER_ID", "杭州"));
        assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_cityname)).getText().toString());
    }

    @Test
    public void loginGateSendsToLoginThenBasicInfoThenTheScreen() {
        // Logged out, the report shortcut and grid cells 1 and 4 all send to LoginActivity.
        assertEquals("com.selsatec.medicalbaby.LoginActivity", clickAndGetAction(R.id.ll_report));
        assertEquals("com.selsatec.medicalbaby.LoginActivity", gridItem(1));
        assertEquals("com.selsatec.medicalbaby.LoginActivity", gridItem(4));

        // Logged in without basic info: the report shortcut and cell 4 still need a real name and
        // ID number, while cell 1 needs only the login.
        AppCore.setSession(session(false));
        assertEquals("com.selsatec.medicalbaby.BasicInfoActivity.Edit", clickAndGetAction(R.id.ll_report));
        assertEquals("com.selsatec.medicalbaby.MedicalArchiveCenterActivity", gridItem(1));
        assertEquals("com.selsatec.medicalbaby.BasicInfoActivity.Edit", gridItem(4));

        // With a real name and ID number set, each gated target opens directly.
        AppCore.setSession(session(true));
        assertEquals("com.selsatec.medicalbaby.ReportQueryActivity", clickAndGetAction(R.id.ll_report));
        assertEquals("com.selsatec.medicalbaby.UserTrendCenterActivity", gridItem(4));
    }

    @Test
    public void tabsSwitchFragmentAndSelection() {
        // Switching to the found tab puts ManbingFragment in the frame, selects its icon,
        // deselects the home icon and swaps the two label colours between the tabs.
        main.findViewById(R.id.layout_found).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment() instanceof ManbingFragment);
        assertTrue(main.findViewById(R.id.image_found).isSelected());
        assertFalse(main.findViewById(R.id.iv_mainActive).isSelected());
        assertEquals(0xFF37C14F, ((TextView) main.findViewById(R.id.tv_found)).getCurrentTextColor());
        assertEquals(0xFFA0A0A0, ((TextView) main.findViewById(R.id.tv_active)).getCurrentTextColor());

        main.findViewById(R.id.layout_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The order tab shows HealthyFragment with a three-page pager; the device button moves to
        // page 2 and the self button back to page 0.
        assertTrue(shownFragment() instanceof HealthyFragment);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        main.findViewById(R.id.bt_user_healthy_device).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.bt_user_healthy_self).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // The rows on the first healthy page start the height-weight and blood-pressure screens of
        // the user centre.
        assertEquals("com.selsatec.medicalbaby.usercenter.UserHeightWeightCenter", clickAndGetAction(R.id.rl_height_heavy));
        assertEquals("com.selsatec.medicalbaby.usercenter.UserPressCenter", clickAndGetAction(R.id.rl_healty_press));
    }

    @Test
    public void meTabShowsUserAndGatesItsRows() {
        main.findViewById(R.id.layout_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment() instanceof UserFragment);
        assertTrue(main.findViewById(R.id.image_me).isSelected());
        TextView name = (TextView) main.findViewById(R.id.txtusername);
        // Logged out, the name shows the user_not_login string and the message and reservation
        // rows send to login.
        assertEquals(main.getString(R.string.user_not_login), name.getText().toString());
        assertEquals("com.selsatec.medicalbaby.LoginActivity", clickAndGetAction(R.id.rl_my_message));
        assertEquals("com.selsatec.medicalbaby.LoginActivity", clickAndGetAction(R.id.rl_my_reservation));

        // The tab is clicked again after the session is set so the user fragment shows it; the
        // name view is then looked up again and shows the account.
        AppCore.setSession(session(true));
        main.findViewById(R.id.layout_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        name = (TextView) main.findViewById(R.id.txtusername);
        assertEquals("13900900001", name.getText().toString());
        assertEquals("com.selsatec.medicalbaby.UserMessageActivity", clickAndGetAction(R.id.rl_my_message));
        assertEquals("com.selsatec.medicalbaby.UserTrendCenterActivity", clickAndGetAction(R.id.rl_my_trend));
        assertEquals("com.selsatec.medicalbaby.UserCenterMoreActivity", clickAndGetAction(R.id.user_layout_more));
        assertEquals("com.selsatec.medicalbaby.UserQueryReservationActivity", clickAndGetAction(R.id.rl_my_reservation));
        assertEquals("com.selsatec.medicalbaby.ReportQueryActivity", clickAndGetAction(R.id.rl_report_search));
        assertEquals("com.selsatec.medicalbaby.PaymentCenterActivity", clickAndGetAction(R.id.rl_pay_center));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The first back press only shows the toast and keeps the screen; the second comes without
        // any clock advance in between, so it falls inside the two-second window and finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
