/*
 * Checks that DiskCacheHelper, which is reached through get() after init, keeps strings and
 * serializable objects across a second init, and returns null for a key never stored, a key
 * overwritten with null, and a string read back as a serializable. setUp calls init with the
 * Robolectric application before each test.
 */
package com.lanmerel.tv.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskCacheHelperTest {

    @Before
    public void setUp() {
        DiskCacheHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void stringsAndObjectsSurviveANewInit() {
        DiskCacheHelper.get().put("Personal center", "http://h5/center");
        DiskCacheHelper.get().put("UserInfoData", new ArrayList<>(Arrays.asList("id", "name")));
        // Initialising again before reading means the values must come back through a freshly
        // initialised helper, not the state left by the put calls.
        DiskCacheHelper.init(RuntimeEnvironment.getApplication());
        assertEquals("http://h5/center", DiskCacheHelper.get().getAsString("Personal center"));
        assertEquals(Arrays.asList("id", "name"), DiskCacheHelper.get().getAsSerializable("UserInfoData"));
    }

    @Test
    public void missingNullAndWrongKindGiveNull() {
        assertNull(DiskCacheHelper.get().getAsString("never put"));
        DiskCacheHelper.get().put("a/b", "1");
        // The cast selects the String overload of put. Storing null over "1" must make the later
        // read give null. The key contains a slash.
        DiskCacheHelper.get().put("a/b", (String) null);
        assertNull(DiskCacheHelper.get().getAsString("a/b"));
        DiskCacheHelper.get().put("device_uuid", "uuid-1");
        // A value stored as a string must not be returned when it is read as a serializable.
        assertNull(DiskCacheHelper.get().getAsSerializable("device_uuid"));
    }
}
