package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ssb.utv.livePlayer.ui.live.fragment.MsgListFragment;

/** The messages tab: unread tips from the comment server, and the live module's chat list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateMsgFragmentTest {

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
    public void unreadCommentsShowTheirTipAndTheChatListIsAddedOnce() throws Exception {
        server.answer("/comment/msg_new_count", "{\"code\":200,\"data\":{\"commentTotal\":2,\"likeTotal\":0}}");
        PreferencesUtil.saveString("userId", "U1");
        PreferencesUtil.saveString("userToken", "T1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabHost.setCurrentTab(3);
        until(() -> activity.findViewById(R.id.myCommentTipView) != null
                && activity.findViewById(R.id.myCommentTipView).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.myCommentTipView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.receiveLikeTipView).getVisibility());
        assertEquals("2", DiskCacheHelper.get().getAsString("UTV_UNREAD_MSG_COUNT"));
        assertTrue(server.find("GET /comment/msg_new_count").contains("userId=U1"));

        MainActivity.tabHost.setCurrentTab(0);
        MainActivity.tabHost.setCurrentTab(3);
        FragmentsServer.settle();
        int chatLists = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgListFragment) chatLists++;
        }
        assertEquals(1, chatLists);
    }
}
