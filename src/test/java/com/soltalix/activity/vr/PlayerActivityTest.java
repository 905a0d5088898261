/*
 * Robolectric tests of PlayerActivity, each opened on one asset of ScreensTestServer's epgds
 * detail query. A paid asset must show the charge view and its title. A free asset must hide that
 * view and report the failed play with a toast. An unknown asset must let the collect button be
 * tapped without the screen closing.
 */
package com.soltalix.activity.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.fragment.TabPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class PlayerActivityTest {

    /**
     * setup() runs the activity's lifecycle synchronously, but the detail and auth requests answer
     * later, so every test waits or settles afterwards.
     */
    private PlayerActivity open(String assetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mAsset&assetId=" + assetId)
                .putExtra("assetType", "UTV_App_Page_Detail_Movie");
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidProgrammeAsksForPaymentInsteadOfPlaying() throws Exception {
        // Night Market's episode has a fee and nobody paid for it: busi/auth answers 3001.
        PlayerActivity activity = open("103");
        // waitFor polls until the asynchronous auth answer turns the charge view visible.
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.vr_player_charge).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.vr_player_charge).getVisibility());
        // The title shows only once the asset detail has arrived, so it also proves the detail
        // loaded.
        assertEquals("Night Market", ((TextView) activity.findViewById(R.id.vr_player_title)).getText().toString());
    }

    @Test
    public void aFreeProgrammeGoesStraightToThePlayer() throws Exception {
        PlayerActivity activity = open("101");
        // The player stand-in refuses its licence (no native player here): the screen reports the
        // failed play (a late answer to the test before may toast after it).
        String failed = activity.getString(R.string.play_error_tip1);
        // The toast comes from an asynchronous play attempt, hence the wait before asserting.
        ScreensTestServer.waitFor(() -> ShadowToast.showedToast(failed));

        assertTrue(ShadowToast.showedToast(failed));
        // A free asset never shows the charge view; GONE, not just invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.vr_player_charge).getVisibility());
    }

    @Test
    public void collectingBeforeTheProgrammeLoadedDoesNotCrash() throws Exception {
        // The server knows no asset 999, so the detail never arrives.
        PlayerActivity activity = open("999");
        // settle lets the pending requests finish, so the taps below happen with no detail loaded.
        ScreensTestServer.settle();
        TabPlayerFragment fragment = (TabPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vr_player_fragment);
        // The tap target is the container around collectImg; its id is confirmed below.
        View collect = (View) fragment.collectImg.getParent();

        // Two taps in a row toggle collection twice on an asset that never loaded.
        collect.performClick();
        collect.performClick();
        assertEquals(R.id.collect_container, collect.getId());
        // The activity must still be running after both taps.
        assertFalse(activity.isFinishing());
    }
}
