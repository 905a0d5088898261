/*
 * Runs the app's start from the manifest's launcher to MainActivity. The test answers the
 * first-run consent, grants the requested permissions and closes the daily EDialog. It then
 * compares the visible texts with the navbar titles that the server reports. It checks that the bi
 * server recorded more start events, and that each of the five tabs shows its fragment. A second
 * start then has to show no dialog.
 */
package com.soltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lanmerel.tv.framework.dialog.EDialog;
import com.soltalix.activity.MainActivity;
import com.soltalix.dialog.MainDialog;
import com.soltalix.fragment.HomeFragment;
import com.soltalix.fragment.LiveFragment;
import com.soltalix.fragment.MineFragment;
import com.soltalix.fragment.PrivateMsgFragment;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class StartTest {

    @Test
    public void theLauncherOpensTheFiveTabsAsksConsentOnceAndShowsTheServersHomePages() throws Exception {
        // The count of event 102 on the bi server before the start, so the check near the end can
        // see that it grew.
        int startEvents = startEvents();
        MainActivity main = Start.toMainActivity();

        Dialog dialog = Start.shownDialog();
        assertTrue(dialog instanceof MainDialog);
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // After Agree, the preference stored under the key "true" reads false.
        assertFalse(PreferencesUtil.getBoolean("true"));
        ScreensTestServer.settle();
        // the storage permissions asked after the consent are answered; then the day's start window shows, once
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission is
        // answered as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ScreensTestServer.waitFor(() -> Start.shownDialog() instanceof EDialog);
        Dialog window = Start.shownDialog();
        assertTrue(String.valueOf(window), window instanceof EDialog);
        window.findViewById(R.id.close).performClick();
        assertFalse(window.isShowing());

        List<String> texts = Start.texts(main.getWindow().getDecorView());
        // The same navbar the app loaded, fetched from the server so the expected titles come from
        // the server and not from the test.
        JSONArray navbar = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("epgds")
                + "/api?siteId=1&func=mHome&l=zh_TW")).getJSONObject("data").getJSONArray("navbar");
        for (int i = 0; i < navbar.length(); i++) {
            String title = navbar.getJSONObject(i).getString("title");
            String layout = navbar.getJSONObject(i).getString("layout");
            // Navbar entries with these two layouts are left out, so their titles are not expected
            // among the visible texts.
            if (!"Personal center".equals(layout) && !"UTV_App_Start_Window".equals(layout)) {
                assertTrue(title + " in " + texts, texts.contains(title));
            }
        }
        assertTrue(texts.toString(), texts.contains("Hot movies"));
        assertTrue(startEvents() > startEvents);

        Class<?>[] screens = {HomeFragment.class, LiveFragment.class, LiveListFragment.class,
                PrivateMsgFragment.class, MineFragment.class};
        // The loop runs from tab 4 down to 0, so the test ends on tab 0. Idling after each switch
        // lets the fragment transaction run before the fragment is looked up by the tab's tag.
        for (int tab = screens.length - 1; tab >= 0; tab--) {
            MainActivity.tabHost.setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(MainActivity.tabHost.getCurrentTabTag());
            assertTrue("tab " + tab, screens[tab].isInstance(shown));
        }
        assertEquals(0, MainActivity.tabHost.getCurrentTab());

        // A second start from the launcher should not ask for consent again, so no dialog may be
        // shown.
        Start.toMainActivity();
        assertEquals(null, Start.shownDialog());
    }

    private static int startEvents() throws Exception {
        // The number of events the bi server holds for event 102.
        return new JSONObject(ScreensTestServer.get(ScreensTestServer.root("bi") + "?event=102"))
                .getJSONArray("events").length();
    }
}
