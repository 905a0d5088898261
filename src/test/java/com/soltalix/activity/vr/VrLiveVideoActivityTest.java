package com.soltalix.activity.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class VrLiveVideoActivityTest {

    private VrLiveVideoActivity open(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrLiveVideoActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mLiveChannel&channelId=" + channelId)
                .putExtra("layout", "UTV_App_Page_Detail_Live").putExtra("channelId", channelId);
        return Robolectric.buildActivity(VrLiveVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidChannelShowsTheChargeMask() throws Exception {
        // Drama (c3) has a fee and nobody paid for it.
        VrLiveVideoActivity activity = open("c3");
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.player_mask_charge_root).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_mask_charge_root).getVisibility());
    }

    @Test
    public void aFreeChannelShowsNoChargeMask() throws Exception {
        VrLiveVideoActivity activity = open("c1");
        ScreensTestServer.settle();
        ScreensTestServer.settle();

        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.player_mask_charge_root).getVisibility());
    }
}
