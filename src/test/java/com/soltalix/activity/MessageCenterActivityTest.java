package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class MessageCenterActivityTest {

    @Test
    public void showsTheUnreadTipsAndOpensThePagesForALoggedInUser() throws Exception {
        JSONObject user = ScreensTestServer.login("+85298765432", "viewer456");
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        ScreensTestServer.likeACommentOf(user.getString("userId"));
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.receiveLikeTipView).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.receiveLikeTipView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myCommentTipView).getVisibility());
        activity.findViewById(R.id.receiveLikeView).performClick();
        ScreensTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MessageReceiveLikeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserGetsNoTipsAndTheLoginScreen() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        activity.findViewById(R.id.myCommentView).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.myCommentTipView).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("type"));
    }
}
