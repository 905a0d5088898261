/*
 * Tests the pay sheet that authHmvod shows when the user owns nothing for a programme. setUp signs
 * in a new server user and starts the bare detail activity from BuyTicketDialogTest. It then waits
 * until HmvodPayDialog is up with its pay methods filled in, which the visible aliPayView marks.
 * One test confirms the default choice and follows the order to the phone-bill pay screen; the
 * other clears the terms box and checks that nothing is ordered.
 */
package com.soltalix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.TelPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay sheet of an HMVOD pack: the products' pay methods from BMS, then the order for the chosen product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class HmvodPayDialogTest {

    /**
     * The signed-in user; orders(user) reads back what the server recorded for this user.
     */
    private JSONObject user;
    private BuyTicketDialogTest.DetailActivity activity;
    private HmvodPayDialog dialog;

    @Before
    public void setUp() throws Exception {
        user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        activity = Robolectric.buildActivity(BuyTicketDialogTest.DetailActivity.class).setup().get();
        // nothing bought: BMS answers 3001 with the packs that would open the programme
        activity.authHmvod("1", false);
        // Waiting for the dialog alone is not enough, because its method rows are shown only once
        // the products arrive. So the wait also requires aliPayView to be visible.
        ScreensTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HmvodPayDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.aliPayView).getVisibility() == View.VISIBLE);
        dialog = (HmvodPayDialog) ShadowDialog.getLatestDialog();
    }

    private boolean checked(int id) {
        return ((CheckBox) dialog.findViewById(id)).isChecked();
    }

    @Test
    public void theFirstProductsMethodsAreOfferedAndConfirmOrdersIt() throws Exception {
        // The title comes from the first product.
        assertEquals("VIP", ((TextView) dialog.findViewById(R.id.hmvod_pay_dialog_title)).getText().toString());
        // The phone bill wins over Alipay and Google Play, whatever order the server lists them in.
        assertTrue(checked(R.id.tel_checkbox));
        assertFalse(checked(R.id.alipay_checkbox));
        assertFalse(checked(R.id.google_checkbox));
        // Google Play is not checked by default, but it is still offered.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.googlePayView).getVisibility());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirm dismisses the sheet once the order has been made.
        ScreensTestServer.waitFor(() -> !dialog.isShowing());

        JSONObject order = ScreensTestServer.orders(user).getJSONObject(0);
        assertEquals("P_VIP_M", order.getString("productCode"));
        // A pack order has an empty content code, unlike the ticket order.
        assertEquals("", order.getString("contentCode"));
        // The phone-bill choice starts TelPayActivity with the order's transactionId.
        Intent telPay = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelPayActivity.class.getName(), telPay.getComponent().getClassName());
        assertEquals(order.getString("transactionId"), telPay.getStringExtra("transactionId"));
    }

    @Test
    public void withoutTheTermsNoOrderIsMade() throws Exception {
        ((CheckBox) dialog.findViewById(R.id.dialog_service_checkbox)).setChecked(false);

        dialog.findViewById(R.id.dialog_confirm).performClick();
        // There is no dialog to wait for here, so settle lets any pending work run before the
        // orders are counted.
        ScreensTestServer.settle();

        assertEquals(0, ScreensTestServer.orders(user).length());
        // The only outcome is a toast with the order_tips8 text.
        assertEquals(dialog.getContext().getString(R.string.order_tips8), ShadowToast.getTextOfLatestToast());
    }
}
