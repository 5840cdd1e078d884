/*
 * Tests the user-center "more" menu and the screens it leads to: changing the password, resetting
 * it by ID number, and login settings with logging out. Menu buttons are checked by resolving each
 * started intent through the package manager. That shows that without a session the profile and
 * password buttons lead to LoginActivity, and that after a login each button reaches its own
 * screen. Password tests compare loginCode before and after each change: 7 is what a password that
 * no longer works gets, and 8 or 0 what a working one gets for an account without or with an ID
 * number.
 */
package com.selsatec.medicalbaby.account;

import static com.selsatec.medicalbaby.AppTestSupport.backend;
import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.openNext;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static com.selsatec.medicalbaby.account.AccountSteps.action;
import static com.selsatec.medicalbaby.account.AccountSteps.awaitToast;
import static com.selsatec.medicalbaby.account.AccountSteps.idNumber;
import static com.selsatec.medicalbaby.account.AccountSteps.logIn;
import static com.selsatec.medicalbaby.account.AccountSteps.loginCode;
import static com.selsatec.medicalbaby.account.AccountSteps.newPhone;
import static com.selsatec.medicalbaby.account.AccountSteps.register;
import static com.selsatec.medicalbaby.account.AccountSteps.text;
import static com.selsatec.medicalbaby.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Session;
import com.selsatec.medicalbaby.usercenter.UserCenterMoreActivity;
import com.selsatec.medicalbaby.usercenter.UserFamilyManageActivity;
import com.selsatec.medicalbaby.usercenter.UserLoginMgrActivity;

/** The more-settings menu, changing and resetting the password, login settings and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        startApp();
        AppCore.setSession(null);
    }

    /**
     * Resolves the intent to the class of the activity that would handle it, so screens can be
     * compared whether the intent names a class or only an action.
     */
    private static String screenOf(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * Each call pops one started intent, so successive clicks on the same menu are each checked
     * against their own intent.
     */
    private static String clickAndResolve(UserCenterMoreActivity more, int button) {
        more.findViewById(button).performClick();
        return screenOf(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void moreMenuOpensItsFourScreensBehindTheLoginGate() {
        UserCenterMoreActivity more = open(action(UserCenterMoreActivity.ACTION_MORE));
        assertEquals(LoginActivity.class.getName(), clickAndResolve(more, R.id.bt_modifyuser));
        assertEquals(LoginActivity.class.getName(), clickAndResolve(more, R.id.bt_pwd));

        String phone = newPhone();
        register(phone, "secret1", "");
        // The same menu instance is used after logging in, so the login gate is decided on each
        // click, not when the menu opened.
        logIn(phone, "secret1");
        assertEquals(BasicInfoActivity.class.getName(), clickAndResolve(more, R.id.bt_modifyuser));
        assertEquals(UserFamilyManageActivity.class.getName(), clickAndResolve(more, R.id.bt_familymgr));
        assertEquals(ChangePwdActivity.class.getName(), clickAndResolve(more, R.id.bt_pwd));
        assertEquals(UserLoginMgrActivity.class.getName(), clickAndResolve(more, R.id.bt_loginsetting));
    }

    @Test
    public void changePasswordOnServerAndInTheLocalAccount() {
        String phone = newPhone();
        register(phone, "secret1", "");
        logIn(phone, "secret1");
        UserCenterMoreActivity more = open(action(UserCenterMoreActivity.ACTION_MORE));
        more.findViewById(R.id.bt_pwd).performClick();
        ChangePwdActivity change = openNext();

        type(change, R.id.editpasswordold, "secret1");
        type(change, R.id.editpasswordnew, "secret2");
        // The new password and its repeat differ, so the screen refuses before asking the server.
        type(change, R.id.editpassworagain, "secret3");
        change.findViewById(R.id.change_button).performClick();
        assertEquals(text(R.string.register_phone_pwd_not_matched), ShadowToast.getTextOfLatestToast());

        // A wrong old password passes every check on the screen and is refused only by the server,
        // hence awaitToast.
        type(change, R.id.editpasswordold, "wrong11");
        // Makes the repeat match the new password, so only the old password is wrong.
        type(change, R.id.editpassworagain, "secret2");
        change.findViewById(R.id.change_button).performClick();
        awaitToast(R.string.changpwd_fail);
        assertFalse(change.isFinishing());

        type(change, R.id.editpasswordold, "secret1");
        change.findViewById(R.id.change_button).performClick();
        // A successful change closes the screen once the server has answered, so the test polls
        // for it.
        waitUntil(change::isFinishing);
        assertEquals(text(R.string.changpwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("secret2", AppCore.dataStore.getAccount(phone).password);
        assertEquals("secret2", AppCore.getSession().password);
        // The server now refuses the old password (7) and accepts the new one (8, as this account
        // has no ID number).
        assertEquals(7, loginCode(phone, "secret1"));
        assertEquals(8, loginCode(phone, "secret2"));
    }

    @Test
    public void resetPasswordSendsANewOneToThePhoneOfTheRightIdNumber() {
        String phone = newPhone();
        register(phone, "secret1", idNumber(phone));
        // Opened with an empty phone field, which the first click is refused for.
        ResetPwdActivity reset = open(action(ResetPwdActivity.className));
        View progress = reset.findViewById(R.id.progressbar_showing);

        reset.findViewById(R.id.change_button).performClick();
        assertEquals(text(R.string.newaccount_phone_notcorrect), ShadowToast.getTextOfLatestToast());

        type(reset, R.id.editphone, phone);
        // A well-formed ID number that belongs to a different phone, so only the server can refuse
        // it.
        type(reset, R.id.editId, idNumber(newPhone()));
        reset.findViewById(R.id.change_button).performClick();
        // The progress bar shows while the request runs and is GONE once it is answered, which is
        // what the waits below rely on.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitUntil(() -> progress.getVisibility() == View.GONE);
        // After a wrong ID number no code was sent, and the old password still logs in (0).
        assertNull(backend().sentCode(phone));
        assertEquals(0, loginCode(phone, "secret1"));

        type(reset, R.id.editId, idNumber(phone));
        reset.findViewById(R.id.change_button).performClick();
        waitUntil(() -> progress.getVisibility() == View.GONE);
        String sent = backend().sentCode(phone);
        assertNotNull(sent);
        // After a reset the old password is refused (7), and the text sent to the phone works as
        // the new password.
        assertEquals(7, loginCode(phone, "secret1"));
        assertTrue(logIn(phone, sent).isFinishing());
    }

    @Test
    public void loginSettingsToggleAutoLoginAndLogOutToTheLoginScreen() {
        String phone = newPhone();
        register(phone, "secret1", "");
        logIn(phone, "secret1");
        UserCenterMoreActivity more = open(action(UserCenterMoreActivity.ACTION_MORE));
        more.findViewById(R.id.bt_loginsetting).performClick();
        UserLoginMgrActivity settings = openNext();

        CheckBox autoLogin = (CheckBox) settings.findViewById(R.id.cbAutoLogin);
        // Auto-login is on after a plain login.
        assertTrue(autoLogin.isChecked());
        autoLogin.performClick();
        assertFalse(Session.isAutoLogin());

        settings.findViewById(R.id.rl_ExitCurrent).performClick();
        // Logging out asks for confirmation first; pressing the positive button confirms, and
        // idling the main looper runs the work it posts.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AppCore.getSession());
        assertTrue(settings.isFinishing());
        // After logging out, the login screen is the next one started.
        assertTrue(openNext() instanceof LoginActivity);
    }
}
