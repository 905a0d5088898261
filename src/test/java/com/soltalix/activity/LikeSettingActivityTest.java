package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikeSettingActivityTest {

    private ScreensTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new ScreensTestServer();
        PreferencesUtil.saveString("userId", "u1");
        server.answers.put("/epgds/api", "{\"code\":200,\"data\":{\"navbar\":["
                + "{\"title\":\"Home\",\"linkObjId\":\"h\",\"layout\":\"Home\"},"
                + "{\"title\":\"Drama\",\"linkObjId\":\"d\",\"layout\":\"Tab\"},"
                + "{\"title\":\"Popup\",\"linkObjId\":\"p\",\"layout\":\"UTV_App_Start_Window\"},"
                + "{\"title\":\"News\",\"linkObjId\":\"n\",\"layout\":\"Tab\"},"
                + "{\"title\":\"Kids\",\"linkObjId\":\"k\",\"layout\":\"Tab\"}]}}");
        server.answers.put("/uds/banner/add", "{\"code\":200}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabsFollowTheSavedOrderAndASwitchSavesTheList() throws Exception {
        server.answers.put("/uds/banner/list", "{\"code\":200,\"data\":{\"banners\":["
                + "{\"linkObjId\":\"n\",\"display\":\"false\"},{\"linkObjId\":\"d\",\"display\":\"true\"}]}}");
        LikeSettingActivity activity = Robolectric.buildActivity(LikeSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.like_setting_list);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // saved order first (News hidden, Drama), then the tab the user never saw (Kids); no home, no popup
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selImg).performClick();
        ScreensTestServer.waitFor(() -> server.request("POST /uds/banner/add") != null);

        String saved = server.request("POST /uds/banner/add");
        assertNotNull(saved);
        assertTrue(saved, saved.contains("banners=[{\"linkObjId\":\"n\",\"sort\":\"1\",\"display\":\"true\"},"
                + "{\"linkObjId\":\"d\",\"sort\":\"2\",\"display\":\"true\"},"
                + "{\"linkObjId\":\"k\",\"sort\":\"3\",\"display\":\"true\"}]"));
        assertTrue(saved, saved.contains("userId=u1"));
        assertEquals("1", PreferencesUtil.getString("FRESH_HOME_TAB"));
    }

    @Test
    public void withoutSavedPreferencesTheServerOrderShows() throws Exception {
        LikeSettingActivity activity = Robolectric.buildActivity(LikeSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.like_setting_list);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Drama", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.title)).getText().toString());
    }
}
