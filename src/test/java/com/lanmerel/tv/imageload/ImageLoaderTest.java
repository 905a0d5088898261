/*
 * Checks that ImageLoader.init with FRESCO records FRESCO as the type. A later init with GLIDE
 * must throw a RuntimeException with the message "init fail" and leave the type at FRESCO.
 */
package com.lanmerel.tv.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Test
    public void initLoadsTheFrescoFetcherByNameAndRejectsAMissingOne() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.init(app, ImageLoader.Type.FRESCO, new IImageFetcher.InitConfig());
        assertEquals(ImageLoader.Type.FRESCO, ImageLoader.getType());
        try {
            ImageLoader.init(app, ImageLoader.Type.GLIDE, new IImageFetcher.InitConfig());
            fail();
        } catch (RuntimeException e) {
            assertEquals("init fail", e.getMessage());
        }
        // The failed init must not overwrite the type recorded by the earlier successful one.
        assertEquals(ImageLoader.Type.FRESCO, ImageLoader.getType());
    }
}
