package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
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
public class VarietyVideoActivityTest {

    @Test
    public void aPaidEpisodeShowsTheChargeMask() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VarietyVideoActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=103")
                .putExtra("assetType", "UTV_App_Page_Detail_Variety");
        VarietyVideoActivity activity = Robolectric.buildActivity(VarietyVideoActivity.class, intent).setup().get();
        // The episode tab asks for the asset when the network is reported (a device sends this
        // sticky broadcast when the receiver registers).
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.player_mask_charge_root).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_mask_charge_root).getVisibility());
    }
}
