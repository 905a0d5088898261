package com.soltalix.dialog;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.activity.HmvodParentActivity;
import com.soltalix.fragment.FragmentsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Buying a movie ticket on an HMVOD detail page: the ticket product, then its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyTicketDialogTest {

    /** A detail page with nothing of its own but a content view. */
    public static class DetailActivity extends HmvodParentActivity {
        @Override
        protected void initLayout() {
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initAdapter() {
        }

        @Override
        protected void initDates() {
        }

        @Override
        protected void initListener() {
        }
    }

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
    public void theTicketIsShownAndBuyingItCreatesItsOrder() throws Exception {
        server.answer("/bms/hmvodPack/ticket", "{\"code\":200,\"data\":{\"products\":[{\"productCode\":\"T1\","
                + "\"productName\":\"Movie ticket\",\"price\":\"1000\",\"productType\":\"2\",\"productCodeGoogle\":\"g1\"}]}}");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        activity.getTicketList();
        until(() -> ShadowDialog.getLatestDialog() instanceof BuyTicketDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Movie ticket", ((TextView) dialog.findViewById(R.id.productNameView)).getText().toString());
        assertEquals("HK$10", ((TextView) dialog.findViewById(R.id.priceView)).getText().toString());

        dialog.findViewById(R.id.buyView).performClick();
        until(() -> server.count("POST /bms/order/create") == 1);
        String order = server.find("POST /bms/order/create");
        assertTrue(order.contains("productCode=T1"));
        assertTrue(order.contains("contentName=Movie%20ticket"));
        assertFalse(dialog.isShowing());
    }
}
