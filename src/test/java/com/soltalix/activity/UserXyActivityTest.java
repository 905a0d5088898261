/*
 * Checks that the user-agreement screen shows the same text that the server serves at
 * agreement/user.html, which the test fetches directly for comparison.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class UserXyActivityTest {

    @Test
    public void showsTheUserAgreementOfTheServer() throws Exception {
        String agreement = ScreensTestServer.get(ScreensTestServer.root("agreement") + "/user.html");
        UserXyActivity activity = Robolectric.buildActivity(UserXyActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.textview);
        // The text arrives after setup, so the test waits until it is non-empty.
        ScreensTestServer.waitFor(() -> text.getText().length() > 0);

        // Both sides are trimmed, so only leading or trailing whitespace may differ.
        assertEquals(agreement.trim(), text.getText().toString().trim());
    }
}
