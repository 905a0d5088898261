/*
 * Plays one live TV channel, flat or VR, either as a portrait player above program and comment
 * tabs or full screen in landscape. initDates requests the channel JSON named by the intent's url,
 * and requestSuccess either picks a play line or asks the MCN service for the address. playUrl
 * passes the address to the base class's playAuth; the overridden playVideo opens it on
 * ArcMediaPlayerHelper, while playCharge shows the pay mask instead. The player's prepared,
 * buffering, rendering, size and error callbacks drive the loading view, the overlay controls and
 * the tip dialogs. Two Handler runnables share the UI state: processRunnable ticks the seek bars
 * and clock every second while playing, and runnable hides the controls 2000 ms after they appear.
 * A background task resolves each chosen line's M3U8 into definitions, which the portrait dialog
 * and the landscape panel both offer.
 */
package com.soltalix.activity.vr;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.talmerex.vrkit.VRVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.BaseActivity;
import com.soltalix.activity.PlayAuthMiddleActivity;
import com.soltalix.adapter.LiveDefinitionAdapter;
import com.soltalix.adapter.LiveDefinitionRecyclerItemDecoration;
import com.soltalix.adapter.LiveLandDefinitionRecyclerItemDecoration;
import com.soltalix.bean.H5UrlsBean;
import com.soltalix.bean.LiveChannelBean;
import com.soltalix.bean.LivePlayurlsBean;
import com.soltalix.bean.LiveVideoPathBean;
import com.soltalix.bean.MLiveChannelBean;
import com.soltalix.bean.MLiveChannelDetailBean;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.comp.FloatLivePlayerView;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.StatisticsArcMediaPlayer;
import com.soltalix.comp.helper.AlertDialogHelper;
import com.soltalix.comp.helper.ResolveM3u8StreamHelper;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.comp.helper.gesture.GestureHelper;
import com.soltalix.comp.helper.gesture.LightHelper;
import com.soltalix.comp.helper.gesture.VolumnHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabCommentFragment;
import com.soltalix.fragment.TabLiveFragment;
import com.soltalix.fragment.TabLiveH5Fragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ArcMediaPlayerHelper;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.DataUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.HasNotchUtil;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.MySensorHelper;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SystemUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.cache.ExtCache;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.dialog.EDialog;
import com.lanmerel.tv.framework.executor.ExecutorPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

import lanmerel.tv.json.JSON;

/**
 * Implements the listeners of the player helper, gesture helper, comment tabs, bottom input bar,
 * watch counters and M3U8 resolver, so every callback lands on this one instance and works on its
 * shared fields rather than on separate objects.
 */
