/*
 * These tests check that interfaces built by RequestFactory.create send their requests to a
 * LocalServer and return the answers as LiveData of BaseResponse. setUp resets the shared app
 * context, the session application and the DatabaseFactory singleton, then starts a new
 * LocalServer for each test, and tearDown stops it. Each test sets a canned body or HTTP status
 * for a path, makes a call, and reads the result through await. The sent bodies are then checked
 * in server.requests, keyed by path.
 */
package ssb.utv.livePlayer.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.core.AppSession;
import app.util.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.LocalServer;
import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.LiveEntryParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.request.LiveRequest;
import ssb.utv.livePlayer.data.http.request.RelationRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;

/**
 * Retrofit calls of the live module come back as LiveData of BaseResponse, from the live server
 * that the setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestFactoryTest {

    private LocalServer server;

    /**
     * Returns a plain Call instead of LiveData, so methodsMustReturnLiveData can expect
     * RequestFactory to reject it.
     */
    interface WrongRequest {
        @POST("/main/living/hot")
        Call<String> plainCall(@Body BaseParam param);
    }

    @Before
    public void setUp() throws Exception {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        AppSession.application = RuntimeEnvironment.getApplication();
        // Clears the static database instance so no database from an earlier test, built on
        // another Application, is reused.
        DatabaseFactory.sInstance = null;
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until the LiveData emits a first value, then returns it.
     */
    static <T> BaseResponse<T> await(LiveData<BaseResponse<T>> liveData) throws Exception {
        AtomicReference<BaseResponse<T>> result = new AtomicReference<>();
        // observeForever needs no LifecycleOwner, so the LiveData becomes active right away and
        // the observer stores each value it gets.
        liveData.observeForever(result::set);
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null) {
            // Fails with "no answer" once 5000 ms have passed without a value.
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Runs the tasks queued on the main looper, which is where a value posted from a
            // network thread reaches the observer; without this the loop would only time out.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void answerOfTheLiveServerArrivesAsLiveData() throws Exception {
        // The server answers only under the /live root, so getLiveHot has to resolve its path
        // there to get this body.
        server.answer("/live/main/living/hot", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":9,\"name\":\"Bo\"}}]}");
        BaseResponse<List<Anchor>> response = await(RequestFactory.create(LiveRequest.class).getLiveHot(new BaseParam<>()));

        assertTrue(response.succeed());
        // The uid 9 in the canned JSON comes back parsed into the Anchor's user.
        assertEquals(9, response.getData().get(0).getUser().getUid());
        // the envelope goes as JSON with the app's fields
        assertTrue(server.requests.get("/live/main/living/hot").contains("\"platform\":\"Android\""));
    }

    @Test
    public void everyEndpointLandsUnderTheLiveServerRoot() throws Exception {
        // written without a leading "/"
        server.answer("/live/relation/list/black", "{\"code\":\"S_OK\",\"data\":[]}");
        // Paging params are wrapped in the BaseParam envelope; only success is checked here.
        assertTrue(await(RequestFactory.create(RelationRequest.class).fetchBlacklist(new BaseParam<>(new PageParam(0, 20)))).succeed());
        // written with a leading "/" and a first segment named like the root
        server.answer("/live/live/entry", "{\"code\":\"S_OK\",\"data\":{}}");
        // The repeated "live" segment in the expected path shows that the root is prefixed and not
        // merged with a first segment of the same name.
        assertTrue(await(RequestFactory.create(LiveRequest.class).entryLive(new BaseParam<>(new LiveEntryParam(55)))).succeed());
    }

    @Test
    public void httpErrorsAndAnswersWithoutCodeAreFailures() throws Exception {
        // A 500 status on this path turns into a BaseResponse with code F_UNKNOWN and is not
        // thrown.
        server.statuses.put("/live/main/living/hot", 500);
        BaseResponse<List<Anchor>> failed = await(RequestFactory.create(LiveRequest.class).getLiveHot(new BaseParam<>()));
        assertEquals(ResponseCode.F_UNKNOWN, failed.getCode());

        server.answer("/live/main/living/hot", "{\"message\":\"odd\"}");
        // The status is removed after the new body is set, so the next call gets a normal answer
        // that has no "code" field.
        server.statuses.remove("/live/main/living/hot");
        BaseResponse<List<Anchor>> invalid = await(RequestFactory.create(LiveRequest.class).getLiveHot(new BaseParam<>()));
        assertEquals(ResponseCode.F_UNKNOWN, invalid.getCode());
        // The message field of the answer still reaches getMsg when the code is missing.
        assertEquals("odd", invalid.getMsg());
    }

    @Test(expected = IllegalArgumentException.class)
    public void methodsMustReturnLiveData() {
        // The exception may come from create or from the call; the test only needs one of the two
        // to throw.
        RequestFactory.create(WrongRequest.class).plainCall(new BaseParam<>());
    }

    @Test
    public void theBannerRequestNamesItsPosition() throws Exception {
        server.answer("/live/banner/list", "{\"code\":\"S_OK\",\"data\":{}}");
        // An empty observer is enough to make the LiveData active; the test checks the recorded
        // request, not the response.
        new LiveListViewModel().getBanner("INDEX_HOT").observeForever(response -> { });
        LocalServer.waitUntil(() -> server.requests.containsKey("/live/banner/list"));
        String body = server.requests.get("/live/banner/list");
        // The body is passed as the failure message so that a mismatch shows what was actually
        // sent.
        assertTrue(body, body.contains("\"params\":{\"locationType\":\"INDEX_HOT\"}"));
    }
}
