package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class SettingActivityTest {

    @Test
    public void logoutForgetsTheAccountAndClosesTheSettings() throws Exception {
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        ScreensTestServer.signIn(user);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logoutView).getVisibility());

        activity.findViewById(R.id.logoutView).performClick();
        ScreensTestServer.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("", PreferencesUtil.getString("userId"));
        assertEquals("", PreferencesUtil.getString("userToken"));
        assertTrue(PreferencesUtil.getBoolean("login_status", false));
    }

    @Test
    public void loggedOutThereIsNoLogout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.logoutView).getVisibility());
    }
}
