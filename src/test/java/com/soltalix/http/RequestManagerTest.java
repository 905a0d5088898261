package com.soltalix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.volley.ext.HttpRequest;

import com.soltalix.BuildConfig;
import com.soltalix.http.entity.StringReqEntity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestManagerTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read by the test after await.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Maps a request path to its response body; a missing or empty entry makes the handler answer
     * 500.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the request body until read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            // A form post is logged as, for example, "POST /bms/busi/auth contentCode=A1"; a GET
            // ends with a space and an empty body.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            String answer = answers.containsKey(path) ? answers.get(path) : "";
            // An empty answer gives status 500 with length -1, which means no response body; a
            // path with no entry, such as hmvodPack/ticket, turns into "HTTP 500".
            int status = answer.isEmpty() ? 500 : 200;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The property points the app's server addresses at this server, as the paths asserted
        // under /bms, /tvb and /hmvod show.
        System.setProperty(BuildConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        HttpRequest.instance().init(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The property is cleared so that later tests do not reach a stopped server.
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }

    /** Records every callback as one line, and waits until requestFinish. */
    private static class Recorder implements RequestListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the last JSON passed to requestSuccess and stays null when no success comes.
         */
        JSONObject json;

        @Override
        public void requestStart(String tag) {
            calls.add("start " + tag);
        }

        @Override
        public void requestError(String tag, int errorCode, String errorMessage, String result) {
            calls.add("error " + tag + " " + errorCode + " " + errorMessage + " " + result);
        }

        @Override
        public void requestXmlSuccess(String tag, String result) {
            calls.add("xml " + tag + " " + result);
        }

        @Override
        public void requestSuccess(String tag, JSONObject jobj) {
            json = jobj;
            calls.add("success " + tag);
        }

        @Override
        public void requestFinish(String tag) {
            calls.add("finish " + tag);
        }

        /**
         * Polls for up to ten seconds, idling the main looper every 10 ms so that callbacks posted
         * there run; on timeout it returns without failing and the asserts that follow fail
         * instead.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!calls.get(calls.size() - 1).startsWith("finish") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void postBMSPostsTheFormToTheBmsServerAndAnswersWithThePathAsTag() throws Exception {
        // A code of 200 in the JSON body leads to requestSuccess with the parsed object.
        answers.put("/bms/busi/auth", "{\"code\":200,\"data\":{\"ok\":true}}");
        Map<String, String> params = new HashMap<>();
        params.put("contentCode", "A1");
        Recorder listener = new Recorder();
        // The tag passed back is the entity's path, "busi/auth", and the params map is sent as the
        // form body.
        RequestManager.postBMS(new StringReqEntity("busi/auth", params), listener);
        listener.await();

        assertEquals("[POST /bms/busi/auth contentCode=A1]", seen.toString());
        assertEquals("[start busi/auth, success busi/auth, finish busi/auth]", listener.calls.toString());
        assertEquals(true, listener.json.optJSONObject("data").optBoolean("ok"));
    }

    @Test
    public void aCodeOtherThan200IsAnErrorCarryingTheWholeBody() throws Exception {
        // Code 3001 is not 200, so requestError gets 3001, the msg text and the whole body as its
        // result.
        String body = "{\"code\":3001,\"msg\":\"not bought\",\"data\":[{\"productCode\":\"P1\"}]}";
        answers.put("/bms/busi/auth", body);
        Recorder listener = new Recorder();
        // Null params send an empty form body.
        RequestManager.postBMS(new StringReqEntity("busi/auth", null), listener);
        listener.await();

        assertEquals("[start busi/auth, error busi/auth 3001 not bought " + body + ", finish busi/auth]",
                listener.calls.toString());
    }

    @Test
    public void aServerFailureAndABodyThatIsNoJsonAreErrorsWithoutBody() throws Exception {
        Recorder failed = new Recorder();
        // No answer is stored for this path, so the error carries ERROR_SERVER, "HTTP 500" and a
        // null result; index 1 is the call after start.
        RequestManager.getBMS(new StringReqEntity("hmvodPack/ticket", new HashMap<>()), failed);
        failed.await();
        assertEquals("error hmvodPack/ticket " + HttpRequest.ERROR_SERVER + " HTTP 500 null", failed.calls.get(1));

        // "<html>" cannot be parsed as JSON, so the calls are exactly start, an ERROR_PARSE error
        // and finish, and json stays null; the third argument "detail" replaces the path as the
        // tag.
        answers.put("/tvb/api/posts/detail", "<html>");
        Recorder notJson = new Recorder();
        RequestManager.postTVB(new StringReqEntity("api/posts/detail", null), notJson, "detail");
        notJson.await();
        assertEquals(3, notJson.calls.size());
        assertEquals(true, notJson.calls.get(1).startsWith("error detail " + HttpRequest.ERROR_PARSE));
        assertNull(notJson.json);
    }

    @Test
    public void theHmvodXmlServerAnswersTheXmlAndItsJsonWithTheCallersTag() throws Exception {
        String xml = "<login><result>SUCCESS</result><errorCode>0</errorCode><token>T9</token></login>";
        answers.put("/hmvod/cmLogin.action", xml);
        Recorder listener = new Recorder();
        // The third argument is appended to the path and the fourth is the tag; the raw XML comes
        // first, then a success whose JSON has the root element "login" as its key.
        RequestManager.getHMVODXML(new StringReqEntity("cmLogin.action?mobileno=1", null), listener, "&sign=s", "cmLogin");
        listener.await();

        assertEquals("[GET /hmvod/cmLogin.action?mobileno=1&sign=s ]", seen.toString());
        assertEquals("[start cmLogin, xml cmLogin " + xml + ", success cmLogin, finish cmLogin]", listener.calls.toString());
        assertEquals("T9", listener.json.optJSONObject("login").optString("token"));

        Recorder other = new Recorder();
        // This variant reports only the raw XML, with no success callback; its tag is again the
        // last argument.
        RequestManager.getHmvodXmlOther(new StringReqEntity("cmLogin.action", null), other, "", "userInfo.action");
        other.await();
        assertEquals("[start userInfo.action, xml userInfo.action " + xml + ", finish userInfo.action]", other.calls.toString());
    }

    @Test
    public void absoluteAddressesGivenByAServerAreUsedAsTheyAre() throws Exception {
        answers.put("/hmvod/movieList2.action", "{\"programList\":[]}");
        Recorder listener = new Recorder();
        // A full address built from BuildConfig.server("hmvod") is requested as it stands, with
        // the extra query appended and no second prefix.
        String detailUrl = BuildConfig.server("hmvod") + "/movieList2.action?categoryId=3";
        RequestManager.getHMVOD(new StringReqEntity(detailUrl, new HashMap<>()), listener, "&startIndex=0&endIndex=10", "movieList2.action");
        listener.await();

        assertEquals("[GET /hmvod/movieList2.action?categoryId=3&startIndex=0&endIndex=10 ]", seen.toString());
        assertEquals("success movieList2.action", listener.calls.get(1));
    }
}
