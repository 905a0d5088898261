package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.activity.UgcOrderRecordActivity;
import com.soltalix.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's order history: the HMVOD ticket count first, then the BMS orders page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtvOrderRecordFragmentTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The order-record screen; its second page is the order history. */
    private View open() throws Exception {
        UgcOrderRecordActivity activity = Robolectric.buildActivity(UgcOrderRecordActivity.class).setup().get();
        until(() -> history(activity) != null);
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
        PreferencesUtil.saveString("userId", "U1");
        server.answer("/hmvod/userInfo.action", "<userinfo><result>SUCCESS</result><tickets>0</tickets></userinfo>");
        server.answer("/bms/order/query", "{\"code\":200,\"data\":{\"totalCount\":\"2\",\"orders\":["
                + "{\"orderNo\":\"O1\",\"productName\":\"Month\"},{\"orderNo\":\"O2\",\"productName\":\"Year\"}]}}");
        View history = open();
        RecyclerView orders = history.findViewById(R.id.recycler_view);
        until(() -> orders.getAdapter().getItemCount() == 2);

        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.no_data).getVisibility());
        String query = server.find("POST /bms/order/query");
        assertTrue(query.contains("userId=U1") && query.contains("pageNum=1") && query.contains("orderType=all"));
    }

    @Test
    public void noOrdersShowTheEmptyView() throws Exception {
        server.answer("/hmvod/userInfo.action", "<userinfo><tickets>0</tickets></userinfo>");
        server.answer("/bms/order/query", "{\"code\":200,\"data\":{\"totalCount\":\"0\",\"orders\":[]}}");
        View history = open();
        until(() -> history.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, history.findViewById(R.id.no_data).getVisibility());
    }
}
