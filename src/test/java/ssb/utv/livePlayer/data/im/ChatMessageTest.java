/*
 * These tests feed chat JSON straight into MqttManager's internal callback on the topic for uid 1,
 * with no broker, and check what the message DAOs then hold. setUp clears the AppSession and
 * DatabaseFactory singletons, signs in user 1 through UserManager and registers a
 * CustomMessageHandler with IMService. Storage happens after messageArrived returns, so the test
 * polls the unread count before it checks conversations, the system row, the history, marking as
 * read and changing the relation.
 */
package ssb.utv.livePlayer.data.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.AppSession;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.db.message.MessageDao;
import ssb.utv.livePlayer.data.db.message.RemoteMessageDao;
import ssb.utv.livePlayer.data.model.bean.ChatMessageDirectionState;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.support.im.api.IMService;
import ssb.utv.livePlayer.support.im.mqtt.manager.MqttManager;

/**
 * Chat payloads arriving on the MQTT callback end up in the signed-in user's message database and
 * conversation list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageTest {

    /**
     * One callback instance, built with a null argument and an empty list, serves every delivery
     * in a test.
     */
    private final MqttManager.InternalMqttCallImpl callback =
            new MqttManager.InternalMqttCallImpl(null, Collections.emptyList());

    @Before
    public void setUp() {
        AppSession.application = RuntimeEnvironment.getApplication();
        // Clears the session instance as well as the application, so no state from an earlier test
        // remains.
        AppSession.instance = null;
        DatabaseFactory.sInstance = null;
        User me = new User();
        me.setUid(1);
        UserManager.getInstance().setUser(me);
        IMService.getInstance().setReceiveMessageListener(new CustomMessageHandler());
    }

    /**
     * Builds the envelope; for example, action CHAT, type USER_TEXT, id 101 and payload
     * {"text":"hello"} give
     * {"action":"CHAT","data":{"payloadType":"USER_TEXT","msgId":101,"time":1000,"user":...,"payload":{"text":"hello"}}}.
     * user and payload are inserted raw, so they must already be JSON text such as "null".
     */
    private void deliver(String action, String payloadType, long msgId, String user, String payload) throws Exception {
        String json = "{\"action\":\"" + action + "\",\"data\":{\"payloadType\":\"" + payloadType + "\",\"msgId\":" + msgId
                + ",\"time\":1000,\"user\":" + user + ",\"payload\":" + payload + "}}";
        // The topic ends in 1, the uid signed in by setUp.
        callback.messageArrived("utv/chat/recv/1", new MqttMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Polls every 20 ms and fails with "timed out" after 5000 ms; unlike an await loop, it does
     * not run the main looper.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void peerMessagesFormOneConversationWithUnreadCount() throws Exception {
        String peer = "{\"uid\":42,\"name\":\"Ann\",\"follow\":false}";
        deliver("CHAT", "USER_TEXT", 101, peer, "{\"text\":\"hello\"}");
        deliver("CHAT", "USER_TEXT", 102, peer, "{\"text\":\"again\"}");
        // the same message delivered twice is stored once
        deliver("CHAT", "USER_TEXT", 102, peer, "{\"text\":\"again\"}");
        // A system message carries a JSON null user and its own title field.
        deliver("SYS", "OFFICIAL", 103, "null", "{\"title\":\"News\",\"text\":\"welcome\"}");
        // Three unread: messages 101 and 102 plus system message 103; the repeated 102 adds
        // nothing.
        waitUntil(() -> RemoteMessageDao.getUnreadCount() == 3);

        assertEquals(3, RemoteMessageDao.getUnreadCount());
        // getUnreadCountFollowCount counts 1 of the 3 unread messages.
        assertEquals(1, RemoteMessageDao.getUnreadCountFollowCount());
        // Group 0 holds the peer conversations: one row for uid 42, showing the latest text and 2
        // unread.
        List<ChatMsg> others = RemoteMessageDao.getMessages().get(0);
        assertEquals(1, others.size());
        assertEquals(42, others.get(0).getUid());
        assertEquals("again", others.get(0).getContent());
        assertEquals(2, others.get(0).getUnreadCount());
        // Group 1 holds the official message, which gets the system sort index.
        ChatMsg official = RemoteMessageDao.getMessages().get(1).get(0);
        assertEquals("News", official.getSystemTitle());
        assertEquals(ChatMessageDirectionState.SORT_INDEX_SYSTEM, official.getSortIndex());

        // Page 0 of uid 42's history holds both texts, oldest first.
        List<ChatMsg> history = MessageDao.getMessagePageByUid(42, 0);
        assertEquals(2, history.size());
        assertEquals("hello", history.get(0).getContent());

        // Marking uid 42 as read leaves only the system message unread.
        RemoteMessageDao.UpdateMessageByUid(42);
        assertEquals(1, RemoteMessageDao.getUnreadCount());
        // After this relation change, uid 42 no longer appears in group 0.
        RemoteMessageDao.updateMessageRelation(42, 1);
        assertEquals(0, RemoteMessageDao.getMessages().get(0).size());
    }
}
