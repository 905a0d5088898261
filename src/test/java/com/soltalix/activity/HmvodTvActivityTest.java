package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.bean.HistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class HmvodTvActivityTest {

    @Test
    public void theSeasonOfTheHmvodServerCountsItsEpisodesOnTheEpisodeTab() throws Exception {
        HistoryBean history = new HistoryBean();
        history.setLayoutUrl(ScreensTestServer.root("hmvod") + "/seasonDetail.action?dramaId=hd1&seasonId=s1&mobileno=0&token=0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmvodTvActivity.class)
                .putExtra("historyBean", history);
        HmvodTvActivity activity = Robolectric.buildActivity(HmvodTvActivity.class, intent).setup().get();
        ScreensTestServer.settle();

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        TextView episodes = tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText);
        assertEquals(activity.getString(R.string.hmvod_15) + " 2", episodes.getText().toString());
    }
}
