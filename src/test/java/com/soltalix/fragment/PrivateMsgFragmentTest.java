/*
 * Stores one comment by a fresh user and two replies to it by other users on the comment server.
 * It then saves the user id in preferences and opens the main screen on tab 3. The test checks
 * that the comment-reply tip shows, the like tip stays hidden and the unread count is cached under
 * UTV_UNREAD_MSG_COUNT. Leaving the tab and coming back must still leave exactly one
 * MsgListFragment in the fragment manager.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.MainActivity;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ssb.utv.livePlayer.ui.live.fragment.MsgListFragment;

/** The messages tab: unread tips from the comment server, and the live module's chat list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class PrivateMsgFragmentTest {

    @Test
    public void unreadRepliesShowTheirTipAndTheChatListIsAddedOnce() throws Exception {
        // the user's comment gets two replies from others
        String user = "msg" + System.nanoTime();
        String comment = ScreensTestServer.root("comment") + "/send";
        // Type "1" posts a root comment; the commentId in its answer's data becomes the rootId of
        // the type "2" replies below.
        String commentId = new JSONObject(ScreensTestServer.post(comment, "userId", user, "type", "1", "objectId", "201",
                "objectType", "0", "content", "Good show")).getJSONObject("data").getString("commentId");
        for (int i = 0; i < 2; i++) {
            ScreensTestServer.post(comment, "userId", "fan" + i, "type", "2", "rootId", commentId, "content", "Agreed");
        }
        // The user id is saved before the activity is built, so the messages tab loads for this
        // user.
        PreferencesUtil.saveString("userId", user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(3);
        ScreensTestServer.waitFor(() -> activity.findViewById(R.id.myCommentTipView) != null
                && activity.findViewById(R.id.myCommentTipView).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.myCommentTipView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.receiveLikeTipView).getVisibility());
        // Two replies give the cached count "2"; no likes were made, so the like tip stays gone.
        assertEquals("2", DiskCacheHelper.get().getAsString("UTV_UNREAD_MSG_COUNT"));

        // Going to tab 0 and back to tab 3 re-enters the tab, and the count of MsgListFragment
        // instances must stay at 1.
        MainActivity.tabHost.setCurrentTab(0);
        MainActivity.tabHost.setCurrentTab(3);
        ScreensTestServer.settle();
        int chatLists = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgListFragment) chatLists++;
        }
        assertEquals(1, chatLists);
    }
}
