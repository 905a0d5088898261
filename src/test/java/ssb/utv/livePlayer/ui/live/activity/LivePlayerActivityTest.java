package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.AppSession;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import ssb.utv.livePlayer.LocalServer;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.im.CustomMessageHandler;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.support.im.api.events.biz.InstantMessage;

/**
 * Entering a live room: the room is entered on the live server, the session follows the room,
 * and the room's messages (here a mute) reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePlayerActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppSession.instance = null;
        DatabaseFactory.sInstance = null;
        server = new LocalServer()
                .answer("/live/live/entry", "{\"code\":\"S_OK\",\"data\":{\"forbidden\":false,"
                        + "\"liveBanner\":{},\"fullLive\":{\"live\":{\"coverUrl\":\"\"},\"detail\":{}}}}");
        Application app = RuntimeEnvironment.getApplication();
        UGCManager.ugcInit(app, null, null, null);
        User me = new User();
        me.setUid(1);
        UserManager.getInstance().setUser(me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void entersTheRoomAndFollowsItsMuteMessages() throws Exception {
        // an anchor that is not live: the room is looked up by the anchor's uid (the native player
        // of a live stream cannot run here)
        Anchor anchor = new Gson().fromJson("{\"user\":{\"uid\":9,\"name\":\"Bo\"}}", Anchor.class);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class,
                LivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), anchor)).setup().get();

        LocalServer.waitUntil(() -> server.requests.containsKey("/live/live/entry") && !activity.loading);
        assertTrue(server.requests.get("/live/live/entry").contains("\"blackLiveUid\":9"));
        assertFalse(activity.isFinishing());
        assertEquals(9, AppSession.getInstance().liveRoomId);
        assertFalse(activity.anchorForbidden);

        new CustomMessageHandler().receiveMessage(new InstantMessage("{\"action\":\"LIVE\",\"data\":{"
                + "\"payloadType\":\"LIVE_FORBID\",\"liveUid\":9,\"payload\":{\"onoff\":true}}}"));
        LocalServer.waitUntil(() -> activity.anchorForbidden);
    }
}
