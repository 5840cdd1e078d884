/*
 * Covers the disclaimer screen, registration with an SMS code in NewAccountActivity, and each way
 * registration is refused. The disclaimer's don't-show checkbox is stored through PreferenceUtils
 * under not_show_exclaim and read back when the screen opens again; agreeing opens registration. A
 * full registration starts from the login screen, lets the code button's countdown run out, types
 * the code the backend recorded for the phone and ends with both screens closed and the new
 * account logged in. Checks on the screen itself (phone format, password match and length) show
 * their toast at once; server checks (phone already used, wrong code) are awaited.
 */
package com.selsatec.medicalbaby.account;

import static com.selsatec.medicalbaby.AppTestSupport.backend;
import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.openNext;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static com.selsatec.medicalbaby.account.AccountSteps.action;
import static com.selsatec.medicalbaby.account.AccountSteps.awaitToast;
import static com.selsatec.medicalbaby.account.AccountSteps.newPhone;
import static com.selsatec.medicalbaby.account.AccountSteps.register;
import static com.selsatec.medicalbaby.account.AccountSteps.text;
import static com.selsatec.medicalbaby.account.AccountSteps.type;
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
import android.widget.CheckBox;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.PreferenceUtils;

/** Disclaimer and registering, with the failures registering rests on. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    @Before
    public void setUp() {
        startApp();
        AppCore.setSession(null);
    }

    @Test
    public void disclaimerRemembersDontShowAgainAndAgreeOpensRegistration() {
        Intent intent = action(ExclaimActivity.ACTION_EXCLAIM);
        ExclaimActivity exclaim = open(intent);
        CheckBox notShow = (CheckBox) exclaim.findViewById(R.id.cbNotShow);
        assertFalse(notShow.isChecked());

        // The click stores the preference at once, not when the screen closes.
        notShow.performClick();
        assertTrue(PreferenceUtils.getBoolean("not_show_exclaim", false));
        // The same intent opens a new instance, so its checked box can only come from the stored
        // preference.
        ExclaimActivity again = open(intent);
        assertTrue(((CheckBox) again.findViewById(R.id.cbNotShow)).isChecked());

        again.findViewById(R.id.btAgree).performClick();
        assertTrue(again.isFinishing());
        assertTrue(openNext() instanceof NewAccountActivity);
    }

    @Test
    public void registerWithSmsCodeThenTheNewAccountBroadcastLogsIn() {
        String phone = newPhone();
        LoginActivity login = open(action(LoginActivity.ACTION_LOGIN));
        // Registration is started from the login screen so that screen is there to react to the
        // new account and close with RESULT_OK.
        login.findViewById(R.id.register_newuser_button).performClick();
        NewAccountActivity register = openNext();

        type(register, R.id.editUsername, phone);
        register.findViewById(R.id.code_button).performClick();
        // The button is disabled as soon as a code is requested.
        assertFalse(register.codeButton.isEnabled());
        awaitToast(R.string.register_phone_code_sent);
        // The label counts down in seconds, starting at 60.
        waitUntil(() -> "60s".equals(register.codeButton.getText().toString()));
        // Setting the remaining seconds to 0 makes the next tick the last one, so the button is
        // enabled again and its label restored without waiting a whole minute.
        register.secondsLeft = 0; // the last tick of the minute
        waitUntil(() -> register.codeButton.isEnabled());
        assertEquals(text(R.string.newaccount_get_code), register.codeButton.getText().toString());

        // sentCode returns the code the backend sent to this phone, so the correct code is typed.
        type(register, R.id.editinputcode, backend().sentCode(phone));
        type(register, R.id.editpassword, "secret3");
        type(register, R.id.editcomfirmpwd, "secret3");
        register.findViewById(R.id.register_button).performClick();

        // Registration logs in asynchronously, so the test polls until the login screen closes.
        waitUntil(login::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, AppCore.getSession().account);
        // The new account's password is stored locally as typed.
        assertEquals("secret3", AppCore.dataStore.getAccount(phone).password);
    }

    @Test
    public void registrationRefusesBadInputAndWhatTheServerRefuses() {
        String used = newPhone();
        register(used, "secret4", "");
        // Opened straight from its className action, with the phone field still empty.
        NewAccountActivity register = open(action(NewAccountActivity.className));

        // An empty phone fails the format check on the screen: the toast is there at once and the
        // button stays enabled, so no countdown started.
        register.findViewById(R.id.code_button).performClick();
        assertEquals(text(R.string.newaccount_phone_notcorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(register.codeButton.isEnabled());

        type(register, R.id.editUsername, used);
        register.findViewById(R.id.code_button).performClick();
        awaitToast(R.string.register_phone_used);
        // A countdown started with this request is stopped here, so its timer does not keep
        // ticking through the remaining steps.
        register.countdownTimer.cancel();

        type(register, R.id.editUsername, newPhone());
        type(register, R.id.editpassword, "secret4");
        // The two passwords differ, and this check comes before the length check.
        type(register, R.id.editcomfirmpwd, "secret5");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(text(R.string.register_phone_pwd_not_matched), ShadowToast.getTextOfLatestToast());

        // Three characters match but are too short, which shows the length check runs after the
        // match check.
        type(register, R.id.editpassword, "abc");
        type(register, R.id.editcomfirmpwd, "abc");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(text(R.string.login_failed_pwd_short), ShadowToast.getTextOfLatestToast());

        type(register, R.id.editpassword, "secret4");
        type(register, R.id.editcomfirmpwd, "secret4");
        // No code was ever sent for this new phone, so the server refuses 000000 even though every
        // field on the screen is valid.
        type(register, R.id.editinputcode, "000000");
        register.findViewById(R.id.register_button).performClick();
        awaitToast(R.string.register_phone_code_not_matched);

        // Clears the earlier register_phone_used toast from the code request, so the awaitToast
        // below can only be met by the one from registering.
        ShadowToast.reset();
        type(register, R.id.editUsername, used);
        // The register button checks for a used phone too, not only the code button.
        register.findViewById(R.id.register_button).performClick();
        awaitToast(R.string.register_phone_used);
        assertFalse(register.isFinishing());
    }
}
