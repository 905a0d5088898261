package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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
public class HmvodMovieActivityTest {

    @Test
    public void theHistoryEntryOpensTheProgrammeDetailOfTheHmvodServer() throws Exception {
        HistoryBean history = new HistoryBean();
        history.setLayoutUrl(ScreensTestServer.root("hmvod") + "/detail.action?programGuid=hm1&mobileno=0&token=0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmvodMovieActivity.class)
                .putExtra("historyBean", history);
        HmvodMovieActivity activity = Robolectric.buildActivity(HmvodMovieActivity.class, intent).setup().get();
        ScreensTestServer.settle();

        assertEquals("River Town", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals("Fung Lai", ((TextView) activity.findViewById(R.id.directorView)).getText().toString());
        assertEquals("A town by the river floods every summer.",
                ((TextView) activity.findViewById(R.id.descriptionView)).getText().toString());
    }
}
