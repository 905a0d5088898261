/*
 * Exercises the wallet and VIP screens through what the user sees and what reaches the cashier.
 * The first test builds the wallet on its own against a LocalServer with three canned wallet
 * answers. It then checks the shown balances, the default option and the body of the charge
 * request. The other two tests run on ScreensTestApp, reach their screens by taps from the main
 * activity, and check the screen values and the cashier intent. Only the first test starts the
 * LocalServer, and tearDown stops it.
 */
package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSession;
import app.live.fragment.LiveHotFragment;
import app.util.AppContextProvider;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.youth.banner.Banner;
import com.zs.sdkpay.PaymentResultBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.LocalServer;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.widget.CustomGridView;

/**
 * The wallet screen shows the balances and charge options the live server gives, and a charge
 * order goes on to the cashier; the live list's wallet banner leads to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyWalletActivityTest {

    /**
     * Set only by answerTheWallet, so it stays null in the tests that do not call it; that is why
     * tearDown checks it before stopping.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Gives the app's static context holders the Robolectric application before any activity
        // is built, so code that reads them during activity setup sees this test's application.
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        AppSession.application = RuntimeEnvironment.getApplication();
        // Clears the database singleton so this test builds its own instead of reusing one tied to
        // an earlier test's application.
        DatabaseFactory.sInstance = null;
    }

    /** A live server on this machine with a balance and two charge options. */
    private void answerTheWallet() throws Exception {
        // Three canned answers: a balance of 120 jewels and 30 silver, two options (D60 priced 8
        // and D300 priced 38), and a charge result with order o5 for the cashier.
        server = new LocalServer()
                .answer("/live/user/account", "{\"code\":\"S_OK\",\"data\":{\"jewel\":120,\"silver\":30}}")
                .answer("/live/user/charge/list", "{\"code\":\"S_OK\",\"data\":{\"list\":["
                        + "{\"catalogCode\":\"D60\",\"amount\":60,\"price\":8},{\"catalogCode\":\"D300\",\"amount\":300,\"price\":38}]}}")
                .answer("/live/user/charge", "{\"code\":\"S_OK\",\"data\":{\"chargeId\":5,\"payParam\":{\"orderNo\":\"o5\"}}}");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsBalancesAndChargesTheSelectedOption() throws Exception {
        answerTheWallet();
        // setup() drives the activity through create, start and resume, so its balance and option
        // requests go out here.
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView jewel = activity.findViewById(R.id.tv_jewel);
        CustomGridView grid = activity.findViewById(R.id.gv_price);
        // The answers arrive after setup returns, so the test waits for both the jewel text and
        // the grid's two options before asserting on a half-filled screen.
        LocalServer.waitUntil(() -> "120".equals(jewel.getText().toString()) && grid.getAdapter().getCount() == 2);
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_silver)).getText().toString());
        // With no tap, the first option (D60) must already be selected.
        assertTrue(activity.chargeOptions.get(0).isSelect());

        // Charging uses the selected option: the cashier activity must be launched, and the
        // request body recorded for /live/user/charge must name D60.
        activity.findViewById(R.id.tv_charge).performClick();
        LocalServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zs.sdkpay.PayCenterActivity", cashier.getComponent().getClassName());
        assertTrue(server.requests.get("/live/user/charge").contains("\"catalogCode\":\"D60\""));
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLiveListsWalletBannerOpensTheWallet() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        LiveHotFragment hot = LiveStart.hotPage(main);
        Banner<?, ?> banner = hot.getView().findViewById(R.id.adver_banner);
        // the second banner (the first real page is at 1)
        banner.setCurrentItem(2, false);
        // Idling the main looper lets the pager lay out the page just selected; the pager's first
        // child is its internal RecyclerView, whose holder at position 2 is then tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();

        // The shared screens server gives this user 100 jewels, 500 silver and two options, unlike
        // the LocalServer answers of the first test.
        MyWalletActivity wallet = LiveStart.follow(main, MyWalletActivity.class);
        TextView jewel = wallet.findViewById(R.id.tv_jewel);
        ScreensTestServer.waitFor(() -> "100".contentEquals(jewel.getText()));
        assertEquals("500", ((TextView) wallet.findViewById(R.id.tv_silver)).getText().toString());
        assertEquals(2, ((CustomGridView) wallet.findViewById(R.id.gv_price)).getAdapter().getCount());
        // The native graphics mode of this test makes the saved screenshot a real rendering of the
        // wallet.
        Start.screenshot(wallet, new File("target/live-wallet.png"));
    }

    @Test
    @Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVipPageListsTheVipProductsAndTheChosenOneGoesToTheCashierUnpaid() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        // Tab 4 is the Mine tab, where VIP is a row of the recycler view, found and tapped by its
        // text.
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        LiveStart.tap(main.findViewById(com.soltalix.R.id.recyclerView), "VIP");
        LiveVipActivity vip = LiveStart.follow(main, LiveVipActivity.class);
        CustomGridView grid = vip.findViewById(R.id.gv_price);
        ScreensTestServer.waitFor(() -> grid.getChildCount() == 2);
        // The assertion message lists every text found in the grid, so a failure shows what was
        // rendered.
        assertTrue(Start.texts(grid).toString(), Start.texts(grid).containsAll(Arrays.asList("開通1月", "HK$ 48", "開通3月", "HK$ 128")));

        // Choosing the three-month product and confirming must hand VIP3 at 128 to the cashier;
        // the amount is compared as a double within 0.001.
        LiveStart.tap(grid, "開通3月");
        LiveStart.tap(vip.getWindow().getDecorView(), vip.getString(R.string.live_vip_start_now));
        ScreensTestServer.waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Start.screenshot(vip, new File("target/live-vip.png"));
        Intent cashier = shadowOf(vip).getNextStartedActivity();
        assertEquals("com.zs.sdkpay.PayCenterActivity", cashier.getComponent().getClassName());
        PaymentResultBody order = cashier.getParcelableExtra("paymentResultBody");
        assertEquals("VIP3", order.getInAppProductId());
        assertEquals(128, order.getAmount(), 0.001);
        // nothing is paid: the account keeps its jewels and no VIP
        assertEquals(100, LiveStart.live("user/account", "{}").getJSONObject("data").getInt("jewel"));
        // The start button keeps its start-now label, so an open cashier is not treated as a
        // completed purchase.
        assertEquals(vip.getString(R.string.live_vip_start_now), vip.startVipView.getText().toString());
    }
}
