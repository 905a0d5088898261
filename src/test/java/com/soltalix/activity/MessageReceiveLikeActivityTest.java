package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.soltalix.R;
import com.soltalix.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiveLikeActivityTest {

    private ScreensTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new ScreensTestServer();
        server.answers.put("/comment/msg_like", "{\"code\":200,\"data\":{\"totalCount\":1,\"canLoadMoreFlag\":false,"
                + "\"likeMsgList\":[{\"createTime\":1700000000000,\"userName\":\"ann\",\"content\":\"hi\","
                + "\"objectId\":\"a1\",\"objectName\":\"Show\",\"objectType\":0}]}}");
        PreferencesUtil.saveString("userId", "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View tool(MessageReceiveLikeActivity activity) {
        return activity.getSupportActionBar().getCustomView().findViewById(R.id.tool);
    }

    private void clearAfterConfirm(MessageReceiveLikeActivity activity) throws InterruptedException {
        ScreensTestServer.waitFor(() -> tool(activity).getVisibility() == View.VISIBLE);
        tool(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.common_dialog_confirm_btn).performClick();
        ScreensTestServer.waitFor(() -> server.request("GET /comment/msg_clean") != null);
    }

    @Test
    public void confirmingTheDeleteToolClearsTheLikes() throws Exception {
        server.answers.put("/comment/msg_clean", "{\"code\":200}");
        MessageReceiveLikeActivity activity = Robolectric.buildActivity(MessageReceiveLikeActivity.class).setup().get();
        clearAfterConfirm(activity);

        ScreensTestServer.waitFor(() -> tool(activity).getVisibility() == View.GONE);
        assertEquals("GET /comment/msg_clean?version=1&s=65&userId=u1&type=2 ", server.request("GET /comment/msg_clean"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_container).getVisibility());
        assertEquals(View.GONE, tool(activity).getVisibility());
    }

    @Test
    public void aRefusedClearKeepsTheList() throws Exception {
        server.answers.put("/comment/msg_clean", "{\"code\":500}");
        MessageReceiveLikeActivity activity = Robolectric.buildActivity(MessageReceiveLikeActivity.class).setup().get();
        clearAfterConfirm(activity);
        ScreensTestServer.settle();

        assertEquals(View.GONE, activity.findViewById(R.id.no_data_container).getVisibility());
        assertEquals(View.VISIBLE, tool(activity).getVisibility());
    }
}
