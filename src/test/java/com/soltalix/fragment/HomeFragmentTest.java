package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.soltalix.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab of MainActivity: its top tabs come from the EPGDS navbar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String nav(String title, String layout, String id) {
        return "{\"title\":\"" + title + "\",\"layout\":\"" + layout + "\",\"linkObjId\":\"" + id + "\",\"jsonUrl\":\"j" + id + "\"}";
    }

    @Test
    public void theHomePageShowsOneTabPerNavbarPage() throws Exception {
        server.answer("/epgds/api#mHome", "{\"code\":200,\"data\":{\"navbar\":["
                + nav("Home", "UTV_App_Page_Home", "1") + "," + nav("Start", "UTV_App_Start_Window", "2") + ","
                + nav("Stars", "UTV_App_Category_TVB", "3") + "," + nav("Me", "Personal center", "4") + ","
                + nav("Vote", "UTV_App_Category_H5", "5") + "]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        until(() -> tabs.getTabCount() == 3);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", title(tabs, 0));
        assertEquals("Stars", title(tabs, 1));
        assertEquals("Vote", title(tabs, 2));
        assertEquals("j4", DiskCacheHelper.get().getAsString("Personal center"));
    }

    @Test
    public void aLoggedInUsersTabsFollowTheirSavedOrderAndLeaveOutHiddenOnes() throws Exception {
        PreferencesUtil.saveString("userId", "U1");
        server.answer("/uds/banner/list", "{\"code\":200,\"data\":{\"banners\":["
                + "{\"linkObjId\":\"4\",\"display\":\"true\"},{\"linkObjId\":\"2\",\"display\":\"false\"},{\"linkObjId\":\"3\"}]}}");
        server.answer("/epgds/api#mHome", "{\"code\":200,\"data\":{\"navbar\":["
                + nav("Home", "UTV_App_Page_Home", "1") + "," + nav("A", "UTV_App_Page_A", "2") + ","
                + nav("B", "UTV_App_Page_B", "3") + "," + nav("C", "UTV_App_Page_C", "4") + "]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        until(() -> tabs.getTabCount() == 3);

        assertEquals("Home", title(tabs, 0));
        assertEquals("C", title(tabs, 1));
        assertEquals("B", title(tabs, 2));
        assertEquals(true, server.find("GET /uds/banner/list").contains("userId=U1"));
    }

    private static String title(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText)).getText().toString();
    }
}
