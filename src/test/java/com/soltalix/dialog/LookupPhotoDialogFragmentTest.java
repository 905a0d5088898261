/*
 * Exercises the comment photo viewer under Robolectric by building a FragmentActivity, handing the
 * fragment its photos and a zero-based start index through setData before show, and idling the
 * main looper so the fragment's view exists before the indicator TextView and ViewFlipper are
 * read. The first test fakes flings with swipe, checks that the indicator wraps past both ends,
 * and closes the viewer through its back image. The second mixes a remote address, an empty path
 * and a local file, and checks that the start index is still the displayed child. The third
 * recreates the activity and looks the viewer up again by its "photo" tag.
 */
package com.soltalix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.soltalix.R;
import com.soltalix.bean.comment.SelectPicBean;
import com.lanmerel.tv.imageload.IImageFetcher;
import com.lanmerel.tv.imageload.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The photo viewer of the comments: swiping pages through the photos, round at both ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookupPhotoDialogFragmentTest {

    /** Three photos from the phone's pictures folder. */
    private static List<SelectPicBean> threePhotos() {
        // Each photo gets both a file path and the matching file Uri, and i runs from 1 to 3 so
        // the names follow the 1-based positions that the indicator shows.
        List<SelectPicBean> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            SelectPicBean photo = new SelectPicBean();
            photo.setImgPath("/sdcard/Pictures/p" + i + ".jpg");
            photo.setUri(Uri.parse("file:///sdcard/Pictures/p" + i + ".jpg"));
            photos.add(photo);
        }
        return photos;
    }

    @Test
    public void swipesPageThroughThePhotosAndWrapAround() {
        // The guard skips a second Fresco.initialize when earlier tests in the same process have
        // already run it.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<SelectPicBean> photos = threePhotos();
        LookupPhotoDialogFragment viewer = new LookupPhotoDialogFragment(activity);
        // Index 2 is zero-based and means the third photo, which is why the indicator starts at
        // "3/3".
        viewer.setData(photos, 2);
        viewer.show(activity.getSupportFragmentManager(), "photo");
        // show commits the fragment transaction asynchronously, so the looper must run before
        // getView can return the inflated root.
        ShadowLooper.idleMainLooper();
        View root = viewer.getView();
        TextView indicator = root.findViewById(R.id.indicator_txt);
        ViewFlipper flipper = root.findViewById(R.id.viewFlipper);
        assertEquals("3/3", indicator.getText().toString());
        assertEquals(3, flipper.getChildCount());

        // Going from x 600 to 100 is a leftward fling that moves forward, and from the last of
        // three it wraps to "1/3". The reverse fling then wraps back to "3/3".
        swipe(flipper, 600, 100);
        assertEquals("1/3", indicator.getText().toString());
        swipe(flipper, 100, 600);
        assertEquals("3/3", indicator.getText().toString());

        // Idling after the click lets the dismissal run, so isAdded is false only once the looper
        // has been idled.
        root.findViewById(R.id.back_img).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(viewer.isAdded());
    }

    /** Photos from the server and one without a path: the photo at the start position is the one shown. */
    @Test
    public void theStartPositionShowsItsPhotoWhateverTheOthersAre() {
        // This test sets up images through ImageLoader with the FRESCO type instead of calling
        // Fresco directly, and it guards on getType being null.
        if (ImageLoader.getType() == null) ImageLoader.init(RuntimeEnvironment.getApplication(), ImageLoader.Type.FRESCO, new IImageFetcher.InitConfig());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<SelectPicBean> photos = new ArrayList<>();
        for (String path : new String[]{"http://127.0.0.1:1/p1.jpg", "", "/sdcard/Pictures/p3.jpg"}) {
            SelectPicBean photo = new SelectPicBean();
            photo.setImgPath(path);
            photos.add(photo);
        }
        // Only the third photo gets a Uri, while the first two have just a path (one of them
        // remote and one empty).
        photos.get(2).setUri(Uri.parse("file:///sdcard/Pictures/p3.jpg"));
        LookupPhotoDialogFragment viewer = new LookupPhotoDialogFragment(activity);
        viewer.setData(photos, 2);
        viewer.show(activity.getSupportFragmentManager(), "photo");
        ShadowLooper.idleMainLooper();
        ViewFlipper flipper = viewer.getView().findViewById(R.id.viewFlipper);

        assertEquals(3, flipper.getChildCount());
        // getDisplayedChild is zero-based, so 2 is the start index passed to setData.
        assertEquals(2, flipper.getDisplayedChild());
    }

    /** The screen re-created (turned) while the viewer is shown: the viewer comes back with its photos at its photo. */
    @Test
    public void theViewerComesBackWithItsPhotosWhenTheScreenIsRecreated() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<SelectPicBean> photos = threePhotos();
        LookupPhotoDialogFragment viewer = new LookupPhotoDialogFragment(controller.get());
        viewer.setData(photos, 1);
        viewer.show(controller.get().getSupportFragmentManager(), "photo");
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog under its tag. The second idle lets the restored fragment build its view.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The instance held in viewer belongs to the destroyed activity, so the live one has to be
        // found by tag.
        View root = controller.get().getSupportFragmentManager().findFragmentByTag("photo").getView();

        // Start index 1 gives "2/3", which shows that both the list and the position survived
        // recreation.
        assertEquals("2/3", ((TextView) root.findViewById(R.id.indicator_txt)).getText().toString());
        ViewFlipper flipper = root.findViewById(R.id.viewFlipper);
        assertEquals(3, flipper.getChildCount());
        assertEquals(1, flipper.getDisplayedChild());
    }

    /** A fast horizontal fling from x1 to x2. */
    private static void swipe(View view, float x1, float x2) {
        // DOWN, a MOVE at the midpoint and UP share the down time t and are spaced 10 ms apart, so
        // the gesture covers 500 px in 20 ms at a fixed y of 300.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, 300, 0));
    }
}
