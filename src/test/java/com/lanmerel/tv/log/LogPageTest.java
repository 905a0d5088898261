/*
 * Tests the log library against a local HTTP server and the cache directory. The server records
 * the query string of each request it gets in a queue that the test thread waits on. The first
 * test configures L with a URL template and the log file, starts the page through L.start, taps
 * send and checks both the request and the button's re-enabling. The second test clears L's static
 * state and checks that an upload does nothing. The third test writes through a FileTree with a
 * size limit and reads the file back.
 */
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
import com.lanmerel.tv.log.tree.FileTree;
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
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogPageTest {

    @Test
    public void logPageUploadsTheLogFileAndEnablesSendAgain() throws Exception {
        // Carries the recorded query from the server's handler thread to the test thread, which
        // can wait on it with a timeout.
        BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system choose a free port; the real port is read back when the URL
        // template is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the 200 status with no response body.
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
            // The expected query shows that the first %s receives Mac.get() and the second the log
            // text: "first line\nsecond line\n" arrives as "first+linesecond+line", with the
            // newlines dropped and the spaces form-encoded as +.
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
            // The button is disabled as soon as it is tapped, before the upload has answered.
            assertFalse(send.isEnabled());
            // poll returns null after 10 s with no request, which then fails the comparison.
            assertEquals("mac=" + Mac.get() + "&log=first+linesecond+line", received.poll(10, TimeUnit.SECONDS));
            // Robolectric's main looper runs queued work only when it is idled here, so the loop
            // idles it every 20 ms, up to 500 times (about 10 s), until the button is enabled
            // again.
            for (int i = 0; i < 500 && !send.isEnabled(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(send.isEnabled());
        } finally {
            // This runs in finally, so the server and its port are released even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void uploadBeforeInitReturnsQuietly() {
        // as in a new process, where init has not run yet
        ReflectionHelpers.setStaticField(L.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(L.class, "STORE_PATH", null);
        // The test passes only if the callback is never called during the upload.
        L.upload(success -> fail("uploaded without init"));
    }

    @Test
    public void aFullLogFileStartsOverAndKeepsTheLinesAfter() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree.log");
        // each line is 35 bytes: two fit in 100, the third starts the file over
        FileTree tree = new FileTree().storeAt(file.getParent()).name("tree.log").maxSize(100);
        for (int i = 1; i <= 4; i++) {
            tree.i("line " + i);
        }
        String log = "";
        for (int i = 0; i < 250 && !log.contains("line 4"); i++) {
            Thread.sleep(20);
            log = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        // The whole log is the failure message, so a failure shows what the file held.
        assertTrue(log, log.contains("line 3") && log.contains("line 4") && !log.contains("line 2"));
    }
}
