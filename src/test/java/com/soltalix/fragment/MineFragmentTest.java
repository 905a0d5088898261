/*
 * Drives the main screen's tab at index 4 under Robolectric against ScreensTestServer, which signs
 * users in and stores collections before MainActivity is built. MainActivity.tabHost is a static
 * field and is switched only after setup. Each test waits with waitFor or settle before it
 * asserts. The first test checks the collect count and the personal-center list. The other two
 * open the language dialog from tool_1, pick a row of lang_list and confirm with queding, then
 * check the saved LANG value, the restart intent or the restarted screen's texts.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.soltalix.dialog.LanguageDialog;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The mine tab: the user's collect count and the personal-center entries; the language choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class MineFragmentTest {

    /**
     * The user signs in and collects two assets before the screen is built, so the count can read
     * "2" on its first load.
     */
    @Test
    public void aLoggedInUserSeesTheCollectCountAndThePersonalCenter() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        // Each post collects one asset with collectType "0"; the two distinct ids 101 and 201 give
        // the count 2 asserted below.
        for (String asset : new String[]{"101", "201"}) {
            ScreensTestServer.post(ScreensTestServer.root("uds") + "/collection/collect", "userId", user.getString("userId"),
                    "collectId", asset, "collectType", "0");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(4);
        // The count and the list are filled from server answers after setup, so this polls until
        // the view exists, reads "2" and the list holds 7 rows.
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.mine_collect_num_view) != null
                && "2".contentEquals(((TextView) activity.findViewById(R.id.mine_collect_num_view)).getText())
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 7);
        TextView collect = activity.findViewById(R.id.mine_collect_num_view);
        RecyclerView center = activity.findViewById(R.id.recyclerView);

        assertEquals("2", collect.getText().toString());
        // the watch history row and the stand-in's six personal-centre entries
        assertEquals(7, center.getAdapter().getItemCount());
        // A hidden loginText shows that the signed-in layout is in use.
        assertEquals(View.GONE, activity.findViewById(R.id.loginText).getVisibility());
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheMainScreen() throws Exception {
        // No user signs in here; the dialog is reached as soon as the tab settles.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        activity.findViewById(R.id.tool_1).performClick();
        // The dialog is taken as the latest one shown, so the click on tool_1 must be what opened
        // it.
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.lang_list);
        // The list is measured and laid out by hand at 800 wide and up to 2000 high so that its
        // rows exist as child views; without this, getChildAt finds no row.
        languages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        languages.layout(0, 0, 800, 2000);

        ((ViewGroup) languages.getChildAt(2)).performClick();
        dialog.findViewById(R.id.queding).performClick();

        assertEquals("en_US", PreferencesUtil.getString("LANG"));
        // The restart is read as the next started intent: it must target MainActivity with
        // changeLang "1", and the old activity must be finishing.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("1", restart.getStringExtra("changeLang"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAppStartsInTraditionalChineseAndTheSwitchRestartsItInSimplified() throws Exception {
        // "訊息" on the first screen shows that the app starts in Traditional Chinese.
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        assertTrue(Start.texts(main.getWindow().getDecorView()).contains("訊息"));

        main.findViewById(R.id.tool_1).performClick();
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.lang_list);
        languages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        languages.layout(0, 0, 800, 2000);
        // Row 1 is the Simplified Chinese choice, as the texts checked after the restart show.
        languages.getChildAt(1).performClick();
        dialog.findViewById(R.id.queding).performClick();
        // The intent started by the old activity is fed to a new MainActivity, so its extras
        // decide what the restarted screen shows.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ScreensTestServer.settle();

        List<String> texts = Start.texts(restarted.getWindow().getDecorView());
        assertEquals(4, MainActivity.tabHost.getCurrentTab());
        assertTrue(texts.toString(), texts.contains("消息"));
        assertFalse(texts.toString(), texts.contains("訊息"));
    }
}
