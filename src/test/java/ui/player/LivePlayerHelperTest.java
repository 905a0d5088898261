/*
 * Feeds player events straight into LivePlayerHelper, with a callback that records each call as
 * text. Five events go in, two of them with a width and height bundle. Exactly two calls must come
 * out, in this order: a render start and a 1280x720 size change. Releasing the helper twice must
 * not throw.
 */
package ui.player;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePlayerHelperTest {

    @Test
    public void firstFrameAndResolutionEventsReachTheCallbackOthersDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        LivePlayerHelper helper = new LivePlayerHelper(new TXCloudVideoView(app), app, new LivePlayerHelper.PlayerCallback() {
            @Override
            public void onRenderStart() {
                calls.add("render");
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                calls.add(width + "x" + height);
            }
        });
        // EVT_PARAM1 and EVT_PARAM2 carry the width and height, which the size callback records as
        // 1280x720.
        Bundle size = new Bundle();
        size.putInt("EVT_PARAM1", 1280);
        size.putInt("EVT_PARAM2", 720);
        helper.onPlayEvent(2004, null);
        helper.onPlayEvent(2003, null);
        helper.onPlayEvent(2009, size);
        helper.onPlayEvent(2009, null);
        helper.onPlayEvent(2006, size);
        assertEquals("[render, 1280x720]", calls.toString());
        helper.release();
        helper.release();
    }
}
