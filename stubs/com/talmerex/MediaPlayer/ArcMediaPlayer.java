// Stand-in for the native ArcMediaPlayer (MV3) video player SDK (com.talmerex.MediaPlayer), which
// is not served and not rebuilt. It keeps the data source, the settings and the player state
// (idle, initialized, preparing, error, end) and calls the app's listeners on the main thread.
// The SDK plays only after validate() has accepted its licence keys; this stand-in, like a
// licence server that can not be reached, always refuses them, so a prepare ends in onError
// (what MEDIA_ERROR_UNKNOWN, extra MEDIA_ERROR_UNLICENSED) and nothing is played.
package com.talmerex.MediaPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ArcMediaPlayer {

    private static final String TAG = "ArcMediaPlayer";

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    /** validate() refused the licence keys. */
    public static final int MEDIA_ERROR_UNLICENSED = -1010;
    /** Returned by validate(): the keys were refused. */
    public static final int VALIDATE_REFUSED = -1;

    private enum State {IDLE, INITIALIZED, PREPARING, ERROR, END}

    public interface OnPreparedListener {
        void onPrepared(ArcMediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(ArcMediaPlayer mp, int what, int extra);
    }

    public interface onMessageListener {
        boolean onMessage(ArcMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(ArcMediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(ArcMediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(ArcMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(ArcMediaPlayer mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ArcMediaPlayer mp, int width, int height);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private boolean licensed;
    private String configFile;
    private String dataSource;
    private Map<String, String> headers;
    private final Map<Integer, String> userInfo = new HashMap<>();
    private final Map<Integer, Integer> config = new HashMap<>();
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private onMessageListener onMessageListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public ArcMediaPlayer() {
    }

    /** The module list the SDK's ModuleManager wrote. */
    public void setConfigFile(Context context, String configFile) {
        this.configFile = configFile;
    }

    /** Checks the SDK licence keys: always refused here (see the top of this file). */
    public int validate(Context context, String accessKey, String secretKey, String appKey) {
        licensed = false;
        Log.e(TAG, "licence keys refused");
        return VALIDATE_REFUSED;
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        this.dataSource = path;
        this.headers = headers;
        state = State.INITIALIZED;
    }

    public void setUserInfo(int key, String value) {
        userInfo.put(key, value);
    }

    public void setConfig(int key, int value) {
        config.put(key, value);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void prepare() throws IOException, IllegalStateException {
        checkPreparable();
        if (!licensed) {
            state = State.ERROR;
            throw new IOException("player licence not validated");
        }
    }

    /** Reports the outcome to the listeners on the main thread. */
    public void prepareAsync() throws IllegalStateException {
        checkPreparable();
        state = State.PREPARING;
        if (!licensed) {
            mainHandler.post(() -> {
                if (state != State.PREPARING) {
                    return;
                }
                state = State.ERROR;
                boolean handled = onErrorListener != null
                        && onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNLICENSED);
                if (!handled && onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
            });
        }
    }

    private void checkPreparable() {
        if (state != State.INITIALIZED) {
            throw new IllegalStateException("prepare in state " + state);
        }
    }

    /** Nothing was prepared, so there is nothing to start. */
    public void start() throws IllegalStateException {
        Log.e(TAG, "start ignored in state " + state);
    }

    public void pause() throws IllegalStateException {
    }

    public void stop() throws IllegalStateException {
        if (state == State.PREPARING) {
            state = State.INITIALIZED;
        }
    }

    public void seekTo(int msec) throws IllegalStateException {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void reset() {
        state = State.IDLE;
        dataSource = null;
        headers = null;
        userInfo.clear();
    }

    public void release() {
        state = State.END;
        surface = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnMessageListener(onMessageListener listener) {
        onMessageListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
