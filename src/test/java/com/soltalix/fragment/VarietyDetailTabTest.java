/*
 * Opens VarietyVideoActivity with an intent that names the epgds asset URL for series 203 and the
 * variety detail asset type, then broadcasts a connectivity change so that the tab requests the
 * asset. Once the name reads "Case Files" and the player has a title, the test checks the
 * description, the single "#Crime" tag, the two episode rows and "Episode 1" as the player's
 * title.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.comp.SampleVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The intro tab of a programme's detail page: its name, tags and episodes, then the first episode played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class VarietyDetailTabTest {

    /**
     * An empty string stands for a missing view, so waitFor can poll before the layout holds the
     * view without a NullPointerException.
     */
    private static String text(VarietyVideoActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void theProgrammeIsDescribedAndItsFirstEpisodePlays() throws Exception {
        // the stand-in's series 203, two free episodes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VarietyVideoActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=203")
                .putExtra("assetType", "UTV_App_Page_Detail_Variety");
        // The url extra is the full epgds request, with func=mAsset and assetId=203.
        VarietyVideoActivity activity = Robolectric.buildActivity(VarietyVideoActivity.class, intent).setup().get();
        // the tab asks for the asset when the network is reported (a device sends this at once)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SampleVideo player = activity.findViewById(R.id.ijkPlayer);
        // Both conditions are needed: the name fills from the asset answer, and the player gets
        // its title only once the first episode is set.
        ScreensTestServer.waitFor(() -> "Case Files".equals(text(activity, R.id.movieName)) && !player.getTitle().isEmpty());

        assertEquals("Two detectives reopen the cases nobody solved.", text(activity, R.id.movieDescription));
        LinearLayout tags = activity.findViewById(R.id.tagContainer);
        assertEquals(1, tags.getChildCount());
        assertEquals("#Crime", ((TextView) tags.getChildAt(0)).getText().toString());
        // Two rows match the series' two episodes.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Episode 1", player.getTitle());
    }
}
