/*
 * Drives the phone-side controls for a DLNA projection session and keeps them in step with the
 * renderer. Portrait and landscape views are inflated here. Their clicks become commands on the
 * MediaControlHelper singleton, and the answers come back to this object's listener methods, which
 * update the shared flags and icons. Two loops run on MainLooper: position polling every 200 ms
 * feeds both seek bars, and transport-state polling every second syncs the pause icons and detects
 * when playback ends. Phone volume changes are pushed to the renderer, and a one-shot request
 * copies the renderer's volume back to the phone. Both views and the portrait seek bar (via
 * setSeekBar) must be set before connection status, names or polling results arrive, because those
 * paths touch both layouts.
 */
package com.soltalix.comp.helper.dlna;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.activity.dlna.SearchDeviceActivity;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.util.LanContextWrapper;
import com.soltalix.util.VolumeChangeObserver;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.lib_dlna.avTransport.MediaControlHelper;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetAVTransportInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetMuteListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetPositionInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetVolumeListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.InitMediaControlListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.PauseListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.ResumeListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SeekListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetAVTransportUriListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetMuteListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetVolumeListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.StopProjectionListener;
import com.lanmerel.tv.lib_dlna.avTransport.moduls.PositionInfo;
import com.lanmerel.tv.lib_dlna.base.AVTransportState;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;
import com.lanmerel.tv.lib_dlna.utils.ModelUtil;

import java.util.Map;

/**
 * Acts as its own callback for most library commands, so each pause, resume, stop, seek, mute or
 * volume request answers in the matching on*Success or on*Failure method further down.
 */
