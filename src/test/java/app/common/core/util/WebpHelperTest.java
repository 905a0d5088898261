/*
 * Drives WebpHelper's download queue against a LocalServer that serves one animation and answers
 * 404 for another. It checks what reaches the cache, what is dropped and what stays queued. Tests
 * read the helper's downloading flag and pendingUrls directly, and waitIdle polls them until the
 * queue drains.
 */
package app.common.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import app.util.AppContextProvider;
import app.util.StorageUtils;
import ssb.utv.livePlayer.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebpHelperTest {
    private LocalServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The context provider is set before the helper or StorageUtils is used.
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        server = new LocalServer().answer("/gift/rose.webp", "RIFF-rose");
        server.statuses.put("/gift/gone.webp", 404);
        base = "http://127.0.0.1:" + server.server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitIdle(WebpHelper helper) throws InterruptedException {
        // Up to 100 polls of 50 ms, about 5 seconds, stopping as soon as nothing is downloading or
        // queued.
        for (int i = 0; i < 100 && (helper.downloading || !helper.pendingUrls.isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void listedAnimationsAreCachedAndRefusedOnesDropped() throws Exception {
        WebpHelper helper = new WebpHelper();
        String rose = base + "/gift/rose.webp";
        String gone = base + "/gift/gone.webp";
        // The refused URL comes first, so a 404 must not stop the URL behind it.
        helper.load(Arrays.asList(gone, rose));
        waitIdle(helper);

        String cached = StorageUtils.getWebpCachePath(rose);
        assertEquals("RIFF-rose", new String(Files.readAllBytes(new File(cached).toPath()), "UTF-8"));
        // An uncached URL gets an empty path from getWebpCachePath.
        assertEquals("", StorageUtils.getWebpCachePath(gone));
        assertTrue(helper.pendingUrls.isEmpty());

        // a cached animation is not queued again
        helper.load(Collections.singletonList(rose));
        assertTrue(helper.pendingUrls.isEmpty());
    }

    @Test
    public void aMalformedUrlIsDroppedAndTheNextOneLoads() throws Exception {
        WebpHelper helper = new WebpHelper();
        String rose = base + "/gift/rose.webp";
        // A relative URL cannot be fetched; it is expected to be dropped rather than block the
        // queue.
        helper.load(Arrays.asList("gift/bad.webp", rose));
        waitIdle(helper);
        assertTrue(helper.pendingUrls.isEmpty());
        assertTrue(new File(StorageUtils.getWebpCachePath(rose)).exists());
    }

    @Test
    public void brokenConnectionKeepsTheQueueForResume() throws Exception {
        WebpHelper helper = new WebpHelper();
        String rose = base + "/gift/rose.webp";
        // With the server down the download fails on the connection, which, unlike a 404, keeps
        // the URL queued.
        server.stop();
        helper.load(Collections.singletonList(rose));
        waitIdle(helper);
        assertEquals(Collections.singletonList(rose), helper.pendingUrls);

        server = new LocalServer().answer("/gift/rose.webp", "RIFF-rose");
        // The new server has a new port, so the queued entry is replaced before resume retries it.
        String again = "http://127.0.0.1:" + server.server.getAddress().getPort() + "/gift/rose.webp";
        helper.pendingUrls.set(0, again);
        helper.resume();
        waitIdle(helper);
        assertTrue(helper.pendingUrls.isEmpty());
        assertTrue(new File(StorageUtils.getWebpCachePath(again)).exists());
    }
}
