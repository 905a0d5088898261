/*
 * Checks that the tool in the received-likes screen's action bar deletes every like once
 * confirmed. A like is seeded for user 10002, and the list shows it with its programme name. The
 * tool opens a dialog, and confirming it hides the tool, shows the no-data block and brings the
 * server's unread like count to 0. tool reads the view from the custom action bar, so every
 * visibility wait tracks that one view.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class MessageReceiveLikeActivityTest {

    private View tool(MessageReceiveLikeActivity activity) {
        return activity.getSupportActionBar().getCustomView().findViewById(R.id.tool);
    }

    @Test
    public void confirmingTheDeleteToolClearsTheLikes() throws Exception {
        ScreensTestServer.likeACommentOf("10002");
        PreferencesUtil.saveString("userId", "10002");
        MessageReceiveLikeActivity activity = Robolectric.buildActivity(MessageReceiveLikeActivity.class).setup().get();
        ScreensTestServer.waitFor(() -> tool(activity).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_container).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080 by 1920 so that its first row exists
        // as a child before it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.item_like_content_txt)).getText().toString();
        // The row text begins with the liked comment's programme name, The Tea House, inside @《》
        // and followed by a colon.
        assertTrue(row, row.startsWith("@《The Tea House》："));

        tool(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.common_dialog_confirm_btn).performClick();
        // The tool hides once the deletion has finished, which signals that the server state can
        // now be read.
        ScreensTestServer.waitFor(() -> tool(activity).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_container).getVisibility());
        // The unread count comes straight from the server, so the check covers the delete request
        // and not only the screen.
        JSONObject unread = new JSONObject(ScreensTestServer.get(ScreensTestServer.root("comment")
                + "/msg_new_count?version=1&s=65&userId=10002")).getJSONObject("data");
        assertEquals(0, unread.getInt("likeTotal"));
    }
}
