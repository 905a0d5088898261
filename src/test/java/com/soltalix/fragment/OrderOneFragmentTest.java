package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.bean.ProductsResult;
import com.soltalix.dialog.PayDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A page of the order screen: ordering the chosen product, and leaving once it is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderOneFragmentTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChosenProductIsOrderedAndAPaidOrderClosesTheScreen() throws Exception {
        server.answer("/bms/order/create", "{\"code\":200,\"data\":{\"transactionId\":\"T9\"}}");
        ProductsResult products = new Gson().fromJson("{\"authResult\":\"3001\",\"products\":["
                + "{\"productCode\":\"M1\",\"price\":\"38\",\"explain1\":\"One month\",\"productType\":\"1\"},"
                + "{\"productCode\":\"Y1\",\"price\":\"380\",\"explain1\":\"One year\",\"productType\":\"1\"}]}", ProductsResult.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.content_view);
        activity.setContentView(content);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_view, OrderOneFragment.newIntance(products)).commitNow();
        assertEquals("One month", ((TextView) activity.findViewById(R.id.explain1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.vipView).getVisibility());

        activity.findViewById(R.id.okBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertTrue(server.find("POST /bms/order/create").contains("productCode=M1"));
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        until(() -> server.count("POST /bms/pay/public/getPayList") == 1);
        assertTrue(server.find("POST /bms/pay/public/getPayList").contains("productCode=M1"));

        // the BMS answer to the query that follows a successful Alipay payment
        pay.requestSuccess("pay/alipayhk/querysingle", new JSONObject("{\"code\":200}"));

        assertTrue(activity.isFinishing());
    }
}
