/*
 * Wraps one StatisticsArcMediaPlayer and a VRVideoView into a single playback helper. The
 * constructor configures and validates the player, then registers this object as every player
 * listener and as the view's touch listener. openTalmeRex chooses VR or flat mode from the URL,
 * resets the player, sets the source and prepares it asynchronously; callers then drive start,
 * pause, seek and stop. Player callbacks update mPlayerState and forward to the optional
 * OnTalmeRex listeners; info, completion and error callbacks also notify the statistics player.
 * releaseTalmeRex detaches the view and releases the player, which ends the helper's use.
 */
package com.soltalix.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.talmerex.vrkit.VRConst;
import com.talmerex.vrkit.VRVideoView;
import com.soltalix.R;
import com.soltalix.comp.StatisticsArcMediaPlayer;
import com.soltalix.comp.helper.gesture.GestureHelper;

import java.io.IOException;
import java.util.HashMap;

public class ArcMediaPlayerHelper implements
        ArcMediaPlayer.OnPreparedListener,
        ArcMediaPlayer.OnInfoListener,
        ArcMediaPlayer.onMessageListener,
        ArcMediaPlayer.OnBufferingUpdateListener,
        ArcMediaPlayer.OnCompletionListener,
        ArcMediaPlayer.OnSeekCompleteListener,
        ArcMediaPlayer.OnErrorListener,
        ArcMediaPlayer.OnVideoSizeChangedListener,
        View.OnTouchListener{
    private static final String TAG = "ArcMediaPlayerHelper";
    private final Context mContext;
	/**
	 * Not final because releaseTalmeRex sets it to null; each public play method checks for null
	 * before using it.
	 */
	private StatisticsArcMediaPlayer mMediaPlayer;
	private final VRVideoView mVrVideoView;
	private final GestureHelper mGestureHelper;
	private boolean isVr = false;
	/**
	 * X of the last ACTION_DOWN in VR mode, compared with the ACTION_UP X to tell a tap from a
	 * drag.
	 */
	private float downX=0.0f;;
	/**
	 * Set both by the command methods here and by player callbacks, so it reflects whichever of
	 * the two happened last.
	 */
	public enum AMMF_STATE{ //播放器状态
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        PLAY_BUFFER_START,
        PLAY_BUFFER_END,
        STARTED,
        PAUSED,
        STOPPED,
        PLAY_COMPLETED,
        PLAY_ERROR,
    };
	private AMMF_STATE mPlayerState = AMMF_STATE.IDLE;
	/**
	 * Twelve floats, read as four x,y,z vertices, which buildVrVideoMode hands to the view as the
	 * video projection coordinates.
	 */
	private float[] squareCoords = { -0.52f, 0.29f, -0.85f, -0.52f, -0.29f, -0.85f, 0.52f, -0.29f, -0.85f, 0.52f, 0.29f, -0.85f };
	/**
	 * Pairs a render mode with a control mode and a string resource; all three entries below use
	 * the same app name label.
	 */
	class ModeCombination{
		VRConst.RenderMode renderMode;
		VRConst.ControlMode ctrlMode;
		int txtLabel;
		private ModeCombination(VRConst.RenderMode _renderMode,VRConst.ControlMode _ctrlMode,int _txtLabel)
		{
			renderMode = _renderMode;
			ctrlMode = _ctrlMode;
			txtLabel = _txtLabel;
		}
	}
	/**
	 * Index 0 is full-view VR, 1 is full-view 3D and 2 is normal flat view; openTalmeRex relies on
	 * indexes 0 and 2.
	 */
	private ModeCombination mModes[] = {
			new ModeCombination(VRConst.RenderMode.FULLVIEW,		    VRConst.ControlMode.TOUCH_AND_GYROSCOPE,				R.string.app_name),
			new ModeCombination(VRConst.RenderMode.FULLVIEW3D,			VRConst.ControlMode.TOUCH_AND_GYROSCOPE,				R.string.app_name),
			new ModeCombination(VRConst.RenderMode.NORMALVIEW,			VRConst.ControlMode.TOUCH,						        R.string.app_name),
	};
	/**
	 * Index into mModes; it is changed by setMiCurrentMode and by FindModeIndex after a gyroscope
	 * fallback.
	 */
	private int miCurrentMode = 0;
	/**
	 * Both start from entry 0, so before any call the helper is in full view with touch and
	 * gyroscope control.
	 */
	VRConst.RenderMode 		mRenderMode = mModes[miCurrentMode].renderMode;
	VRConst.ControlMode		mControlMode = mModes[miCurrentMode].ctrlMode;

	/**
	 * Listeners are registered once here on the single player instance; after releaseTalmeRex the
	 * player is null and every play method returns early, so a new helper is needed.
	 */
	public ArcMediaPlayerHelper(Context context, VRVideoView vrVideoView, GestureHelper gestureHelper) {
		this.mContext = context;
		this.mVrVideoView = vrVideoView;
		this.mGestureHelper = gestureHelper;

		// 初始化配置文件路径
		String configFile = context.getFilesDir().getAbsolutePath() + "/MV3Plugin.ini";
		Log.e(TAG, "new ArcMediaPlayer configFile--->>>" + configFile);
		mMediaPlayer = new StatisticsArcMediaPlayer();
		// 该函数在setDataSource之前调用
		mMediaPlayer.setConfigFile(context, configFile);
		// Validation comes after setConfigFile, because the config must be set before any data
		// source.
		mMediaPlayer.validate(context, Constant.accessKey, Constant.secretKey, Constant.appKey);

		// Listeners are attached only after reset, on the same instance later reused for every
		// openTalmeRex call.
		mMediaPlayer.reset();
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnMessageListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnSeekCompleteListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		mVrVideoView.setOnTouchListener(this);
	}

    @Override
    public boolean onMessage(ArcMediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops parent views, such as scrolling containers, from taking over a gesture that starts
        // on the video.
        mVrVideoView.getParent().requestDisallowInterceptTouchEvent(true);

        if(!isVr) {
            mGestureHelper.onTouchEvent(event);
        }else {
            // In VR the view gets every event for camera control, while the gesture helper sees
            // only the down and a short up.
            mVrVideoView.onTouchEvent(event);
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                mGestureHelper.onDown(event);
            }else if(event.getAction()== MotionEvent.ACTION_UP){
                // An up within 30 pixels of the down counts as a tap: down at x=100 and up at
                // x=120 gives 20 and is forwarded, but up at x=150 gives 50 and is not.
                if(Math.abs(event.getX() - downX) < 30) {
                    mGestureHelper.onTouchEvent(event);
                }
            }
        }
        // Always consumes the event, so no other touch handling on the view runs.
        return true;
    }

    /**
     * Only the render mode is read from the entry and pushed to the view; mControlMode keeps its
     * value. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public void setMiCurrentMode(int miCurrentMode) {
        this.miCurrentMode = miCurrentMode;
        mRenderMode = mModes[miCurrentMode].renderMode;
        mVrVideoView.setRenderMode(mRenderMode);
    }

    public int getMiCurrentMode() {
        return miCurrentMode;
    }


    /**
     * A layout of 0 selects left-right 3D and any other value selects top-bottom; the projection
     * coordinates and control mode are then applied to the view.
     */
    public void buildVrVideoMode(int layout) {
        if (mVrVideoView == null) {
            Log.e(TAG, "mVrVideoView is null, return");
            return;
        }
        /**
         * 3d显示类型设置接口
         * TopBottom-上下格式3D
         * LeftRight-左右格式3D
         */
        if(layout == 0) {
            mVrVideoView.setVideo3DMode(VRConst.Video3DMode.LeftRight);
        }else {
        	mVrVideoView.setVideo3DMode(VRConst.Video3DMode.TopBottom);
        }

        //设置视频投影坐标
        mVrVideoView.setVideoCoords(squareCoords);

        //设置操作模式（触屏或陀螺仪）
        setControlMode();
    }

    /**
     * Returns 1 when no motion sensor exists and control falls back to TOUCH, otherwise 0. The
     * fallback also stays in mControlMode for later calls.
     */
    private int setControlMode() {
        int retCode = 0;
        //检查陀螺仪是否存在，如果不存在则强制转换为触屏模式
        if ((mControlMode == VRConst.ControlMode.GYROSCOPE || mControlMode == VRConst.ControlMode.TOUCH_AND_GYROSCOPE)
            && !mVrVideoView.isMotionSensorPresent()) {
            Log.e(TAG,  "该设备不支持陀螺仪，将自动转为触屏模式");
            ToastUtils.showShort("该设备不支持陀螺仪，将自动转为触屏模式");
            mControlMode = VRConst.ControlMode.TOUCH;
            // Re-syncs miCurrentMode with the new pair. For FULLVIEW with TOUCH no entry matches,
            // so the index keeps its old value.
            FindModeIndex();
            retCode = 1;
        }
        //设置控制模式：触屏或陀螺仪
        mVrVideoView.setControlMode(mControlMode);

        //3D渲染模式且为陀螺仪控制时使用镜头扭曲系数（0.2f,0.2f），否则为0
        if( (mRenderMode == VRConst.RenderMode.VR3DVIEW || mRenderMode == VRConst.RenderMode.FULLVIEW3D) &&
                (mControlMode == VRConst.ControlMode.GYROSCOPE)) {
            // Reached only for a 3D render mode with exact GYROSCOPE control, so mode 1
            // (FULLVIEW3D with TOUCH_AND_GYROSCOPE) takes the 0,0 branch.
            mVrVideoView.setDistortionCoefficients(0.2f, 0.2f);
        }else {
            mVrVideoView.setDistortionCoefficients(0.0f, 0.0f);
        }

        return retCode;
    }

    /**
     * Linear search for the first entry whose control and render modes both match; the break keeps
     * that first match.
     */
    private int FindModeIndex() {
        int iLen = mModes.length;
        for(int i = 0; i < iLen; i++) {
            if(mModes[i].ctrlMode == mControlMode && mModes[i].renderMode == mRenderMode) {
                miCurrentMode = i;
                break;
            }
        }

        return miCurrentMode;
    }

	public StatisticsArcMediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	public AMMF_STATE getPlayerState() {
		return mPlayerState;
	}

	public void openTalmeRex(String playUrl, int lineNum, String vtCookie, String programId) {
		// Returns after logging if the player is null, for example after releaseTalmeRex, or if
		// the URL is null or empty.
		if (mMediaPlayer == null || mVrVideoView == null || TextUtils.isEmpty(playUrl)) {
			Log.e(TAG, "openTalmeRex::mMediaPlayer or mVrVideoView or playUrl is null, return");
			return;
		}
		Log.e(TAG, "playUrl--->>>" + playUrl);
		if (playUrl.startsWith("vr://")) {
			isVr = true;
			Uri uri = Uri.parse(playUrl);
			playUrl = uri.getQueryParameter("path");
			buildVrVideoMode(0);
			setMiCurrentMode(0);
		}else {
			isVr = false;
			// Any other URL plays in the flat normal view, entry 2.
			setMiCurrentMode(2);
		}
		// Reset returns the reused player to idle, so a new data source can follow earlier
		// playback.
		mMediaPlayer.reset();
		HashMap<String, String> mediaHeader = new HashMap<String, String>();
		mediaHeader.put("User-Agent", "Talmerex Player/3.5");
		mediaHeader.put("Referer", "Talmerex Sample Player");
		try {
			mMediaPlayer.setDataSource(playUrl, mediaHeader);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed source goes through onError, so the state becomes PLAY_ERROR and the error
			// listener fires with MEDIA_ERROR_IO as extra.
			onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			return;
		}
		// When lineNum is 2, the cookie and program id are passed as user info before preparing.
		if (lineNum == 2) {
			mMediaPlayer.setUserInfo(83886329,vtCookie);
			mMediaPlayer.setUserInfo(83886330,programId);
		}
		mVrVideoView.setMediaPlayer(mMediaPlayer);
		mMediaPlayer.setConfig(83886324, 2);

		mMediaPlayer.prepareAsync();//准备视频源，使用异步
		// The state becomes PREPARED only when onPrepared runs, and startTalmeRex does not check
		// it, so callers wait for that callback before starting.
		mPlayerState = AMMF_STATE.PREPARING;
	}

	public void setTalmeRexVolume(float left, float right) {
		if (mMediaPlayer == null) {
			Log.e(TAG, "setTalmeRexVolume:::mMediaPlayer is null, return");
			return;
		}
		mMediaPlayer.setVolume(left, right);
	}

	public void seekToTalmeRex(int seekTime) {
		if (mMediaPlayer == null) {
			Log.e(TAG, "seekToTalmeRex:::mMediaPlayer is null, return");
			return;
		}
		// No state change here; the end of the seek is reported through onSeekComplete.
		mMediaPlayer.seekTo(seekTime);
	}

	public void startTalmeRex() {
		if (mMediaPlayer == null) {
			Log.e(TAG, "startTalmeRex:::mMediaPlayer is null, return");
			return;
		}
		mMediaPlayer.start();
		// Set without checking the player's result; buffering callbacks may later move it to
		// PLAY_BUFFER_START and back to STARTED.
		mPlayerState = AMMF_STATE.STARTED;
	}

	public void pauseTalmeRex() {
		if (mMediaPlayer == null) {
			Log.e(TAG, "pauseTalmeRex:::mMediaPlayer is null, return");
			return;
		}
		mMediaPlayer.pause();
		mPlayerState = AMMF_STATE.PAUSED;
	}

	public void stopTalmeRex() {
		if (mMediaPlayer == null) {
			Log.e(TAG, "stopTalmeRex:::mMediaPlayer is null, return");
			return;
		}
		mMediaPlayer.stop();
		mPlayerState = AMMF_STATE.STOPPED;
	}

	/**
	 * The view drops its player before the view and player are released. Afterwards mMediaPlayer
	 * is null, so each play method just logs and returns.
	 */
	public void releaseTalmeRex() {
		if (mVrVideoView != null) {
			// 先解除播放器，再释放视图
			mVrVideoView.setMediaPlayer(null);
			mVrVideoView.releaseView();
		}

		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	@Override
	public void onPrepared(ArcMediaPlayer mp) {
		Log.e(TAG, "---------onPrepared---------");
		mPlayerState = AMMF_STATE.PREPARED;
		if (onTalmeRexPreparedListener != null) {
			onTalmeRexPreparedListener.onTalmeRexPrepared(mp);
		}
	}

	@Override
	public boolean onInfo(ArcMediaPlayer mp, int what, int extra) {
		// The four codes below are the ones the logs name buffering start, buffering end, not
		// seekable and rendering start; each maps to a state change or listener call, and other
		// codes reach only the statistics player.
		switch (what) {
		case 701:
			Log.e(TAG, "video buffering start");
			mPlayerState = AMMF_STATE.PLAY_BUFFER_START;
			if (onTalmeRexInfoListener != null) {
				onTalmeRexInfoListener.onTalmeRexBufferingStart(mp);
			}
			break;
		case 702:
			Log.e(TAG, "video buffering end");
			// Buffering end returns the state to STARTED, not PLAY_BUFFER_END.
			mPlayerState = AMMF_STATE.STARTED;
			if (onTalmeRexInfoListener != null) {
				onTalmeRexInfoListener.onTalmeRexBufferingEnd(mp);
			}
			break;
		case 801:
			Log.e(TAG, "The stream cannot be seeked, extra is " + extra);
			if (onTalmeRexInfoListener != null) {
				onTalmeRexInfoListener.onTalmeRexNotSeekable(mp);
			}
			break;
        case 900:
            Log.e(TAG, "video decode succeeded, start rendering");
            mPlayerState = AMMF_STATE.STARTED;
            if (onTalmeRexInfoListener != null) {
                onTalmeRexInfoListener.onTalmeRexRenderingStart(mp);
            }
            break;
		default:
			break;
		}
        // Every info code, handled or not, is passed to the statistics player after any listener
        // call.
        mMediaPlayer.onInfo(what);
		return true;
	}

	@Override
	public void onBufferingUpdate(ArcMediaPlayer mp, int percent) {
		Log.e(TAG, "onBufferingUpdate percent--->>>" + percent);
		if (onTalmeRexBufferingUpdateListener != null) {
			onTalmeRexBufferingUpdateListener.onTalmeRexBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onCompletion(ArcMediaPlayer mp) {
		mPlayerState = AMMF_STATE.PLAY_COMPLETED;
		if (onTalmeRexCompletionListener != null) {
			onTalmeRexCompletionListener.onTalmeRexCompletion(mp);
		}
		// The statistics player is told after the caller's completion listener has run.
		mMediaPlayer.onCompletion();
	}

	@Override
	public void onSeekComplete(ArcMediaPlayer mp) {
		if (onTalmeRexSeekCompleteListener != null) {
			onTalmeRexSeekCompleteListener.onTalmeRexSeekComplete(mp);
		}
	}

	@Override
	public boolean onError(ArcMediaPlayer mp, int what, int extra) {
		Log.e(TAG, "------onError-----what--->>>" + what);
		mPlayerState = AMMF_STATE.PLAY_ERROR;
		if (onTalmeRexErrorListener != null) {
			onTalmeRexErrorListener.onTalmeRexError(mp, what, extra);
		}
		mMediaPlayer.onError();
		// Also reached directly from openTalmeRex when setDataSource throws.
		return true;
	}

	@Override
	public void onVideoSizeChanged(ArcMediaPlayer mp, int width, int height) {
		Log.e(TAG, "------onVideoSizeChanged-----width--->>>" + width + ":::height--->>>" + height);
		if (onTalmeRexSizeChangedListener != null) {
			onTalmeRexSizeChangedListener.onTalmeRexSizeChanged(mp, width, height);
		}
	}

	/**
	 * Each listener is optional and may be null; every callback checks for null first, and each
	 * setter replaces the previous listener.
	 */
	private OnTalmeRexPreparedListener onTalmeRexPreparedListener;
	private OnTalmeRexInfoListener onTalmeRexInfoListener;
	private OnTalmeRexSizeChangedListener onTalmeRexSizeChangedListener;
	private OnTalmeRexBufferingUpdateListener onTalmeRexBufferingUpdateListener;
	private OnTalmeRexSeekCompleteListener onTalmeRexSeekCompleteListener;
	private OnTalmeRexCompletionListener onTalmeRexCompletionListener;
	private OnTalmeRexErrorListener onTalmeRexErrorListener;

	public interface OnTalmeRexPreparedListener {
		void onTalmeRexPrepared(ArcMediaPlayer mp);
	}

	public void setOnTalmeRexPreparedListener(OnTalmeRexPreparedListener onTalmeRexPreparedListener) {
		this.onTalmeRexPreparedListener = onTalmeRexPreparedListener;
	}

	/**
	 * Receives only the four info codes handled in onInfo.
	 */
	public interface OnTalmeRexInfoListener {
		void onTalmeRexBufferingStart(ArcMediaPlayer mp);
		void onTalmeRexBufferingEnd(ArcMediaPlayer mp);
		void onTalmeRexNotSeekable(ArcMediaPlayer mp);
        void onTalmeRexRenderingStart(ArcMediaPlayer mp);
	}

	public void setOnTalmeRexInfoListener(OnTalmeRexInfoListener onTalmeRexInfoListener) {
		this.onTalmeRexInfoListener = onTalmeRexInfoListener;
	}

	public interface OnTalmeRexSizeChangedListener {
		void onTalmeRexSizeChanged(ArcMediaPlayer mp, int width, int height);
	}

	public void setOnTalmeRexSizeChangedListener(OnTalmeRexSizeChangedListener onTalmeRexSizeChangedListener) {
		this.onTalmeRexSizeChangedListener = onTalmeRexSizeChangedListener;
	}

	public interface OnTalmeRexBufferingUpdateListener {
		void onTalmeRexBufferingUpdate(ArcMediaPlayer mp, int percent);
	}

	public void setOnTalmeRexBufferingUpdateListener(OnTalmeRexBufferingUpdateListener onTalmeRexBufferingUpdateListener) {
		this.onTalmeRexBufferingUpdateListener = onTalmeRexBufferingUpdateListener;
	}

	public interface OnTalmeRexSeekCompleteListener {
		void onTalmeRexSeekComplete(ArcMediaPlayer mp);
	}

	public void setOnTalmeRexSeekCompleteListener(OnTalmeRexSeekCompleteListener onTalmeRexSeekCompleteListener) {
		this.onTalmeRexSeekCompleteListener = onTalmeRexSeekCompleteListener;
	}

	public interface OnTalmeRexCompletionListener {
		void onTalmeRexCompletion(ArcMediaPlayer mp);
	}

	public void setOnTalmeRexCompletionListener(OnTalmeRexCompletionListener onTalmeRexCompletionListener) {
		this.onTalmeRexCompletionListener = onTalmeRexCompletionListener;
	}

	public interface OnTalmeRexErrorListener {
		void onTalmeRexError(ArcMediaPlayer mp, int what, int extra);
	}

	public void setOnTalmeRexErrorListener(OnTalmeRexErrorListener onTalmeRexErrorListener) {
		this.onTalmeRexErrorListener = onTalmeRexErrorListener;
	}

}
