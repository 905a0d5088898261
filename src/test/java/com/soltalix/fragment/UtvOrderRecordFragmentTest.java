/*
 * Tests the order-record screen, UgcOrderRecordActivity, and its UtvOrderRecordFragment page. The
 * helpers open and history find that page's view by scanning the activity's fragments, and history
 * returns null until a view exists, so callers poll with waitFor. The main test creates and
 * submits two BMS orders, walks from the Mine tab to Order record and switches to the second tab.
 * It compares each row's texts with the orders the server reports, saves a screenshot and checks
 * the back button. The second test checks the empty view for a user with no orders.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.UgcOrderRecordActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;

/** The user's order history: the HMVOD ticket count first, then the BMS orders page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class UtvOrderRecordFragmentTest {

    /** The order-record screen; its second page is the order history. */
    private static View open() throws Exception {
        // open waits until history finds a fragment with a view, then returns that view.
        UgcOrderRecordActivity activity = Robolectric.buildActivity(UgcOrderRecordActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> history(activity) != null);
        return history(activity);
    }

    private static View history(UgcOrderRecordActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first UtvOrderRecordFragment with a created view is returned; fragments with no
            // view yet are skipped.
            if (f instanceof UtvOrderRecordFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    /**
     * Mine -> Order record on a phone screen: the bar with back, the two tabs, and under "my
     * rights" the user's two orders (made as the HMVOD page and the order screen make them);
     * back closes the screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromMineTheOrderRecordShowsItsTabsAndTheUsersOrders() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        // Two products are ordered for content 301; each transactionId from create is then passed
        // to the phone-bill submit.
        for (String product : new String[]{"P_MOVIE_1", "P_VIP_M"}) {
            String transaction = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/order/create",
                    "userId", user.getString("userId"), "userToken", user.getString("userToken"), "productCode", product,
                    "contentCode", "301")).getJSONObject("data").getString("transactionId");
            // paid by phone bill as TelPayActivity pays: the payment fails, the order keeps the platform
            String code = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode",
                    "accountId", user.getString("accountId"))).getJSONObject("data").getString("userCode");
            // The submit carries the userCode from getCode, which ties the payment attempt to this
            // account.
            ScreensTestServer.post(ScreensTestServer.root("bms") + "/pay/telpay/submit", "transactionId", transaction,
                    "userCode", code, "userId", user.getString("userId"), "userToken", user.getString("userToken"));
        }
        // The server's order list is read once; its order numbers are expected in the rows, with
        // index 0 the VIP month and index 1 the single movie, the reverse of creation order.
        JSONArray made = ScreensTestServer.orders(user);
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(4);
        // "My bookings" shows that the list has loaded; "Order record" is searched only after
        // scrolling to the last row, since only bound children are visible to row.
        ScreensTestServer.waitFor(() -> row(main.findViewById(R.id.recyclerView), "My bookings") != null);
        RecyclerView mine = main.findViewById(R.id.recyclerView);
        mine.scrollToPosition(mine.getAdapter().getItemCount() - 1);
        ScreensTestServer.waitFor(() -> row(mine, "Order record") != null);
        row(mine, "Order record").performClick();
        // The click starts the record screen through an intent, which is replayed into an activity
        // that is built and made visible so that its views get real sizes.
        ScreensTestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        UgcOrderRecordActivity records = Robolectric.buildActivity(UgcOrderRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        // The shown and height checks depend on visible() together with the fixed
        // w360dp-h640dp-xhdpi qualifiers and native graphics.
        assertTrue(tabs.isShown() && tabs.getHeight() > 0);
        // The tab titles are in Traditional Chinese, the language the app starts in.
        assertEquals("商品訂單", tabs.getTabAt(0).getText().toString());
        assertEquals("我的權益", tabs.getTabAt(1).getText().toString());

        ((View) tabs.getTabAt(1).view).performClick();
        // After tab 1 is chosen, the wait needs both the page's view and exactly two bound rows.
        ScreensTestServer.waitFor(() -> history(records) != null
                && ((RecyclerView) history(records).findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView orders = history(records).findViewById(R.id.recycler_view);
        assertTrue(orders.isShown() && orders.getHeight() > 0);
        // The expected ranges start today: the VIP month ends 30 days later and the single movie 2
        // days later, joined by "至".
        LocalDate today = LocalDate.now();
        String bill = records.getString(R.string.order_payplatform_0);
        // Each row's texts must match in this order: product name, status text 0, order number,
        // validity range, payment platform text 0, price.
        assertEquals(Arrays.asList("VIP month", records.getString(R.string.order_status_0), made.getJSONObject(0).getString("orderNo"),
                today + "至" + today.plusDays(30), bill, "38.0"), Start.texts(orders.getChildAt(0)));
        assertEquals(Arrays.asList("Single movie", records.getString(R.string.order_status_0), made.getJSONObject(1).getString("orderNo"),
                today + "至" + today.plusDays(2), bill, "12.0"), Start.texts(orders.getChildAt(1)));
        // the first tab's web page keeps its loading dialog on this host: closed for the picture
        if (Start.shownDialog() != null) Start.shownDialog().dismiss();
        Start.screenshot(records, new File("target/order-record.png"));

        View back = records.findViewById(R.id.back_img);
        // Back must have a width and end at or above the top of the tabs.
        assertTrue(back.getWidth() > 0 && back.getBottom() <= tabs.getTop());
        back.performClick();
        assertTrue(records.isFinishing());
    }

    /**
     * row returns the first laid-out child whose texts contain the string, or null when the list
     * is null or no child matches.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (Start.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void noOrdersShowTheEmptyView() throws Exception {
        // A newly signed-in user has no orders, so the history page shows no_data.
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        View history = open();
        ScreensTestServer.waitFor(() -> history.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, history.findViewById(R.id.no_data).getVisibility());
    }
}
