package ssb.utv.livePlayer.data.viewmodel;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.AppSession;
import app.util.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ssb.utv.livePlayer.LocalServer;
import ssb.utv.livePlayer.data.db.DatabaseFactory;

/** The live list's requests carry what their callers ask for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveListViewModelTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        AppSession.application = RuntimeEnvironment.getApplication();
        DatabaseFactory.sInstance = null;
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBannerRequestNamesItsPosition() throws Exception {
        server.answer("/live/banner/list", "{\"code\":\"S_OK\",\"data\":{}}");
        new LiveListViewModel().getBanner("INDEX_HOT").observeForever(response -> { });
        LocalServer.waitUntil(() -> server.requests.containsKey("/live/banner/list"));
        String body = server.requests.get("/live/banner/list");
        assertTrue(body, body.contains("\"params\":{\"locationType\":\"INDEX_HOT\"}"));
    }
}
