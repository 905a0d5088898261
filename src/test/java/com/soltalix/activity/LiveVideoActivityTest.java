package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.activity.vr.VrLiveVideoActivityTest;
import com.soltalix.bean.LiveChannelBean;
import com.soltalix.comp.FloatingVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The live channel screen that the live small window's zoom opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class LiveVideoActivityTest {

    /**
     * Live TV -> Finance -> small window -> its zoom: the screen shows the player, the channel and
     * its tabs; collect stores the channel as the VR screen does, and share answers that a channel
     * cannot be shared.
     */
    @Test
    public void theSmallWindowsZoomOpensTheChannelWhereCollectAndShareCanBeTapped() throws Exception {
        MainActivity main = UserSteps.start();
        MainActivity.tabHost.setCurrentTab(1);
        main.getSupportFragmentManager().executePendingTransactions();
        VrLiveVideoActivity vr = VrLiveVideoActivityTest.tapChannel(main, 1, "Finance").get();

        // no view of the VR screen opens its "more" sheet (startMoreAnim has no caller); its small window is in it
        vr.startMoreAnim();
        ScreensTestServer.settle();
        UserSteps.tap(vr.findViewById(R.id.floatMode2));
        // the VR screen closes and the main screen comes back with the small window over it
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ScreensTestServer.settle();
        View window = find(main.getWindow().getDecorView(), v -> v instanceof FloatingVideo);
        assertNotNull("small window", window);
        UserSteps.tap(find(window, v -> v.getParent() == window && v instanceof ImageView
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == android.R.drawable.ic_menu_zoom));
        LiveVideoActivity channel = UserSteps.follow(LiveVideoActivity.class);
        TabLayout tabs = channel.findViewById(R.id.tabLayout);
        ScreensTestServer.waitFor(() -> tabs.getTabCount() == 2 && tabs.getHeight() > 0);

        assertTrue(channel.findViewById(R.id.ijkPlayer).getHeight() > 0);
        assertTrue(UserSteps.text(channel.findViewById(R.id.container), "Finance").isShown());
        assertTrue(tabs.isShown());
        UserSteps.tap(channel.findViewById(R.id.collect_container));
        assertEquals(1, LitePal.where("jsonUrl=?", channel.getIntent().getStringExtra("url")).find(LiveChannelBean.class).size());
        assertEquals(R.mipmap.ic_collect_gray_edge,
                shadowOf(((ImageView) channel.findViewById(R.id.collect_img)).getDrawable()).getCreatedFromResId());
        UserSteps.tap(channel.findViewById(R.id.share_container));
        assertEquals(channel.getString(R.string.share_live_asset_tip), ShadowToast.getTextOfLatestToast());
    }

    /** Screenshot without the storage permission: the system asks, and a refusal is told to the user. */
    @Test
    public void aRefusedScreenshotPermissionIsTold() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("url", ScreensTestServer.root("epgds") + "/api?siteId=1&func=mLiveChannel&channelId=c1")
                .putExtra("channelId", "c1").putExtra("channelName", "News 24");
        LiveVideoActivity channel = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
        ScreensTestServer.settle();
        UserSteps.tap(channel.findViewById(R.id.screenshot));
        ShadowActivity.PermissionsRequest asked = shadowOf(channel).getLastRequestedPermission();
        channel.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("没有权限啊", ShadowToast.getTextOfLatestToast());
    }

    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
