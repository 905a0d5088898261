/*
 * Robolectric tests of UGCManager's entry points against LocalServer: token login, empty-token
 * refusal, visitor login and opening module pages. setUp binds MqttService for the IM client and
 * subscribes ConnectEvents to the EventBus. It then clears the AppSession, DatabaseFactory and
 * UserManager state, points /live/im/get/url at port 1 on loopback and initialises the module.
 * listener stores the UserInfo or the error code in result, which the tests poll. tearDown quits
 * the IM client, unregisters the subscriber and stops the server.
 */
package ssb.utv.livePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.core.AppSession;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.IMSettingsRepo;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.connection.ConnectEvent;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveListNewActivity;
import ssb.utv.livePlayer.ui.live.activity.UserFansActivity;

/**
 * The app enters the live module through UGCManager: a token login stores the user and the IM
 * settings and fetches the profile; a visitor login keeps no user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UGCManagerTest {

    private LocalServer server;
    /**
     * Holds a UserInfo on success or a ResponseCode on error; it stays null until a callback runs.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private final UGCManager.AuthListener listener = new UGCManager.AuthListener() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            result.set(userInfo);
        }

        @Override
        public void onError(ResponseCode code, String msg) {
            result.set(code);
        }
    };

    /** Every IM connection result posted on the bus, in the order posted. */
    public static class ConnectEvents {
        /**
         * Appended on the posting thread while the test thread reads it, hence copy-on-write.
         */
        public final List<ConnectEvent> all = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onConnect(ConnectEvent event) {
            all.add(event);
        }
    }

    private final ConnectEvents connectEvents = new ConnectEvents();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding requests for MqttService get the binder of a service Robolectric builds, so the
        // IM client has a service to use.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        EventBus.getDefault().register(connectEvents);
        // Cleared so that no user or database from an earlier test is seen.
        AppSession.instance = null;
        DatabaseFactory.sInstance = null;
        UserManager.getInstance().reset();
        server = new LocalServer()
                .answer("/live/im/get/url", "{\"url\":\"tcp://127.0.0.1:1\"}");
        // The server is created first, so its address is already in soltalix.server when ugcInit
        // runs.
        UGCManager.ugcInit(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @After
    public void tearDown() {
        // releases the IM connection a test made, so the next test's login starts a new one
        IMClient.quit();
        EventBus.getDefault().unregister(connectEvents);
        server.stop();
    }

    @Test
    public void tokenLoginStoresTheUserAndFetchesTheProfile() throws Exception {
        // the broker named by /im/get/url: records what each client sends, refuses it and hangs up
        ServerSocket broker = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        StringBuffer connectPacket = new StringBuffer();
        // Each accepted connection is read once (up to 256 bytes, 2 s timeout), the bytes are
        // appended as ISO-8859-1 so each byte maps to one char, and then a refusal is written
        // back.
        Thread brokerThread = new Thread(() -> {
            while (!broker.isClosed()) {
                try (Socket client = broker.accept()) {
                    client.setSoTimeout(2000);
                    byte[] buffer = new byte[256];
                    int read = client.getInputStream().read(buffer);
                    // A read of -1 at end of stream is clamped to 0, so nothing is appended.
                    connectPacket.append(new String(buffer, 0, Math.max(read, 0), StandardCharsets.ISO_8859_1));
                    client.getOutputStream().write(new byte[] {0x20, 0x02, 0x00, 0x03}); // CONNACK: server unavailable
                } catch (IOException closed) {
                    // closed at the end of the test
                }
            }
        });
        // A daemon thread, so a blocked accept does not keep the JVM alive.
        brokerThread.setDaemon(true);
        brokerThread.start();
        // Replaces the setUp address with this broker's port before the login.
        server.answer("/live/im/get/url", "{\"url\":\"tcp://127.0.0.1:" + broker.getLocalPort() + "\"}");
        // The login answer carries the live token, the user and the messaging credentials that the
        // login stores.
        server.answer("/live/tour/login/utv", "{\"code\":\"S_OK\",\"data\":{\"token\":\"live-token\","
                + "\"fullUser\":{\"user\":{\"uid\":77,\"name\":\"Kim\"},\"detail\":{},\"privacy\":{}},"
                + "\"messaging\":{\"clientId\":\"c77\",\"username\":\"u77\",\"pwd\":\"p77\"}}}");
        server.answer("/live/user/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":77,\"name\":\"Kim\"},\"fansCount\":3}}");

        UGCManager.ugcLogin("app-token", "77", listener);
        // The login completes asynchronously; waitUntil pumps the looper until either callback
        // sets result.
        LocalServer.waitUntil(() -> result.get() != null);

        UserInfo info = (UserInfo) result.get();
        assertEquals(77, info.getUserBase().getUid());
        assertEquals(UGCManager.UserStatus.UGC_AUTHED, UGCManager.ugcGetUserStatus());
        // The live token is persisted in UserRepo and the IM client id in IMSettingsRepo.
        assertEquals("live-token", new UserRepo().load().getToken());
        assertEquals("c77", new IMSettingsRepo().load().getClientId());
        // The app token is sent as user_token in the login body.
        assertTrue(server.requests.get("/live/tour/login/utv").contains("\"user_token\":\"app-token\""));
        // the profile request carries the new session
        assertTrue(server.requests.get("/live/user/get").contains("\"token\":\"live-token\""));
        // the broker named by /im/get/url is dialled with the stored credentials and refuses, so the
        // connect fails with its answer (other connection events may come before or after)
        LocalServer.waitUntil(() -> connectEvents.all.stream().anyMatch(event -> event.getResult() == BaseOpEvent.Result.FAIL
                && event.getException().isPresent()
                && event.getException().get().getReasonCode() == MqttException.REASON_CODE_BROKER_UNAVAILABLE));
        // Closing the socket makes accept throw, and the loop then sees isClosed and ends.
        broker.close();
        String sent = connectPacket.toString();
        // The captured CONNECT bytes must hold the protocol name plus the client id, username and
        // password from the messaging answer.
        assertTrue(sent, sent.contains("MQTT") && sent.contains("c77") && sent.contains("u77") && sent.contains("p77"));
    }

    @Test
    public void loginWithoutTokenIsRefusedBeforeAnyRequest() {
        // An empty token fails synchronously: result is set before ugcLogin returns.
        UGCManager.ugcLogin("", "77", listener);
        assertEquals(ResponseCode.F_UNKNOWN, result.get());
        // No login request reached the server.
        assertNull(server.requests.get("/live/tour/login/utv"));
    }

    @Test
    public void visitorLoginKeepsNoUser() throws Exception {
        server.answer("/live/tour/login/visitor", "{\"code\":\"S_OK\",\"data\":{\"token\":\"v\","
                + "\"messaging\":{\"clientId\":\"visitor-1\",\"username\":\"v\",\"pwd\":\"v\"}}}");
        UGCManager.ugcLogin();
        // The visitor login finishes with no callback here, so completion is taken as the IM
        // settings being stored.
        LocalServer.waitUntil(() -> new IMSettingsRepo().load() != null);

        assertEquals(UGCManager.UserStatus.UGC_VISITOR, UGCManager.ugcGetUserStatus());
        assertEquals("visitor-1", new IMSettingsRepo().load().getClientId());
        // A visitor leaves no stored user.
        assertNull(new UserRepo().load());
        // the visitor's IM connection is tried too (nothing listens at the address)
        LocalServer.waitUntil(() -> !connectEvents.all.isEmpty());
    }

    @Test
    public void pagesOtherThanTheLiveListAskForLoginFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<UGCManager.UserAction> action = new AtomicReference<>();
        // Records the action the module asks the host to take.
        UGCManager.ugcSetUserActionListener(action::set);

        // The wallet page needs a user; with none, no activity starts and the listener gets
        // UGC_TO_AUTH.
        UGCManager.ugcOpenPage(host, UGCManager.Page.UGC_WALLET);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(UGCManager.UserAction.UGC_TO_AUTH, action.get());

        // The live list opens without a user.
        UGCManager.ugcOpenPage(host, UGCManager.Page.UGC_LIVE_PAGE);
        assertEquals(LiveListNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        User me = new User();
        me.setUid(31);
        // With a user set, the fans page opens for that user's uid, with type fans.
        UserManager.getInstance().setUser(me);
        UGCManager.ugcOpenPage(host, UGCManager.Page.UGC_FANS_LIST);
        Intent fans = shadowOf(host).getNextStartedActivity();
        assertEquals(UserFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("fans", fans.getStringExtra("type"));
        assertEquals(31, fans.getLongExtra("uid", 0));

        UGCManager.ugcOpenPage(host, UGCManager.Page.UGC_TASK_CENTER);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewFullActivity.class.getName(), web.getComponent().getClassName());
        // The task center opens in a web view at the server root plus /h5/taskCenter.
        assertEquals(System.getProperty("soltalix.server") + "/h5/taskCenter", web.getStringExtra("url"));
    }
}
