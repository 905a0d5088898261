/*
 * Wraps a TXLivePlayer bound to one TXCloudVideoView. The constructor sets up an auto-adjusting
 * cache and full-fill portrait rendering, and registers this object as the play listener. Callers
 * drive playback with startPlay, pause, resume and stopPlay and finish with release, which nulls
 * the player so every later call does nothing. onPlayEvent passes only the first rendered frame
 * and resolution changes to the PlayerCallback; a set of warnings and a network disconnect are
 * only logged, and other events are ignored.
 */
package ui.player;

import app.util.LogUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlayerHelper implements ITXLivePlayListener {

    public TXLivePlayer player = null;
    public TXCloudVideoView playerView = null;
    public PlayerCallback callback = null;
    public TXLivePlayConfig config = null;
    public String TAG = "TXLivePlayerUtils";

    public LivePlayerHelper(TXCloudVideoView pView, Context pContext, PlayerCallback pCallback) {
        playerView = pView;
        callback = pCallback;

        player = new TXLivePlayer(pContext);
        player.setPlayerView(playerView); //关联播放视图

        config = new TXLivePlayConfig();
        // The SDK adjusts the cache time itself, kept between 1.0 and 5.0.
        config.setAutoAdjustCacheTime(true);
        config.setMaxAutoAdjustCacheTime(5.0f);
        config.setMinAutoAdjustCacheTime(1.0f);
        player.setConfig(config);


        // Registering this object routes SDK events into onPlayEvent and onNetStatus below.
        player.setPlayListener(this);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN); //画面填充
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        playerView.requestFocus();
    }


    //开始播放
    public void startPlay(String pURL, int pType) {
        if (player != null) {
            player.startPlay(pURL, pType);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        // Resumes only while the view is visible, so a stream paused behind a hidden view stays
        // paused. After release, the null player ends the check before playerView is read.
        if (player != null && playerView.getVisibility() == View.VISIBLE) {
            player.resume();
        }
    }


    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Connection-success and stream-begin events are ignored outright.
        if (event != TXLiveConstants.PLAY_EVT_CONNECT_SUCC && event != TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN) {
            if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                // 首帧画面开始渲染
                if (callback != null) {
                    LogUtils.log(TAG, "onPlayEvent---renderStart");
                    callback.onRenderStart();
                }
            } else if (event != TXLiveConstants.PLAY_EVT_PLAY_BEGIN && event != TXLiveConstants.PLAY_EVT_PLAY_END && event != TXLiveConstants.PLAY_EVT_PLAY_LOADING && event != TXLiveConstants.PLAY_EVT_START_VIDEO_DECODER) {
                // Width and height arrive in EVT_PARAM1 and EVT_PARAM2; with a null bundle the
                // change is dropped and the callback is not called.
                if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    // 视频分辨率变化
                    if (bundle != null) {
                        int width = bundle.getInt(TXLiveConstants.EVT_PARAM1);
                        int height = bundle.getInt(TXLiveConstants.EVT_PARAM2);
                        LogUtils.log(TAG, "onPlayEvent---width" + width + "-height" + height);
                        if (callback != null) {
                            callback.onVideoSizeChanged(width, height);
                        }
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_STREAM_SWITCH_SUCC) {
                    LogUtils.log(TAG, "onPlayEvent---code" + event);
                } else if (event == TXLiveConstants.PLAY_WARNING_VIDEO_DISCONTINUITY || event == TXLiveConstants.PLAY_WARNING_VIDEO_PLAY_LAG || event == TXLiveConstants.PLAY_WARNING_RECV_DATA_LAG || event == TXLiveConstants.PLAY_WARNING_VIDEO_DECODE_FAIL || event == TXLiveConstants.PLAY_WARNING_AUDIO_DECODE_FAIL || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    LogUtils.log(TAG, "onPlayEvent---code" + event);
                }
            }
        }
    }

    public interface PlayerCallback {
        public void onRenderStart();

        public void onVideoSizeChanged(int width, int height);
    }

    /**
     * Network status reports are received and discarded.
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }

    public void stopPlay(boolean clearLastImage) {
        if (null != player) {
            player.stopPlay(clearLastImage);
        }
    }

    /**
     * Stops playback and clears the last image before dropping references, then destroys the view.
     * A second call finds everything null and does nothing more.
     */
    public void release() {
        stopPlay(true);
        player = null;
        if (null != playerView) {
            playerView.onDestroy();
            playerView = null;
        }
        config = null;
    }


}