public class DLNAMediaRenderingHelper implements View.OnClickListener,
        ResumeListener, PauseListener, StopProjectionListener, SeekListener,
        GetMuteListener, SetMuteListener, VolumeChangeObserver.OnVolumeChangeListener, SetVolumeListener,
        InitMediaControlListener {

    private static final String TAG = "DLNAMediaRendering";

    /**
     * Obtained from the unwrapped constructor context; it reads and writes the phone's
     * music-stream volume.
     */
    private final AudioManager mAm;
    /**
     * Top index of the phone's music stream, used as the scale when converting to and from the
     * renderer's 0–100 volume.
     */
    private final int mMaxVolume;
    private Context mContext;
    private final VolumeChangeObserver volumeChangeObserver;

    private LinearLayout connectStatusContainer;
    private ImageView connectStatusImg;
    private TextView connectStatusTxt;
    private TextView deviceNameTxt;
    private ImageView pauseBtn;
    private RecoderSeekBar seekBar;

    private TextView assetNameLandTxt;
    private TextView deviceNameLandTxt;
    private LinearLayout connectStatusLandContainer;
    private ImageView connectStatusLandImg;
    private TextView connectStatusLandTxt;
    private ImageView pauseLandBtn;
    private ImageView volumeLandBtn;
    private RecoderSeekBar landSeekBar;

    /**
     * Decides whether the pause button sends resume or pause. It changes only when the renderer
     * confirms a command or when the state poll reports PLAYING or PAUSED_PLAYBACK.
     */
    private boolean isPaused = false;
    /**
     * Set once a STOPPED state ends both polling loops; startPlay reads it to restart state
     * polling for the next item.
     */
    private boolean isPlayComplete = false;
    /**
     * Target position in seconds chosen by a drag on either bar, since both bars use the track
     * duration in seconds as their max; the bar released last decides the seek.
     */
    private int mCurrentPosition;
    private int mElapsedPercent;
    /**
     * Stays 0 until a position answer carries a duration, and a STOPPED state is only handled once
     * it is above 0.
     */
    private long mDurationSeconds;
    /**
     * Last non-zero elapsed time reported by the renderer, compared with the duration to tell
     * natural completion from an early stop.
     */
    private long mElapsedSeconds;

    // 是否静音
    private boolean mCurrentMuteStatus;
    /**
     * Created in onInitMediaControl, so state polling and its restart in startPlay depend on
     * initialisation having succeeded first.
     */
    private Runnable getAVTransportInfoRunnable;

    /**
     * Set by the exit button before the stop command is sent, so the STOPPED state that follows is
     * not reported as auto-completion; startPlay clears it.
     */
    private boolean isUserExitProjection = false;

    private OnExitProjectionListener onExitProjectionListener;
    private OnDLNAFullScreenBtnClickListener onDLNAFullScreenBtnClickListener;
    private OnDLNABackBtnClickListener onDLNABackBtnClickListener;
    private OnDLNAPlayAutoCompleteListener onDLNAPlayAutoCompleteListener;

    /**
     * Registers the volume receiver right away, so phone volume changes are forwarded from
     * construction until unRegisterVolumeChangedListener is called.
     */
    public DLNAMediaRenderingHelper(Context context) {
        this.mContext = LanContextWrapper.wrap(context);
        volumeChangeObserver = new VolumeChangeObserver(context);
        volumeChangeObserver.setOnVolumeChangeListener(this);
        volumeChangeObserver.registerVolumeReceiver();
        mAm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Supplies the portrait seek bar from outside; the position poll and the STOPPED handling
     * write to it without a null check, so it must be set before polling starts.
     */
    public void setSeekBar(RecoderSeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by the poll is ignored here, so only a user drag changes the seek
                // target.
                if (!fromUser) {
                    return;
                }
                mCurrentPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Pressing the bar stops position polling so the 200 ms updates do not move the thumb
        // under the finger. Releasing it sends a seek, and its answer restarts polling.
        seekBar.setOnTouchListener(new RecoderSeekBar.OnTouchListener() {
            @Override
            public void onTouchDown() {
                stopGetPositionInfoProcess();
            }

            @Override
            public void onTouchUp() {
                Log.e(TAG, "seekBar:::mCurrentPosition--->>>" + mCurrentPosition + ":::ModelUtil.toTimeString(mCurrentPosition)--->>>" + ModelUtil.toTimeString(mCurrentPosition));
                MediaControlHelper.getInstance().seek(ModelUtil.toTimeString(mCurrentPosition), DLNAMediaRenderingHelper.this);
            }
        });
    }

    /**
     * Builds a new portrait view each call and rebinds the portrait fields to it; every button
     * routes to onClick.
     */
    public View inflatePortraitView() {
        if (mContext == null) {
            Log.e(TAG, "context is null, return");
            return null;
        }
        View dlnaViewPortrait = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_dlna_rendering_portrait, null);
        ImageView backBtn = dlnaViewPortrait.findViewById(R.id.dlna_back_img);
        backBtn.setOnClickListener(this);
        deviceNameTxt = dlnaViewPortrait.findViewById(R.id.dlna_device_name_txt);
        TextView reselectDeviceTxt = dlnaViewPortrait.findViewById(R.id.dlna_reselect_device_txt);
        reselectDeviceTxt.setOnClickListener(this);
        connectStatusContainer = dlnaViewPortrait.findViewById(R.id.dlna_connect_status_container);
        connectStatusImg = dlnaViewPortrait.findViewById(R.id.dlna_connect_status_img);
        connectStatusTxt = dlnaViewPortrait.findViewById(R.id.dlna_connect_status_txt);
        LinearLayout exitContainer = dlnaViewPortrait.findViewById(R.id.dlna_exit_container);
        exitContainer.setOnClickListener(this);
        pauseBtn = dlnaViewPortrait.findViewById(R.id.dlna_pause_img);
        pauseBtn.setOnClickListener(this);
        ImageView fullScreenBtn = dlnaViewPortrait.findViewById(R.id.dlna_full_screen_img);
        fullScreenBtn.setOnClickListener(this);
        return dlnaViewPortrait;
    }

    /**
     * Builds the landscape view and owns its seek bar, unlike the portrait bar, which comes from
     * setSeekBar.
     */
    public View inflateLandscapeView() {
        if (mContext == null) {
            Log.e(TAG, "context is null, return");
            return null;
        }
        View dlnaViewLandscape = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_dlna_rendering_landscape, null);
        ImageView backBtn = dlnaViewLandscape.findViewById(R.id.dlna_back_img_land);
        backBtn.setOnClickListener(this);
        assetNameLandTxt = dlnaViewLandscape.findViewById(R.id.asset_name_txt_land);
        deviceNameLandTxt = dlnaViewLandscape.findViewById(R.id.dlna_device_name_txt_land);
        LinearLayout reselectDeviceContainerLand = dlnaViewLandscape.findViewById(R.id.dlna_reselect_device_container_land);
        reselectDeviceContainerLand.setOnClickListener(this);
        connectStatusLandContainer = dlnaViewLandscape.findViewById(R.id.dlna_connect_status_container_land);
        connectStatusLandImg = dlnaViewLandscape.findViewById(R.id.dlna_connect_status_img_land);
        connectStatusLandTxt = dlnaViewLandscape.findViewById(R.id.dlna_connect_status_txt_land);
        LinearLayout exitContainerLand = dlnaViewLandscape.findViewById(R.id.dlna_exit_container_land);
        exitContainerLand.setOnClickListener(this);
        pauseLandBtn = dlnaViewLandscape.findViewById(R.id.dlna_pause_img_land);
        pauseLandBtn.setOnClickListener(this);
        volumeLandBtn = dlnaViewLandscape.findViewById(R.id.dlna_volume_img_land);
        volumeLandBtn.setOnClickListener(this);
        ImageView fullScreenBtnLand = dlnaViewLandscape.findViewById(R.id.dlna_full_screen_img_land);
        fullScreenBtnLand.setOnClickListener(this);
        landSeekBar = dlnaViewLandscape.findViewById(R.id.dlna_seekBar_land);
        landSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                mCurrentPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pause-while-dragging and seek-on-release behaviour as the portrait bar.
        landSeekBar.setOnTouchListener(new RecoderSeekBar.OnTouchListener() {
            @Override
            public void onTouchDown() {
                stopGetPositionInfoProcess();
            }

            @Override
            public void onTouchUp() {
                Log.e(TAG, "landSeekBar:::mCurrentPosition--->>>" + mCurrentPosition + ":::ModelUtil.toTimeString(mCurrentPosition)--->>>" + ModelUtil.toTimeString(mCurrentPosition));
                MediaControlHelper.getInstance().seek(ModelUtil.toTimeString(mCurrentPosition), DLNAMediaRenderingHelper.this);
            }
        });
        return dlnaViewLandscape;
    }

    /**
     * Status 0 shows "connecting", 1 shows "connected", and any other value shows the failure text
     * with the connected icon. Each change is posted to its view, so callers may be on any thread,
     * but both layouts must already be inflated.
     */
    public void changeConnectViewStatus(int status) {
        if (status == 0) {
            connectStatusContainer.post(new Runnable() {
                @Override
                public void run() {
                    connectStatusImg.setImageResource(R.mipmap.ic_dlna_connect_ing);
                    connectStatusTxt.setText(mContext.getResources().getString(R.string.connect_ing));
                }
            });
            connectStatusLandContainer.post(new Runnable() {
                @Override
                public void run() {
                    connectStatusLandImg.setImageResource(R.mipmap.ic_dlna_connect_ing);
                    connectStatusLandTxt.setText(mContext.getResources().getString(R.string.connect_ing));
                }
            });
        } else if (status == 1) {
            connectStatusContainer.post(new Runnable() {
                @Override
                public void run() {
                    connectStatusImg.setImageResource(R.mipmap.ic_dlna_connected);
                    connectStatusTxt.setText(mContext.getResources().getString(R.string.connected));
                }
            });
            connectStatusLandContainer.post(new Runnable() {
                @Override
                public void run() {
                    connectStatusLandImg.setImageResource(R.mipmap.ic_dlna_connected);
                    connectStatusLandTxt.setText(mContext.getResources().getString(R.string.connected));
                }
            });
        } else {
            connectStatusContainer.post(new Runnable() {
                @Override
                public void run() {
                    connectStatusImg.setImageResource(R.mipmap.ic_dlna_connected);
                    connectStatusTxt.setText(mContext.getResources().getString(R.string.connect_fail));
                }
            });
            connectStatusLandContainer.post(new Runnable() {
                @Override
                public void run() {
                    connectStatusLandImg.setImageResource(R.mipmap.ic_dlna_connected);
                    connectStatusLandTxt.setText(mContext.getResources().getString(R.string.connect_fail));
                }
            });
        }
    }

    /**
     * Writes both text views directly, so it must run on the UI thread after both inflate methods.
     */
    public void setDeviceNameTxt(String deviceName) {
        deviceNameTxt.setText(deviceName);
        deviceNameLandTxt.setText(deviceName);
    }

    /**
     * Posted to the view, so it may be called from a library callback thread.
     */
    public void setAssetNameLandTxt(String assetName) {
        assetNameLandTxt.post(() -> {
            assetNameLandTxt.setText(assetName);
        });
    }

    /**
     * After this, phone volume keys no longer reach the renderer; the constructor is the only
     * place that registers again.
     */
    public void unRegisterVolumeChangedListener() {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.unregisterVolumeReceiver();
        }
    }

    // 初始化投屏
    public void initMediaControl(DeviceDisplay connectingDevice) {
        // The answer arrives in onInitMediaControl, which caches the device id and starts state
        // polling.
        MediaControlHelper.getInstance().initMediaControl(connectingDevice, this);
    }

    // 开始投屏
    public void startPlay(String deviceUuidString, String playUrl, DeviceDisplay connectingDevice, OnStartPlayListener onStartPlayListener) {
        // Clears the previous item's progress so an early STOPPED for the new item is not mistaken
        // for completion of the old one.
        mElapsedPercent = 0;
        mDurationSeconds = 0;
        mElapsedSeconds = 0;
        stopGetPositionInfoProcess();
        MediaControlHelper.getInstance().connectDeviceAndSetPlayUrl(deviceUuidString, playUrl, new SetAVTransportUriListener() {
            @Override
            public void onSetAVTransportSuccess(Map<String, Object> info) {
                Log.e(TAG, "---------onSetAVTransportSuccess--------");
                if (onStartPlayListener != null) {
                    onStartPlayListener.onStartPlaySuccess(info);
                }
                // Position polling resumes only after the renderer has accepted the URL.
                startGetPositionInfoProcess();
                if (isPlayComplete) {
                    isPlayComplete = false;
                    // State polling was ended when the previous item finished, so it has to be
                    // restarted here; otherwise it is still running.
                    MainLooper.postDelayed_(getAVTransportInfoRunnable, 1000L);
                }
                // Clearing this lets a later STOPPED count as natural completion again.
                isUserExitProjection = false;
            }

            @Override
            public void onSetAVTransportFailure(String errMessage) {
                Log.e(TAG, "---------onSetAVTransportFailure--------");
                if (onStartPlayListener != null) {
                    onStartPlayListener.onStartPlayFailure(errMessage);
                }
            }
        });
    }

    // 投屏状态回显
    public void getAVTransportInfo(String deviceIdentifierString, OnGetAVTransportInfoListener onGetAVTransportInfoListener) {
        // An empty id fails at once without reaching the renderer and without rescheduling, so the
        // state loop ends.
        if (TextUtils.isEmpty(deviceIdentifierString)) {
            if (onGetAVTransportInfoListener != null) {
                onGetAVTransportInfoListener.onGetAVTransportInfoFailure();
            }
            return;
        }
        // Resolves the device from the id each time, so the loop follows whatever device the
        // helper holds under that id.
        DeviceDisplay deviceDisplay = MediaControlHelper.getInstance().getConnectingDevice(deviceIdentifierString);
        MediaControlHelper.getInstance().getAVTransportInfo(deviceDisplay, new GetAVTransportInfoListener() {
            @Override
            public void onGetAVTransportInfoSuccess(String transportState, String transportStatus, String currentSpeed) {
                Log.e(TAG, "transportState--->>>" + transportState + ":::transportStatus--->>>" + transportStatus);
                // Icon and flag changes run on the main thread because the library may answer on
                // another thread.
                MainLooper.post_(() -> {
                    // 如果在播放中
                    if (TextUtils.equals(transportState, AVTransportState.PLAYING.name())) {
                        isPaused = false;
                        pauseBtn.setImageResource(R.mipmap.ic_play);
                        pauseLandBtn.setImageResource(R.mipmap.ic_pause_white);
                    } else if (TextUtils.equals(transportState, AVTransportState.PAUSED_PLAYBACK.name())) {
                        // 如果在暂停中
                        isPaused = true;
                        pauseBtn.setImageResource(R.mipmap.ic_pause);
                        pauseLandBtn.setImageResource(R.mipmap.ic_play_white);
                    } else if (TextUtils.equals(transportState, AVTransportState.STOPPED.name()) && mDurationSeconds > 0) { // 如果在停止播放
                        // 是否主动退出投屏
                        if (onDLNAPlayAutoCompleteListener != null && !isUserExitProjection) {
                            // 剩余时间不超过 3 秒时，判定为自动播放完毕
                            if (mDurationSeconds - mElapsedSeconds <= 3) {
                                // With a 600 s duration and 598 s elapsed, 600 − 598 = 2 ≤ 3, so
                                // both bars jump to the end and completion is reported; at 590 s
                                // elapsed nothing is reported, but polling still stops below.
                                seekBar.post(() -> {
                                    seekBar.setProgress((int) mDurationSeconds);
                                });
                                landSeekBar.post(() -> {
                                    landSeekBar.setProgress((int) mDurationSeconds);
                                });
                                onDLNAPlayAutoCompleteListener.onDLNAPlayAutoComplete();
                            }
                        }
                        // Any STOPPED state with a known duration ends both loops, whether or not
                        // completion was reported.
                        isPlayComplete = true;
                        stopGetAVTransportInfoProcess();
                        stopGetPositionInfoProcess();
                    }
                    if (onGetAVTransportInfoListener != null) {
                        onGetAVTransportInfoListener.onGetAVTransportInfoSuccess(transportState, transportStatus, currentSpeed);
                    }
                });
                // Each answer, success or failure, schedules the next query a second later; only
                // stopGetAVTransportInfoProcess ends the loop.
                MainLooper.postDelayed_(getAVTransportInfoRunnable, 1000L);
            }

            @Override
            public void onGetAVTransportInfoFailure(String errMessage) {
                MainLooper.post_(() -> {
                    if (onGetAVTransportInfoListener != null) {
                        onGetAVTransportInfoListener.onGetAVTransportInfoFailure();
                    }
                });
                // A failed query keeps polling at the same one-second interval.
                MainLooper.postDelayed_(getAVTransportInfoRunnable, 1000L);
            }
        });
    }

    // 获取电视端静音情况
    public void getDLNACurrentMuteStatus() {
        // Reads the renderer's mute flag to set the landscape icon without toggling, unlike the
        // volume button, whose answer in onGetMuteSuccess flips the flag.
        MediaControlHelper.getInstance().getMute(new GetMuteListener() {
            @Override
            public void onGetMuteSuccess(boolean currentMute) {
                mCurrentMuteStatus = currentMute;
                if (!mCurrentMuteStatus) {
                    volumeLandBtn.setImageResource(R.mipmap.ic_volume_white);
                } else {
                    volumeLandBtn.setImageResource(R.mipmap.ic_mute_white);
                }
            }

            @Override
            public void onGetMuteFailure(String errMessage) {

            }
        });
    }

    /*--------------------------------------轮询---------------------------------------------------*/
    public void startGetPositionInfoProcess() {
        // Schedules one query; the loop continues only because each answer calls this again.
        MainLooper.postDelayed_(getPositionInfoRunnable, 200L);
    }

    public void stopGetPositionInfoProcess() {
        // Removes a query that has not yet run.
        MainLooper.removeCallbacks_(getPositionInfoRunnable);

    }

    /**
     * One renderer query per run. Both outcomes reschedule, so polling continues until
     * stopGetPositionInfoProcess removes the next run.
     */
    private Runnable getPositionInfoRunnable = new Runnable() {
        @Override
        public void run() {
            MediaControlHelper.getInstance().getPositionInfo(new GetPositionInfoListener() {
                @Override
                public void onGetPositionInfoSuccess(PositionInfo currentPositionInfo) {
                    Log.e(TAG, "positionInfo--->>>" + currentPositionInfo.toString());
                    int elapsedPercent = currentPositionInfo.getElapsedPercent();
                    // A 0 percent reading keeps the previous value rather than resetting it.
                    if (elapsedPercent != 0) {
                        mElapsedPercent = elapsedPercent;
                    }
                    long trackDurationSeconds = currentPositionInfo.getTrackDurationSeconds();
                    // 视频总时长无数据时
                    if (trackDurationSeconds == 0) {
                        // 获取不到总时长时继续请求
                        startGetPositionInfoProcess();
                        // Without a duration the bars cannot map a drag to a time, so touch is
                        // disabled until one arrives.
                        seekBar.setCanTouchAble(false);
                        landSeekBar.setCanTouchAble(false);
                    } else {
                        mDurationSeconds = trackDurationSeconds;
                        long trackElapsedSeconds = currentPositionInfo.getTrackElapsedSeconds();
                        // The stored elapsed time skips zeros, but the bars below still show the
                        // raw value, including 0.
                        if (trackElapsedSeconds != 0) {
                            mElapsedSeconds = trackElapsedSeconds;
                        }
                        seekBar.setCanTouchAble(true);
                        landSeekBar.setCanTouchAble(true);

                        // 更新 UI
                        seekBar.post(() -> {
                            // A duration of 5400 s sets max to 5400, so a drag to progress 2700
                            // seeks to 2700 s, halfway through.
                            seekBar.setMax((int) trackDurationSeconds);
                            seekBar.setProgress((int) trackElapsedSeconds);
                        });
                        landSeekBar.post(() -> {
                            landSeekBar.setMax((int) trackDurationSeconds);
                            landSeekBar.setProgress((int) trackElapsedSeconds);
                        });

                        // 继续轮训
                        startGetPositionInfoProcess();
                    }
                }

                @Override
                public void onGetPositionInfoFailure(String errMessage) {
                    // Failures retry at the same 200 ms interval, with no limit.
                    startGetPositionInfoProcess();
                }
            });
        }
    };

    // 获取电视端音量并同步到手机端
    private Runnable getCurrentVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once per post and does not reschedule itself, so it is a single sync rather
            // than a loop.
            MediaControlHelper.getInstance().getVolume(new GetVolumeListener() {
                @Override
                public void onGetVolumeSuccess(int currentDlnaVolume) {
                    Log.e(TAG, "onGetVolumeSuccess:::currentDlnaVolume--->>>" + currentDlnaVolume);
                    // Multiplication and division happen in int before Math.ceil. With a renderer
                    // volume of 50 and a max index of 15, 50 × 15 / 100 gives 7.
                    int volumePercent = (int) Math.ceil(currentDlnaVolume * mMaxVolume / 100);
                    Log.e(TAG, "onGetVolumeSuccess:::volumePercent--->>>" + volumePercent);
                    int mCurrentPhoneVolume = mAm.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Log.e(TAG, "onGetVolumeSuccess:::mCurrentPhoneVolume--->>>" + mCurrentPhoneVolume);
                    // Writes only when the value differs; flag 0 passes no AudioManager flags, so
                    // no volume panel is requested.
                    if (volumePercent != mCurrentPhoneVolume) {
                        mAm.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                    }
                }

                @Override
                public void onGetVolumeFailure(final String errMessage) {
                    Log.e(TAG, "---onGetVolumeFailure---");
                }
            });
        }
    };

    public void startGetCurrentDlnaVolumeProcess() {
        // Posts without delay; call it again for each sync.
        MainLooper.post_(getCurrentVolumeRunnable);
    }

    public void stopGetCurrentDlnaVolumeProcess() {
        // Takes effect only if the single run has not started yet.
        MainLooper.removeCallbacks_(getCurrentVolumeRunnable);
    }

    /**
     * Removes the pending state query. onInitMediaControl calls it before creating a new runnable,
     * so at most one state loop is scheduled per helper.
     */
    public void stopGetAVTransportInfoProcess() {
        MainLooper.removeCallbacks_(getAVTransportInfoRunnable);
    }

    @Override
    public void onClick(View v) {
        // Portrait and landscape variants of each button share a case, except back, which tells
        // the listener which orientation was used.
        switch (v.getId()) {
            case R.id.dlna_back_img:
                if (onDLNABackBtnClickListener != null) {
                    onDLNABackBtnClickListener.onPortraitBackBtnClick();
                }
                break;
            case R.id.dlna_reselect_device_txt:
            case R.id.dlna_reselect_device_container_land:
                // FLAG_ACTIVITY_NEW_TASK is required because mContext is not guaranteed to be an
                // Activity context.
                Intent reselectDevice = new Intent(mContext, SearchDeviceActivity.class);
                reselectDevice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(reselectDevice);
                break;
            case R.id.dlna_exit_container:
            case R.id.dlna_exit_container_land:
                if (onExitProjectionListener != null) {
                    onExitProjectionListener.onClickExitProjection();
                }
                // Set before the stop command, so a STOPPED state arriving afterwards skips the
                // auto-complete listener.
                isUserExitProjection = true;
                stopGetAVTransportInfoProcess();
                MediaControlHelper.getInstance().stopProjection(this);
                stopGetPositionInfoProcess();
                unRegisterVolumeChangedListener();
                break;
            case R.id.dlna_pause_img:
            case R.id.dlna_pause_img_land:
                // The command sent depends on the last confirmed state, and the icons change only
                // when onResumeSuccess or onPauseSuccess arrives.
                if (isPaused) {
                    MediaControlHelper.getInstance().resume(this);
                } else {
                    MediaControlHelper.getInstance().pause(this);
                }
                break;
            case R.id.dlna_full_screen_img:
            case R.id.dlna_full_screen_img_land:
                if (onDLNAFullScreenBtnClickListener != null) {
                    onDLNAFullScreenBtnClickListener.onDLNAFullScreenBtnClick();
                }
                break;
            case R.id.dlna_back_img_land:
                if (onDLNABackBtnClickListener != null) {
                    onDLNABackBtnClickListener.onLandBackBtnClick();
                }
                break;
            case R.id.dlna_volume_img_land:
                // Starts a toggle: the current mute flag comes back in onGetMuteSuccess, which
                // sets the opposite value.
                MediaControlHelper.getInstance().getMute(this);
                break;
        }
    }

    @Override
    public void onInitMediaControl(String deviceIdentifierString) {
        Log.e(TAG, "onInitMediaControl:::deviceIdentifierString--->>>" + deviceIdentifierString);
        // Stores the renderer id under "device_uuid" in the disk cache.
        DiskCacheHelper.get().put("device_uuid", deviceIdentifierString);
        // Cancels the previous device's pending query before its runnable is replaced; the new
        // runnable captures this device id.
        if (getAVTransportInfoRunnable != null) {
            stopGetAVTransportInfoProcess();
        }
        getAVTransportInfoRunnable = new Runnable() {
            @Override
            public void run() {
                getAVTransportInfo(deviceIdentifierString, null);
            }
        };
        // The first state query runs one second after initialisation.
        MainLooper.postDelayed_(getAVTransportInfoRunnable, 1000L);
    }

    @Override
    public void onResumeSuccess(Map<String, Object> info) {
        Log.e(TAG, "--------onResumeSuccess--------");
        // Mirrors the icons set by the state poll for PLAYING.
        isPaused = false;
        MainLooper.post_(() -> {
            pauseBtn.setImageResource(R.mipmap.ic_play);
            pauseLandBtn.setImageResource(R.mipmap.ic_pause_white);
        });
    }

    @Override
    public void onResumeFailure(String errMessage) {
        Log.e(TAG, "--------onResumeFailure--------");
    }

    @Override
    public void onPauseSuccess(Map<String, Object> info) {
        Log.e(TAG, "--------onPauseSuccess--------");
        // Mirrors the icons set by the state poll for PAUSED_PLAYBACK.
        isPaused = true;
        MainLooper.post_(() -> {
            pauseBtn.setImageResource(R.mipmap.ic_pause);
            pauseLandBtn.setImageResource(R.mipmap.ic_play_white);
        });
    }

    @Override
    public void onPauseFailure(String errMessage) {
        Log.e(TAG, "--------onPauseFailure--------");
    }

    @Override
    public void onStopProjectionSuccess(Map<String, Object> info) {
        Log.e(TAG, "--------onStopProjectionSuccess--------");
        // The exit listener is called on the main thread whether the stop succeeds or fails, and
        // position polling is stopped in both cases.
        MainLooper.post_(() -> {
            if (onExitProjectionListener != null) {
                onExitProjectionListener.onExitProjectionSuccess();
            }
        });
        stopGetPositionInfoProcess();
    }

    @Override
    public void onStopProjectionFailure(String errMessage) {
        Log.e(TAG, "--------onStopProjectionFailure--------");
        MainLooper.post_(() -> {
            if (onExitProjectionListener != null) {
                onExitProjectionListener.onExitProjectionFailure();
            }
        });
        stopGetPositionInfoProcess();
    }

    @Override
    public void onSeekSuccess(Map<String, Object> info) {
        Log.e(TAG, "---onSeekSuccess---");
        // Polling was stopped on touch down and restarts once the renderer answers the seek.
        startGetPositionInfoProcess();
    }

    @Override
    public void onSeekFailure(String errMessage) {
        Log.e(TAG, "---onSeekFailure---");
        // A failed seek also restarts polling, so the bars return to the renderer's actual
        // position.
        startGetPositionInfoProcess();
    }

    @Override
    public void onGetMuteSuccess(boolean currentMute) {
        Log.e(TAG, "---onGetMuteSuccess:::currentMute--->>>" + currentMute);
        // Keeps the pre-toggle value; onSetMuteSuccess reads it to choose the icon for the new
        // state.
        mCurrentMuteStatus = currentMute;
        if (mCurrentMuteStatus) {
            MediaControlHelper.getInstance().setMute(false, this);
        } else {
            MediaControlHelper.getInstance().setMute(true, this);
        }
    }

    @Override
    public void onGetMuteFailure(String errMessage) {
        Log.e(TAG, "---onGetMuteFailure---");
    }

    @Override
    public void onSetMuteSuccess(Map<String, Object> info) {
        Log.e(TAG, "---onSetMuteSuccess---");
        // A stored value of true means the renderer was muted and has just been unmuted, so the
        // volume icon is shown.
        if (mCurrentMuteStatus) {
            volumeLandBtn.setImageResource(R.mipmap.ic_volume_white);
        } else {
            volumeLandBtn.setImageResource(R.mipmap.ic_mute_white);
        }
    }

    @Override
    public void onSetMuteFailure(String errMessage) {
        Log.e(TAG, "---onSetMuteFailure---");
    }

    /**
     * 接收手机端音量变化，监听手机端音量变化，同步电视端音量变化
     */
    @Override
    public void onVolumeChange(int volume) {
        Log.e(TAG, "onVolumeChange:::volume--->>>" + volume);
        // In int arithmetic, a phone index of 7 with max 15 gives 7 × 100 / 15 = 46, so a round
        // trip from renderer volume 50 comes back as 46.
        int dlnaVolume = (int) Math.ceil(volume * 100 / mMaxVolume);
        Log.e(TAG, "onVolumeChange:::dlnaVolume--->>>" + dlnaVolume);
        // The icon follows the phone volume at once, before the renderer answers.
        if (volume != 0) {
            volumeLandBtn.setImageResource(R.mipmap.ic_volume_white);
        } else {
            volumeLandBtn.setImageResource(R.mipmap.ic_mute_white);
        }
        // Every change reported by the observer is sent to the renderer, including 0.
        MediaControlHelper.getInstance().setVolume(dlnaVolume, this);
    }

    @Override
    public void onSetVolumeSuccess(Map<String, Object> info) {
        Log.e(TAG, "---onSetVolumeSuccess---");
    }

    @Override
    public void onSetVolumeFailure(String errMessage) {
        Log.e(TAG, "---onSetVolumeFailure---");
    }

    /**
     * Exit callbacks: the click is reported immediately, and success or failure follows once the
     * renderer answers stop.
     */
    public static interface OnExitProjectionListener {

        void onClickExitProjection();

        void onExitProjectionSuccess();

        void onExitProjectionFailure();
    }

    public static interface OnDLNAFullScreenBtnClickListener {
        void onDLNAFullScreenBtnClick();
    }

    public static interface OnDLNABackBtnClickListener {
        void onPortraitBackBtnClick();

        void onLandBackBtnClick();
    }

    /**
     * Called when the renderer stops within 3 s of the known duration and the user did not press
     * exit.
     */
    public static interface OnDLNAPlayAutoCompleteListener {
        void onDLNAPlayAutoComplete();
    }

    /**
     * Receives the result of setting the URL in startPlay.
     */
    public static interface OnStartPlayListener {
        void onStartPlaySuccess(Map<String, Object> info);

        void onStartPlayFailure(String errMessage);
    }

    /**
     * Called on the main thread with the raw state strings, after this helper has updated its own
     * icons.
     */
    public static interface OnGetAVTransportInfoListener {
        void onGetAVTransportInfoSuccess(String transportState, String transportStatus, String currentSpeed);

        void onGetAVTransportInfoFailure();
    }

    public void setOnExitProjectionListener(OnExitProjectionListener onExitProjectionListener) {
        this.onExitProjectionListener = onExitProjectionListener;
    }

    public void setOnDLNAFullScreenBtnClickListener(OnDLNAFullScreenBtnClickListener onDLNAFullScreenBtnClickListener) {
        this.onDLNAFullScreenBtnClickListener = onDLNAFullScreenBtnClickListener;
    }

    public void setOnDLNABackBtnClickListener(OnDLNABackBtnClickListener onDLNABackBtnClickListener) {
        this.onDLNABackBtnClickListener = onDLNABackBtnClickListener;
    }

    /**
     * Each setter replaces any previous listener; a null listener makes the matching event a
     * no-op.
     */
    public void setOnDLNAPlayAutoCompleteListener(OnDLNAPlayAutoCompleteListener onDLNAPlayAutoCompleteListener) {
        this.onDLNAPlayAutoCompleteListener = onDLNAPlayAutoCompleteListener;
    }
}
