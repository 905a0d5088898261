/*
 * Tests CacheWorker over an InnerFileStrategy in the app's storage. Writes go through one worker
 * and reads through a second worker built later, so the text must be kept by the strategy's
 * storage and not in a worker's memory. readCache takes a flag: with false the callback has
 * answered before the call returns, and with true it answers later on the main thread.
 */
package com.soltalix.comp.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheWorkerTest {

    /**
     * Synchronous read: with the flag false, the callback has already run when readCache returns,
     * so exactly one result is there.
     */
    private static String readNow(CacheWorker worker, String key) {
        final List<String> results = new ArrayList<>();
        worker.readCache(key, false, new ReadCacheCallBack() {
            @Override
            public void onReadCacheSuccess(String result) {
                super.onReadCacheSuccess(result);
                results.add(result);
            }
        });
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void pageTextIsKeptPerCategoryAcrossWorkers() {
        Application app = RuntimeEnvironment.getApplication();
        CacheWorker worker = new CacheWorker(new InnerFileStrategy(app));
        worker.writeCache("cat/1", "[{\"layout\":\"a\"}]");
        worker.writeCache("cat/2", "[]");
        worker.writeCache("cat/1", "[{\"layout\":\"b\"}]");

        CacheWorker later = new CacheWorker(new InnerFileStrategy(app));
        // The later write to cat/1 wins over the first one.
        assertEquals("[{\"layout\":\"b\"}]", readNow(later, "cat/1"));
        assertEquals("[]", readNow(later, "cat/2"));
        // A key that was never written reads back as an empty string, not as null or a failure.
        assertEquals("", readNow(later, "never-written"));
    }

    @Test
    public void asyncReadAnswersOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheWorker worker = new CacheWorker(new InnerFileStrategy(app));
        worker.writeCache("42", "cached");
        final List<String> results = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        worker.readCache("42", true, new ReadCacheCallBack() {
            @Override
            public void onReadCacheSuccess(String result) {
                results.add(result);
                threads.add(Thread.currentThread());
            }
        });
        // Polls up to 100 times, for about two seconds of real time at most. Each pass sleeps 20
        // ms so the background read can finish, then runs the main looper for 20 ms of fake time
        // so the posted callback is delivered.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("cached", results.get(0));
        // The callback runs on the main looper's thread, not on the thread that did the read.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
