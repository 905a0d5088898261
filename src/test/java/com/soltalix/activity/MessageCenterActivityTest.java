/*
 * Exercises the message centre and the lists it leads to, seeding ScreensTestServer with users,
 * likes, comments and watch history before any screen opens. A logged-in user sees the unread-like
 * tip and can open the received-likes page, while a logged-out user gets no tips and is sent to
 * LoginActivity with type "4". The larger tests reach the centre from the main screen's messages
 * tab and use UserSteps.tap and follow to move between activities. listFromTheTop checks that a
 * list starts at the top of its screen's content, and pullUp drags a list to load the next page of
 * watch records.
 */
package com.soltalix.activity;

import static com.soltalix.activity.UserSteps.follow;
import static com.soltalix.activity.UserSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        // The id and token from the server's login answer are what the activity reads from
        // PreferencesUtil.
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        // One like on this user's comment makes receiveLikeTipView visible while myCommentTipView
        // stays gone.
        ScreensTestServer.likeACommentOf(user.getString("userId"));
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The tip appears only after the unread counts come back, so the wait must come before the
        // assertions.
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
        // With no saved userId, the comment row leads to LoginActivity instead of the comment
        // page.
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

        // Texts are gathered from the whole decor view, so both row titles are found wherever they
        // sit in the layout; the list is also used as the failure message.
        List<String> texts = Start.texts(centre.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(centre.getString(R.string.private_my_comment_txt)));
        assertTrue(texts.toString(), texts.contains(centre.getString(R.string.private_receive_like_txt)));
        assertTrue(centre.findViewById(R.id.receiveLikeView).getHeight() > 0);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.receiveLikeTipView).getVisibility());
    }

    /** The list's rows (at least min of them, once they came), the first one at the top of the screen's content. */
    private static RecyclerView listFromTheTop(Activity activity, int id, int min) throws Exception {
        RecyclerView list = activity.findViewById(id);
        ScreensTestServer.waitFor(() -> list.getChildCount() >= min);
        int[] row = new int[2];
        int[] content = new int[2];
        list.getChildAt(0).getLocationInWindow(row);
        activity.findViewById(android.R.id.content).getLocationInWindow(content);
        assertTrue(list.getChildCount() >= min);
        // Both positions are window coordinates, so equal y values mean the first row starts
        // exactly where android.R.id.content starts, with nothing above it.
        assertEquals(content[1], row[1]);
        return list;
    }

    /** A finger drags the view up by a third of the screen and lets go. */
    private static void pullUp(Activity activity, View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // The gesture starts horizontally centred and 80% of the way down the view; for example, a
        // view 1000 px high at y 0 starts the touch at y 800.
        float y = at[1] + view.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart each raise the finger 40 px, and the up event lands 400 px above
        // the start at 220 ms, about a third of the 1280 px tall xhdpi screen these tests use.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theListsShowFromTheTopOfTheirScreensAndAPullUpLoadsTheNextPage() throws Exception {
        // the user's comment that two others answer and like, and twelve programmes the user watched
        String user = ScreensTestServer.signIn(ScreensTestServer.newUser()).getString("userId");
        // The comment id in the server's answer is the rootId that the two replies below attach
        // to.
        String comment = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("comment") + "/send", "userId", user,
                "type", "1", "objectId", "201", "objectName", "The Tea House", "objectType", "0", "content", "Lovely"))
                .getJSONObject("data").getString("commentId");
        // Twelve history records are two more than a first page of ten, so the second page must
        // hold the remaining two.
        for (int i = 1; i <= 12; i++) {
            ScreensTestServer.post(ScreensTestServer.root("uds") + "/history/add", "userId", user, "historyId", "10" + i,
                    "historyName", "Programme " + i, "historyType", "0", "assetType", "Movie");
        }
        for (int i = 0; i < 2; i++) {
            // Replies come from userIds 20000 and 20001, and each pass also adds a like, so both
            // message lists have at least two rows.
            ScreensTestServer.post(ScreensTestServer.root("comment") + "/send", "userId", "2000" + i, "type", "2",
                    "rootId", comment, "content", "Agreed");
            ScreensTestServer.likeACommentOf(user);
        }
        MainActivity main = Start.toMainActivityAgreed();
        MainActivity.tabHost.setCurrentTab(3);
        ScreensTestServer.settle();
        tap(main.findViewById(R.id.systemNotifyView));
        MessageCenterActivity centre = follow(MessageCenterActivity.class);
        tap(centre.findViewById(R.id.myCommentView));
        listFromTheTop(follow(MessageMyCommentActivity.class), R.id.recyclerView, 2);
        tap(centre.findViewById(R.id.receiveLikeView));
        listFromTheTop(follow(MessageReceiveLikeActivity.class), R.id.recyclerView, 2);

        // watch records, from the home header: ten rows, and the next page under them on a pull up
        MainActivity.tabHost.setCurrentTab(0);
        ScreensTestServer.settle();
        tap(main.findViewById(R.id.history_img));
        WatchRecordsActivity records = follow(WatchRecordsActivity.class);
        RecyclerView list = listFromTheTop(records, R.id.recycler_view, 1);
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to position 9 puts the last loaded row on screen, so the pull up reaches the
        // end of the list.
        list.scrollToPosition(9);
        ScreensTestServer.settle();
        pullUp(records, list);
        // Twelve is the first page's ten plus the two remaining records.
        ScreensTestServer.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        Start.screenshot(records, new File("target/watch-records-page-2.png"));
    }
}
