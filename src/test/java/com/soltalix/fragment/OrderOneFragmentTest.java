package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.OrderActivity;
import com.soltalix.dialog.PayDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The page of the order screen: ordering the chosen product, and leaving once it is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class OrderOneFragmentTest {

    @Test
    public void theChosenProductIsOrderedAndAPaidOrderClosesTheScreen() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.okBtn) != null);

        // the stand-in's products; the first one is chosen
        assertEquals("All paid series and movies for 30 days", ((TextView) activity.findViewById(R.id.explain1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.vipView).getVisibility());
        activity.findViewById(R.id.okBtn).performClick();
        ScreensTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals("P_VIP_M", ScreensTestServer.orders(user).getJSONObject(0).getString("productCode"));

        // BMS's answer once Alipay reports the payment (no payment is made here)
        ((PayDialog) ShadowDialog.getLatestDialog()).requestSuccess("pay/alipayhk/querysingle", new JSONObject("{\"code\":200}"));

        assertTrue(activity.isFinishing());
    }
}
