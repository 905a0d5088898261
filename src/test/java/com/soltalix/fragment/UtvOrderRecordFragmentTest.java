package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.UgcOrderRecordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's order history: the HMVOD ticket count first, then the BMS orders page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class UtvOrderRecordFragmentTest {

    /** The order-record screen; its second page is the order history. */
    private static View open() throws Exception {
        UgcOrderRecordActivity activity = Robolectric.buildActivity(UgcOrderRecordActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> history(activity) != null);
        return history(activity);
    }

    private static View history(UgcOrderRecordActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UtvOrderRecordFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    @Test
    public void theOrdersAreListedAfterTheTicketCount() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        for (String product : new String[]{"P_VIP_M", "P_MOVIE_1"}) {
            ScreensTestServer.post(ScreensTestServer.root("bms") + "/order/create", "userId", user.getString("userId"),
                    "userToken", user.getString("userToken"), "productCode", product);
        }
        View history = open();
        RecyclerView orders = history.findViewById(R.id.recycler_view);
        ScreensTestServer.waitFor(() -> orders.getAdapter().getItemCount() == 2);

        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void noOrdersShowTheEmptyView() throws Exception {
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        View history = open();
        ScreensTestServer.waitFor(() -> history.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, history.findViewById(R.id.no_data).getVisibility());
    }
}
