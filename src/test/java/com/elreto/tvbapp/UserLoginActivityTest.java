/*
 * Robolectric tests that a tap on the login button in UserLoginActivity and in
 * SettingsPanelUserLoginActivity returns before the VPN login server answers. A local server holds
 * the login reply on a per-test latch and answers the CMS token write-back at once. Each test
 * reads the answered flag right after the tap, releases the latch, and keeps idling the main
 * looper until the screen reacts. It then checks the stored token.
 */
package com.elreto.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.soltalix.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The older version's login screens (its own and the settings group's) against a local VPN login and CMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class UserLoginActivityTest {

    private static HttpServer server;
    /**
     * volatile and replaced before each test, because the server thread reads whichever latch is
     * current.
     */
    private static volatile CountDownLatch release;
    private static volatile boolean answered;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalCms.create();
        // Waits for release, for at most 3 s, then returns a successful result with session token
        // t1.
        server.createContext("/elreto/vpn/meLogin.php", exchange -> {
            try {
                release.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answered = true;
            LocalCms.send(exchange, "application/json",
                    "{\"result\":{\"resultCode\":\"0\"},\"user\":{\"sessionToken\":\"t1\",\"custID\":5,\"feeNotify\":\"N\"}}");
        });
        // The CMS endpoint answers the token write-back immediately, so only the login call is
        // held.
        server.createContext("/elreto/services/CmsInterface", exchange -> LocalCms.send(exchange, "text/xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><tokenWriteBackExResponse xmlns=\"urn:cms\"><return>{\"retno\":\"0\"}</return>"
                        + "</tokenWriteBackExResponse></soap:Body></soap:Envelope>"));
        LocalCms.start(server);
    }

    @Before
    public void holdTheAnswer() {
        // A latch that has been counted down stays open, so each test needs a new one; answered is
        // reset with it.
        release = new CountDownLatch(1);
        answered = false;
    }

    @AfterClass
    public static void stopServer() {
        LocalCms.stop(server);
    }

    @Test
    public void loginTapReturnsBeforeTheServerAnswers() throws Exception {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.usernameTest)).setText("amy");
        ((EditText) activity.findViewById(R.id.passwordTest)).setText("secret1");

        // If the login request ran inside the click, the held handler would answer first and
        // answered would already be true.
        activity.findViewById(R.id.loginbutton).performClick();
        boolean answeredDuringTap = answered;
        release.countDown();
        // Sleeps and idles the main looper in turns, up to 10 s, so the callbacks posted by the
        // background login can run and finish the activity.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse("the tap waited for the login server", answeredDuringTap);
        // The token from the login reply is saved in the "meiah" preferences, and the splash
        // screen is started next.
        assertEquals("t1", activity.getSharedPreferences("meiah", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(AppSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLoginTapReturnsBeforeTheServerAnswers() throws Exception {
        // the host cannot start the group's children (LocalActivityManager): a plain activity is the parent
        ActivityController<SettingsPanelUserLoginActivity> controller = Robolectric.buildActivity(SettingsPanelUserLoginActivity.class);
        // The parent has to be in place before setup, because the screen looks for it while
        // starting.
        ReflectionHelpers.setField(controller.get(), "mParent", Robolectric.buildActivity(Activity.class).setup().get());
        Activity login = controller.setup().get();
        ((EditText) login.findViewById(R.id.usernameTest)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordTest)).setText("secret1");

        login.findViewById(R.id.loginbutton).performClick();
        boolean answeredDuringTap = answered;
        release.countDown();
        // Success in the settings variant shows the logged-in user view and hides the login page.
        for (int i = 0; i < 200 && login.findViewById(R.id.login_user).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse("the tap waited for the login server", answeredDuringTap);
        assertEquals("t1", login.getSharedPreferences("meiah", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(View.GONE, login.findViewById(R.id.login_page).getVisibility());
    }
}
