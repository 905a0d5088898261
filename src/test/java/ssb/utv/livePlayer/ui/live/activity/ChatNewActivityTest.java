package ssb.utv.livePlayer.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.live.fragment.AbstractChatFragment;
import app.live.fragment.SearchResultFragment2;

import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.soltalix.fragment.HomeTabFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Broker;
import ssb.utv.livePlayer.LiveStart;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ShadowTXLivePlayer;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.db.message.MessageDao;
import ssb.utv.livePlayer.data.model.bean.ChatMessageDirectionState;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;

/**
 * 1-to-1 messages: sent from the other user's profile, kept in the sender's messages; the live
 * server relays them to the other user, whose device stores them once signed in and in a room
 * entered from the Home page's live row; that user replies from Messages -> Strangers, and the
 * replies reach the first user. System messages from the live server, with and without a picture,
 * show in Messages -> System messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowTXLivePlayer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatNewActivityTest {

    @Test
    public void messagesSentFromAProfileReachTheOtherUserWhoRepliesFromStrangers() throws Exception {
        JSONObject otherApp = ScreensTestServer.newUser();
        MainActivity main = LiveStart.toLiveTab();
        long myUid = LiveStart.liveUser.getUserBase().getUid();
        JSONObject other = LiveStart.otherLiveUser(otherApp);
        long otherUid = other.getJSONObject("fullUser").getJSONObject("user").getLong("uid");

        // search the other user, open the profile, then the private chat
        main.findViewById(R.id.iv_search).performClick();
        LiveSearchActivity search = LiveStart.follow(main, LiveSearchActivity.class);
        search.searchEdit.setText(other.getString("name"));
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScreensTestServer.settle();
        SearchResultFragment2 users = (SearchResultFragment2) search.searchResultFragment.fragments.get(1);
        ScreensTestServer.waitFor(() -> users.adapter.getData().size() == 1);
        search.searchResultFragment.viewPager.setCurrentItem(1);
        ScreensTestServer.settle();
        LiveStart.tap(users.getView(), other.getString("name"));
        UserMainPageActivity profile = LiveStart.follow(search, UserMainPageActivity.class);
        ScreensTestServer.waitFor(() -> other.optString("name").contentEquals(((TextView) profile.findViewById(R.id.tv_name)).getText()));
        profile.findViewById(R.id.tv_private_chat).performClick();
        ChatNewActivity chat = LiveStart.follow(profile, ChatNewActivity.class);
        AbstractChatFragment fragment = (AbstractChatFragment) chat.getSupportFragmentManager().getFragments().get(0);

        for (String text : new String[]{"Hello from the live list", "Are you on tonight?"}) {
            fragment.inputEdit.setText(text);
            fragment.sendButton.performClick();
            ScreensTestServer.settle();
        }
        // the live user has the app user's phone: no prompt to bind one
        assertNull(LiveStart.dialogWith(R.id.tv_confirm_message));
        assertEquals("Are you on tonight?", fragment.messages.get(fragment.messages.size() - 1).getContent());
        assertEquals("Are you on tonight?", last(MessageDao.getMessagePageByUid(otherUid, 0)).getContent());

        // on this device the app user signs out and the other signs in, then enters a live room
        // from the Home page's live row: the messages the live server kept arrive
        UGCManager.ugcLogin();
        ScreensTestServer.waitFor(() -> UGCManager.ugcGetUserStatus() == UGCManager.UserStatus.UGC_VISITOR);
        LiveStart.login(otherApp);
        MainActivity.tabHost.setCurrentTab(0);
        ScreensTestServer.settle();
        RecyclerView rows = homeRows(main);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ScreensTestServer.waitFor(() -> Start.texts(rows).contains("Late-night noodles"));
        rows.scrollBy(0, 10000);
        ScreensTestServer.settle();
        Start.screenshot(main, new File("target/home-live-row.png"));
        LiveStart.tap(rows, "Night songs");
        LivePlayerActivity room = LiveStart.follow(main, LivePlayerActivity.class);
        assertEquals("Anchor Mei", room.anchor.getUser().getName());
        ScreensTestServer.waitFor(() -> MessageDao.getMessagePageByUid(myUid, 0).size() == 2);
        ChatMsg received = last(MessageDao.getMessagePageByUid(myUid, 0));
        assertEquals("Are you on tonight?", received.getContent());
        String myName = LiveStart.liveUser.getUserBase().getName();
        assertEquals(myName, received.getName());
        assertEquals(ChatMessageDirectionState.DIRECTION_FROM, received.getDirection());

        // Messages -> Strangers -> the sender: both messages on the left; a blank input can't be
        // sent; two replies, each sent by a tap on the Send word, on the right
        Start.shownDialog().dismiss(); // the room's first-visit guide, closed as the user goes on
        MainActivity.tabHost.setCurrentTab(3);
        ScreensTestServer.settle();
        Start.screenshot(main, new File("target/live-messages.png"));
        assertTrue(Start.texts(main.getWindow().getDecorView()).contains("Are you on tonight?"));
        LiveStart.tap(main.getWindow().getDecorView(), main.getString(R.string.unfollow));
        UnFollowMessageActivity strangers = LiveStart.follow(main, UnFollowMessageActivity.class);
        // its header: the title, and a back control with a size above the list
        View back = strangers.findViewById(R.id.back_img);
        int[] backAt = new int[2], listAt = new int[2];
        back.getLocationInWindow(backAt);
        strangers.findViewById(R.id.rv).getLocationInWindow(listAt);
        assertEquals(strangers.getString(R.string.unfollow), ((TextView) strangers.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(back.isShown() && back.getWidth() > 0 && backAt[1] + back.getHeight() <= listAt[1]);
        Start.screenshot(strangers, new File("target/live-strangers.png"));
        assertEquals(List.of(myName, "Are you on tonight?"), Start.texts(strangers.findViewById(R.id.rv)).subList(0, 2));
        LiveStart.tap(strangers.getWindow().getDecorView(), myName);
        ChatNewActivity reply = LiveStart.follow(strangers, ChatNewActivity.class);
        AbstractChatFragment replies = (AbstractChatFragment) reply.getSupportFragmentManager().getFragments().get(0);
        assertEquals(myName, replies.nameView.getText().toString());
        replies.inputEdit.setText("  ");
        assertFalse(replies.sendButton.isEnabled());
        for (String text : new String[]{"Yes, at nine", "See you there"}) {
            replies.inputEdit.setText(text);
            LiveStart.tap(reply.getWindow().getDecorView(), reply.getString(R.string.applive_chat_send));
            ScreensTestServer.settle();
        }
        Map<String, Boolean> onRight = new HashMap<>();
        for (int i = 0; i < replies.chatList.getChildCount(); i++) {
            TextView text = replies.chatList.getChildAt(i).findViewById(R.id.tv_msg);
            if (text != null && text.isShown()) {
                int[] at = new int[2];
                text.getLocationInWindow(at);
                onRight.put(text.getText().toString(), at[0] + text.getWidth() / 2 > replies.chatList.getWidth() / 2);
            }
        }
        assertEquals(Map.of("Hello from the live list", false, "Are you on tonight?", false,
                "Yes, at nine", true, "See you there", true), onRight);
        Start.screenshot(reply, new File("target/live-chat.png"));

        // the first user signs in again on this device: both replies arrive from the live server
        UGCManager.ugcLogin();
        ScreensTestServer.waitFor(() -> UGCManager.ugcGetUserStatus() == UGCManager.UserStatus.UGC_VISITOR);
        LiveStart.login(LiveStart.appUser);
        ScreensTestServer.waitFor(() -> MessageDao.getMessagePageByUid(otherUid, 0).size() == 4);
        assertEquals("See you there", last(MessageDao.getMessagePageByUid(otherUid, 0)).getContent());
        assertEquals(ChatMessageDirectionState.DIRECTION_FROM, last(MessageDao.getMessagePageByUid(otherUid, 0)).getDirection());
    }

    @Test
    public void systemMessagesWithAndWithoutAPictureEachShowOneTitleTimeTextAndDetails() throws Exception {
        MainActivity main = LiveStart.toLiveTab();
        String picture = ScreensTestServer.root("h5") + "/img/banner.png";
        String[][] sent = {{"Maintenance tonight", "Live rooms pause at 2:00 for ten minutes.", ""},
                {"New gifts", "Three new gifts are in the gift panel.", picture}};
        // the live server sends both to the user's chat topic, as system messages
        for (int i = 0; i < sent.length; i++) {
            Broker.publishAsLiveServer("utv/chat/recv/" + LiveStart.liveUser.getUserBase().getUid(), new JSONObject()
                    .put("action", "SYS").put("data", new JSONObject().put("msgId", System.nanoTime()).put("payloadType", "OFFICIAL")
                            .put("msgType", "SYS").put("time", System.currentTimeMillis()).put("payload", new JSONObject()
                                    .put("title", sent[i][0]).put("text", sent[i][1]).put("imgUrl", sent[i][2]))).toString());
        }
        ScreensTestServer.waitFor(() -> MessageDao.getSystemMessagePageByUid(0).size() == 2);
        MainActivity.tabHost.setCurrentTab(3);
        ScreensTestServer.settle();
        LiveStart.tap(main.getWindow().getDecorView(), main.getString(R.string.system_message));
        ChatSystemActivity system = LiveStart.follow(main, ChatSystemActivity.class);
        RecyclerView rows = system.findViewById(R.id.rv);
        for (int i = 0; i < sent.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            boolean withPicture = !sent[i][2].isEmpty();
            TextView time = row.findViewById(withPicture ? R.id.tv_time_system : R.id.tv_time_msg);
            assertEquals(List.of(sent[i][0], time.getText().toString(), sent[i][1], system.getString(R.string.applive_view_details)),
                    Start.texts(row));
            View image = row.findViewById(R.id.system_pic_img);
            assertEquals(withPicture, image.isShown() && image.getHeight() > 0);
        }
        // the older message above the newer one
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.getTop() < rows.findViewHolderForAdapterPosition(1).itemView.getTop());
        Start.screenshot(system, new File("target/live-system-messages.png"));
    }

    /** The Home tab's first page (1001, Home): its rows. */
    private static RecyclerView homeRows(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment && "1001".equals(((HomeTabFragment) f).getLinkObjectId())) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no Home page");
    }

    private static ChatMsg last(List<ChatMsg> messages) {
        assertTrue(!messages.isEmpty());
        return messages.get(messages.size() - 1);
    }
}
