/*
 * Covers the payment flow: the payment centre's unpaid and paid tabs, the choice of payment
 * method, checkout, the transaction result, and the unpaid-order card. The list tests log in and
 * place orders through the helpers of UserCenterJobsTest. They then wait until both tabs report
 * one page before reading the adapters. Every later screen is checked by the action of the intent
 * it starts.
 */
package com.selsatec.medicalbaby.paymtcenter;

import static com.selsatec.medicalbaby.AppTestSupport.open;
import static com.selsatec.medicalbaby.AppTestSupport.startApp;
import static com.selsatec.medicalbaby.AppTestSupport.waitUntil;
import static com.selsatec.medicalbaby.usercenter.UserCenterJobsTest.login;
import static com.selsatec.medicalbaby.usercenter.UserCenterJobsTest.page;
import static com.selsatec.medicalbaby.usercenter.UserCenterJobsTest.pull;
import static com.selsatec.medicalbaby.usercenter.UserCenterJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.PaymentOrder;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Reads the text of a TextView inside a list row; an id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---- PM1 unpaid and paid orders

    @Test
    public void paymentCenterListsUnpaidOrdersAndTapChoosesTheWayToPay() throws Exception {
        UserInfo user = login("13900700011");
        // Two orders are placed for the user, one naming a package and one naming a group, and
        // each send must report result code 0 in its first element; the unpaid tab should then
        // hold both.
        assertEquals(0, send(34, "v_user_id", user.userId, "v_department_code", "SH001", "v_medical_package_id", "501",
                "v_package_release_id", "701")[0]);
        assertEquals(0, send(58, "v_user_id", user.userId, "v_department_code", "SH001", "v_medical_group_id", "602",
                "v_group_release_id", "802")[0]);

        PaymentCenterActivity screen = open(new Intent(PaymentCenterActivity.CLASS_NAME).addCategory(Intent.CATEGORY_DEFAULT));
        PaymtPayFragment unpaid = (PaymtPayFragment) page(screen, 0);
        PaymtPayFragment paid = (PaymtPayFragment) page(screen, 1);
        // waitUntil polls until both tab fragments have loaded, which each shows by its totalPages
        // reaching 1.
        waitUntil(() -> unpaid.totalPages == 1 && paid.totalPages == 1);
        assertEquals(2, unpaid.adapter.getCount());
        assertEquals(0, paid.adapter.getCount());
        // The test does not rely on the order the two orders come back in, so pkg is the index of
        // the package order, found by its title.
        int pkg = ((PaymentOrder) unpaid.adapter.getItem(0)).title.equals("孕前检查套餐") ? 0 : 1;
        // A null convertView makes the adapter build a fresh row for that order.
        View row = unpaid.adapter.getView(pkg, null, unpaid.listView.getRefreshableView());
        assertEquals("上海市妇婴保健示范医院", text(row, R.id.tv_medical_center));
        assertEquals("孕前检查套餐", text(row, R.id.tv_cost));
        assertEquals("680", text(row, R.id.tv_money));

        // A pull on a one-page list ends within 1.1 s and leaves the two orders as they were,
        // neither dropped nor duplicated.
        pull(unpaid.listView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(unpaid.listView.isRefreshing());
        assertEquals(2, unpaid.adapter.getCount());

        // The refreshable list puts its header at position 0, so the adapter's item pkg is list
        // position pkg + 1.
        shadowOf(unpaid.listView.getRefreshableView()).performItemClick(pkg + 1);
        assertEquals(PaymtPayWayActivity.CLASS_NAME, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void paymentListsKeepTheirStateOnRecreateAndALeaveRightAfterAPullIsQuiet() throws Exception {
        UserInfo user = login("13900700068");
        assertEquals(0, send(34, "v_user_id", user.userId, "v_department_code", "SH001", "v_medical_package_id", "501",
                "v_package_release_id", "701")[0]);
        // setup followed by recreate replaces the activity as a rotation would, so the fragments
        // are looked up again by the pager's tag, android:switcher:<pager id>:<position>.
        ActivityController<PaymentCenterActivity> controller = Robolectric.buildActivity(PaymentCenterActivity.class,
                new Intent(PaymentCenterActivity.CLASS_NAME)).setup().recreate();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        PaymtPayFragment unpaid = (PaymtPayFragment) fm.findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        PaymtPayFragment paid = (PaymtPayFragment) fm.findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        waitUntil(() -> unpaid.totalPages == 1 && paid.totalPages == 1);
        // Only one order was placed for this account, so the unpaid tab holds one row.
        assertEquals(1, unpaid.adapter.getCount());
        assertEquals(0, paid.adapter.getCount());

        // a pull on the last page ends a second later, when the list may be gone
        new Handler(Looper.getMainLooper()).post(() -> fm.beginTransaction().remove(unpaid).commit());
        pull(unpaid.listView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(null, unpaid.listView);
    }

    // ---- PM2 choose payment method

    @Test
    public void everyPaymentMethodGoesToCheckout() {
        startApp();
        PaymtPayWayActivity screen = open(new Intent(PaymtPayWayActivity.CLASS_NAME));
        // All three payment rows, the phone bank, Alipay and bank card, lead to the same checkout
        // screen.
        for (int id : new int[] {R.id.rl_bank_phone, R.id.rl_alipay, R.id.rl_bank_card}) {
            screen.findViewById(id).performClick();
            assertEquals(PaymtCheckStandActivity.CLASS_NAME, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    // ---- PM3 checkout

    @Test
    public void checkoutShowsClearIconsOnFocusAndPayShowsTheResult() {
        startApp();
        PaymtCheckStandActivity screen = open(new Intent(PaymtCheckStandActivity.CLASS_NAME));
        EditText account = (EditText) screen.findViewById(R.id.et_account_number);
        EditText password = (EditText) screen.findViewById(R.id.et_password);
        // The account field's clear icon shows only while that field has focus and holds text.
        // Focus is moved away and back after setText so the focus change shows the filled state;
        // moving focus to the password then hides icon one and shows icon two.
        account.requestFocus();
        assertEquals(View.GONE, screen.findViewById(R.id.iv_delete_one).getVisibility());
        account.setText("6222020200112233");
        password.requestFocus();
        account.requestFocus();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_delete_one).getVisibility());
        password.setText("123456");
        password.requestFocus();
        assertEquals(View.GONE, screen.findViewById(R.id.iv_delete_one).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_delete_two).getVisibility());

        // Paying starts the transaction details screen.
        screen.findViewById(R.id.bt_payment_order).performClick();
        assertEquals(PaymtTranDetailsActivity.CLASS_NAME, shadowOf(screen).getNextStartedActivity().getAction());
    }

    // ---- PM4 transaction result

    @Test
    public void transactionResultIsLeftByBack() {
        startApp();
        PaymtTranDetailsActivity screen = open(new Intent(PaymtTranDetailsActivity.CLASS_NAME));
        // isShown holds only if the view and all its ancestors are visible and attached.
        assertTrue(screen.findViewById(R.id.bt_payment_return_home).isShown());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transactionResultButtonsGoBackAndHome() {
        startApp();
        PaymtTranDetailsActivity screen = open(new Intent(PaymtTranDetailsActivity.CLASS_NAME));
        screen.findViewById(R.id.bt_payment_return_home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.selsatec.medicalbaby.main.MainActivity", home.getAction());
        // Comparing the whole flags value means FLAG_ACTIVITY_CLEAR_TOP is the only flag on the
        // home intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        screen.findViewById(R.id.bt_back).performClick();
        assertTrue(screen.isFinishing());
    }

    // ---- PM5 unpaid-order card

    @Test
    public void unpaidOrderCardGoesToPaymentMethods() {
        startApp();
        // A plain FragmentActivity hosts the card so it is tested on its own.
        // executePendingTransactions runs the commit at once, so getView is not null on the next
        // line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymtNotPayFragment card = new PaymtNotPayFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        card.getView().findViewById(R.id.bt_to_pay).performClick();
        assertEquals(PaymtPayWayActivity.CLASS_NAME, shadowOf(host).getNextStartedActivity().getAction());
    }
}
