package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ScreensTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new ScreensTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSplashAsksForTheStartImageThenOpensTheMainScreen() throws Exception {
        server.answers.put("/epgds/api", "{\"code\":200,\"data\":{\"startImage\":\"\",\"stayTime\":\"3\"}}");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ScreensTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(server.request("GET /epgds/api?siteId=1&func=mStartImage") != null);
    }

    @Test
    public void aFailedStartImageRequestStillOpensTheMainScreen() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ScreensTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
