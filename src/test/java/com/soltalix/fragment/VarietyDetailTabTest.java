package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The intro tab of a programme's detail page: its name, tags and episodes, then the first episode's play list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VarietyDetailTabTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theProgrammeIsDescribedAndItsFirstEpisodeIsAskedFor() throws Exception {
        server.answer("/epgds/asset1", "{\"code\":200,\"data\":{\"detail\":{\"assetId\":\"A1\",\"assetName\":\"Cooking Show\","
                + "\"description\":\"Best dishes\",\"tags\":[{\"tagName\":\"food\"},{\"tagName\":\"family\"}]},"
                + "\"item\":{\"total\":\"2\",\"list\":[{\"itemId\":\"e1\",\"itemName\":\"Episode 1\",\"jsonUrl\":\"" + server.url("/epgds/ep1")
                + "\"},{\"itemId\":\"e2\",\"itemName\":\"Episode 2\",\"jsonUrl\":\"" + server.url("/epgds/ep2") + "\"}]}}}");
        Intent intent = new Intent().putExtra("url", server.url("/epgds/asset1")).putExtra("assetType", "UTV_App_Page_Detail_Variety");
        VarietyVideoActivity activity = Robolectric.buildActivity(VarietyVideoActivity.class, intent).setup().get();
        until(() -> "Cooking Show".equals(FragmentsServer.text(activity, R.id.movieName)) && server.find("POST /epgds/ep1") != null);

        assertEquals("Best dishes", FragmentsServer.text(activity, R.id.movieDescription));
        LinearLayout tags = activity.findViewById(R.id.tagContainer);
        assertEquals(2, tags.getChildCount());
        assertEquals("#food", ((TextView) tags.getChildAt(0)).getText().toString());
        RecyclerView episodes = activity.findViewById(R.id.recyclerView);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertTrue(server.find("POST /epgds/ep2") == null);
    }
}
