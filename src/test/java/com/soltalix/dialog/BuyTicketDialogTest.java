/*
 * Runs the ticket purchase against ScreensTestServer with a signed-in user. Calling getTicketList
 * on a bare detail activity shows BuyTicketDialog once the product arrives. Tapping buy closes
 * that dialog, creates an order on the server and opens PayDialog. waitFor polls until each dialog
 * is the latest one, because the requests answer asynchronously.
 */
package com.soltalix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.HmvodParentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Buying a movie ticket on an HMVOD detail page: the ticket product, then its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class BuyTicketDialogTest {

    /** A detail page with nothing of its own but a content view. */
    public static class DetailActivity extends HmvodParentActivity {
        /**
         * Only the layout hook does any work. The other four hooks are empty, so starting the
         * activity loads no views, adapters or data of its own.
         */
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

    @Test
    public void theTicketIsShownAndBuyingItCreatesItsOrder() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        activity.getTicketList();
        ScreensTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyTicketDialog);

        // the stand-in's ticket product, its price in cents
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Single movie", ((TextView) dialog.findViewById(R.id.productNameView)).getText().toString());
        assertEquals("HK$12", ((TextView) dialog.findViewById(R.id.priceView)).getText().toString());

        dialog.findViewById(R.id.buyView).performClick();
        ScreensTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        // The ticket dialog is closed by the time PayDialog is showing.
        assertFalse(dialog.isShowing());
        // The user's first order on the server carries the ticket's product code and the page's
        // content code.
        JSONObject order = ScreensTestServer.orders(user).getJSONObject(0);
        assertEquals("P_MOVIE_1", order.getString("productCode"));
        assertEquals("122", order.getString("contentCode"));
    }
}
