/*
 * Plays a stream full-screen in landscape. The play URL and options come from the launching
 * intent, go to an ArcMediaPlayer that draws into a TextureView, and sit under an overlay with the
 * title, play/pause, lock and a seek bar. Player callbacks drive the UI: preparation sets the seek
 * bar up for on-demand or live media, info codes toggle the loading animation and start the
 * one-second time refresh, and completion closes the screen. Touches on the video go to
 * GestureHelper, whose callbacks change brightness, volume or, for on-demand media, the playback
 * position. Two runnables on MainLooper hide the controls three seconds after they appear and
 * refresh the time display every second.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.soltalix.R;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.helper.gesture.GestureHelper;
import com.soltalix.comp.helper.gesture.LightHelper;
import com.soltalix.comp.helper.gesture.ProgressHelper;
import com.soltalix.comp.helper.gesture.VolumnHelper;
import com.soltalix.util.Constant;
import com.soltalix.util.DataUtils;
import com.soltalix.util.HasNotchUtil;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.window.FloatWindow;
import com.lanmerel.tv.framework.window.IWindow;

import java.io.IOException;

public class PullScreenPlayerActivity extends BaseActivity implements GestureHelper.OnGestureDetectListener,
        ArcMediaPlayer.OnPreparedListener,
        ArcMediaPlayer.OnInfoListener,
        ArcMediaPlayer.OnErrorListener,
        ArcMediaPlayer.OnBufferingUpdateListener,
        ArcMediaPlayer.OnCompletionListener,
        ArcMediaPlayer.OnVideoSizeChangedListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "PullScreen";
    private TextView titleView;
    private FrameLayout playerContainerView, controlContainerView;
    private TextureView textureView;
    private SurfaceTexture           mSurfaceTexture;
    /**
     * mediaType 媒资类型, 0--点播, 1--直播
     */
    private int mediaType;
    private TextView currentTimeView, totalTimeView, liveCurrentTimeView;
    private RecoderSeekBar mSeekBar;
    private MyLoadingView loadingView;
    private ArcMediaPlayer arcMediaPlayer;
    private ImageView      playView, lockScreenView;
    private boolean isLockCurScreen = false;
    private int     startPos;

    /**
     * ArcMediaPlayer当前播放的状态
     */
    private int currentPlayStatus;

    //手指按下的x的值
    private float downX = 0f;
    private GestureHelper gestureHelper;
    private LightHelper   lightHelper;
    private VolumnHelper  volumnHelper;
    private ProgressHelper progressHelper;

    /**
     * Runs on every focus change, so landscape, hidden system bars and keep-screen-on are applied
     * again each time the window's focus flips.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The immersive-sticky flag only exists from API 19, so older devices skip hiding the bars
        // but still get landscape and keep-screen-on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            );

        }
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pull_screen_player);
    }

    @Override
    protected void initView() {
        controlContainerView = findViewById(R.id.control_layout_container);
        ImageView backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        titleView = findViewById(R.id.asset_name_txt);
        playView = findViewById(R.id.playBtn);
        playView.setOnClickListener(this);
        timeContainerView = findViewById(R.id.time_container);
        currentTimeView = findViewById(R.id.currentTime);
        totalTimeView = findViewById(R.id.totalTime);
        liveCurrentTimeView = findViewById(R.id.live_current_time);
        mSeekBar= findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Touch down also stops the one-second timer so it can't pull the thumb back while the
        // user drags. Touch up seeks to the dropped position and restarts both runnables.
        mSeekBar.setOnTouchListener(new RecoderSeekBar.OnTouchListener() {
            @Override
            public void onTouchDown() {
                //拖动过程中防止控制部分控件被提前隐藏
                MainLooper.removeCallbacks_(runnable);
                MainLooper.removeCallbacks_(timeRunnable);
            }

            @Override
            public void onTouchUp() {
                // For on-demand media the progress is a position in milliseconds, because
                // onPrepared sets the bar's max to the duration.
                arcMediaPlayer.seekTo(mSeekBar.getProgress());
                MainLooper.postDelayed_(runnable, 3 * 1000);
                MainLooper.postDelayed_(timeRunnable, 1000);
            }
        });
        loadingView = findViewById(R.id.loadingView);
        lockScreenView = findViewById(R.id.lockScreen);
        lockScreenView.setOnClickListener(this);

        gestureHelper = new GestureHelper(this, this);
        lightHelper = new LightHelper(this);
        volumnHelper = new VolumnHelper(this);
        progressHelper = new ProgressHelper(this, new IWindow.OnWindowListener() {

            @Override
            public void onShow(FloatWindow window) {

            }

            @Override
            public void onClose(FloatWindow window) {

            }

        });

        // A fresh TextureView replaces whatever the container holds. onVideoSizeChanged later
        // gives it the video's aspect ratio.
        playerContainerView = findViewById(R.id.player_surface_view);
        textureView = new TextureView(this);
        playerContainerView.removeAllViews();
        playerContainerView.addView(textureView);

        this.arcMediaPlayer = new ArcMediaPlayer();
        // The player reads MV3Plugin.ini from the app's private files directory and is validated
        // with the keys held in Constant before any listener is attached.
        String playerConf = getFilesDir().getAbsolutePath() + "/MV3Plugin.ini";
        this.arcMediaPlayer.setConfigFile(this, playerConf);
        this.arcMediaPlayer.validate(this, Constant.accessKey, Constant.secretKey, Constant.appKey);

        this.arcMediaPlayer.reset();
        this.arcMediaPlayer.setOnPreparedListener(this);
        this.arcMediaPlayer.setOnInfoListener(this);
        this.arcMediaPlayer.setOnErrorListener(this);
        this.arcMediaPlayer.setOnBufferingUpdateListener(this);
        this.arcMediaPlayer.setOnCompletionListener(this);
        this.arcMediaPlayer.setOnVideoSizeChangedListener(this);

        this.arcMediaPlayer.setConfig(0x50000F3, 30000);
        this.arcMediaPlayer.setConfig(0x50000F2, 30000);
        this.arcMediaPlayer.setConfig(0x50000F4, 2);

        // The first texture that becomes available is wrapped in a Surface for the player and
        // stored. If the view later reports a new texture, the stored one is put back so the
        // player keeps drawing to the same surface.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mSurfaceTexture == null) {
                    mSurfaceTexture = surface;
                    Surface sr = new Surface(surface);
                    arcMediaPlayer.setSurface(sr);
                } else {
                    textureView.setSurfaceTexture(mSurfaceTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false while a texture is stored tells TextureView not to release it,
                // which lets onSurfaceTextureAvailable reattach it. releaseArcMediaPlayer releases
                // it itself and clears the field.
                return mSurfaceTexture ==null;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        // Gives the helper this player; onActionUp later calls its performSeek.
        progressHelper.attachPlayer(arcMediaPlayer);

        textureView.setOnTouchListener(this);
    }

    @Override
    protected void initDates() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        fetchData(intent);
    }

    /**
     * A reused activity gets new play parameters here and goes through the same fetchData path,
     * which restarts the player with the new source.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "intent--->>>" + intent);
        if (null == intent) {
            return;
        }
        fetchData(intent);
    }

    /**
     * Reads the play parameters, stops and resets the current player, loads the new URL and starts
     * asynchronous preparation, which continues in onPrepared. Missing extras default to mediaType
     * 0, startPos 0 and encryptType 1.
     */
    private void fetchData(Intent intent) {
        mediaType = intent.getIntExtra("mediaType", 0);
        String playUrl = intent.getStringExtra("playUrl");
        startPos = intent.getIntExtra("startPos", 0);
        String mediaTitle = intent.getStringExtra("mediaTitle");
        titleView.setText(mediaTitle);
        String customerId = intent.getStringExtra("customerId");
        String contentId = intent.getStringExtra("contentId");
        int encryptType = intent.getIntExtra("encryptType", 1);

        try {
            this.arcMediaPlayer.stop();
            this.arcMediaPlayer.reset();
            // Status goes back to 0 so a pause on the previous media does not stop onResume from
            // starting the new one.
            currentPlayStatus = 0;
            this.arcMediaPlayer.setDataSource(playUrl, null);
        } catch (IOException e) {
            e.printStackTrace();
            hideLoadingView();
            return;
        }

        // The customer and content ids reach the player only for live media with encryptType 2;
        // every other combination plays without them.
        if (mediaType == 1) {
            if (encryptType == 2) {
                this.arcMediaPlayer.setUserInfo(0x50000F9, customerId);
                this.arcMediaPlayer.setUserInfo(0x50000FA, contentId);
            }
        }

        this.arcMediaPlayer.prepareAsync();
        // The loading animation stays up until info 702 or 900, or an error, hides it.
        showLoadingView();
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 展示加载动画
     */
    private void showLoadingView() {
        // Returns early so a visible animation is not restarted. The control bar is hidden so it
        // doesn't sit over the animation.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (controlContainerView.getVisibility() == View.VISIBLE) {
            controlContainerView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startPlay();
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopPlay();
    }

    /**
     * 显示控制view
     */
    private void showControlLayoutView() {
        // Nothing is shown while loading. The lock button always appears. The control bar appears
        // only when unlocked and is forced hidden when locked. Auto-hide is scheduled only while
        // playing, so paused playback keeps the controls on screen.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        lockScreenView.setVisibility(View.VISIBLE);
        if (isLockCurScreen) {
            if (controlContainerView.getVisibility() == View.VISIBLE) {
                controlContainerView.setVisibility(View.GONE);
            }
        } else {
            if (controlContainerView.getVisibility() == View.GONE) {
                controlContainerView.setVisibility(View.VISIBLE);
            }
        }
        if (arcMediaPlayer.isPlaying()) {
            MainLooper.postDelayed_(runnable, 3 * 1000);
        }
    }


    /**
     * 隐藏控制view
     */
    private void hideControlLayoutView() {
        controlContainerView.setVisibility(View.GONE);
        lockScreenView.setVisibility(View.GONE);
        // Cancels any pending auto-hide so it can't fire after the controls are already gone.
        MainLooper.removeCallbacks_(runnable);
    }


    /**
     * 通过手势更新进度条以及播放位置
     *
     * @param velocityX
     * @param videoWidth
     */
    private void updateGestureLandSeekBarState(float velocityX, int videoWidth) {
        // velocityX is taken as a fraction of videoWidth and applied to the duration. For example,
        // 200 on a 1000-wide bar with a 600000 ms duration gives percent 0.2 and an offset of
        // 120000, so from position 60000 the preview goes to 180000, clamped to 0..duration. Only
        // the bar and text move here; the real seek happens in onActionUp.
        float percent = velocityX / videoWidth;
        int seekOffset = (int) (percent * arcMediaPlayer.getDuration());

        int currentPos = arcMediaPlayer.getCurrentPosition() + seekOffset;
        if (currentPos < 0) {
            currentPos = 0;
        }
        if (currentPos > arcMediaPlayer.getDuration()) {
            currentPos = arcMediaPlayer.getDuration();
        }
        mSeekBar.setProgress(currentPos);
        currentTimeView.setText(DataUtils.getFormatTimeMillsToStr(currentPos));
        //重新计算进度时间位置
        int tempWidth = timeContainerView.getMeasuredWidth();
        float containerToScreenDis = sceenWidth - tempWidth;
        float pointX = containerToScreenDis * currentPos / arcMediaPlayer.getDuration();
        boolean hasNotch = HasNotchUtil.hasNotchScreen(this);
        if (hasNotch) {
            int halfWidth = tempWidth >> 1;
            if (pointX >= containerToScreenDis - halfWidth) {
                pointX = sceenWidth - tempWidth - halfWidth;
            }
        }

        timeContainerView.setX(pointX);
    }

    /**
     * 释放播放器相关资源
     */
    private void releaseArcMediaPlayer() {
        // Returns at once once arcMediaPlayer has been nulled, so a second call does nothing.
        // onPause and onResume check for null because finish() runs this.
        if (null == arcMediaPlayer) {
            return;
        }
        arcMediaPlayer.stop();
        arcMediaPlayer.reset();
        arcMediaPlayer.release();
        arcMediaPlayer = null;
        MainLooper.removeCallbacks_(timeRunnable);
        playerContainerView.removeAllViews();
        if(null != mSurfaceTexture) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.playBtn:
                //播放按钮
                if (arcMediaPlayer.isPlaying()) {
                    currentPlayStatus = 2;
                    arcMediaPlayer.pause();
                    playView.setImageResource(R.mipmap.ic_play_white);
                    MainLooper.removeCallbacks_(runnable);
                    MainLooper.removeCallbacks_(timeRunnable);
                } else {
                    currentPlayStatus = 1;
                    arcMediaPlayer.start();
                    playView.setImageResource(R.mipmap.ic_pause_white);
                    MainLooper.postDelayed_(runnable, 3 * 1000);
                    MainLooper.postDelayed_(timeRunnable, 1000);
                }
                break;
            case R.id.lockScreen:
                //锁屏按钮
                isLockCurScreen = !isLockCurScreen;
                if (isLockCurScreen) {
                    lockScreenView.setImageResource(R.mipmap.ic_lock);
                    hideControlLayoutView();
                } else {
                    lockScreenView.setImageResource(R.mipmap.ic_unlock);
                    controlContainerView.setVisibility(View.VISIBLE);
                    showControlLayoutView();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While locked, every touch event only calls onSingleClickUpEvent, which toggles the lock
        // button alone since the bar stays hidden.
        if (isLockCurScreen) {
            onSingleClickUpEvent();
            return true;
        }
        // While loading or not playing, DOWN is always forwarded but UP only when the finger moved
        // less than 30 px sideways, and MOVE never is, so only taps register. For example, down at
        // 100 and up at 120 is a tap; up at 140 is dropped.
        if (loadingView.getVisibility() != View.GONE || !arcMediaPlayer.isPlaying() || isLockCurScreen) {
            //当前视频还未开始播放时只处理点击
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                gestureHelper.onDown(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float moveX = event.getX();
                if (Math.abs(moveX - downX) < 30) {
                    //横向移动很小时视为点击
                    gestureHelper.onTouchEvent(event);
                }
            }
        } else {
            gestureHelper.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses unless the user already paused (status 2), so onResume restarts only playback
        // that this method interrupted.
        if (null != arcMediaPlayer && currentPlayStatus != 2) {
            arcMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts for any status but 2, including 0 before the first start. The icon changes to
        // pause only if the player really is playing.
        if (null != arcMediaPlayer && currentPlayStatus != 2) {
            arcMediaPlayer.start();
            if (arcMediaPlayer.isPlaying()) {
                playView.setImageResource(R.mipmap.ic_pause_white);
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        releaseArcMediaPlayer();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Horizontal swipes scrub on-demand media only. Auto-hide is cancelled while scrubbing, the
     * helper shows its overlay and the bar and label preview the target.
     */
    @Override
    public void onLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.e(TAG, "---------onLeft--------");
        if (mediaType == 1) {
            return;
        }
        MainLooper.removeCallbacks_(runnable);
        progressHelper.show(velocityY, velocityX, mSeekBar.getWidth());
        updateGestureLandSeekBarState(velocityX, mSeekBar.getWidth());
    }

    @Override
    public void onRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mediaType == 1) {
            return;
        }
        Log.e(TAG, "---------onRight--------");
        MainLooper.removeCallbacks_(runnable);
        progressHelper.show(velocityY, velocityX, mSeekBar.getWidth());
        updateGestureLandSeekBarState(velocityX, mSeekBar.getWidth());
    }

    @Override
    public void onUp(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Vertical swipes that start on the left half change brightness and on the right half
        // change volume. The other overlays are hidden so only one shows. With a video 1920 wide,
        // starts at x ≤ 960 mean brightness.
        if (e1.getX() <= textureView.getMeasuredWidth() >> 1) {
            volumnHelper.hide();
            progressHelper.hide();
            lightHelper.show(velocityY, velocityX, textureView.getMeasuredHeight());
        } else {
            lightHelper.hide();
            progressHelper.hide();
            volumnHelper.show(velocityY, velocityX, textureView.getMeasuredHeight());
        }
    }

    @Override
    public void onDown(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Same split as onUp.
        if (e1.getX() <= textureView.getMeasuredWidth() >> 1) {
            volumnHelper.hide();
            progressHelper.hide();
            lightHelper.show(velocityY, velocityX, textureView.getMeasuredHeight());
        } else {
            lightHelper.hide();
            progressHelper.hide();
            volumnHelper.show(velocityY, velocityX, textureView.getMeasuredHeight());
        }
    }

    @Override
    public void onActionUp(MotionEvent e) {
        Log.e(TAG, "---------onActionUp--------");
        if (mediaType == 1) {
            return;
        }
        progressHelper.performSeek();
        MainLooper.postDelayed_(runnable, 3 * 1000);
    }

    @Override
    public void onSingleClickUpEvent() {
        // While locked the bar is always gone, so each tap calls showControlLayoutView, which
        // shows only the lock button again.
        if (controlContainerView.getVisibility() == View.GONE) {
            showControlLayoutView();
        } else {
            hideControlLayoutView();
        }
    }

    /**
     * Row holding the current and total times. It is positioned along the bar by the label formula
     * and hidden for live media.
     */
    private LinearLayout timeContainerView;
    /**
     * Reposts itself every second. The pause button, a seek-bar touch, a new first frame and
     * releasing the player remove it.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // On-demand media copies the player position into the time text, the seek bar and the
            // label position. Live media shows the wall-clock time instead.
            if (mediaType == 0) {
                int currentPosition = arcMediaPlayer.getCurrentPosition();
                currentTimeView.setText(DataUtils.getFormatTimeMillsToStr(currentPosition));
                mSeekBar.setProgress(currentPosition);
                //重新计算进度时间位置
                int tempWidth = timeContainerView.getMeasuredWidth();
                float containerToScreenDis = sceenWidth - tempWidth;
                float pointX = containerToScreenDis * currentPosition / arcMediaPlayer.getDuration();
                boolean hasNotch = HasNotchUtil.hasNotchScreen(PullScreenPlayerActivity.this);
                if (hasNotch) {
                    int halfWidth = tempWidth >> 1;
                    if (pointX >= containerToScreenDis - halfWidth) {
                        pointX = sceenWidth - tempWidth - halfWidth;
                    }
                }

                timeContainerView.setX(pointX);
            } else {
                liveCurrentTimeView.setText(DataUtils.getTime(System.currentTimeMillis()));
            }
            // Posting again at the end keeps the loop going until one of the removers cancels it.
            MainLooper.postDelayed_(this, 1000);
        }
    };
    /**
     * Auto-hide for the control bar and lock button, posted three seconds after they appear or a
     * scrub ends. It leaves the loading view untouched.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            controlContainerView.setVisibility(View.GONE);
            lockScreenView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onPrepared(ArcMediaPlayer player) {
        // Playback starts as soon as the player is prepared, before the UI below is set up.
        player.start();
        // Live media hides the time row, shows a clock and fixes the seek bar full at 100 of 100
        // with touch disabled. On-demand media sets max to the duration in milliseconds, so
        // progress values are positions.
        if (mediaType == 1) {
            timeContainerView.setVisibility(View.GONE);
            liveCurrentTimeView.setVisibility(View.VISIBLE);
            liveCurrentTimeView.setText(DataUtils.getTime(System.currentTimeMillis()));
            mSeekBar.setCanTouchAble(false);
            //直播直接设为100
            mSeekBar.setMax(100);
            mSeekBar.setProgress(100);
        } else {
            int duration = player.getDuration();
            Log.e(TAG, "duration---->>>" + duration);
            timeContainerView.setVisibility(View.VISIBLE);
            liveCurrentTimeView.setVisibility(View.GONE);
            mSeekBar.setCanTouchAble(true);
            mSeekBar.setMax(duration);
            int currentPosition = player.getCurrentPosition();
            Log.e(TAG, "currentPosition---->>>" + currentPosition);
            currentTimeView.setText(DataUtils.getFormatTimeMillsToStr(currentPosition));
            totalTimeView.setText(DataUtils.getFormatTimeMillsToStr(duration));
        }
    }

    @Override
    public boolean onInfo(ArcMediaPlayer arcMediaPlayer, int what, int extra) {
        // Only 701, 702 and 900 are handled; the logs mark them as buffering start, buffering end
        // and first rendered frame. Every code returns true.
        switch (what) {
            case 701:
                Log.e(TAG, "video buffering start");
                showLoadingView();
                progressHelper.hide();
                break;
            case 702:
                Log.e(TAG, "video buffering end");
                hideLoadingView();
                break;
            case 900:
                Log.e(TAG, "video decode succeeded, start rendering");

                hideLoadingView();
                showControlLayoutView();
                // Removing before posting keeps this path from adding a second copy of the timer
                // when frames start again.
                MainLooper.removeCallbacks_(timeRunnable);
                MainLooper.postDelayed_(timeRunnable, 1000);
                break;
        }
        return true;
    }

    @Override
    public boolean onError(ArcMediaPlayer arcMediaPlayer, int what, int extra) {
        Log.e(TAG, "--------onError:::what--->>>" + what);
        // An error only hides loading and shows the controls. The player is not reset, so the
        // screen stays until the user leaves or a new intent arrives.
        hideLoadingView();
        showControlLayoutView();
        return true;
    }

    @Override
    public void onBufferingUpdate(ArcMediaPlayer arcMediaPlayer, int percent) {
        Log.e(TAG, "onBufferingUpdate:::i--->>>" + percent);
        // Scales the buffered percent to the bar's max. The long cast stops overflow: max
        // 36,000,000 ms at 80 gives 2.88e9, above the int limit, and ends up as 28,800,000. For
        // live media, max 100 at 80 gives 80.
        mSeekBar.setSecondaryProgress((int) ((long) mSeekBar.getMax() * percent / 100));
    }

    @Override
    public void onCompletion(ArcMediaPlayer arcMediaPlayer) {
        // 点播播放结束
        Log.e(TAG, "--------onCompletion---------");
        // Closing goes through finish(), which releases the player.
        finish();
    }

    @Override
    public void onVideoSizeChanged(ArcMediaPlayer arcMediaPlayer, int width, int height) {
        Log.e(TAG, "onVideoSizeChanged:::width--->>>" + width + ":::height--->>>" + height
                + ":::(width * screenHeight / height)--->>>" + (width * sceenHeight / height) + ":::screenHeight--->>>" + sceenHeight);

        // Fits the texture to the screen height and scales the width by the video's aspect ratio.
        // For example, 1280×720 video on a screen 1080 high becomes 1920×1080, centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (width * sceenHeight / height), (int) sceenHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        textureView.setLayoutParams(lp);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            //去除其他因素引起的刷新
            return;
        }
        // Only the text and label follow the drag here. The actual seek waits for RecoderSeekBar's
        // onTouchUp.
        currentTimeView.setText(DataUtils.getFormatTimeMillsToStr(progress));
        mSeekBar.setProgress(progress);
        //重新计算进度时间位置
        int tempWidth = timeContainerView.getMeasuredWidth();
        float containerToScreenDis = sceenWidth - tempWidth;
        float pointX = containerToScreenDis * progress / arcMediaPlayer.getDuration();
        boolean hasNotch = HasNotchUtil.hasNotchScreen(PullScreenPlayerActivity.this);
        if (hasNotch) {
            int halfWidth = tempWidth >> 1;
            if (pointX >= containerToScreenDis - halfWidth) {
                pointX = sceenWidth - tempWidth - halfWidth;
            }
        }

        timeContainerView.setX(pointX);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
