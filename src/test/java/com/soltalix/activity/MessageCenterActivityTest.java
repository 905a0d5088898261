package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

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

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheMessagesTabTheCentreShowsItsTwoRowsWithTheUnreadLike() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.login("+85298765432", "viewer456"));
        ScreensTestServer.likeACommentOf(user.getString("userId"));
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(3);
        ScreensTestServer.settle();
        main.findViewById(R.id.systemNotifyView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        ScreensTestServer.waitFor(() -> centre.findViewById(R.id.receiveLikeTipView).getVisibility() == View.VISIBLE);
        Start.screenshot(centre, new File("target/message-centre.png"));

        List<String> texts = Start.texts(centre.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(centre.getString(R.string.private_my_comment_txt)));
        assertTrue(texts.toString(), texts.contains(centre.getString(R.string.private_receive_like_txt)));
        assertTrue(centre.findViewById(R.id.receiveLikeView).getHeight() > 0);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.receiveLikeTipView).getVisibility());
    }
}
