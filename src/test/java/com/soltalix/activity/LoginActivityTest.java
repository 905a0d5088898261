package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bms/user/login/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String form = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
            String path = exchange.getRequestURI().getPath();
            seen.add(path + " " + form);
            String answer;
            if (path.endsWith("/checkTel")) {
                answer = form.contains("accountId=+85251234567") ? "{\"code\":200}" : "{\"code\":2005,\"msg\":\"unknown\"}";
            } else if (form.contains("userPass=" + MD5.encode("abc123"))) {
                answer = "{\"code\":200,\"data\":{\"userId\":\"u1\",\"accountId\":\"+85251234567\",\"userToken\":\"t1\"}}";
            } else {
                answer = "{\"code\":1003,\"msg\":\"wrong password\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(BuildConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginActivity passwordLogin(String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("51234567");
        ((EditText) activity.findViewById(R.id.pwdEdit)).setText(password);
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> seen.size() == 2 && (shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null));
        return activity;
    }

    @Test
    public void aRightPasswordLogsInAndOpensTheSuccessScreen() throws Exception {
        LoginActivity activity = passwordLogin("abc123");

        assertTrue(seen.get(1), seen.get(1).startsWith("/bms/user/login/pass ")
                && seen.get(1).contains("platformCode=65") && seen.get(1).contains("spCode=0002"));
        assertEquals("u1", PreferencesUtil.getString("userId"));
        assertEquals("t1", PreferencesUtil.getString("userToken"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginActivity activity = passwordLogin("nope");

        assertEquals("", PreferencesUtil.getString("userToken"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_4), ShadowToast.getTextOfLatestToast());
    }
}
