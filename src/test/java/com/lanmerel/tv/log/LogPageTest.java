package com.lanmerel.tv.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.lanmerel.tv.log.page.CPage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogPageTest {

    @Test
    public void logPageUploadsTheLogFileAndEnablesSendAgain() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            File dir = app.getCacheDir();
            try (FileWriter log = new FileWriter(new File(dir, "app.log"))) {
                log.write("first line\nsecond line\n");
            }
            L.init("http://127.0.0.1:" + server.getAddress().getPort() + "/up?mac=%s&log=%s",
                    dir.getPath(), "app.log", 0);

            L.start(app);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(CPage.class.getName(), started.getComponent().getClassName());
            CPage page = Robolectric.buildActivity(CPage.class, started).setup().get();
            TextView note = page.findViewById(R.id.note);
            Button send = page.findViewById(R.id.send);
            assertEquals(Mac.get(), note.getText().toString());

            send.performClick();
            assertFalse(send.isEnabled());
            assertEquals("mac=" + Mac.get() + "&log=first+linesecond+line", received.poll(10, TimeUnit.SECONDS));
            for (int i = 0; i < 500 && !send.isEnabled(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(send.isEnabled());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void uploadBeforeInitReturnsQuietly() {
        // as in a new process, where init has not run yet
        ReflectionHelpers.setStaticField(L.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(L.class, "STORE_PATH", null);
        L.upload(success -> fail("uploaded without init"));
    }
}
