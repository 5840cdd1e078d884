/*
 * Helpers for account tests that either drive screens or call the app's requests directly. send
 * builds a request by type from name and value pairs and waits for its first result. register,
 * loginCode and serverAccount are built on send, while logIn fills LoginActivity and waits for its
 * progress bar to hide.
 */
package com.selsatec.medicalbaby.account;

import static com.selsatec.medicalbaby.AppTestSupport.backend;
import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

/** Steps the account tests share: fresh phone numbers, accounts made through the app's requests, logging in. */
final class AccountSteps {
    /**
     * Counts numbers handed out within this run of the class, so none repeats.
     */
    private static int lastPhone = 0;

    private AccountSteps() {
    }

    static String newPhone() {
        // E.g. the first call gives "13900100001", since the counter grows before formatting and
        // %05d pads it to five digits.
        return String.format("139001%05d", ++lastPhone);
    }

    /** A valid 18-character ID number of this phone's own (the backend refuses one used twice). */
    static String idNumber(String phone) {
        // substring(4) keeps the last seven digits, e.g. "13900100001" gives "0100001", so 11 + 7
        // = 18 characters.
        return "11010119900" + phone.substring(4);
    }

    static Intent action(String action) {
        return new Intent(action).addCategory(Intent.CATEGORY_DEFAULT);
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static void awaitToast(int resId) {
        waitUntil(() -> text(resId).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the app's request of this type reports to its listener: {code, data}. */
    static Object[] send(int type, String... params) {
        BaseRequest request = BaseRequest.create(type);
        // params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(new BasicNameValuePair(params[i], params[i + 1]));
        }
        // Codes go into a list so waitUntil sees the first one arrive; data sent after that first
        // result is not waited for and stays null.
        final List<Object> reply = new ArrayList<Object>();
        final Object[] data = new Object[1];
        request.setListener(new ResultListener() {
            @Override
            public void setData(int reqCode, Object value) {
                data[0] = value;
            }

            @Override
            public void setResult(int reqCode, int resultCode, String desc) {
                reply.add(resultCode);
            }
        });
        // A nonzero code means nothing was sent, which fails at once rather than after the
        // ten-second wait.
        assertEquals(0, request.validateAndEncrypt());
        waitUntil(() -> !reply.isEmpty());
        return new Object[] {reply.get(0), data[0]};
    }

    /** An account made through app_code and v_user_register, with an ID number or "". */
    static void register(String phone, String pwd, String idNo) {
        // The phone_code for type 2 comes from the backend's sentCode for this phone, after type
        // 57 was sent for it.
        assertEquals(0, send(57, "phone", phone)[0]);
        assertEquals(0, send(2, "phone", phone, "login_pass", pwd, "phone_code", backend().sentCode(phone),
                "id_no", idNo)[0]);
    }

    /** The login result code the backend gives for this phone and password. */
    static int loginCode(String phone, String pwd) {
        return (Integer) send(0, "phone", phone, "login_pass", pwd)[0];
    }

    /** The account as the backend's login reply describes it. */
    static UserInfo serverAccount(String phone, String pwd) {
        // Null when no data arrived before the first result.
        return (UserInfo) send(0, "phone", phone, "login_pass", pwd)[1];
    }

    /** Logs in on LoginActivity, opened as every login gate opens it, and waits for the reply. */
    static LoginActivity logIn(String phone, String pwd) {
        final LoginActivity login = open(action(LoginActivity.ACTION_LOGIN));
        type(login, R.id.editUsername, phone);
        type(login, R.id.editpassword, pwd);
        login.findViewById(R.id.login_button).performClick();
        // GONE on the progress bar marks the reply as handled; checking any toast or next screen
        // is left to the caller.
        waitUntil(() -> login.findViewById(R.id.progressbar_showing).getVisibility() == View.GONE);
        return login;
    }
}
