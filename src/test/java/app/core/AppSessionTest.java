/*
 * Tests two parts of AppSession. The login check asks UGCManager for sign-in while the user has no
 * uid. Publish results for queued chat messages settle each message once and drop it. setUp gives
 * the session the Robolectric application and the context provider.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.AppContextProvider;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;
import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.PublishMessageEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSessionTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        AppSession.application = app;
    }

    @Test
    public void loginIsAskedForUntilAUserIsSignedIn() {
        List<UGCManager.UserAction> actions = new ArrayList<>();
        // Every user action the session emits is collected here.
        UGCManager.ugcSetUserActionListener(actions::add);
        User visitor = new User();
        UserManager.getInstance().setUser(visitor);
        AppSession session = AppSession.getInstance();

        assertFalse(session.isLoggedIn());
        // A visitor with no uid is refused and triggers exactly one UGC_TO_AUTH action.
        assertFalse(session.requireLogin());
        assertEquals(1, actions.size());
        assertEquals(UGCManager.UserAction.UGC_TO_AUTH, actions.get(0));

        User user = new User();
        user.setUid(42);
        UserManager.getInstance().setUser(user);
        assertTrue(session.isLoggedIn());
        assertTrue(session.requireLogin());
        // Once signed in, requireLogin passes without emitting another action, so the count stays
        // 1.
        assertEquals(1, actions.size());
    }

    @Test
    public void publishResultSettlesEachPendingMessageOnce() {
        AppSession session = AppSession.getInstance();
        AppSession.chatViewModel = new ChatViewModel(app);
        ChatMsg sent = new ChatMsg();
        ChatMsg dropped = new ChatMsg();
        // Pending messages are keyed by the token that the publish event carries.
        session.getPendingMessages().put("t1", sent);
        session.getPendingMessages().put("t2", dropped);

        session.OnPublishMessageEvent(new PublishMessageEvent("t1", BaseOpEvent.Result.SUCCESS));
        // SUCCESS moves the message to state 1, and the later FAIL for the same key leaves it
        // there because the message is already settled.
        assertEquals(1, sent.getState());
        session.OnPublishMessageEvent(new PublishMessageEvent("t1", BaseOpEvent.Result.FAIL));
        assertEquals(1, sent.getState());

        int before = dropped.getState();
        // RE_INIT changes no state but still removes the pending entry.
        session.OnPublishMessageEvent(new PublishMessageEvent("t2", BaseOpEvent.Result.RE_INIT));
        assertEquals(before, dropped.getState());
        assertFalse(session.getPendingMessages().containsKey("t2"));
    }
}
