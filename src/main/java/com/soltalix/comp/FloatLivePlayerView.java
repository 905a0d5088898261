/*
 * Wraps a FloatingVideo live player that fills this frame, for use in the floating window. setData
 * keeps channel details and starts the stream. The player's click callbacks then close the
 * floating window, toggle pause and resume, or close it and open LiveVideoActivity with the kept
 * details. getVideoPlayer hands the player out and finishes the hosting Activity.
 */
package com.soltalix.comp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.soltalix.activity.LiveVideoActivity;
import com.soltalix.util.floatUtil.FloatWindow;

public class FloatLivePlayerView extends FrameLayout implements FloatingVideo.OnMyViewClickListener {
    private static final String TAG = "FloatLivePlayerView";
    private Context mContext;
    private FloatingVideo livePlayer;
    /**
     * Channel details from setData, forwarded as extras by normalModeViewClick.
     */
    private String jsonUrl = "", layout, channelId, channelName, contentImage;
    private boolean isFull = false;

    public FloatLivePlayerView(Context context) {
        this(context, null);
    }

    public FloatLivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        livePlayer = new FloatingVideo(context);
        livePlayer.setIsTouchWiget(false);
        livePlayer.setVideoType(2);
        livePlayer.setOnMyViewClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(livePlayer, layoutParams);
    }

    public void setData(String mPlayUrl, String jsonUrl, boolean isFull, String channelId, String channelName, String contentImage, String layout) {
        this.jsonUrl = jsonUrl;
        this.isFull = isFull;
        this.channelId = channelId;
        this.channelName = channelName;
        this.contentImage = contentImage;
        this.layout = layout;
        // Starts playback at once with an empty title; the play URL itself is not kept in a field.
        livePlayer.setUp(mPlayUrl, false, "");
        livePlayer.startPlayLogic();
    }

    /**
     * Side effect: finishes the Activity that is this view's context, so the context must be an
     * Activity or the cast fails.
     */
    public FloatingVideo getVideoPlayer() {
        ((Activity) mContext).finish();
        return livePlayer;
    }

    /**
     * Does nothing unless a floating window exists. The player is stopped only while the shared
     * GSYVideoManager player reports playing, and it is then released with its callbacks cleared.
     */
    private void destroyFloatView() {
        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
            if (GSYVideoManager.instance().getPlayer() != null && GSYVideoManager.instance().getPlayer().isPlaying()) {
                livePlayer.stopPlayer();
            }
            livePlayer.release();
            livePlayer.setVideoAllCallBack(null);
        }
    }

    @Override
    public void closeViewClick() {
        destroyFloatView();
    }

    @Override
    public void startViewClick() {
        // state 2: currently playing
        if (livePlayer.getCurrentState() == 2) {
            // Any other state, including paused or not yet started, goes to onVideoResume(false).
            livePlayer.onVideoPause();
        } else {
            livePlayer.onVideoResume(false);
        }
    }

    @Override
    public void normalModeViewClick() {
        // The floating window is torn down first. jsonUrl then travels under the key url, along
        // with the other channel details.
        destroyFloatView();
        Intent intent = new Intent(mContext, LiveVideoActivity.class);
        intent.putExtra("url", jsonUrl);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("contentImage", contentImage);
        intent.putExtra("layout", layout);
        mContext.startActivity(intent);
    }
}
