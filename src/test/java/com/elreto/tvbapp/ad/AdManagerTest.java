/*
 * Checks that building an AdManager on an activity and a LinearLayout creates its openAd view with
 * zone ID 64 and puts that same view in the layout as its first child.
 */
package com.elreto.tvbapp.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.LinearLayout;

import com.elreto.tvbapp.AppDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older version's ad manager: built on a layout, it holds the ad view it shows there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class AdManagerTest {

    @Test
    public void aManagerIsBuiltWithItsAdView() {
        // setup() takes the activity through its lifecycle so that it can host views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout ads = new LinearLayout(activity);

        AdManager manager = new AdManager(activity, ads);

        assertEquals(Integer.valueOf(64), manager.openAd.getZoneID());
        // assertSame checks that the child is the very same object as openAd, not just an equal
        // one.
        assertSame(manager.openAd, ads.getChildAt(0));
    }
}
