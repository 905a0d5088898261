package com.soltalix.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class AllCollectActivityTest {

    @Test
    public void loggedInTheCollectionsComeFromTheServer() throws Exception {
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        AllCollectActivity activity = Robolectric.buildActivity(AllCollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the stand-in's seed collection of user 10001 (other tests' logins may have added more)
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.assetName)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("The Tea House"));
    }
}
