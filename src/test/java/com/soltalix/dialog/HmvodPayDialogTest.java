package com.soltalix.dialog;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.fragment.FragmentsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The pay sheet: the products' pay methods from BMS, then the order for the chosen product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmvodPayDialogTest {

    private static final String PRODUCTS = "{\"data\":{\"products\":["
            + "{\"productCode\":\"P1\",\"productName\":\"Month\",\"price\":\"3800\",\"explain1\":\"30 days\",\"canAutoSub\":\"1\",\"productType\":\"0\",\"serviceTitle\":\"VIP\"},"
            + "{\"productCode\":\"P2\",\"productName\":\"Day\",\"price\":\"50\",\"explain1\":\"1 day\",\"canAutoSub\":\"0\",\"productType\":\"0\"}]}}";

    private FragmentsServer server;
    private HmvodPayDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
        server.answer("/bms/pay/public/getPayList", "{\"code\":200,\"data\":{\"payList\":[{\"payPlatform\":\"2\"},{\"payPlatform\":\"1\"}]}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new HmvodPayDialog(activity);
        dialog.show();
        dialog.setData(PRODUCTS, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstProductsMethodsAreOfferedAndConfirmOrdersIt() throws Exception {
        View aliPay = dialog.findViewById(R.id.aliPayView);
        until(() -> aliPay.getVisibility() == View.VISIBLE);

        assertEquals("VIP", ((TextView) dialog.findViewById(R.id.hmvod_pay_dialog_title)).getText().toString());
        assertTrue(server.requests.get(0).contains("productCode=P1"));
        assertTrue(server.requests.get(0).contains("canAutoSub=1"));
        // Alipay wins over Google Play whatever order the server lists them in; no phone bill here.
        assertTrue(((CheckBox) dialog.findViewById(R.id.alipay_checkbox)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.google_checkbox)).isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.googlePayView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.telPayView).getVisibility());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        until(() -> server.count("POST /bms/order/create") == 1);
        String order = server.requests.get(server.requests.size() - 1);
        assertTrue(order.contains("productCode=P1"));
        assertFalse(order.contains("contentCode"));
    }

    @Test
    public void withoutTheTermsNoOrderIsMade() throws Exception {
        View aliPay = dialog.findViewById(R.id.aliPayView);
        until(() -> aliPay.getVisibility() == View.VISIBLE);
        ((CheckBox) dialog.findViewById(R.id.dialog_service_checkbox)).setChecked(false);

        dialog.findViewById(R.id.dialog_confirm).performClick();

        assertEquals(0, server.count("POST /bms/order/create"));
        assertEquals(dialog.getContext().getString(R.string.order_tips8), ShadowToast.getTextOfLatestToast());
    }
}
