package com.soltalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalix.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start as Android runs it, on Robolectric with the stand-in servers (ScreensTestApp starts
 * them before App reads the server setting): the manifest's launcher, then the screen it opens.
 */
public final class Start {

    private Start() {
    }

    /** Starts the manifest's launcher and follows the screen it opens until MainActivity shows. */
    public static MainActivity toMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shadowOf(app).clearNextStartedActivities();
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ScreensTestServer.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(launcher.getClass().getSimpleName() + " opened " + next + ", not MainActivity");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ScreensTestServer.waitFor(() -> !texts(main.getWindow().getDecorView()).isEmpty());
        ScreensTestServer.settle();
        return main;
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** {@link #toMainActivity()}, then the first-run consent's Agree tapped, as a new user does. */
    public static MainActivity toMainActivityAgreed() throws Exception {
        MainActivity main = toMainActivity();
        shownDialog().findViewById(R.id.btn_agree).performClick();
        return main;
    }

    /**
     * A user's next tap comes seconds later: BaseActivity.checkDoubleClick drops a start of the
     * screen it started last within 1 s of the uptime clock, which here moves only as the looper idles.
     */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The dialog shown over the activity, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The daily popup, if it shows, closed as a user does (before a PNG, which would show it). */
    public static void closeDailyPopup() {
        if (shownDialog() != null) {
            shownDialog().findViewById(R.id.close).performClick();
        }
    }

    /** Draws the activity's window, and a shown dialog's window over it, into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