public class VrLiveVideoActivity extends
        PlayAuthMiddleActivity implements LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener,
        TabLayoutHelper.OnCommentFragmentSelectedListener, WatchShareNumHelper.OnQueryWatchShareNumListener, BottomInputHelper.OnBottomInputViewClickListener,
        ArcMediaPlayerHelper.OnTalmeRexPreparedListener, ArcMediaPlayerHelper.OnTalmeRexInfoListener, ArcMediaPlayerHelper.OnTalmeRexBufferingUpdateListener,
        ArcMediaPlayerHelper.OnTalmeRexSeekCompleteListener, ArcMediaPlayerHelper.OnTalmeRexCompletionListener, ArcMediaPlayerHelper.OnTalmeRexErrorListener,
        GestureHelper.OnGestureDetectListener, WatchShareNumHelper.OnPostWatchNumListener, ArcMediaPlayerHelper.OnTalmeRexSizeChangedListener,
        ResolveM3u8StreamHelper.OnResolveM3u8StreamListener {
    /**
     * ExtCache key holding the millisecond time the 5G data tip was last shown;
     * onTalmeRexRenderingStart checks it with DataUtils.isToday so that tip appears at most once
     * per calendar day.
     */
    private static final String KEY_5G_NET_DATA_TIP_TIME = "key_5g_net_data_tip_time";
    /**
     * Same once-per-day record, kept for the tip shown on every mobile network other than 5G.
     */
    private static final String KEY_OTHER_NET_DATA_TIP_TIME = "key_other_net_data_tip_time";
    private static final String TAG = "VrLiveVideoActivity";

    private VRVideoView mVideoView;
    private FrameLayout video_surface_frame;
    private RelativeLayout controlContainer;
    private RelativeLayout controlLayout;
    private RelativeLayout portraitContainer;
    private LinearLayout topContainer;
    private LinearLayout layoutBottom;
    private ImageView mBackButton;
    private ImageView fullscreenButton, fullscreenView;
    private ImageView mStartButton;
    private ImageView mVolumeButton;
    private ImageView mLandVolumeButton;
    private RecoderSeekBar seekBar;
    private RecoderSeekBar landSeekBar;
    private TextView totalTime;
    private TextView switchDefinition, switchSpeed, shareNumTxt, channelNameView, watchPeopleNumTxt;

    /**
     * Last seek bar value, in milliseconds within the window of mDuration. processRunnable treats
     * both 0 and mDuration as the live edge, and playUrl resets it to 0 for LIVE playback.
     */
    private int mProgress;
    private int mTempProgress;
    /**
     * Width of the look-back window in milliseconds: 7200000 is two hours. Both seek bars use it
     * as their maximum, and a bar value v maps to the clock time now minus mDuration plus v.
     */
    private int mDuration = 7200000;
    private int trackTime;
    private String mVideoUrl;

    /**
     * True from a pause by the play button until the next seek touch or a player error. While it
     * is set, the clock label counts on from pauseTime instead of reading the system clock.
     */
    private boolean pauseStatus = false;
    /**
     * Comes from the intent when the screen opens straight into landscape. In that case there is
     * no portrait session to return to, so the full-screen and back buttons close the activity,
     * and the sensor stays off.
     */
    private boolean isFull = false;
    /**
     * Channel request address from the intent. It is also the key of the favourites record that
     * save and isSave look up.
     */
    private String jsonUrl = "";
    private String jsonUrl4Program = "";
    private String channelId;
    /**
     * Clock value in milliseconds, parsed back from the label when the play button pauses and then
     * moved on by 1000 per tick.
     */
    private long pauseTime;
    private ImageView screenshot;
    private TextView mShotTip;
    private MyLoadingView loadingView;
    private View container;

    private ImageView lockScreen;
    private ImageView floatMode;
    private LinearLayout more;
    private LinearLayout mMorePopupLayout;
    public ImageView moreCollectImg;
    private ImageView collectImg;
    private LinearLayout collectContainer, shareContainer;
    private TextView cancelView;
    private View shoucang, floatMode2, audioMode2;
    /**
     * Current layout state: landscape() sets it and portrait() clears it. resolveToFull flips it
     * before asking for the rotation.
     */
    private boolean isFullscreen = false;
    private View viewTransparent;
    private boolean isMute = false;
    private boolean isLockCurScreen = false;
    /**
     * Whether the overlay controls are up. switchControlUIDisplay toggles it, and runnable clears
     * it when it auto-hides them.
     */
    private boolean mShowControlUI = false;
    private List<String> tabItemData = new ArrayList<>();
    private FrameLayout contentView;
    private TabLayout tabLayout;
    private View bottomInputView, inputView, commentDetailView, chargeRoot;
    private TabCommentFragment tabCommentFragment;
    private TabLayoutHelper tabLayoutHelper;
    private BottomInputHelper bottomInputHelper;
    private TextView bottomCommentNumTxt;
    private TextView playErrorTip;
    private CommentListDetailBean commentListDetailBean;
    private String channelName;
    private String contentId;
    //是否有回看
    private boolean enableReplay = false;
    private boolean isVr = false;
    /**
     * Starts true, so before the channel data arrives switchControlUIDisplay ignores taps while
     * loading is visible. requestSuccess then sets it from the provider code.
     */
    private boolean isMCNAsset = true;
    private MySensorHelper mySensorHelper;

    // 引用工具类
    private LightHelper lightHelper;
    private VolumnHelper volumnHelper;
    private ArcMediaPlayerHelper mediaPlayerHelper;
    private StatisticsArcMediaPlayer mediaPlayer;

    private Handler handler, progressHandler;

    private String serviceCodes;
    private String contentImage;
    private String layout;
    private String mUrl = "";
    private String customerId;
    private String shiftTime;
    /**
     * Passed with customerId and contentId on every open of mUrl. The audio stream is opened with
     * the fixed value 1 instead.
     */
    private int encryptType;

    private int mVideoWidth;
    private int mVideoHeight;

    private boolean isFreeFee;
    private EDialog definitionDialog;
    private EDialog playBufferTipDialog;

    private List<LivePlayurlsBean> livePlayUrls;
    /**
     * Index into livePlayUrls of the line in use. The line button advances it and wraps back to 0
     * after the last line.
     */
    private int mCurrentPlayUrlIndex = 0;
    private TextView definitionBtn;
    /**
     * Type of the picked definition. 0 is the automatic entry appended by resolveM3u8StreamStatus,
     * and 1 to 4 label the buttons 4K, 1080P, 720P and 480P.
     */
    private int definitionType = 0;
    /**
     * Definitions from the last successful M3U8 resolution, ending with an automatic entry for
     * mUrl. Both picker adapters display this same list, and a line switch replaces it.
     */
    private List<LiveVideoPathBean.VideoDefinition> videoDefinitions;
    private LiveDefinitionAdapter liveDefinitionAdapter;
    private LiveDefinitionAdapter liveLandDefinitionAdapter;
    private RelativeLayout landDefinitionContainer;
    private RecyclerView landDefinitionRecycler;

    private String audioStreamAddress;
    private ImageView audioMode;
    private ImageView switchLineMode;
    private TextView exitAudioModeBtn;
    private TextView audioModeTip;
    private View audioModeBgView;
    /**
     * While true, lifecycle pause and resume leave the player alone, buffering shows no loader and
     * errors show no error tip, so the audio stream keeps going.
     */
    private boolean isAudioMode = false;

    private FrameLayout.LayoutParams mPortraitLayoutParams;
    private ImageView mFullVrDoubleEyeBtn;
    private ImageView mVrDoubleEyeBtn;

    /**
     * False from each open until its first frame renders. Until then it holds back the control
     * toggle, the data tip on a network change and the definition switch tip.
     */
    private boolean hadPlay = false;
    /**
     * Last network values reported by the base class listener. Rendering start and rotation read
     * them to choose the data tip's style.
     */
    private int currentNetType;
    private int currentNetSubType;

    /**
     * Ensures that only the first failed comment request builds the tabs, so a failure builds them
     * once without comment data.
     */
    private boolean isFirstRequestError = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_live_video_vr);
        // Reads the launch extras. layout falls back to a fixed page name when absent, and
        // channelId and channelName are only initial values that the channel response later
        // replaces.
        jsonUrl = getIntent().getStringExtra("url");
        contentImage = getIntent().getStringExtra("contentImage");
        layout = getIntent().getStringExtra("layout");
        if (TextUtils.isEmpty(layout)) {
            layout = "UTV_App_Page_Detail_Live";
        }
        isFull = getIntent().getBooleanExtra("isFull", false);
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        // Created here because initView already needs it when isFull forces landscape.
        mySensorHelper = new MySensorHelper(this);
    }

    @Override
    protected void initView() {
        // handler runs the auto-hide runnable and progressHandler runs the once-a-second tick, so
        // either one can be cancelled without touching the other.
        handler = new Handler();
        progressHandler = new Handler();
        mVideoView = findViewById(R.id.textureView);
        video_surface_frame = findViewById(R.id.video_surface_frame);
        seekBar = findViewById(R.id.seekBar);
        // Both bars start at their maximum, which is the live edge of the look-back window.
        seekBar.setMax(mDuration);
        seekBar.setProgress(mDuration);
        landSeekBar = findViewById(R.id.landSeekBar);
        landSeekBar.setMax(mDuration);
        landSeekBar.setProgress(mDuration);
        // 播放时间
        totalTime = findViewById(R.id.totalTime);
        // 清晰度布局
        switchDefinition = findViewById(R.id.switchDefinition);
        // 倍速布局
        switchSpeed = findViewById(R.id.switchSpeed);
        switchSpeed.setVisibility(View.GONE);
        controlContainer = findViewById(R.id.control_container);
        controlLayout = findViewById(R.id.controlLayout);
        portraitContainer = findViewById(R.id.portraitContainer);
        portraitContainer.setVisibility(View.GONE);
        topContainer = findViewById(R.id.layout_top);//上部布局
        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);//底部布局
        mBackButton = findViewById(R.id.back);
        mBackButton.setOnClickListener(this);
        switchLineMode = findViewById(R.id.switchLineMode);
        audioMode = findViewById(R.id.audioMode);
        floatMode = findViewById(R.id.floatMode);
        more = findViewById(R.id.more);
        fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        definitionBtn = findViewById(R.id.btn_definition);
        fullscreenView = findViewById(R.id.fullscreenView);
        fullscreenView.setOnClickListener(this);
        mVrDoubleEyeBtn = findViewById(R.id.vrDoubleEye);
        mVrDoubleEyeBtn.setOnClickListener(this);
        mFullVrDoubleEyeBtn = findViewById(R.id.fullVrDoubleEye);
        mFullVrDoubleEyeBtn.setOnClickListener(this);
        mVolumeButton = findViewById(R.id.mVolume);
        mVolumeButton.setOnClickListener(this);
        mLandVolumeButton = findViewById(R.id.landVolume);
        mLandVolumeButton.setOnClickListener(this);
        lockScreen = findViewById(R.id.lockScreen);
        lockScreen.setOnClickListener(this);
        mStartButton = findViewById(R.id.start);
        mStartButton.setVisibility(View.VISIBLE);
        mStartButton.setOnClickListener(this);
        floatMode.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        screenshot = findViewById(R.id.screenshot);
        screenshot.setOnClickListener(this);
        mShotTip = findViewById(R.id.mShotTip);
        loadingView = findViewById(R.id.loadingView);
        container = findViewById(R.id.container);
        collectContainer = findViewById(R.id.collect_container);
        collectContainer.setOnClickListener(this);
        collectImg = findViewById(R.id.collect_img);
        shareContainer = findViewById(R.id.share_container);
        shareContainer.setOnClickListener(this);
        channelNameView = findViewById(R.id.channelNameView);
        watchPeopleNumTxt = findViewById(R.id.watch_people_num_txt);
        shareNumTxt = findViewById(R.id.share_num_txt);
        mMorePopupLayout = findViewById(R.id.mMorePopupLayout);
        cancelView = findViewById(R.id.cancelView);
        cancelView.setOnClickListener(this);
        shoucang = findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);
        moreCollectImg = findViewById(R.id.collectImg);
        floatMode2 = findViewById(R.id.floatMode2);
        floatMode2.setOnClickListener(this);
        audioMode2 = findViewById(R.id.audioMode2);
        initShareButton();
        viewTransparent = findViewById(R.id.view_transparent);
        viewTransparent.setOnClickListener(this);
        playErrorTip = findViewById(R.id.play_error_tip);
        landDefinitionContainer = findViewById(R.id.land_definition_container);
        // These listeners only stop the parent from intercepting, so the page's own gestures can't
        // steal scrolling inside the landscape definition list. Returning false still lets the
        // views handle the event themselves.
        landDefinitionContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                landDefinitionContainer.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        landDefinitionRecycler = findViewById(R.id.recycler_land_definition);
        landDefinitionRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                landDefinitionRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The landscape definition list scrolls vertically, with its own item spacing decoration.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        landDefinitionRecycler.setLayoutManager(linearLayoutManager);
        landDefinitionRecycler.addItemDecoration(new LiveLandDefinitionRecyclerItemDecoration(this));
        tabLayout = findViewById(R.id.tabLayout);
        contentView = findViewById(R.id.content_view);
        bottomInputView = findViewById(R.id.bottom_input_view);
        bottomCommentNumTxt = bottomInputView.findViewById(R.id.comment_num_txt);
        inputView = findViewById(R.id.input_container);//软键盘输入框
        commentDetailView = findViewById(R.id.comment_detail_container);
        // The favourite icons in the page and in the more panel start from the stored record for
        // jsonUrl.
        if (isSave()) {
            collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
            moreCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
        } else {
            collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            moreCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        }
        View goVip = findViewById(R.id.player_mask_charge_button);

        chargeRoot = findViewById(R.id.player_mask_charge_root);

        // The button on the charge mask opens the base class's pay dialog.
        goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog(VrLiveVideoActivity.this);
            }
        });

        View back = findViewById(R.id.backView);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The gesture helper goes into the player helper, which reports taps and swipes back
        // through onUp, onDown and onSingleClickUpEvent.
        GestureHelper gestureHelper = new GestureHelper(this, this);
        lightHelper = new LightHelper(this);
        volumnHelper = new VolumnHelper(this);
        mediaPlayerHelper = new ArcMediaPlayerHelper(this, mVideoView, gestureHelper);

        // All player callbacks are registered before anything is opened, so no prepared, rendering
        // or error event can be missed.
        mediaPlayerHelper.setOnTalmeRexPreparedListener(this);
        mediaPlayerHelper.setOnTalmeRexInfoListener(this);
        mediaPlayerHelper.setOnTalmeRexBufferingUpdateListener(this);
        mediaPlayerHelper.setOnTalmeRexSeekCompleteListener(this);
        mediaPlayerHelper.setOnTalmeRexCompletionListener(this);
        mediaPlayerHelper.setOnTalmeRexErrorListener(this);
        mediaPlayerHelper.setOnTalmeRexSizeChangedListener(this);

        // The statistics player from the helper later receives the player type and channel for
        // each play.
        mediaPlayer = mediaPlayerHelper.getMediaPlayer();
        // A screen launched with isFull goes landscape at once and turns the sensor helper off
        // with its land lock cleared, so it doesn't rotate back.
        if (isFull) {
            landscape();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (mySensorHelper != null) {
                mySensorHelper.setLandLock(false);
                mySensorHelper.disable();
            }
        } else {
            portrait();
        }
        // Opening this screen closes any floating player first, so two players never run at the
        // same time.
        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
        }
        // Keeps the screen awake while watching; finish clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initDates() {
        // Tags the statistics player as live for this channel before any line is chosen.
        mediaPlayer.setPLAYER_TYPE("LIVE");
        mediaPlayer.setChannelId(channelId);
        mediaPlayer.setChannelName(channelName);
        // Network listener kept by the base class. It records the type and sub type so rendering
        // start and rotation can choose the right data tip.
        listener = new BaseActivity.NetChangeListener() {
            @Override
            public void onChangeListener(int netType, int netSubType) {
                currentNetType = netType;
                currentNetSubType = netSubType;
                if (netType == ConnectivityManager.TYPE_WIFI) {//wifi网络
                    Log.e(TAG, "wifi网络");
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {//移动网络
                    Log.e(TAG, "移动网络");
                    if (netSubType == TelephonyManager.NETWORK_TYPE_NR) {
                        //5G网络
                        Log.e(TAG, "5G网络");
                    } else {
                        //4G以及其他网络
                        Log.e(TAG, "4G以及其他网络");
                    }

                    // After playback has started, every switch to mobile data shows the general
                    // data tip again, without the once-a-day limit used in
                    // onTalmeRexRenderingStart.
                    if (hadPlay) {
                        // 添加用户3G/4G流量提示
                        showNetDataTipDialog(1);
                    }
                } else {
                    //网络异常
                    Log.e(TAG, "网络异常");
                }
            }
        };
        // Without a channel address nothing is requested, so nothing plays. The response arrives
        // in requestSuccess under the key mLiveChannel.
        if (!TextUtils.isEmpty(jsonUrl)) {
            RequestManager.postEPGDS(new StringReqEntity(jsonUrl, new HashMap<>()), this, "", "mLiveChannel");
        }
    }

    @Override
    protected void initListener() {
        // Portrait bar: a drag only records the value, and the seek happens on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 拖动监听事件

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // isTracking is false during a drag and true after it. Clearing pauseStatus makes
                // the clock read the system time again.
                isTracking = false;
                // 滑动进度条时将isTracing改为false,也可以理解为获取滑动权。
                pauseStatus = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                // 释放滑动权
                if (enableReplay) {
                    // 回看
                    int time = (mDuration / 1000 - mProgress / 1000);
                    // time is the number of whole seconds behind now at the release point. With
                    // mDuration 7200000 and a release at 6900000, 7200 - 6900 gives 300. Because
                    // both sides are divided by 1000, only the right end itself, 7200000, gives 0
                    // and returns to live.
                    if (time != 0) {
                        String url;
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("timeshift")) {
                            // Replaces the existing shift value up to the next '&'. Example:
                            // "...?timeshift=-300&a=1" with time 600 becomes
                            // "...?timeshift=-600&a=1". The pattern matches timeshift after '?' or
                            // '&'.
                            url = mUrl.replaceAll("([?&])timeshift=-[^&]*", "$1timeshift=-" + time);
                        } else {
                            url = mUrl + (mUrl != null && mUrl.contains("?") && !mUrl.startsWith("vr://") ? "&" : "?") + "timeshift=-" + time;
                        }

                        // SHIFT marks the statistics player as time-shifted. The shifted address
                        // then goes through authorization exactly like a live one.
                        playUrl(url, "SHIFT");
                    } else {
                        //回到直播状态
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("timeshift")) {
                            // Removes the offset together with its separator, so mUrl is back to
                            // the live address before it is replayed.
                            mUrl = mUrl.replaceAll("[?&]timeshift=-[^&]*", "");
                        }

                        playUrl(mUrl, "LIVE");

                    }
                } else {
                    //非回看模式
                    isTracked = false;
                    // Without replay a drag does not change the stream; the portrait bar is reset
                    // from DataUtils.getTodayTimeMillis().
                    seekBar.setProgress(DataUtils.getTodayTimeMillis());
                }
            }
        });
        // Landscape bar: the seek rules are the same as for the portrait bar, and in addition the
        // clock label follows the thumb while dragging.
        landSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 拖动监听事件

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;

                if (!pauseStatus) {
                    // The label shows the time the thumb points at. With progress 3600000 in the
                    // 7200000 window, it reads one hour before now.
                    totalTime.setText(DataUtils.getTime(System.currentTimeMillis() - mDuration + progress));
                } else {
                    pauseTime = pauseTime + 1000;
                    totalTime.setText(DataUtils.getTime(pauseTime - mDuration + mProgress));
                }

                // The label slides along the bar in proportion to progress, over the width left
                // after the margin and after its own width. With 1800 px left and progress at half
                // of mDuration, it lands at x = 900.
                int timeTextViewWidth = totalTime.getMeasuredWidth();
                float x;
                // On notched screens the smaller dp_60 margin is used, but x is capped at the
                // position the dp_120 margin gives at the right end, so the label stays clear of
                // the edge.
                if (HasNotchUtil.hasNotchScreen(VrLiveVideoActivity.this)) {
                    x = (sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_60) - timeTextViewWidth) * landSeekBar.getProgress() / mDuration;
                    if (x > sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth) {
                        x = sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth;
                    }
                } else {
                    x = (sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth) * landSeekBar.getProgress() / mDuration;
                }

                totalTime.setX(x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The auto-hide is cancelled while the finger is down so the controls stay up
                // during the drag, and release re-arms it for 2000 ms.
                isTracking = false;
                // 滑动进度条时将isTracing改为false,也可以理解为获取滑动权。

                handler.removeCallbacks(runnable);

                pauseStatus = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                // 释放滑动权

                handler.postDelayed(runnable, 2000);

                if (enableReplay) {
                    // 回看
                    int time = (mDuration / 1000 - mProgress / 1000);
                    if (time != 0) {
                        String url;
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("timeshift")) {
                            // Rewrites the timeshift offset the same way as the portrait bar.
                            url = mUrl.replaceAll("([?&])timeshift=-[^&]*", "$1timeshift=-" + time);
                        } else {
                            url = mUrl + (mUrl != null && mUrl.contains("?") && !mUrl.startsWith("vr://") ? "&" : "?") + "timeshift=-" + time;
                        }

                        playUrl(url, "SHIFT");
                    } else {
                        //回到直播状态
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("timeshift")) {
                            mUrl = mUrl.replaceAll("[?&]timeshift=-[^&]*", "");
                        }

                        playUrl(mUrl, "LIVE");

                    }
                } else {
                    //非回看模式
                    isTracked = false;
                    seekBar.setProgress(DataUtils.getTodayTimeMillis());
                }
            }
        });
        // Stops the progress tick while the bar is touched, so it does not move the thumb under
        // the finger, and restarts it one second after release.
        landSeekBar.setOnTouchListener(new RecoderSeekBar.OnTouchListener() {
            @Override
            public void onTouchDown() {
                Log.e(TAG, "-----landSeekBar:::onTouchDown-----");
                progressHandler.removeCallbacks(processRunnable);
            }

            @Override
            public void onTouchUp() {
                Log.e(TAG, "-----landSeekBar:::onTouchUp-----");
                progressHandler.postDelayed(processRunnable, 1000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Central click dispatch for every view registered with this activity as its listener. Any
        // id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.start:
                onClickPlayButton();
                break;
            case R.id.mVolume:
            case R.id.landVolume:
                onClickVolumeButton();
                break;
            case R.id.back:
                onClickBackButton();
                break;
            case R.id.fullscreenView:
            case R.id.fullscreen:
                resolveToFull();
                break;
            case R.id.vrDoubleEye:
                // Goes full screen first, then after 500 ms switches the helper to mode 1, the
                // mode both double-eye buttons select. The lock, control bar and double-eye button
                // are hidden so only the video remains.
                resolveToFull();
                MainLooper.postDelayed_(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayerHelper != null) {
                            mediaPlayerHelper.setMiCurrentMode(1);
                        }
                        lockScreen.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.GONE);
                        mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                    }
                }, 500);
                break;
            case R.id.lockScreen:
                onClickLockScreenButton();
                break;
            case R.id.view_transparent:
                if (isMoreLock) {
                    stopMoreAnim();
                }
                break;
            case R.id.cancelView:
                stopMoreAnim();
                break;
            case R.id.screenshot:
                // Grabs the current frame from the video view, saves it to the gallery, then shows
                // the saved tip for two seconds.
                Bitmap bitmap = mVideoView.getBitmap();
                Log.e(TAG, "bitmap--->>>" + bitmap);
                ImgUtils.saveImageToGallery(this, bitmap);
                shotTip();
                break;
            case R.id.btn_definition:
                onClickDefinitionBtn();
                break;
            case R.id.switchDefinition:
                showLandDefinitionView();
                break;
            case R.id.switchLineMode:
                // Nothing happens without lines. With lines A, B and C and the index at 2, the
                // next tap goes back to A at index 0.
                if (livePlayUrls == null || livePlayUrls.size() == 0) {
                    // 线路为空
                    break;
                }
                // 轮流切换线路，最后一条之后回到第一条
                if (livePlayUrls.size() > mCurrentPlayUrlIndex + 1) {
                    mCurrentPlayUrlIndex++;
                } else {
                    mCurrentPlayUrlIndex = 0;
                }
                // Plays the chosen line, which also resolves its definitions again and updates the
                // line icon.
                preFetchPlayUrl(mCurrentPlayUrlIndex);
                break;
            case R.id.collect_container:
                // Toggles the favourite and mirrors the new state on the bottom input bar when
                // that bar already exists.
                save(collectImg, moreCollectImg);
                if (bottomInputHelper != null) {
                    bottomInputHelper.setCollectData(isSave(), "");
                }
                break;
            case R.id.shoucang:
                save(collectImg, moreCollectImg);
                if (bottomInputHelper != null) {
                    bottomInputHelper.setCollectData(isSave(), "");
                }
                stopMoreAnim();
                break;
            case R.id.share_container:
                ToastUtils.showShort(getResources().getString(R.string.share_live_asset_tip));
                break;
            case R.id.floatMode2:
                // finish releases this player first. The floating player then starts from the
                // address and channel fields, which are still set after finish.
                finish();
                onFloatModeClick();
                stopMoreAnim();
                break;
            case R.id.fullVrDoubleEye:
                // Already in full screen, so the switch to mode 1 happens at once without the
                // rotation delay.
                if (mediaPlayerHelper != null) {
                    mediaPlayerHelper.setMiCurrentMode(1);
                }
                lockScreen.setVisibility(View.GONE);
                controlLayout.setVisibility(View.GONE);
                mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                break;
            case R.id.audioMode:
                onClickAudioModeBtn();
                break;
        }
    }

    /**
     * 显示横屏下的清晰度
     */
    private void showLandDefinitionView() {
        // Posting runnable hides the controls at once if they are showing, so they don't sit
        // behind the panel.
        MainLooper.post_(runnable);
        // The panel slides in from its own width on the right over 100 ms. The 10 ms post runs the
        // visibility change and the animation after the current click has finished.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        ctrlAnimation.setDuration(100);

        landDefinitionContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                landDefinitionContainer.setVisibility(View.VISIBLE);
                landDefinitionContainer.startAnimation(ctrlAnimation);
                // The adapter is created once. Later openings hand it the current videoDefinitions
                // list, which a line switch replaces.
                if (liveLandDefinitionAdapter == null) {
                    liveLandDefinitionAdapter = new LiveDefinitionAdapter(R.layout.layout_live_land_definition_recycler_item, videoDefinitions);
                    landDefinitionRecycler.setAdapter(liveLandDefinitionAdapter);
                    liveLandDefinitionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            LiveVideoPathBean.VideoDefinition videoDefinition = (LiveVideoPathBean.VideoDefinition) adapter.getData().get(position);
                            // A tap on the entry already in use returns early, so the stream is
                            // not restarted for nothing.
                            if (videoDefinition == null || videoDefinition.isSelect()) {
                                Log.e(TAG, "videoDefinition is null or click position had selected");
                                return;
                            }

                            // Marks only the tapped index as selected. Positions match because the
                            // adapter holds videoDefinitions itself, handed over on creation or
                            // through setNewData.
                            for (int i = 0; i < videoDefinitions.size(); i++) {
                                if (i == position) {
                                    videoDefinitions.get(i).setSelect(true);
                                } else {
                                    videoDefinitions.get(i).setSelect(false);
                                }
                            }

                            definitionType = videoDefinition.getDefinitionType();

                            // Labels both definition buttons. A type outside 0 to 4 leaves their
                            // text as it was.
                            switch (definitionType) {
                                case 0:
                                    definitionBtn.setText(getResources().getString(R.string.auto_tip_txt));
                                    switchDefinition.setText(getResources().getString(R.string.auto_tip_txt));
                                    break;
                                case 1:
                                    definitionBtn.setText("4K");
                                    switchDefinition.setText("4K");
                                    break;
                                case 2:
                                    definitionBtn.setText("1080P");
                                    switchDefinition.setText("1080P");
                                    break;
                                case 3:
                                    definitionBtn.setText("720P");
                                    switchDefinition.setText("720P");
                                    break;
                                case 4:
                                    definitionBtn.setText("480P");
                                    switchDefinition.setText("480P");
                                    break;
                            }
                            dismissLandDefinitionView();
                            dismissSwitchDefinitionTip();

                            if (loadingView.getVisibility() == View.GONE) {
                                loadingView.setVisibility(View.VISIBLE);
                                loadingView.startPlay();
                            }
                            // Clearing hadPlay holds back the control toggle and the tips until
                            // the new stream renders.
                            hadPlay = false;
                            // The chosen path replaces mUrl, and the player restarts on it
                            // directly without going through authorization again.
                            mUrl = videoDefinition.getVideoPath();
                            mediaPlayerHelper.stopTalmeRex();
                            mediaPlayerHelper.openTalmeRex(mUrl, encryptType, customerId, contentId);
                        }
                    });
                } else {
                    liveLandDefinitionAdapter.setNewData(videoDefinitions);
                }
            }
        }, 10);
    }

    private void dismissLandDefinitionView() {
        // Mirror of the slide-in: the panel moves back out to the right over 100 ms after being
        // set GONE.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        ctrlAnimation.setDuration(100);

        landDefinitionContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                landDefinitionContainer.setVisibility(View.GONE);
                landDefinitionContainer.startAnimation(ctrlAnimation);
            }
        }, 10);
    }

    /**
     * Switches to audio-only playback. The controls are hidden, the player is covered with an
     * overlay holding a blurred copy of the current frame, and the player is reopened on
     * audioStreamAddress.
     */
    private void onClickAudioModeBtn() {
        MainLooper.post_(runnable);
        mBackButton.setVisibility(View.GONE);
        audioModeBgView = LayoutInflater.from(this).inflate(R.layout.layout_audio_mode_dialog, null);
        // Keeps parents from intercepting touches on the overlay, while returning false so its own
        // views still get them.
        audioModeBgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                audioModeBgView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ImageView audioModeBg = audioModeBgView.findViewById(R.id.audio_mode_bg);
        audioModeTip = audioModeBgView.findViewById(R.id.audio_mode_tip_txt);
        exitAudioModeBtn = audioModeBgView.findViewById(R.id.exit_audio_mode_btn);
        // Leaving audio mode removes the overlay, clears isAudioMode and shows loading. The player
        // is then reopened on mUrl with the video's own encryption type.
        exitAudioModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlContainer.removeView(audioModeBgView);

                mBackButton.setVisibility(View.VISIBLE);

                isAudioMode = false;

                showVideoLoadingView();

                mediaPlayerHelper.stopTalmeRex();
                mediaPlayerHelper.openTalmeRex(mUrl, encryptType, customerId, contentId);

            }
        });
        hadPlay = false;
        isAudioMode = true;

        // The frame is captured before the player stops. BlurTransformation is given radius 15 and
        // sampling 4.
        Bitmap bitmap = mVideoView.getBitmap();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

        Glide.with(this).load(bitmapDrawable).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(audioModeBg);
        // Sizes the overlay for the current orientation before it is added to the control
        // container.
        changeAudioModeBgSize();
        controlContainer.addView(audioModeBgView);

        mediaPlayerHelper.stopTalmeRex();
        // The audio stream is opened with encryption type 1 rather than encryptType, but with the
        // same customer and content ids.
        mediaPlayerHelper.openTalmeRex(audioStreamAddress, 1, customerId, contentId);
    }

    private void onClickDefinitionBtn() {
        // The portrait dialog is built only once. Its adapter is made on the first show, and each
        // later show hands it the current videoDefinitions, which a line switch may have replaced.
        if (definitionDialog == null) {
            Log.e(TAG, "definitionDialog is null, create");
            // Full width and dp_214 high, anchored to the top with the same height as the portrait
            // player, so it covers the video area.
            definitionDialog = AlertDialogHelper.createCommonDialog(this, R.layout.layout_definition_dialog, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_214), 0, Gravity.TOP, 0, 0, new AlertDialogHelper.OnTipsDialogListener() {
                @Override
                public void tipsDialogShow(EDialog eDialog) {
                    super.tipsDialogShow(eDialog);
                    if (liveDefinitionAdapter == null) {
                        Log.e(TAG, "liveDefinitionAdapter is null, new adapter");
                        RecyclerView recyclerView = eDialog.findViewById(R.id.recycler_definition);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VrLiveVideoActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.addItemDecoration(new LiveDefinitionRecyclerItemDecoration(VrLiveVideoActivity.this));
                        liveDefinitionAdapter = new LiveDefinitionAdapter(R.layout.layout_live_definition_recycler_item, videoDefinitions);
                        recyclerView.setAdapter(liveDefinitionAdapter);
                        liveDefinitionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                LiveVideoPathBean.VideoDefinition videoDefinition = (LiveVideoPathBean.VideoDefinition) adapter.getData().get(position);
                                if (videoDefinition == null || videoDefinition.isSelect()) {
                                    Log.e(TAG, "videoDefinition is null or click position had selected");
                                    return;
                                }

                                for (int i = 0; i < videoDefinitions.size(); i++) {
                                    if (i == position) {
                                        videoDefinitions.get(i).setSelect(true);
                                    } else {
                                        videoDefinitions.get(i).setSelect(false);
                                    }
                                }

                                definitionType = videoDefinition.getDefinitionType();

                                switch (definitionType) {
                                    case 0:
                                        definitionBtn.setText(getResources().getString(R.string.auto_tip_txt));
                                        switchDefinition.setText(getResources().getString(R.string.auto_tip_txt));
                                        break;
                                    case 1:
                                        definitionBtn.setText("4K");
                                        switchDefinition.setText("4K");
                                        break;
                                    case 2:
                                        definitionBtn.setText("1080P");
                                        switchDefinition.setText("1080P");
                                        break;
                                    case 3:
                                        definitionBtn.setText("720P");
                                        switchDefinition.setText("720P");
                                        break;
                                    case 4:
                                        definitionBtn.setText("480P");
                                        switchDefinition.setText("480P");
                                        break;
                                }
                                // Apart from this, the steps are the same as in the landscape
                                // panel, but here the dialog is closed before the player restarts
                                // on the chosen path.
                                dismissSwitchDefinitionTip();
                                if (loadingView.getVisibility() == View.GONE) {
                                    loadingView.setVisibility(View.VISIBLE);
                                    loadingView.startPlay();
                                }
                                hadPlay = false;
                                mUrl = videoDefinition.getVideoPath();
                                definitionDialog.dismiss();
                                mediaPlayerHelper.stopTalmeRex();
                                mediaPlayerHelper.openTalmeRex(mUrl, encryptType, customerId, contentId);
                            }
                        });
                    } else {
                        liveDefinitionAdapter.setNewData(videoDefinitions);
                    }
                }

                @Override
                public void tipsDialogClick(View view, EDialog eDialog) {
                    super.tipsDialogClick(view, eDialog);
                    switch (view.getId()) {
                        // A tap on the container, the id registered as clickable below, closes the
                        // dialog.
                        case R.id.container:
                            eDialog.dismiss();
                            break;
                    }
                }
            }, R.id.container);
        }
        definitionDialog.show();
        // Clears the overlay controls at once while the dialog is up.
        MainLooper.post_(runnable);
    }

    private void dismissDefinitionDialog() {
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
            // 设置横屏
            landscape();
            // In landscape the portrait definition dialog is closed; in portrait the landscape
            // panel is closed instead.
            dismissDefinitionDialog();
        } else {
            //当前为竖屏， 在此处添加额外的处理代码
            portrait();
            // Returning to portrait also ends double-eye mode 1, which only works full screen.
            if (mediaPlayerHelper != null && mediaPlayerHelper.getMiCurrentMode() == 1) {
                mediaPlayerHelper.setMiCurrentMode(0);
            }
            dismissLandDefinitionView();
        }

        // Restyles any visible tip dialog for the new size, and changeBufferTipStatus returns at
        // once for a hidden one. The data tip gets the 5G style when the current sub type is NR.
        changeBufferTipStatus(playBufferTipDialog, 0);

        if (currentNetSubType == TelephonyManager.NETWORK_TYPE_NR) {
            changeBufferTipStatus(netDataTipDialog, 2);
        } else {
            changeBufferTipStatus(netDataTipDialog, 1);
        }

        changeAudioModeBgSize();
    }

    private void changeAudioModeBgSize() {
        // There is nothing to size until audio mode has built the overlay, or while it is gone.
        if (audioModeBgView == null || audioModeBgView.getVisibility() == View.GONE) {
            return;
        }

        // In full screen the overlay fills the container with larger text; in portrait it matches
        // the dp_214 player height with smaller text.
        if (isFullscreen) {
            RelativeLayout.LayoutParams audioBgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            audioModeBgView.setLayoutParams(audioBgLayoutParams);
            audioModeTip.setTextSize(18.0F);
            exitAudioModeBtn.setTextSize(16.0F);
        } else {
            RelativeLayout.LayoutParams audioBgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_214));
            audioModeBgView.setLayoutParams(audioBgLayoutParams);
            audioModeTip.setTextSize(16.0F);
            exitAudioModeBtn.setTextSize(12.0F);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void playVideo() {
        // Override of the base class's play hook: it clears the charge mask and error tip and
        // opens mUrl. The player is opened only here, after the earlier steps have set mUrl.
        super.playVideo();

        chargeRoot.setVisibility(View.INVISIBLE);
        playErrorTip.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("vr://")) {
            isVr = true;
            screenshot.setVisibility(View.GONE);
        } else {
            isVr = false;
        }

        showVideoLoadingView();

        mediaPlayerHelper.openTalmeRex(mUrl, encryptType, customerId, contentId);
    }

    @Override
    public void playCharge() {
        // Shows the pay mask over the player in place of playback.
        super.playCharge();

        chargeRoot.setVisibility(View.VISIBLE);
    }

    public void setCurrentProgramDuration(String dur) {
        // Forwards program details to the statistics player.
        mediaPlayer.setProgDuration(dur);
    }

    public void setCurrentProgramName(String name) {
        mediaPlayer.setProgName(name);
    }

    @Override
    public void requestSuccess(String daoId, JSONObject results) {
        super.requestSuccess(daoId, results);
        if (TextUtils.equals("mLiveChannel", daoId)) {
            // A channel response that arrives while the base class reports the screen paused is
            // dropped.
            if (bPause)
                return;
            JSONObject data = results.optJSONObject("data");
            Gson gson = new Gson();
            MLiveChannelBean channelBean = gson.fromJson(data.toString(), MLiveChannelBean.class);
            if (channelBean.getDetail() != null) {
                MLiveChannelDetailBean mLiveChannelDetailBean = channelBean.getDetail();

                if (mLiveChannelDetailBean != null) {
                    shiftTime = mLiveChannelDetailBean.getShiftTime();
                    // Any shiftTime other than the string 0, including a missing one, turns replay
                    // on. Nothing in this class turns it off again.
                    if (!TextUtils.equals(shiftTime, "0")) {
                        //回看
                        enableReplay = true;
                    }

                    if (!TextUtils.isEmpty(mLiveChannelDetailBean.getChannelName())) {
                        channelName = mLiveChannelDetailBean.getChannelName();
                        channelNameView.setText(channelName);
                    }

                    // Channels with this provider code hide the line, audio and definition
                    // controls and get their address from a second request.
                    if (mLiveChannelDetailBean.getProviderCode() != null && mLiveChannelDetailBean.getProviderCode().equals("MIGUMCN")) {
                        isMCNAsset = true;
                        switchLineMode.setVisibility(View.GONE);
                        audioMode.setVisibility(View.GONE);
                        definitionBtn.setVisibility(View.GONE);
                        switchDefinition.setVisibility(View.GONE);

                        serviceCodes = mLiveChannelDetailBean.getServiceCodes();
                        channelName = mLiveChannelDetailBean.getChannelName();
                        channelId = mLiveChannelDetailBean.getChannelId();
                        isFreeFee = TextUtils.isEmpty(mLiveChannelDetailBean.getFee()) || "0".equals(mLiveChannelDetailBean.getFee());
                        List<LivePlayurlsBean> livePlayUrlsMCN = mLiveChannelDetailBean.getLivePlayurls();

                        if (livePlayUrlsMCN != null && livePlayUrlsMCN.size() > 0) {
                            LivePlayurlsBean liveplayUrls = livePlayUrlsMCN.get(0);
                            String mcnUrl = liveplayUrls.getPlayurl();
                            if (!TextUtils.isEmpty(mcnUrl)) {
                                // The query item is the text after the first '='. For a play url
                                // of x?id=abc it is abc; without any '=', indexOf gives -1 and the
                                // whole string is used.
                                String queryItem = mcnUrl.substring(mcnUrl.indexOf("=") + 1);
                                // The reply comes back into this method under the key mMCNChannel.
                                RequestManager.getMCN(new StringReqEntity("", new HashMap<>()), this, queryItem, "mMCNChannel");
                            }
                        }
                    } else {
                        isMCNAsset = false;
                        audioStreamAddress = mLiveChannelDetailBean.getAudioStreamAddress();
                        // The audio button exists only when the channel has an audio stream, and
                        // its click listener is removed otherwise.
                        if (!TextUtils.isEmpty(audioStreamAddress)) {
                            audioMode.setVisibility(View.VISIBLE);
                            audioMode.setOnClickListener(this);
                        } else {
                            audioMode.setVisibility(View.GONE);
                            audioMode.setOnClickListener(null);
                        }

                        String multiRouters = mLiveChannelDetailBean.getMultiRouters();
                        // Line switching is hidden when multiRouters is 0 or the screen was opened
                        // with isFull, and offered when it is 1. Any other value leaves the button
                        // as the layout set it.
                        if (TextUtils.equals("0", multiRouters) || isFull) {
                            switchLineMode.setVisibility(View.GONE);
                            switchLineMode.setOnClickListener(null);
                        } else if (TextUtils.equals("1", multiRouters)) {
                            // 有多线
                            switchLineMode.setVisibility(View.VISIBLE);
                            switchLineMode.setOnClickListener(this);
                        }

                        encryptType = mLiveChannelDetailBean.getEncryptType();

                        channelId = mLiveChannelDetailBean.getChannelId();
                        channelName = mLiveChannelDetailBean.getChannelName();
                        serviceCodes = mLiveChannelDetailBean.getServiceCodes();
                        // A missing fee or a fee of 0 counts as free; the result goes into every
                        // playAuth call.
                        isFreeFee = TextUtils.isEmpty(mLiveChannelDetailBean.getFee()) || "0".equals(mLiveChannelDetailBean.getFee());
                        livePlayUrls = mLiveChannelDetailBean.getLivePlayurls();
                        // Playback starts on the first line.
                        preFetchPlayUrl(0);
                    }

                    // Program schedule address that is handed to the live tab.
                    jsonUrl4Program = mLiveChannelDetailBean.getJsonUrl4Program();

                    List<H5UrlsBean> h5UrlsBeans = mLiveChannelDetailBean.getH5Urls();

                    // The tabs are built only after the comment request returns.
                    getCommentListData(h5UrlsBeans);

                    // 获取分享量和观看量
                    WatchShareNumHelper.QueryWatchShareNum(1, mLiveChannelDetailBean.getChannelId(), this);
                }
            }
        } else if (TextUtils.equals("mMCNChannel", daoId)) {
            // The play address comes from body.urlInfo.url. A missing body, urlInfo or url only logs
            // the exception, and nothing plays.
            try {
                JSONObject body = results.getJSONObject("body");
                JSONObject urlInfo = body.getJSONObject("urlInfo");
                mUrl = urlInfo.getString("url");
                playUrl(mUrl, "LIVE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void preFetchPlayUrl(int index) {
        // An index past the end, or a missing entry, leaves the current line and address
        // untouched.
        if (livePlayUrls == null || livePlayUrls.size() <= index) {
            return;
        }

        LivePlayurlsBean livePlayurlsBean = livePlayUrls.get(index);
        if (livePlayurlsBean == null) {
            return;
        }
        // The line's address and ids replace the current ones before the line is played live.
        mUrl = livePlayurlsBean.getPlayurl();
        customerId = livePlayurlsBean.getCustomerId();
        contentId = livePlayurlsBean.getContentId();
        playUrl(mUrl, "LIVE");

        // The task resolves this line's address, even if the line changes while it runs.
        final String url = mUrl;
        ExecutorPool.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url) && url.startsWith("vr://")) {
                    // For VR the stream to resolve is the path query parameter, and resolveM3u8
                    // receives true for it.
                    Uri uri = Uri.parse(url);
                    String tempUrl = uri.getQueryParameter("path");

                    // The request and the parsing run on the executor, off the main thread. The
                    // definitions arrive through resolveM3u8StreamStatus.
                    Response response = ResolveM3u8StreamHelper.RequestGetM3u8Stream(tempUrl);
                    ResolveM3u8StreamHelper.resolveM3u8(tempUrl, response, true, VrLiveVideoActivity.this);

                    // Only indexes 0 to 2 have a line icon. Higher indexes keep the previous icon.
                    // The icon is a view, so it is set on the main thread.
                    switchLineMode.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (index) {
                                case 0:
                                    switchLineMode.setImageResource(R.mipmap.ic_vr_mode1);
                                    break;
                                case 1:
                                    switchLineMode.setImageResource(R.mipmap.ic_vr_mode2);
                                    break;
                                case 2:
                                    switchLineMode.setImageResource(R.mipmap.ic_vr_mode3);
                                    break;
                            }
                        }
                    });
                } else {
                    // A flat line is resolved from its full address, with false for VR.
                    Response response = ResolveM3u8StreamHelper.RequestGetM3u8Stream(url);
                    ResolveM3u8StreamHelper.resolveM3u8(url, response, false, VrLiveVideoActivity.this);

                    // The icon is a view, so it is set on the main thread.
                    switchLineMode.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (index) {
                                case 0:
                                    switchLineMode.setImageResource(R.mipmap.ic_plane_mode1);
                                    break;
                                case 1:
                                    switchLineMode.setImageResource(R.mipmap.ic_plane_mode2);
                                    break;
                                case 2:
                                    switchLineMode.setImageResource(R.mipmap.ic_plane_mode3);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onBack() {
        // While the screen is locked, back is consumed and nothing else happens.
        if (isLockCurScreen) {
            return true;
        }

        // In a rotated portrait session back only rotates to portrait. Otherwise the player stops
        // and the activity ends.
        if (isFullscreen && !isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mediaPlayerHelper.stopTalmeRex();
            finish();
        }
        return super.onBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio mode keeps playing while the screen is in the background.
        if (isAudioMode) {
            return;
        }

        mediaPlayerHelper.pauseTalmeRex();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isAudioMode) {
            return;
        }

        // There is nothing to resume before a line has set mUrl.
        if (!TextUtils.isEmpty(mUrl)) {
            mediaPlayerHelper.startTalmeRex();
            mediaPlayer.onrResume();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Repeats the platform's default dispatch steps: user interaction on down, then the
        // window, and onTouchEvent only if nothing consumed the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The player and both runnables are released when the activity is asked to end, so back,
        // the float button and resolveToFull all free the player straight away.
        super.finish();
        if (video_surface_frame != null) {
            // Empties the video frame before the player is stopped and released.
            video_surface_frame.removeAllViews();
        }
        mediaPlayerHelper.stopTalmeRex();
        mediaPlayerHelper.releaseTalmeRex();
        handler.removeCallbacks(runnable);
        progressHandler.removeCallbacks(processRunnable);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dismissDefinitionDialog();
        dismissSwitchDefinitionTip();
        dismissNetDataTipDialog();
    }

    private void getCommentListData(final List<H5UrlsBean> h5UrlsBeans) {
        // Either outcome builds the tabs. Success first stores the parsed comment list, while a
        // failure builds them without comment data, and only on the first failure.
        CommentHttpRequestHelper.OnRequestListener onRequestListener = new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                // Skipped once the activity is finishing.
                if (isFinishing()) {
                    return;
                }

                commentListDetailBean = JSON.fromJson(result, CommentListDetailBean.class);

                initTabLayout(h5UrlsBeans);
            }

            @Override
            public void onFail(int code, String failMsg) {
                if (isFinishing()) {
                    return;
                }
                if (isFirstRequestError) {
                    isFirstRequestError = false;
                    initTabLayout(h5UrlsBeans);
                }
            }
        };

        // Requests the channel's comment list for the stored user id.
        CommentHttpRequestHelper.request(onRequestListener, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), channelId, 1, 1, 10);
    }

    /**
     * Builds the tabs in a fixed order: the live program tab at index 0, comments at index 1, then
     * one web tab per H5 entry. onEditViewClick and onCommentViewClick rely on comments being at
     * index 1.
     */
    private void initTabLayout(List<H5UrlsBean> h5UrlsBeans) {
        List<Fragment> fragments = new ArrayList<>();
        LookupPhotoDialogFragment lookupPhotoDialogFragment = new LookupPhotoDialogFragment(this);
        lookupPhotoDialogFragment.setOnPhotoDialogFragmentVisibleChangeListener(this);

        TabLiveFragment tabLiveFragment = new TabLiveFragment();
        tabLiveFragment.setTabData(jsonUrl4Program, mUrl, channelName);
        fragments.add(tabLiveFragment);
        //评论fragment初始化
        tabCommentFragment = new TabCommentFragment(1, inputView, commentDetailView, lookupPhotoDialogFragment);
        fragments.add(tabCommentFragment);
        tabItemData.add(getResources().getString(R.string.comment_program));
        // Stays -1 when no comment data came back, and is passed on to the input helper.
        int isBanned = -1;

        if (commentListDetailBean != null && commentListDetailBean.getData() != null) {
            tabCommentFragment.setData(commentListDetailBean.getData(), channelId);
            // With comment data, the comment tab title carries the formatted total.
            tabItemData.add(getResources().getString(R.string.comment_title) + "  " + CommentUtils.formatTotalCount(commentListDetailBean.getData().getTotalCount()));
            isBanned = commentListDetailBean.getData().getIsBanned();
        } else {
            tabItemData.add(getResources().getString(R.string.comment_title));
        }

        if (h5UrlsBeans != null && h5UrlsBeans.size() > 0) {
            for (H5UrlsBean h5UrlsBean : h5UrlsBeans) {
                tabItemData.add(h5UrlsBean.getName());
                TabLiveH5Fragment tabLiveH5Fragment = TabLiveH5Fragment.getInstance(h5UrlsBean.getH5Url());
                fragments.add(tabLiveH5Fragment);
            }
        }

        tabLayoutHelper = new TabLayoutHelper(this, tabLayout, R.id.content_view);
        tabLayoutHelper.createTabTitle(tabItemData, fragments);
        // 设置初始选中为评论模块
        tabLayoutHelper.setDefaultSelectCommentItem();
        // Selecting the comment tab later calls commentFragmentSelected, which refreshes the
        // count.
        tabLayoutHelper.setOnCommentFragmentSelectedListener(this);

        //底部弹出评论布局
        bottomInputView.setVisibility(View.VISIBLE);
        // The bottom bar appears only once the tabs exist. It gets the comment count, with 0 when
        // there is no data, the favourite state and this activity as its click listener.
        bottomInputHelper = new BottomInputHelper(this, bottomInputView, inputView);
        bottomInputHelper.setShareViewVisibility(View.GONE);
        bottomInputHelper.setCommentNum(CommentUtils.formatTotalCount(commentListDetailBean != null && commentListDetailBean.getData() != null ? commentListDetailBean.getData().getTotalCount() : "0"));
        bottomInputHelper.setCollectData(isSave(), "");
        bottomInputHelper.setOnBottomInputViewClickListener(this);
        //输入评论布局
        RealInputCommentHelper inputCommentHelper = new RealInputCommentHelper(this, inputView, bottomInputView, tabLayoutHelper);
        // The input helper receives type 1, the channel, the page layout and the isBanned value.
        inputCommentHelper.setCommonData(1, channelId, channelName, layout, isBanned);
        Bundle argument = new Bundle();
        argument.putSerializable("inputCommentHelper", inputCommentHelper);
        // Fragment arguments can't be set once the fragment's state is saved, so the helper is
        // passed only while that hasn't happened.
        if (!tabCommentFragment.isStateSaved()) {
            tabCommentFragment.setArguments(argument);
        }
    }


    /**
     * Switches every view to the full-screen layout. Called from initView when isFull is set and
     * from onConfigurationChanged on each rotation to landscape.
     */
    public void landscape() {
        isFullscreen = true;
        LinearLayout.LayoutParams frameLayoutParams =
                (LinearLayout.LayoutParams) video_surface_frame.getLayoutParams();
        frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayoutParams.setMargins(0, 0, 0, 0);
        video_surface_frame.setLayoutParams(frameLayoutParams);
        // In full screen the frame consumes every touch and keeps parents from intercepting, so
        // swipes on the video don't reach the page behind it.
        video_surface_frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                video_surface_frame.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The video view keeps the stream's aspect ratio, with sceenWidth as its height: a 1920 x
        // 1080 stream with sceenWidth 1080 gets 1920 x 1080.
        if (isFull || isVr) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (sceenWidth * mVideoWidth / mVideoHeight), (int) sceenWidth);
            layoutParams.gravity = Gravity.CENTER;
            mVideoView.setLayoutParams(layoutParams);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Log.e(TAG, "landscape:::mVrVideoView.getMeasuredWidth()--->>>" + (sceenHeight / metrics.xdpi * 0.0254f) + ":::mVrVideoView.getMeasuredHeight()--->>>" + (sceenWidth / metrics.ydpi * 0.0254f));
            // VR needs the physical viewport in metres: pixels divided by dpi gives inches, and
            // times 0.0254 gives metres, so 2400 px at 400 dpi becomes 6 inches, 0.1524 m.
            // sceenHeight is paired with xdpi and sceenWidth with ydpi.
            mVideoView.setScreenSize((sceenHeight / metrics.xdpi * 0.0254f), (sceenWidth / metrics.ydpi * 0.0254f));
        } else {
            Log.e(TAG, "landscape:::(i * sceenWidth / i1)--->>>" + (mVideoWidth * sceenWidth / mVideoHeight) + ":::sceenHeight--->>>" + sceenWidth);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (mVideoWidth * sceenWidth / mVideoHeight), (int) sceenWidth);
            layoutParams.gravity = Gravity.CENTER;
            mVideoView.setLayoutParams(layoutParams);
        }

        // While paused the tick is stopped, so the clock label is placed once here. Posting waits
        // for layout so its measured width is known.
        if (mediaPlayerHelper.getPlayerState() == ArcMediaPlayerHelper.AMMF_STATE.PAUSED) {
            totalTime.post(new Runnable() {
                @Override
                public void run() {
                    int timeTextViewWidth = totalTime.getMeasuredWidth();
                    float x;
                    if (HasNotchUtil.hasNotchScreen(VrLiveVideoActivity.this)) {
                        x = (sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_60) - timeTextViewWidth) * landSeekBar.getProgress() / mDuration;
                    } else {
                        x = (sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth) * landSeekBar.getProgress() / mDuration;
                    }
                    totalTime.setX(x);
                }
            });
        }

        // The control bar and its container both take the full-screen size.
        RelativeLayout.LayoutParams controlLayoutParams = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
        //设置播放器控制栏的长、宽为全屏
        controlLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        controlLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        controlLayout.setLayoutParams(controlLayoutParams);
        controlContainer.setLayoutParams(controlLayoutParams);
        controlLayout.setBackground(getResources().getDrawable(R.drawable.video_control_bg));
        RelativeLayout.LayoutParams topContainerLayoutParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_25);
        topContainerLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_30);
        topContainer.setLayoutParams(topContainerLayoutParams);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) mBackButton.getLayoutParams();

        backLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_24);
        backLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_24);
        backLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_25), 0, 0);
        mBackButton.setLayoutParams(backLayoutParams);

        // Hides the portrait-only parts, closes the keyboard and hides the comment detail and
        // input box, which are used only in portrait.
        container.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.VISIBLE);
        mVolumeButton.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        definitionBtn.setVisibility(View.GONE);

        SystemUtil.hideSoftKeyboard(bottomInputView);
        if (commentDetailView.getVisibility() == View.VISIBLE) {
            commentDetailView.setVisibility(View.GONE);
        }
        inputView.setVisibility(View.GONE);
    }

    /**
     * Reverse of landscape: the player frame goes back to dp_214 high, and the system bars are
     * visible again.
     */
    protected void portrait() {
        isFullscreen = false;
        LinearLayout.LayoutParams frameLayoutParams =
                (LinearLayout.LayoutParams) video_surface_frame.getLayoutParams();
        frameLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_214);
        video_surface_frame.setLayoutParams(frameLayoutParams);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // In portrait the video view fills the frame width at dp_214, without keeping the stream's
        // aspect ratio.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) sceenWidth, getResources().getDimensionPixelSize(R.dimen.dp_214));
        mVideoView.setLayoutParams(layoutParams);

        // The VR viewport becomes sceenWidth by dp_214, converted to metres the same way as in
        // landscape.
        if (isVr) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Log.e(TAG, "portrait:::mVrVideoView.getMeasuredWidth()--->>>" + (sceenWidth / metrics.xdpi * 0.0254f) + ":::mVrVideoView.getMeasuredHeight()--->>>" + (getResources().getDimensionPixelSize(R.dimen.dp_214) / metrics.ydpi * 0.0254f));
            mVideoView.setScreenSize((sceenWidth / metrics.xdpi * 0.0254f), (getResources().getDimensionPixelSize(R.dimen.dp_214) / metrics.ydpi * 0.0254f));
        }

        RelativeLayout.LayoutParams controlLayoutParams =
                (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
        controlLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        controlLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_214);
        controlLayout.setLayoutParams(controlLayoutParams);
        controlContainer.setLayoutParams(controlLayoutParams);
        controlLayout.setBackground(getResources().getDrawable(R.drawable.video_control_bg));

        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) mBackButton.getLayoutParams();
        backLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_24);
        backLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_24);
        backLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0);

        mBackButton.setLayoutParams(backLayoutParams);
        RelativeLayout.LayoutParams topContainerLayoutParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
        topContainerLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
        topContainer.setLayoutParams(topContainerLayoutParams);
        container.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.GONE);

        mVolumeButton.setVisibility(View.VISIBLE);

        fullscreenButton.setVisibility(View.VISIBLE);

        // The portrait definition button returns only for non-MCN channels whose resolution
        // produced definitions.
        if (!isMCNAsset && (videoDefinitions != null && videoDefinitions.size() > 0)) {
            definitionBtn.setVisibility(View.VISIBLE);
            definitionBtn.setOnClickListener(this);
        }

        lockScreen.setVisibility(View.GONE);
    }

    private void initShareButton() {
        LinearLayout wxDiscover = findViewById(R.id.share_wx_discover);
        LinearLayout wxChat = findViewById(R.id.share_wx_wechat);
        LinearLayout fb = findViewById(R.id.share_facebook);
        LinearLayout whatsApp = findViewById(R.id.share_whatsapp);
        wxChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        wxDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Toggles the favourite. An existing record with this jsonUrl is deleted, otherwise a new
     * record with the channel's fields is saved, and both icons follow the result. Only the first
     * matching record is deleted.
     */
    private void save(ImageView imgView, ImageView imgView2) {
        LiveChannelBean liveChannelBean = new LiveChannelBean();
        liveChannelBean.setLiveChannelId(channelId);
        liveChannelBean.setJsonUrl(jsonUrl);
        liveChannelBean.setChannelName(channelName);
        liveChannelBean.setContentImage(contentImage);
        liveChannelBean.setLayout(layout);
        List<LiveChannelBean> channelBeans = LitePal.where("jsonUrl=?", liveChannelBean.getJsonUrl()).find(LiveChannelBean.class);
        if (channelBeans != null && channelBeans.size() > 0) {
            channelBeans.get(0).delete();
            imgView.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            imgView2.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        } else {
            liveChannelBean.save();
            imgView.setImageResource(R.mipmap.ic_collect_gray_edge);
            imgView2.setImageResource(R.mipmap.ic_collect_gray_edge);
        }
    }

    /**
     * A LitePal support failure counts as not saved.
     */
    private boolean isSave() {
        //查询某条存在与否
        try {
            List<LiveChannelBean> channelBeans = LitePal.where("jsonUrl=?", jsonUrl).find(LiveChannelBean.class);
            if (channelBeans != null && channelBeans.size() > 0) {
                return true;
            }
        } catch (LitePalSupportException e) {

        }
        return false;
    }

    private void changeUrl() {
        // Replays mUrl through authorization without changing the statistics player type.
        playUrl(mUrl);
    }

    private void playUrl(String tempUrl) {
        Log.e(TAG, "playUrl:::" + tempUrl);
        mUrl = tempUrl;
        playAuth("Channel", serviceCodes, channelId, channelName, isFreeFee);
    }

    /**
     * LIVE resets mProgress to 0 so processRunnable treats the stream as at the live edge. The
     * player type and channel go to the statistics player before authorization.
     */
    public void playUrl(String url, String pLAYER_TYPE) {
        Log.e(TAG, "playUrl:::" + url + ":" + pLAYER_TYPE);
        if (TextUtils.equals(pLAYER_TYPE, "LIVE")) {
            mProgress = 0;
        }

        mUrl = url;
        mediaPlayer.setPLAYER_TYPE(pLAYER_TYPE);
        mediaPlayer.setChannelId(channelId);
        mediaPlayer.setChannelName(channelName);

        playAuth("Channel", serviceCodes, channelId, channelName, isFreeFee);
    }

    /**
     * 返回按钮点击事件
     */
    private void onClickBackButton() {
        // In a rotated session back rotates to portrait. 200 ms later it leaves double-eye mode
        // and hides its button.
        if (isFullscreen && !isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MainLooper.postDelayed_(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayerHelper != null && mediaPlayerHelper.getMiCurrentMode() == 1) {
                        mediaPlayerHelper.setMiCurrentMode(0);
                    }
                    mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                }
            }, 200);
        } else {
            mediaPlayerHelper.stopTalmeRex();
            finish();
        }
    }

    /**
     * 切换视屏状态
     */
    private void resolveToFull() {
        // With isFull there is no portrait layout to return to, so the button closes the screen.
        // Otherwise it flips isFullscreen and requests the matching orientation, and
        // onConfigurationChanged then lays out the views.
        if (isFull) {
            mediaPlayerHelper.stopTalmeRex();
            finish();
        } else {
            isFullscreen = !isFullscreen;

            if (isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 播放按钮点击事件
     */
    private void onClickPlayButton() {
        // Only PAUSED and STARTED react. A tap in any other helper state is ignored.
        ArcMediaPlayerHelper.AMMF_STATE playerState = mediaPlayerHelper.getPlayerState();
        switch (playerState) {
            case PAUSED:
                //　处理暂停状态，继续播放
                mediaPlayerHelper.startTalmeRex();
                mediaPlayer.onrResume();
                mStartButton.setImageResource(R.mipmap.ic_pause_white);
                // Resuming re-arms the 2000 ms auto-hide and the one-second progress tick.
                handler.postDelayed(runnable, 2000);
                progressHandler.postDelayed(processRunnable, 1000);
                break;
            case STARTED:
                mediaPlayerHelper.pauseTalmeRex();
                mStartButton.setImageResource(R.mipmap.ic_play_white);
                handler.removeCallbacks(runnable);
                progressHandler.removeCallbacks(processRunnable);
                pauseStatus = true;
                // Freezes the clock at the label's current text, so the paused clock can count on
                // from it.
                pauseTime = DataUtils.parseTime(totalTime.getText().toString().trim());
                if (loadingView.getVisibility() == View.VISIBLE) {
                    dismissVideoLoadingView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 音量按钮点击事件
     */
    private void onClickVolumeButton() {
        // Mute toggles the player volume between 0 and 1 on both channels and keeps both icons in
        // step. The system volume is left unchanged.
        isMute = !isMute;
        if (isMute) {
            mediaPlayerHelper.setTalmeRexVolume(0, 0);
            mVolumeButton.setImageResource(R.mipmap.ic_mute_white);
            mLandVolumeButton.setImageResource(R.mipmap.ic_mute_white);
        } else {
            mediaPlayerHelper.setTalmeRexVolume(1, 1);
            mVolumeButton.setImageResource(R.mipmap.ic_volume_white);
            mLandVolumeButton.setImageResource(R.mipmap.ic_volume_white);
        }
    }

    /**
     * 锁屏按钮点击事件
     */
    private void onClickLockScreenButton() {
        // Locking hides the controls and back button and gives the sensor helper its land lock
        // with the sensor off. Unlocking restores them and turns the sensor back on unless the
        // screen was opened with isFull.
        isLockCurScreen = !isLockCurScreen;
        if (isLockCurScreen) {
            lockScreen.setImageResource(R.mipmap.ic_lock);
            controlLayout.setVisibility(View.GONE);
            mFullVrDoubleEyeBtn.setVisibility(View.GONE);
            mBackButton.setVisibility(View.GONE);
            mySensorHelper.setLandLock(true);
            mySensorHelper.disable();
        } else {
            lockScreen.setImageResource(R.mipmap.ic_unlock);
            controlLayout.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            mStartButton.setVisibility(View.VISIBLE);
            // The double-eye button returns only for VR content.
            if (isVr) {
                mFullVrDoubleEyeBtn.setVisibility(View.VISIBLE);
            } else {
                mFullVrDoubleEyeBtn.setVisibility(View.GONE);
            }
            mBackButton.setVisibility(View.VISIBLE);
            if (!isFull) {
                mySensorHelper.setLandLock(false);
                mySensorHelper.enable();
            }
        }
    }

    /**
     * 截屏提示
     */
    private void shotTip() {
        mShotTip.setVisibility(View.VISIBLE);
        MainLooper.postDelayed_(new Runnable() {
            @Override
            public void run() {
                mShotTip.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Set while the portrait more panel is open. The transparent backdrop closes the panel only
     * while this is set.
     */
    private boolean isMoreLock = false;

    /**
     * Opens the more panel from below, in portrait only, after refreshing its favourite icon. In
     * full screen only isMoreLock is set.
     */
    public void startMoreAnim() {
        isMoreLock = true;
        if (!isFullscreen) {
            viewTransparent.setVisibility(View.VISIBLE);
            if (isSave()) {
                moreCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
            } else {
                moreCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            }
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            ctrlAnimation.setDuration(100);

            mMorePopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMorePopupLayout.setVisibility(View.VISIBLE);
                    mMorePopupLayout.startAnimation(ctrlAnimation);
                }
            }, 10);
        }
    }

    /**
     * Slides the panel down and removes the backdrop, again only outside full screen.
     */
    private void stopMoreAnim() {
        isMoreLock = false;
        if (!isFullscreen) {
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            ctrlAnimation.setDuration(100);

            mMorePopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMorePopupLayout.setVisibility(View.GONE);
                    mMorePopupLayout.startAnimation(ctrlAnimation);
                    viewTransparent.setVisibility(View.GONE);
                }
            }, 10);
        }
    }

    private void onFloatModeClick() {
        // Returns early if a floating window already exists, so only one is ever built.
        if (FloatWindow.get() != null) return;
        FloatLivePlayerView floatLivePlayerView = new FloatLivePlayerView(this);
        floatLivePlayerView.setData(mUrl,
                jsonUrl,
                isFull,
                channelId,
                channelName,
                contentImage,
                layout);

        // The window is 195 x 110 dp, at the right edge and half of sceenHeight down, and is
        // filled from the current address and channel fields.
        FloatWindow.with(getApplicationContext())
                .setView(floatLivePlayerView)
                .setWidth(DensityUtil.dip2px(this, 195))
                .setHeight(DensityUtil.dip2px(this, 110))
                .setX((int) (sceenWidth - DensityUtil.dip2px(this, 195)))
                .setY((int) (sceenHeight / 2))
                .setMoveType(3)
                .setFilter(false)
                .setMoveStyle(500, new BounceInterpolator())
                .setPlayerType(3)
                .build();
        FloatWindow.get().show();
    }

    /**
     * Hides the controls, the double-eye button and the lock while loading. The loader starts only
     * if it was hidden, so repeated calls don't restart it.
     */
    private void showVideoLoadingView() {
        if (controlLayout.getVisibility() == View.VISIBLE) {
            controlLayout.setVisibility(View.GONE);
        }

        if (mFullVrDoubleEyeBtn.getVisibility() == View.VISIBLE) {
            mFullVrDoubleEyeBtn.setVisibility(View.GONE);
        }

        if (lockScreen.getVisibility() == View.VISIBLE) {
            lockScreen.setVisibility(View.GONE);
        }

        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startPlay();
        }
    }

    private void dismissVideoLoadingView() {
        loadingView.stopPlay();
        loadingView.setVisibility(View.GONE);
    }

    private void switchControlUIDisplay() {
        // Taps are ignored while an MCN channel is loading, and before the first frame of the
        // current open has rendered.
        if (loadingView.getVisibility() == View.VISIBLE && isMCNAsset) {
            return;
        }

        if (!hadPlay) {
            return;
        }

        mShowControlUI = !mShowControlUI;
        if (mShowControlUI) {
            // When locked only the lock icon toggles, so the user can still reach the unlock
            // button.
            if (isLockCurScreen) {
                controlLayout.setVisibility(View.GONE);
                portraitContainer.setVisibility(View.GONE);
                mBackButton.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                if (lockScreen.getVisibility() == View.GONE) {
                    lockScreen.setVisibility(View.VISIBLE);
                } else {
                    lockScreen.setVisibility(View.GONE);
                }
                mVolumeButton.setVisibility(View.GONE);
            } else {
                controlLayout.setVisibility(View.VISIBLE);
                portraitContainer.setVisibility(View.VISIBLE);
                mBackButton.setVisibility(View.VISIBLE);
                // The play button stays hidden while the loader is showing.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    mStartButton.setVisibility(View.GONE);
                } else {
                    mStartButton.setVisibility(View.VISIBLE);
                }

                if (isFullscreen) {
                    layoutBottom.setVisibility(View.VISIBLE);
                    lockScreen.setVisibility(View.VISIBLE);
                    mVolumeButton.setVisibility(View.GONE);
                    fullscreenButton.setVisibility(View.GONE);
                    mVrDoubleEyeBtn.setVisibility(View.GONE);

                    // The full-screen double-eye button shows only for VR content that is not
                    // already in mode 1.
                    if (mediaPlayerHelper.getMiCurrentMode() == 0 && isVr) {
                        mFullVrDoubleEyeBtn.setVisibility(View.VISIBLE);
                    } else {
                        mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                    }
                } else {
                    layoutBottom.setVisibility(View.GONE);
                    mVolumeButton.setVisibility(View.VISIBLE);
                    fullscreenButton.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    if (isVr) {
                        mVrDoubleEyeBtn.setVisibility(View.VISIBLE);
                    } else {
                        mVrDoubleEyeBtn.setVisibility(View.GONE);
                    }
                    mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                }
            }

            // Auto-hide is armed for 2000 ms unless playback is paused; while paused, the controls
            // stay until the next tap.
            if (mediaPlayerHelper.getPlayerState() != ArcMediaPlayerHelper.AMMF_STATE.PAUSED) {
                handler.postDelayed(runnable, 2000);
            }
        } else {
            handler.removeCallbacks(runnable);
            controlLayout.setVisibility(View.GONE);
            lockScreen.setVisibility(View.GONE);
            mFullVrDoubleEyeBtn.setVisibility(View.GONE);
            mBackButton.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Auto-hide: it hides the overlay only if it is still shown. It runs delayed after the
     * controls appear, and is also posted at once by the pickers and audio mode to clear the
     * controls straight away.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mShowControlUI) {
                controlLayout.setVisibility(View.GONE);
                lockScreen.setVisibility(View.GONE);
                mFullVrDoubleEyeBtn.setVisibility(View.GONE);
                mBackButton.setVisibility(View.GONE);
                seekBar.setVisibility(View.INVISIBLE);
                mShowControlUI = false;
            }
        }
    };

    /**
     * Once-a-second tick that moves the bars and the clock label. It stops rescheduling itself as
     * soon as the player is not playing. After that, only onTalmeRexPrepared, the play button or a
     * landscape touch-up start it again.
     */
    Runnable processRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mediaPlayer.isPlaying()) {
                return;
            }

            // At the live edge the label reads the system clock. While paused, the frozen
            // pauseTime moves on by a second instead and also drives both bars.
            if (mProgress == 0 || mProgress == mDuration) {
                if (!pauseStatus) {
                    totalTime.setText(DataUtils.getTime(System.currentTimeMillis()));
                } else {
                    pauseTime = pauseTime + 1000;
                    seekBar.setProgress((int) pauseTime);
                    landSeekBar.setProgress((int) pauseTime);
                    totalTime.setText(DataUtils.getTime(pauseTime));
                }
            } else {
                // Behind live, both bars hold mProgress, and the label shows now minus the
                // distance to the end: mProgress at mDuration - 300000 reads five minutes ago.
                seekBar.setProgress(mProgress);
                landSeekBar.setProgress(mProgress);

                if (!pauseStatus) {
                    totalTime.setText(DataUtils.getTime(System.currentTimeMillis() - mDuration + mProgress));
                } else {
                    pauseTime = pauseTime + 1000;
                    totalTime.setText(DataUtils.getTime(pauseTime));
                }
            }

            // Places the label the same way as the landscape drag does, including the notch cap.
            int timeTextViewWidth = totalTime.getMeasuredWidth();
            float x;
            if (HasNotchUtil.hasNotchScreen(VrLiveVideoActivity.this)) {
                x = (sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_60) - timeTextViewWidth) * landSeekBar.getProgress() / mDuration;
                if (x > sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth) {
                    x = sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth;
                }
            } else {
                x = (sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_120) - timeTextViewWidth) * landSeekBar.getProgress() / mDuration;
            }

            totalTime.setX(x);
            // Reschedules itself for one second later while playing.
            progressHandler.postDelayed(processRunnable, 1000);
        }
    };

    private boolean isTracked = false;
    private boolean isTracking = true;

    /**
     * Public read of whether the channel has replay.
     */
    public boolean enableReplay() {
        return enableReplay;
    }

    @Override
    public void onPhotoDialogFragmentShow() {
        // Pauses the player through this activity's own onPause, then sets the sensor helper's
        // port lock and disables it while the photo viewer is open. Dismissal resumes through
        // onResume and clears the lock.
        onPause();

        mySensorHelper.setPortLock(true);
        mySensorHelper.disable();
    }

    @Override
    public void onPhotoDialogFragmentDismiss() {
        onResume();

        mySensorHelper.setPortLock(false);
    }

    @Override
    public void commentFragmentSelected(TabLayout.Tab tab) {
        Log.e("LiveVideo", "-------commentFragmentSelected-------");
        TextView tabTitle = null;

        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                tabTitle = customView.findViewById(R.id.tab_item_txt);
            }
        }

        final TextView finalTabTitle = tabTitle;
        CommentHttpRequestHelper.OnRequestListener onRequestListener = new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Log.e("LiveVideo", "-------refresh comment adapter-------");
                CommentListDetailBean commentListDetailBean = JSON.fromJson(result, CommentListDetailBean.class);
                if (commentListDetailBean == null) {
                    return;
                }

                if (finalTabTitle != null) {
                    // The tab title joins the comment title and the total with the full-width
                    // space U+3000.
                    finalTabTitle.setText(String.format(getResources().getString(R.string.comment_title) + "\u3000%s", CommentUtils.formatTotalCount(commentListDetailBean.getData().getTotalCount())));
                }
                bottomCommentNumTxt.setText(CommentUtils.formatTotalCount(commentListDetailBean.getData().getTotalCount()));

                if (tabCommentFragment != null) {
                    tabCommentFragment.notifyRefreshAdapter(commentListDetailBean.getData());
                }
            }

            @Override
            public void onFail(int code, String failMsg) {
                Log.e("LiveVideo", "-------request fail-------");
            }
        };

        CommentHttpRequestHelper.request(onRequestListener, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), channelId, 1, 1, 10);
    }

    @Override
    public void onQueryWatchNum(String watchShareNum) {
        watchPeopleNumTxt.setText(watchShareNum);
    }

    @Override
    public void onQueryShareNum(String watchShareNum) {

    }

    @Override
    public void onEditViewClick() {
        if (tabLayoutHelper == null) {
            return;
        }
        Fragment fragment = tabLayoutHelper.getCurrentFragment();
        if (!(fragment instanceof TabCommentFragment)) {
            // 切换tab，调用评论回调方法
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onCommentViewClick() {
        if (tabLayoutHelper == null) {
            return;
        }
        Fragment fragment = tabLayoutHelper.getCurrentFragment();
        if (fragment instanceof TabLiveFragment) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        } else {
            commentFragmentSelected(tabLayout.getTabAt(1));
        }
    }

    @Override
    public void onCollectViewClick() {
        // Same toggle as the favourite buttons in the page.
        save(collectImg, moreCollectImg);

        if (bottomInputHelper != null) {
            bottomInputHelper.setCollectData(isSave(), "");
        }
    }

    @Override
    public void onShareViewClick() {
        ToastUtils.showShort(getResources().getString(R.string.share_live_asset_tip));
    }

    @Override
    public void onPayDialogShow() {
        mySensorHelper.setPortLock(true);
        mySensorHelper.disable();
    }

    @Override
    public void onPayDialogDismiss() {
        mySensorHelper.setPortLock(false);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardChange(isShow, keyboardHeight);

        if (inputView == null) {
            return;
        }

        EditText editText = inputView.findViewById(R.id.editText);
        Log.e("keyboard", "isShow--->>>" + isShow);
        if (isShow && !isFullscreen) {
            if (inputView.getVisibility() == View.GONE) {
                inputView.setVisibility(View.VISIBLE);
                editText.requestFocus();
            }
        } else {
            if (inputView.getVisibility() == View.VISIBLE) {
                inputView.setVisibility(View.GONE);
                editText.clearFocus();

                editText.setTag(new EditTextTagBean());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVolumeChange(int percent) {
        super.onVolumeChange(percent);
        if (percent <= 0) {
            isMute = true;
            mediaPlayerHelper.setTalmeRexVolume(0, 0);
            mVolumeButton.setImageResource(R.mipmap.ic_mute_white);
            mLandVolumeButton.setImageResource(R.mipmap.ic_mute_white);
        } else {
            isMute = false;
            mediaPlayerHelper.setTalmeRexVolume(1, 1);
            mVolumeButton.setImageResource(R.mipmap.ic_volume_white);
            mLandVolumeButton.setImageResource(R.mipmap.ic_volume_white);
        }
    }

    @Override
    public void onActivitySwipeStart() {
        dismissSwitchDefinitionTip();
        dismissDefinitionDialog();
        dismissNetDataTipDialog();
    }

    @Override
    public void onTalmeRexPrepared(ArcMediaPlayer arcMediaPlayer) {
        Log.e(TAG, "--------onTalmeRexPrepared---------");

        mediaPlayerHelper.startTalmeRex();
        progressHandler.post(processRunnable);
        mStartButton.setImageResource(R.mipmap.ic_pause_white);
        if (volumeChangeObserver.getCurrentVolume() <= 0) {
            isMute = true;
            mediaPlayerHelper.setTalmeRexVolume(0, 0);
            mVolumeButton.setImageResource(R.mipmap.ic_mute_white);
            mLandVolumeButton.setImageResource(R.mipmap.ic_mute_white);
        } else {
            isMute = false;
            mediaPlayerHelper.setTalmeRexVolume(1, 1);
            mVolumeButton.setImageResource(R.mipmap.ic_volume_white);
            mLandVolumeButton.setImageResource(R.mipmap.ic_volume_white);
        }
        WatchShareNumHelper.postWatchNum(1, channelId, this);
    }

    @Override
    public void onTalmeRexBufferingStart(ArcMediaPlayer arcMediaPlayer) {
        Log.e(TAG, "--------onTalmeRexBufferingStart---------");

        // Audio mode shows no loading view or tip while buffering.
        if (isAudioMode) {
            return;
        }
        showVideoLoadingView();

        // A buffering stall offers the switch tip only after the first render, on non-MCN
        // channels, and only while a manual definition is chosen.
        if (hadPlay && !isMCNAsset && definitionType != 0) {
            if (videoDefinitions != null && videoDefinitions.size() > 0) {
                LiveVideoPathBean.VideoDefinition videoDefinition = videoDefinitions.get(videoDefinitions.size() - 2);
                if (definitionType != videoDefinition.getDefinitionType()) {
                    // 显示切换带清晰的提示
                    showSwitchDefinitionTip();
                }
            }
        }
    }

    private void showSwitchDefinitionTip() {
        // Never shown on top of the data tip. When the data tip closes during buffering, it may
        // show this one.
        if (netDataTipDialog != null && netDataTipDialog.isShowing()) {
            return;
        }

        // Built once on the shared tip layout. Each show restyles it as type 0, the buffering
        // text.
        if (playBufferTipDialog == null) {
            Log.e(TAG, "play buffer tip dialog is null, create");
            playBufferTipDialog = AlertDialogHelper.createCommonDialog(this, R.layout.layout_swich_definition_tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_50), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelOffset(R.dimen.dp_30), new AlertDialogHelper.OnTipsDialogListener() {
                @Override
                public void tipsDialogShow(EDialog eDialog) {
                    super.tipsDialogShow(eDialog);
                    changeBufferTipStatus(eDialog, 0);
                }
            });
        }
        playBufferTipDialog.show();
    }

    /**
     * Restyles a dialog built on the shared tip layout. Type 0 is the buffering text and type 1
     * the mobile-data text, both without the icon; type 2 is the 5G text with the icon and a
     * gradient. Sizes follow isFullscreen, and a null or hidden dialog is left alone.
     */
    private void changeBufferTipStatus(EDialog eDialog, int type) {
        if (eDialog == null || !eDialog.isShowing()) {
            Log.e(TAG, "tip dialog is null or not show, return");
            return;
        }

        final ImageView icon = eDialog.findViewById(R.id.icon_tip);
        TextView bufferTip = eDialog.findViewById(R.id.buffer_tip_txt);

        if (type == 0) {
            icon.setVisibility(View.GONE);
            bufferTip.setText(getResources().getString(R.string.play_buffer_tip_txt));
            bufferTip.setTextColor(Color.parseColor("#FFFFFF"));
            if (isFullscreen) {
                bufferTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_42)));
                bufferTip.setTextSize(18.0F);
            } else {
                bufferTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_37)));
                bufferTip.setTextSize(12.0F);
            }
        } else if (type == 1) {
            icon.setVisibility(View.GONE);
            bufferTip.setText(getResources().getString(R.string.net_data_tip_txt));
            bufferTip.setTextColor(Color.parseColor("#FFFFFF"));
            if (isFullscreen) {
                bufferTip.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_290), getResources().getDimensionPixelSize(R.dimen.dp_42)));
                bufferTip.setTextSize(18.0F);
            } else {
                bufferTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_37)));
                bufferTip.setTextSize(12.0F);
            }
        } else if (type == 2) {
            icon.setVisibility(View.VISIBLE);
            bufferTip.setText(getResources().getString(R.string.nr_net_data_tip_txt));
            // The gradient spans the text's measured width, so it is built after the text is set,
            // with three fixed colours clamped across that width.
            int bufferTipWidth = bufferTip.getMeasuredWidth();
            bufferTip.getPaint().setShader(new LinearGradient(0, 0, bufferTipWidth, 0, new int[]{-11018497, -11161089, -11300865}, null, Shader.TileMode.CLAMP));
            bufferTip.invalidate();

            if (isFullscreen) {
                bufferTip.setTextSize(18.0F);
                bufferTip.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_230), getResources().getDimensionPixelSize(R.dimen.dp_42)));
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_40), getResources().getDimensionPixelSize(R.dimen.dp_40));
                iconParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
                icon.setLayoutParams(iconParams);
            } else {
                bufferTip.setTextSize(12.0F);
                bufferTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_37)));
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_32), getResources().getDimensionPixelSize(R.dimen.dp_32));
                iconParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_5);
                icon.setLayoutParams(iconParams);
            }
        }
    }

    private void dismissSwitchDefinitionTip() {
        if (playBufferTipDialog != null && playBufferTipDialog.isShowing()) {
            playBufferTipDialog.dismiss();
        }
    }

    @Override
    public void onTalmeRexRenderingStart(ArcMediaPlayer arcMediaPlayer) {
        Log.e(TAG, "--------onTalmeRexRenderingStart---------");

        dismissVideoLoadingView();
        switchControlUIDisplay();

        hadPlay = true;
        if (currentNetType == ConnectivityManager.TYPE_MOBILE) {
            // 进行用户3G/4G/5G网络提示
            if (currentNetSubType == TelephonyManager.NETWORK_TYPE_NR) {
                // 5G网络
                if (!DataUtils.isToday(ExtCache.getLong(KEY_5G_NET_DATA_TIP_TIME))) {
                    showNetDataTipDialog(0);
                    ExtCache.setLong(KEY_5G_NET_DATA_TIP_TIME, System.currentTimeMillis());
                }
            } else {
                if (!DataUtils.isToday(ExtCache.getLong(KEY_OTHER_NET_DATA_TIP_TIME))) {
                    showNetDataTipDialog(1);
                    ExtCache.setLong(KEY_OTHER_NET_DATA_TIP_TIME, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Tip dialog for mobile data, built on first use and reused afterwards.
     */
    private EDialog netDataTipDialog;
    /**
     * Chooses the text for the next show; the dialog's show listener reads it.
     */
    private int netDataTipType;

    /**
     * The dialog is built once; its listener reads netDataTipType, which each call sets. Later
     * calls only show it again. 0 selects the 5G text, anything else the general mobile-data
     * text.
     */
    private void showNetDataTipDialog(final int netSubType) {
        // Closes the switch tip first so the two tips never stack.
        dismissSwitchDefinitionTip();
        netDataTipType = netSubType;

        if (netDataTipDialog == null) {
            Log.e(TAG, "net data tip dialog is null, create");
            netDataTipDialog = AlertDialogHelper.createCommonDialog(this, R.layout.layout_swich_definition_tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_50), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelOffset(R.dimen.dp_30), new AlertDialogHelper.OnTipsDialogListener() {
                @Override
                public void tipsDialogShow(final EDialog eDialog) {
                    super.tipsDialogShow(eDialog);

                    if (netDataTipType == 0) {
                        changeBufferTipStatus(eDialog, 2);
                    } else {
                        changeBufferTipStatus(eDialog, 1);
                    }

                    // The tip closes itself after 4000 ms.
                    MainLooper.postDelayed_(new Runnable() {
                        @Override
                        public void run() {
                            eDialog.dismiss();
                        }
                    }, 4000);
                }

                @Override
                public void tipsDialogDismiss(EDialog eDialog) {
                    super.tipsDialogDismiss(eDialog);
                    // If the stream is still buffering when the data tip closes, the switch tip
                    // gets its turn.
                    if (hadPlay && !isMCNAsset && definitionType != 0 && mediaPlayerHelper.getPlayerState() == ArcMediaPlayerHelper.AMMF_STATE.PLAY_BUFFER_START) {
                        if (videoDefinitions != null && videoDefinitions.size() > 0) {
                            // Same rule as onTalmeRexBufferingStart: size() - 2 skips the auto
                            // entry that is always appended last. The switch tip only shows when
                            // the chosen definition differs from the last resolved one.
                            LiveVideoPathBean.VideoDefinition videoDefinition = videoDefinitions.get(videoDefinitions.size() - 2);
                            if (definitionType != videoDefinition.getDefinitionType()) {
                                // 显示切换带清晰的提示
                                showSwitchDefinitionTip();
                            }
                        }
                    }
                }
            });
        }
        netDataTipDialog.show();
    }

    private void dismissNetDataTipDialog() {
        if (netDataTipDialog != null && netDataTipDialog.isShowing()) {
            netDataTipDialog.dismiss();
        }
    }

    @Override
    public void onTalmeRexBufferingEnd(ArcMediaPlayer arcMediaPlayer) {
        // Buffering is over, so the loader and the switch tip go away.
        Log.e(TAG, "--------onTalmeRexBufferingEnd---------");

        dismissVideoLoadingView();
        dismissSwitchDefinitionTip();
    }

    @Override
    public void onTalmeRexNotSeekable(ArcMediaPlayer arcMediaPlayer) {
        Log.e(TAG, "--------onTalmeRexNotSeekable---------");

    }

    @Override
    public void onTalmeRexBufferingUpdate(ArcMediaPlayer arcMediaPlayer, int percent) {
        Log.e(TAG, "--------onTalmeRexBufferingUpdate---------" + "percent::" + percent);

    }

    @Override
    public void onTalmeRexSeekComplete(ArcMediaPlayer arcMediaPlayer) {
        Log.e(TAG, "--------onTalmeRexSeekComplete---------");

    }

    @Override
    public void onTalmeRexCompletion(ArcMediaPlayer arcMediaPlayer) {
        Log.e(TAG, "--------onTalmeRexCompletion---------");


    }

    @Override
    public void onTalmeRexSizeChanged(ArcMediaPlayer arcMediaPlayer, int width, int height) {
        Log.e(TAG, "onTalmeRexSizeChanged:::" + "width--->>>" + width + ":::height--->>>" + height);

        if (!isFull && !isFullscreen) {
            if (isVr) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Log.e(TAG, "onTalmeRexSizeChanged:::mVrVideoView.getMeasuredWidth()--->>>" + (sceenWidth / metrics.xdpi * 0.0254f) + ":::mVrVideoView.getMeasuredHeight()--->>>" + (getResources().getDimensionPixelSize(R.dimen.dp_214) / metrics.ydpi * 0.0254f));
                mVideoView.setScreenSize((sceenWidth / metrics.xdpi * 0.0254f), (getResources().getDimensionPixelSize(R.dimen.dp_214) / metrics.ydpi * 0.0254f));
            } else {
                mPortraitLayoutParams =
                        (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            }
        } else {
            Log.e(TAG, "onTalmeRexSizeChanged:::(width * sceenWidth / height)--->>>" + (width * sceenWidth / height) + ":::sceenWidth--->>>" + sceenWidth);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * sceenWidth / height), (int) sceenWidth);
            layoutParams.gravity = Gravity.CENTER;
            mVideoView.setLayoutParams(layoutParams);
        }

        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public void onTalmeRexError(ArcMediaPlayer arcMediaPlayer, int what, int extra) {
        Log.e(TAG, "--------onTalmeRexError---------" + "what::" + what + "::extra::" + extra);

        handler.removeCallbacks(runnable);
        progressHandler.removeCallbacks(processRunnable);
        pauseStatus = false;
        mProgress = 0;
        dismissVideoLoadingView();
        if (!isAudioMode) {
            playErrorTip.setVisibility(View.VISIBLE);
        }

        // The sensor helper gets its port lock and is disabled, and the tip dialogs and definition
        // dialog are closed.
        if (mySensorHelper != null) {
            mySensorHelper.setPortLock(true);
            mySensorHelper.disable();
        }

        dismissSwitchDefinitionTip();
        dismissDefinitionDialog();
    }

    @Override
    public void onUp(final MotionEvent firstEvent, final MotionEvent lastEvent, final float distanceX, final float distanceY) {
        // 左半屏调亮度，右半屏调音量
        if (firstEvent.getX() <= mVideoView.getMeasuredWidth() >> 1) {
            // The shift halves the width, so a 1080 px wide view splits at 540, and a touch at
            // exactly 540 counts as the left half. The other helper is hidden first so only one
            // indicator shows.
            volumnHelper.hide();
            lightHelper.show(distanceY, distanceX, mVideoView.getMeasuredHeight());
        } else {
            lightHelper.hide();
            volumnHelper.show(distanceY, distanceX, mVideoView.getMeasuredHeight());
        }
    }

    /**
     * Same left and right split as onUp, for downward swipes.
     */
    @Override
    public void onDown(final MotionEvent firstEvent, final MotionEvent lastEvent, final float distanceX, final float distanceY) {
        // 左半屏调亮度，右半屏调音量
        if (firstEvent.getX() <= mVideoView.getMeasuredWidth() >> 1) {
            volumnHelper.hide();
            lightHelper.show(distanceY, distanceX, mVideoView.getMeasuredHeight());
        } else {
            lightHelper.hide();
            volumnHelper.show(distanceY, distanceX, mVideoView.getMeasuredHeight());
        }
    }

    @Override
    public void onLeft(final MotionEvent firstEvent, final MotionEvent lastEvent, final float distanceX, final float distanceY) {

    }

    @Override
    public void onRight(final MotionEvent firstEvent, final MotionEvent lastEvent, final float distanceX, final float distanceY) {

    }

    @Override
    public void onSingleClickUpEvent() {
        if (mediaPlayerHelper != null && mediaPlayerHelper.getPlayerState() == ArcMediaPlayerHelper.AMMF_STATE.PLAY_ERROR) {
            Log.e(TAG, "player current state is error, click try again");
            playErrorTip.setVisibility(View.GONE);
            // playVideo reopens mUrl directly, without a new authorization.
            playVideo();
            return;
        }

        if (isVr && mediaPlayerHelper != null && mediaPlayerHelper.getMiCurrentMode() == 1) {
            if (mBackButton.getVisibility() == View.GONE) {
                mBackButton.setVisibility(View.VISIBLE);
                // In double-eye mode a tap brings back only the back button, which
                // vrDoubleModeUIControl hides again after 2000 ms.
                MainLooper.postDelayed_(vrDoubleModeUIControl, 2000);
            } else {
                mBackButton.setVisibility(View.GONE);
                MainLooper.removeCallbacks_(vrDoubleModeUIControl);
            }
            return;
        }

        if (landDefinitionContainer.getVisibility() == View.VISIBLE) {
            dismissLandDefinitionView();
            return;
        }

        switchControlUIDisplay();
    }

    @Override
    public void onPostWatchNum(String watchNum) {

    }

    /**
     * Hides the back button that a tap brought back in double-eye mode.
     */
    private Runnable vrDoubleModeUIControl = new Runnable() {
        @Override
        public void run() {
            mBackButton.setVisibility(View.GONE);
        }
    };

    @Override
    public void onActionUp(MotionEvent motionEvent) {

    }

    @Override
    public void resolveM3u8StreamStatus(int tip, LiveVideoPathBean liveVideoPathBean) {
        if (tip == -9999) {
            // 解析失败，清晰度不显示
            Log.e(TAG, "resolve stream fail");
            return;
        }

        // The portrait definition button shows only in portrait, while the landscape one is
        // enabled in either orientation.
        if (isFull || isFullscreen) {
            definitionBtn.setVisibility(View.GONE);
            definitionBtn.setOnClickListener(null);
        } else {
            definitionBtn.setVisibility(View.VISIBLE);
            definitionBtn.setOnClickListener(this);
        }

        switchDefinition.setVisibility(View.VISIBLE);
        switchDefinition.setOnClickListener(this);

        // The resolved list replaces the previous one, so both adapters receive it on their next
        // show.
        videoDefinitions = liveVideoPathBean.getVideoDefinitions();
        Log.e(TAG, "resolve stream success:::videoDefinitions.size()--->>>" + videoDefinitions.size());

        // An automatic entry for the full stream address is appended last and marked selected, so
        // each successful resolution ends the list with it.
        LiveVideoPathBean.VideoDefinition videoDefinition = new LiveVideoPathBean.VideoDefinition();
        videoDefinition.setVideoPath(mUrl);
        videoDefinition.setDefinitionType(0);
        videoDefinition.setSelect(true);

        videoDefinitions.add(videoDefinition);
    }
}
