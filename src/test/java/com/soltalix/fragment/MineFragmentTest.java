package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.dialog.LanguageDialog;
import com.soltalix.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab: the user's collect count and the personal-center entries; the language choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFragmentTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLoggedInUserSeesTheCollectCountAndThePersonalCenter() throws Exception {
        PreferencesUtil.saveString("userId", "U1");
        PreferencesUtil.saveString("userToken", "T1");
        server.answer("/uds/collection/count", "{\"code\":200,\"data\":{\"resultNum\":\"7\"}}");
        server.answer("/epgds/api#mPage", "{\"code\":200,\"data\":{\"comps\":[{\"elements\":["
                + "{\"title\":\"Orders\",\"layout\":\"UTV_App_Page_Order\"},{\"title\":\"Help\",\"layout\":\"UTV_App_Page_Help\"}]}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(4);
        until(() -> activity.findViewById(R.id.mine_collect_num_view) != null
                && "7".contentEquals(((TextView) activity.findViewById(R.id.mine_collect_num_view)).getText())
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        TextView collect = activity.findViewById(R.id.mine_collect_num_view);
        RecyclerView center = activity.findViewById(R.id.recyclerView);

        assertEquals("7", collect.getText().toString());
        assertEquals(3, center.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loginText).getVisibility());
        assertTrue(server.find("GET /uds/collection/count").contains("userId=U1&collectTypes=0,2"));
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(4);
        FragmentsServer.settle();
        activity.findViewById(R.id.tool_1).performClick();
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.lang_list);
        languages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        languages.layout(0, 0, 800, 2000);

        ((ViewGroup) languages.getChildAt(2)).performClick();
        dialog.findViewById(R.id.queding).performClick();

        assertEquals("en_US", PreferencesUtil.getString("LANG"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("1", restart.getStringExtra("changeLang"));
        assertTrue(activity.isFinishing());
    }
}
