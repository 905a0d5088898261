package com.soltalix;

import android.app.Dialog;

import com.soltalix.activity.MainActivity;
import com.soltalix.dialog.MainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app (README: mvn -B test -Dtest=StartApp): the manifest's launcher on Robolectric
 * with the stand-in server and broker, followed to MainActivity. Prints the screen shown and the
 * texts of its visible views, and writes target/start-consent.png and target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Start.toMainActivity();
        show(main, "start-consent.png");
        Dialog dialog = Start.shownDialog();
        if (dialog instanceof MainDialog) {
            dialog.findViewById(R.id.btn_agree).performClick();
            ScreensTestServer.settle();
            show(main, "start-home.png");
        }
    }

    private static void show(MainActivity main, String png) throws Exception {
        File file = new File("target", png);
        Start.screenshot(main, file);
        Dialog dialog = Start.shownDialog();
        System.out.println("Screen: " + main.getClass().getName() + ", tab " + MainActivity.tabHost.getCurrentTab()
                + (dialog == null ? "" : ", dialog " + dialog.getClass().getName()));
        System.out.println("Texts: " + Start.texts(main.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("Dialog texts: " + Start.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
