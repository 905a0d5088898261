/*
 * Plays one live TV channel with time-shift seeking, a favorite toggle, a floating mini-player,
 * screenshots and a comment tab. The intent supplies a detail URL, and initDates posts it under
 * the tag "mLiveChannel". requestSuccess reads the channel detail and either takes the first play
 * URL or, for one provider code, asks a second request ("mMCNChannel") for the real URL. Every
 * start goes through playUrl, which stores the URL in mVideoUrl and calls the inherited playAuth.
 * That call ends in playVideo, which starts the player, or in playCharge, which shows the pay
 * mask. Both seek bars count milliseconds since local midnight, so dropping the thumb before "now"
 * builds a timeshift URL with a negative second offset.
 */
package com.soltalix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.soltalix.R;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.GroupsBean;
import com.soltalix.bean.LiveChannelBean;
import com.soltalix.bean.LivePlayurlsBean;
import com.soltalix.bean.LiveProgramBean;
import com.soltalix.bean.MLiveChannelBean;
import com.soltalix.bean.MLiveChannelDetailBean;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.comp.FloatLivePlayerView;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabCommentFragment;
import com.soltalix.fragment.TabLiveFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.HasNotchUtil;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.PermissionsDispatcher;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SystemUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.framework.MainLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

import permissions.dispatcher.PermissionRequest;

import lanmerel.tv.json.JSON;

/**
 * The activity is its own player callback, bottom-bar listener, tab listener, photo-dialog
 * listener, swipe listener and watch/share counter listener, so the helpers it creates all report
 * back into the methods below.
 */
public class LiveVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack,
        BottomInputHelper.OnBottomInputViewClickListener, TabLayoutHelper.OnCommentFragmentSelectedListener,
        LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener, SampleVideo.OnDirectionYMoveListener,
        WatchShareNumHelper.OnQueryWatchShareNumListener,WatchShareNumHelper.OnPostWatchNumListener {

    private static final String TAG = "LiveVideoActivity";
    /**
     * Set from the intent first, then replaced by the detail response; playAuth, the watch counter
     * and the comment requests read the current value.
     */
    private String channelId;
    private String channelName;
    private String contentImage;
    /**
     * Opaque layout string from the intent that is only passed on to the favorite record, the
     * floating player and the comment input helper.
     */
    private String layout;
    private Handler handler;
    private SampleVideo ijkPlayer;
    private RecoderSeekBar seekBar;
    private RecoderSeekBar landSeekBar;
    private ImageView screenshot;
    private TextView mShotTip;
    private int errorMax = 0;
    /**
     * Base live URL without any timeshift parameter; empty until a detail response supplies it,
     * and the network listener will not replay while it is empty.
     */
    private String mUrl = "";
    /**
     * Address of the channel-detail request and also the key used to find this channel's favorite
     * row in the local database.
     */
    private String jsonUrl = "";
    /**
     * Program-guide address taken from the detail, passed to the live tab when the tabs are built.
     */
    private String jsonUrl4Program = "";
    /**
     * URL waiting for playAuth to approve; playVideo loads it, and onAutoComplete replays it, so
     * it may hold a timeshift URL rather than mUrl.
     */
    private String mVideoUrl;
    private List<LiveProgramBean> list = new ArrayList<>();
    private int mPosition = 0;
    private List<String> dates = new ArrayList<>();
    private List<GroupsBean> groupsBeans = new ArrayList<>();
    /**
     * Current on-screen state, set by landscape() and portrait(); isFull below is only the intent
     * flag that forces landscape for the whole visit.
     */
    private boolean isFullscreen = false;
    /**
     * One day in milliseconds (86,400,000); both seek bars use it as their max and the time label
     * uses it to scale its position.
     */
    private int mDuration = 24 * 60 * 60 * 1000;
    private String mDurationString = "23:59:59";
    /**
     * True while playing a timeshift; the progress listener then advances from the dropped
     * position instead of following the clock.
     */
    private boolean isTracked = false;
    /**
     * False while the user drags a bar, so the refresh loop does not move the landscape thumb
     * under the finger.
     */
    private boolean isTracking = true;
    private boolean isFull = false;

    private LinearLayout timeLayout;
    private LinearLayout.LayoutParams timeLp;
    private TextView currentTime;
    private TextView totalTime;
    /**
     * Latest position in ms since midnight, written by the progress listener and read by the
     * refresh loop and timeMillisToString.
     */
    private int seekBarProgress;
    private int timeLeft;
    /**
     * Clock value (ms since midnight) at the moment of the last timeshift drop; the offset in
     * seconds and the elapsed time are measured from it.
     */
    private int trackTime;
    /**
     * Last progress reported by either bar, including programmatic setProgress calls; the drop
     * handlers read it when the drag ends.
     */
    private int mProgress;
    private int mTempProgress;

    private LinearLayout mMorePopupLayout;
    public ImageView  moreCollectImg;
    private View shoucang;
    private View floatMode2;
    private View audioMode2;
    private View viewTransparent;

    private LinearLayout collectContainer;
    private LinearLayout shareContainer;
    private TextView cancelView;
    private TextView watchPeopleNumTxt; // 观看人数
    private TextView channelNameView;
    private TextView shareNumTxt; // 分享人数

    private ImageView collectImg;

    private FrameLayout contentView;

    private TabCommentFragment tabCommentFragment;

    private OrientationUtils mOrientationUtils;

    /**
     * Cleared when the detail has no shift time or "0"; once false, every drop goes back to live.
     */
    private boolean enableReplay = true;

    /**
     * True from startMoreAnim until stopMoreAnim, so a tap on the transparent overlay only closes
     * the popup while it is open.
     */
    private boolean isMoreLock = false;

    private View video_surface_frame;
    private View container;
    private View chargeRoot;
    private ImageView audioMode;
    private ImageView floatMode;
    private LinearLayout more;
    private ImageView lastView;
    private ImageView nextView;
    private ImageView mStartButton;
    private ImageView landStart;
    private TextView switchDefinition;
    private TextView switchSpeed;
    /**
     * Channel detail from the "mLiveChannel" response; null until then, which is why
     * cancelCollection checks it.
     */
    private MLiveChannelDetailBean detail;
    /**
     * serviceCodes and isFreeFee come from the detail and are handed to playAuth on every play
     * request.
     */
    private String serviceCodes;
    private boolean isFreeFee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar and paints the status bar black with light icons off, so the player
        // sits against a dark top edge.
        getSupportActionBar().hide();
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black),false);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_live_video);

        // The channel is described entirely by these extras; with no "url" extra initDates sends
        // no detail request and nothing plays.
        jsonUrl = getIntent().getStringExtra("url");
        isFull = getIntent().getBooleanExtra("isFull",false);
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        contentImage = getIntent().getStringExtra("contentImage");
        layout = getIntent().getStringExtra("layout");
    }

    @Override
    protected void initView() {
        // 初始化Handler
        handler = new Handler();
        ijkPlayer = findViewById(R.id.ijkPlayer);
        video_surface_frame = findViewById(R.id.video_surface_frame);
        container = findViewById(R.id.container);
        // 初始化从中间到两边的时间条
        timeLayout = findViewById(R.id.timeLayout);
        currentTime = findViewById(R.id.currentTime);
        totalTime = findViewById(R.id.totalTime);
        // Layout params are kept so the refresh loop can move the time label by changing its left
        // margin.
        timeLp = (LinearLayout.LayoutParams) timeLayout.getLayoutParams();
        // 初始化截屏按钮及控件
        screenshot =  findViewById(R.id.screenshot);
        mShotTip =  findViewById(R.id.mShotTip);
        // 初始化进度条
        seekBar = findViewById(R.id.seekBar);
        // Giving the bars a max of one day lets a progress value be read directly as milliseconds
        // since local midnight.
        seekBar.setMax(mDuration);
        landSeekBar = findViewById(R.id.landSeekBar);
        landSeekBar.setMax(mDuration);

        collectContainer = findViewById(R.id.collect_container);
        collectContainer.setOnClickListener(this);
        collectImg = findViewById(R.id.collect_img);

        shareContainer = findViewById(R.id.share_container);
        shareContainer.setOnClickListener(this);

        channelNameView = findViewById(R.id.channelNameView);
        watchPeopleNumTxt = findViewById(R.id.watch_people_num_txt);
        shareNumTxt = findViewById(R.id.share_num_txt);

        // MorePopup
        mMorePopupLayout = findViewById(R.id.mMorePopupLayout);
        cancelView = findViewById(R.id.cancelView);
        cancelView.setOnClickListener(this);
        shoucang = findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);
        moreCollectImg =  findViewById(R.id.collectImg);
        floatMode2 = findViewById(R.id.floatMode2);
        floatMode2.setOnClickListener(this);
        audioMode2 = findViewById(R.id.audioMode2);
        viewTransparent = findViewById(R.id.view_transparent);
        viewTransparent.setOnClickListener(this);
        // share View
        initShareButton();
        // Both favorite icons start from the local database state for this jsonUrl.
        if (isSave()) {
            collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
            moreCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
        } else {
            collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            moreCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        }

        View chargeButton = findViewById(R.id.player_mask_charge_button);
        chargeRoot = findViewById(R.id.player_mask_charge_root);
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charge mask's button opens the inherited pay dialog; onPayDialogShow and
                // onPayDialogDismiss lock and unlock rotation around it.
                showPayDialog(LiveVideoActivity.this);
            }
        });

        View backView = findViewById(R.id.backView);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        contentView = findViewById(R.id.content_view);
        bottomInputView = findViewById(R.id.bottom_input_view);
        bottomCommentNumTxt = bottomInputView.findViewById(R.id.comment_num_txt);

        inputView = findViewById(R.id.input_container);
        commentDetailView = findViewById(R.id.comment_detail_container);

        audioMode =  findViewById(R.id.audioMode);
        floatMode =  findViewById(R.id.floatMode);
        more =  findViewById(R.id.more);
        lastView =  findViewById(R.id.last);
        nextView =  findViewById(R.id.nextView);
        mStartButton =  findViewById(R.id.start);
        landStart =  findViewById(R.id.landStart);
        // Play/pause, previous/next, audio, float and more buttons are hidden because a live
        // stream offers none of them here.
        landStart.setVisibility(View.GONE);
        mStartButton.setVisibility(View.GONE);

        audioMode.setVisibility(View.GONE);
        floatMode.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        lastView.setVisibility(View.GONE);
        nextView.setVisibility(View.GONE);
        // 初始化切换播放地址View
        switchDefinition = findViewById(R.id.switchDefinition);
        switchSpeed = findViewById(R.id.switchSpeed);

        switchDefinition.setVisibility(View.GONE);
        switchSpeed.setVisibility(View.GONE);

        ijkPlayer.setOnDirectionYMoveListener(this);
        ijkPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        ijkPlayer.getBackButton().setVisibility(View.VISIBLE);
        // In fullscreen the back arrow toggles orientation instead of leaving, so the first press
        // returns to portrait.
        ijkPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFullscreen){
                    resolveToFull();
                } else {
                    onBackPressed();
                }
            }
        });
        ijkPlayer.setIsTouchWiget(false);
        ijkPlayer.setEnlargeImageRes(R.mipmap.ic_small_screen);
        ijkPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveToFull();
            }
        });

        ijkPlayer.getFullscreenView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveToFull();
            }
        });

        // Must run before playback so this activity receives onPrepared, onAutoComplete and the
        // other player callbacks.
        initVideoBuilderMode();

        mOrientationUtils = new OrientationUtils(this, ijkPlayer);
        //设置旋转
        mOrientationUtils.setEnable(true);
        mOrientationUtils.setRotateWithSystem(true);

        // A forced-fullscreen start enters landscape and disables sensor rotation, so the screen
        // stays landscape until the activity closes.
        if (isFull) {
            landscape();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mOrientationUtils.setEnable(false);
        } else {
            portrait();
        }

        // Keeps the screen on for the whole activity while live video runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initShareButton() {
        LinearLayout wxDiscoverLayout = findViewById(R.id.share_wx_discover);
        LinearLayout shareWxWechat = findViewById(R.id.share_wx_wechat);
        LinearLayout shareFacebook = findViewById(R.id.share_facebook);
        LinearLayout shareWhatsapp = findViewById(R.id.share_whatsapp);

        shareWxWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        wxDiscoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initDates() {
        // The player is tagged as live and given the channel before any URL arrives; playUrl(url,
        // type) changes the type later for timeshift.
        ijkPlayer.setPLAYER_TYPE("LIVE");
        ijkPlayer.setChannelId(channelId);
        ijkPlayer.setChannelName(channelName);

        listener = new BaseActivity.NetChangeListener() {
            @Override
            public void onChangeListener(int netType, int netSubType) {
                // Only wifi and mobile networks try to resume, and only when a URL is known and the
                // player is not already playing. Every other type just shows a toast.
                if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_MOBILE){
                    if (!TextUtils.isEmpty(mUrl) && !ijkPlayer.isInPlayingState()){
                        changeUrl();
                    }
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.intenet_6));
                }
            }
        };

        // The response comes back in requestSuccess with the tag "mLiveChannel"; that is where
        // playback and the tabs start.
        if (!TextUtils.isEmpty(jsonUrl)) {
            RequestManager.postEPGDS(new StringReqEntity(jsonUrl, new HashMap<String, String>()),this,"","mLiveChannel");
        }

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    public void onActivitySwipeStart() {

    }

    @Override
    protected void initListener() {
        screenshot.setOnClickListener(this);

        ijkPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Timeshifted position moves with real time from the drop point. Dropped at
                // 09:30:00 (34,200,000) when the clock read 10:00:00 (trackTime 36,000,000); five
                // minutes later delayTime is 300,000, so the bars show 34,500,000, that is
                // 09:35:00.
                if (isTracked) {
                    int delayTime = getTodayTimeMillis() - trackTime;
                    seekBarProgress = mTempProgress + delayTime;
                } else {
                    seekBarProgress = getTodayTimeMillis();
                }
                landSeekBar.setProgress(seekBarProgress);
                seekBar.setProgress(seekBarProgress);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for programmatic setProgress, so mProgress follows the clock whenever
                // no drag is under way.
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 进度条拖拽中。
                isTracking = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度条拖拽结束
                isTracking = true;
                // A timeshift is only started for a point earlier than now on a channel with
                // replay; a drop at or past now, or on a channel without replay, returns to the
                // live URL.
                if (mProgress < getTodayTimeMillis() & enableReplay()) {
                    // 时移播放 取Seek Time的本地时间计算拼接
                    mTempProgress = mProgress;
                    trackTime = getTodayTimeMillis();
                    isTracked = true;
                    // Pins the bar to the drop point; from now on the progress listener advances
                    // it with delayTime.
                    seekBar.setProgress(mTempProgress);

                    // The offset is negative seconds back from now. For example, at 10:00:00
                    // (36,000,000) a drag to 09:30:00 (34,200,000) gives -1800, and the URL
                    // becomes mUrl + "?timeshift=-1800" ("&timeshift=-1800" when mUrl already
                    // carries a query, unless it is a vr:// address).
                    int second = -(trackTime - mProgress) / 1000;
                    String urlTemp = mUrl + (mUrl != null && mUrl.contains("?") && !mUrl.startsWith("vr://") ? "&" : "?") + "timeshift=" + second;
                    playUrl(urlTemp, "SHIFT");
                } else {
                    // 直播播放
                    isTracked = false;
                    // Snaps the bar back to the current clock, since live playback has no offset.
                    seekBar.setProgress(getTodayTimeMillis());
                    playUrl(mUrl, "LIVE");
                }
            }
        });

        // Landscape twin of the portrait bar; both share mProgress, mTempProgress and trackTime,
        // so a timeshift started from either one continues on both.
        landSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 进度条拖拽中。
                isTracking = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度条拖拽结束
                isTracking = true;
                if (mProgress < getTodayTimeMillis() & enableReplay()) {
                    // 时移播放 取Seek Time的本地时间计算拼接
                    mTempProgress = mProgress;
                    trackTime = getTodayTimeMillis();
                    isTracked = true;
                    seekBar.setProgress(mTempProgress);

                    // Same negative-seconds offset and query-separator rule as the portrait
                    // handler.
                    int second = -(trackTime - mProgress) / 1000;
                    String urlTemp = mUrl + (mUrl != null && mUrl.contains("?") && !mUrl.startsWith("vr://") ? "&" : "?") + "timeshift=" + second;
                    playUrl(urlTemp, "SHIFT");
                } else {
                    // 直播播放
                    isTracked = false;
                    seekBar.setProgress(getTodayTimeMillis());
                    playUrl(mUrl, "LIVE");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Toggling the favorite also refreshes the bottom input bar, so its icon matches the
            // two others.
            case R.id.collect_container:
                save(collectImg, moreCollectImg);
                if (bottomInputHelper != null) {
                    bottomInputHelper.setCollectData(isSave(), "");
                }
                break;
            case R.id.share_container:
                ToastUtils.showShort(getResources().getString(R.string.share_live_asset_tip));
                break;
            case R.id.screenshot:
                // The dispatcher checks the permission first; shotImage runs once it is held, and
                // onRequestPermissionsResult forwards the user's answer.
                PermissionsDispatcher.shotImageWithPermissionCheck(this, screenshot);
                break;
            case R.id.shoucang:
                save(collectImg, moreCollectImg);
                if (bottomInputHelper != null) {
                    bottomInputHelper.setCollectData(isSave(), "");
                }
                stopMoreAnim();
                break;
            // Closes the page first, then hands the current channel to a floating window;
            // stopMoreAnim still resets the popup flag.
            case R.id.floatMode2: {
                finish();
                onFloatModeClick();
                stopMoreAnim();
                break;
            }
            case R.id.cancelView:
                stopMoreAnim();
                break;
            // The transparent overlay covers the page behind the popup; a tap on it closes the
            // popup only if one is open.
            case R.id.view_transparent: {
                if (isMoreLock) {
                    stopMoreAnim();
                }
            }
            break;
        }
    }

    private void onFloatModeClick() {
        // Only one floating window at a time: if one already exists nothing new is built.
        if (FloatWindow.get() != null) {
            return;
        }
        FloatLivePlayerView root = new FloatLivePlayerView(this);
        // The floating view gets the same URL, detail address and channel fields, so it can play
        // and reopen this same channel.
        root.setData(mUrl, jsonUrl, isFull, channelId, channelName, contentImage, layout);
        // The window is 195x110 dp, starts against the right edge (screen width minus 195 dp) at
        // half the screen height, and bounces for 500 ms when released.
        FloatWindow
                .with(getApplicationContext())
                .setView(root)
                .setWidth(DensityUtil.dip2px(this, 195))//设置控件宽高
                .setHeight(DensityUtil.dip2px(this, 110))
                .setX((int) (sceenWidth - DensityUtil.dip2px(this, 195)))//设置控件初始位置
                .setY((int) sceenHeight / 2)
                .setMoveType(3)//设置控件移动方向
                .setFilter(false)
                .setMoveStyle(500, new BounceInterpolator())
                .setPlayerType(3)//设置播放器类型
                .build();

        FloatWindow.get().show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转锁定==全屏锁定
        if(ijkPlayer != null && ijkPlayer.isLockCurScreen()) {
            return;
        }

        // Each rotation rebuilds the layout, so isFullscreen always follows the real orientation
        // after a change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape();
        } else {
            portrait();
        }
    }

    public void landscape() {
        isFullscreen = true;
        ijkPlayer.setIfCurrentIsFullscreen(isFullscreen);
        ijkPlayer.changeUiToFullscreen();
        ijkPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        // The player frame fills the window in landscape; portrait() later restores the fixed
        // height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) video_surface_frame.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        video_surface_frame.setLayoutParams(layoutParams);

        // Fullscreen window flag plus hidden navigation with sticky immersion, so a swipe only
        // shows the bars for a moment.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The area below the player is hidden along with the keyboard, an open comment detail and
        // the input box, so none of them stay above the video.
        container.setVisibility(View.GONE);
        SystemUtil.hideSoftKeyboard(bottomInputView);
        if (commentDetailView.getVisibility() == View.VISIBLE) {
            commentDetailView.setVisibility(View.GONE);
        }
        inputView.setVisibility(View.GONE);
    }

    protected void portrait() {
        isFullscreen = false;
        ijkPlayer.setIfCurrentIsFullscreen(isFullscreen);
        ijkPlayer.backToNormalscreen();
        ijkPlayer.getTitleTextView().setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) video_surface_frame.getLayoutParams();
        // Portrait height is a fixed dimension resource, not the video's aspect ratio.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_214);
        video_surface_frame.setLayoutParams(layoutParams);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        // System UI flags are read back from the preference "flags" instead of cleared, so the
        // portrait look is whatever value was stored there.
        decorView.setSystemUiVisibility(PreferencesUtil.getInt("flags"));

        container.setVisibility(View.VISIBLE);
    }

    /**
     * Favorites are a toggle keyed by jsonUrl: if a row with the same jsonUrl exists the first
     * match is deleted and both icons show "not collected"; otherwise a new row with the current
     * channel fields is saved and both icons show "collected".
     */
    private void save(ImageView collectImg, ImageView moreCollectImg) {
        LiveChannelBean liveChannelBean = new LiveChannelBean();
        liveChannelBean.setLiveChannelId(channelId);
        liveChannelBean.setJsonUrl(jsonUrl);
        liveChannelBean.setChannelName(channelName);
        liveChannelBean.setContentImage(contentImage);
        liveChannelBean.setLayout(layout);
        List<LiveChannelBean> savedChannels = LitePal.where("jsonUrl=?", liveChannelBean.getJsonUrl()).find(LiveChannelBean.class);
        if (savedChannels != null && savedChannels.size() > 0) {
            savedChannels.get(0).delete();
            collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            moreCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
        } else {
            liveChannelBean.save();
            collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
            moreCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
        }
    }

    private boolean isSave() {
        // A database error reads as "not a favorite", so the icons fall back to the uncollected
        // image instead of crashing.
        try {
            List<LiveChannelBean> savedChannels = LitePal.where("jsonUrl=?", jsonUrl).find(LiveChannelBean.class);
            if (savedChannels != null && savedChannels.size() > 0) {
                return true;
            }
        } catch (LitePalSupportException e) {
        }
        return false;
    }

    private void stopMoreAnim() {
        isMoreLock = false;
        // The popup only animates in portrait, but isMoreLock is cleared in every orientation.
        if (!isFullscreen) {
            // Slides from its own position down by one full height of itself over 100 ms, posted
            // 10 ms later on the popup's own view.
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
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

    public void startMoreAnim() {
        isMoreLock = true;
        // The icon is re-read from the database each time, since the favorite may have changed
        // through other buttons.
        if (!isFullscreen) {
            viewTransparent.setVisibility(View.VISIBLE);
            if (isSave()) {
                moreCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
            } else {
                moreCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            }

            // Mirror of stopMoreAnim: starts one height below and slides up into place.
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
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
     * Needs detail to be set, since its id, logo and name are read without a null check. Guests
     * (no userToken) replace any local row with the same collectId; signed-in users post to
     * "collection/collect" with every empty field sent as "1".
     */
    public void addCollection() {
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setAssetFrom("");
        collectionBean.setAssetKeywords("");
        collectionBean.setAssetType("");
        collectionBean.setCategoryId("");
        collectionBean.setCategoryName("");
        collectionBean.setCollectId(detail.getChannelId());
        collectionBean.setCollectImg(TextUtils.isEmpty(detail.getChannelLogo()) ? "" : detail.getChannelLogo());
        collectionBean.setCollectName(detail.getChannelName());
        // Collect type "3" is the value this screen uses for live channels.
        collectionBean.setCollectType("3");
        collectionBean.setCoverImg("");
        collectionBean.setLayout("");
        collectionBean.setLayoutUrl("");
        collectionBean.setCollectTime(System.currentTimeMillis() + "");
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> savedCollections = LitePal.where("collectId=?", collectionBean.getCollectId()).find(CollectionBean.class);
            if (savedCollections != null && savedCollections.size() > 0) {
                savedCollections.get(0).delete();
            }
            collectionBean.save();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("collectType", TextUtils.isEmpty(collectionBean.getCollectType()) ? "1" : collectionBean.getCollectType());
            params.put("collectId", TextUtils.isEmpty(collectionBean.getCollectId()) ? "1" : collectionBean.getCollectId());
            params.put("collectName", TextUtils.isEmpty(collectionBean.getCollectName()) ? "1" : collectionBean.getCollectName());
            params.put("collectImg", TextUtils.isEmpty(collectionBean.getCollectImg()) ? "1" : collectionBean.getCollectImg());
            params.put("coverImg", TextUtils.isEmpty(collectionBean.getCoverImg()) ? "1" : collectionBean.getCoverImg());
            params.put("layout", TextUtils.isEmpty(collectionBean.getLayout()) ? "1" : collectionBean.getLayout());
            params.put("layoutUrl", TextUtils.isEmpty(collectionBean.getLayoutUrl()) ? "1" : collectionBean.getLayoutUrl());
            params.put("tagText", TextUtils.isEmpty(collectionBean.getTagText()) ? "1" : collectionBean.getTagText());
            params.put("tagTextColor", TextUtils.isEmpty(collectionBean.getTagTextColor()) ? "1" : collectionBean.getTagTextColor());
            params.put("tagBackgroundColor", TextUtils.isEmpty(collectionBean.getTagBackgroundColor()) ? "1" : collectionBean.getTagBackgroundColor());
            params.put("tagImage", TextUtils.isEmpty(collectionBean.getTagImage()) ? "1" : collectionBean.getTagImage());
            params.put("assetType", TextUtils.isEmpty(collectionBean.getAssetType()) ? "1" : collectionBean.getAssetType());
            params.put("itemNum", TextUtils.isEmpty(collectionBean.getItemNum()) ? "1" : collectionBean.getItemNum());
            params.put("score", TextUtils.isEmpty(collectionBean.getScore()) ? "1" : collectionBean.getScore());
            params.put("assetFrom", TextUtils.isEmpty(collectionBean.getAssetFrom()) ? "1" : collectionBean.getAssetFrom());
            params.put("assetKeywords", TextUtils.isEmpty(collectionBean.getAssetKeywords()) ? "1" : collectionBean.getAssetKeywords());
            params.put("categoryId", TextUtils.isEmpty(collectionBean.getCategoryId()) ? "1" : collectionBean.getCategoryId());
            params.put("categoryName", TextUtils.isEmpty(collectionBean.getCategoryName()) ? "1" : collectionBean.getCategoryName());
            params.put("collectTime", TextUtils.isEmpty(collectionBean.getCollectTime()) ? "1" : collectionBean.getCollectTime());
            params.put("userId", PreferencesUtil.getString("userId"));
            params.put("actualSiteId",Constant.actualSiteId);
            params.put("siteId","65");
            RequestManager.postUDS(new StringReqEntity("collection/collect", params), LiveVideoActivity.this);
        }
    }

    /**
     * Without detail there is no channel id, so nothing happens. Guests delete the first local row
     * with this collectId; signed-in users send "collection/del" with userId and collectId as
     * query parameters.
     */
    public void cancelCollection() {
        if (detail == null) {
            return;
        }
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> savedCollections = LitePal.where("collectId=?", detail.getChannelId()).find(CollectionBean.class);
            if (savedCollections != null && savedCollections.size() > 0) {
                savedCollections.get(0).delete();
            }
        } else {
            String httpString = "";
            httpString = httpString + "&userId=" + PreferencesUtil.getString("userId");
            httpString = httpString + "&collectId=" + detail.getChannelId();
            RequestManager.getUDSNOLANG(new StringReqEntity("collection/del", new HashMap<String, String>()), LiveVideoActivity.this, httpString, "collection/del");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh loop is removed first so a pending run cannot touch the player after it is
        // stopped and released.
        handler.removeCallbacks(runnables);
        ijkPlayer.stopPlayer();
        ijkPlayer.release();
    }

    /**
     * Replays the base live URL through auth, keeping the player type already set.
     */
    private void changeUrl() {
        playUrl(mUrl);
    }

    /**
     * 主要用于利用起播鉴权 的播放 方法
     */
    private void playUrl(String url) {
        Log.e(TAG, "playUrl:::" + url);
        mVideoUrl = url;
        playAuth("Channel", serviceCodes, channelId, channelName, isFreeFee);
    }

    /**
     * 设置播放类型后经起播鉴权播放
     */
    public void playUrl(String url, String type) {
        Log.e(TAG, "playUrl:::" + url + ":" + type);
        mVideoUrl = url;
        // Type and channel are set before auth because the player keeps them for the stream it
        // will open in playVideo.
        ijkPlayer.setPLAYER_TYPE(type);
        ijkPlayer.setChannelId(channelId);
        ijkPlayer.setChannelName(channelName);
        playAuth("Channel", serviceCodes, channelId, channelName, isFreeFee);
    }
    @Override
    public void playVideo() {
        super.playVideo();
        chargeRoot.setVisibility(View.INVISIBLE);
        ijkPlayer.setUp(mVideoUrl, false, "");
        ijkPlayer.startPlayLogic();
        WatchShareNumHelper.postWatchNum(1,channelId,LiveVideoActivity.this);
    }
    @Override
    public void playCharge() {
        super.playCharge();
        chargeRoot.setVisibility(View.VISIBLE);
    }

    public void setCurrentProgramDuration(String duration) {
        ijkPlayer.setProgDuration(duration);
    }

    @SuppressWarnings("unused")
    public void setCurrentProgramName(String progName) {
        ijkPlayer.setProgName(progName);
    }

    // -------------初始化 缓存路径--------------

    @SuppressWarnings("unused")
    public static String getDiskCachePath(Context context) {
        if (!Objects.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                && !Objects.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return context.getCacheDir().getPath();
        } else {
            return context.getExternalCacheDir().getPath();
        }
    }

    @Override
    public void requestSuccess(String requestTag, JSONObject json) {
        super.requestSuccess(requestTag, json);
        if (TextUtils.equals("mLiveChannel", requestTag)) {
            // A detail that arrives while the page is paused (bPause is inherited) is dropped, so
            // nothing starts playing in the background.
            if (bPause) {
                return;
            }
            JSONObject mResult = json.optJSONObject("data");
            MLiveChannelBean channelBean = new Gson().fromJson(mResult.toString(), MLiveChannelBean.class);
            if (channelBean.getDetail() != null) {
                detail = channelBean.getDetail();
                if (detail != null) {

                    // A missing or "0" shift time turns off timeshift for the rest of the visit.
                    if (detail.getShiftTime() == null || detail.getShiftTime().equals("0")) {
                        enableReplay = false;
                    }
                    if (!TextUtils.isEmpty(detail.getChannelName())) {
                        channelNameView.setText(detail.getChannelName());
                        channelName = detail.getChannelName();
                    }
                    // For this one provider code the listed URL is not played directly. The text
                    // after its first "=" is sent as a parameter of a second request: "x?id=abc"
                    // gives "abc", and with no "=" indexOf returns -1, so the whole string is
                    // sent.
                    if (detail.getProviderCode() != null && detail.getProviderCode().equals("MIGUMCN")) {
                        serviceCodes = detail.getServiceCodes();
                        channelName = detail.getChannelName();
                        channelId = detail.getChannelId();
                        // An empty or "0" fee marks the channel as free for playAuth.
                        if (TextUtils.isEmpty(detail.getFee()) || "0".equals(detail.getFee())) {
                            isFreeFee = true;
                        } else {
                            isFreeFee = false;
                        }
                        List<LivePlayurlsBean> livePlayurls = detail.getLivePlayurls();
                        if (livePlayurls != null && livePlayurls.size() > 0) {
                            String playurl = livePlayurls.get(0).getPlayurl();
                            if (!TextUtils.isEmpty(playurl)) {
                                int start = playurl.indexOf("=");
                                String mMcn = playurl.substring(start + 1);
                                RequestManager.getMCN(new StringReqEntity("", new HashMap<String, String>()), this, mMcn, "mMCNChannel");
                            }
                        }
                    } else {
                        // Any other provider plays the first listed URL directly, after the
                        // channel fields and fee flag are refreshed from the detail.
                        List<LivePlayurlsBean> livePlayurls = detail.getLivePlayurls();
                        if (livePlayurls != null && livePlayurls.size() > 0) {
                            LivePlayurlsBean livePlayurlsBean = livePlayurls.get(0);
                            if (!TextUtils.isEmpty(livePlayurlsBean.getPlayurl())) {
                                mUrl = livePlayurlsBean.getPlayurl();
                                channelId = detail.getChannelId();
                                channelName = detail.getChannelName();
                                serviceCodes = detail.getServiceCodes();
                                if (TextUtils.isEmpty(detail.getFee()) || "0".equals(detail.getFee())) {
                                    isFreeFee = true;
                                } else {
                                    isFreeFee = false;
                                }
                                playUrl(mUrl, "LIVE");
                            }
                        }
                    }

                    // Comments and watch/share counts are requested for every detail, whichever
                    // play branch ran above.
                    jsonUrl4Program = detail.getJsonUrl4Program();

                    getCommentListData();

                    WatchShareNumHelper.QueryWatchShareNum(1,detail.getChannelId(),this);

                }
            }
        } else if (TextUtils.equals("mMCNChannel", requestTag)) {
            // Second step of the provider branch: the playable address is in body.urlInfo.url. A
            // missing block returns without playing; a missing "url" is only printed.
            JSONObject mResult = json.optJSONObject("body");
            JSONObject data = mResult != null ? mResult.optJSONObject("urlInfo") : null;
            if (data == null) {
                return;
            }
            try {
                mUrl = data.getString("url");
                playUrl(mUrl, "LIVE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getCommentListData() {
        // Tabs are built once the first comment page arrives. On failure they are still built, but
        // only on the first failure, so the page is not left without tabs.
        CommentHttpRequestHelper.OnRequestListener onRequestListener = new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    // Skips building views while the page is closing.
                    if (!isFinishing()) {
                        commentListDetailBean = JSON.fromJson(json, CommentListDetailBean.class);
                        initTabLayout();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isFinishing()) {
                    if (isFirstRequestError) {
                        isFirstRequestError = false;
                        initTabLayout();
                    }
                }
            }
        };
        CommentHttpRequestHelper.request(onRequestListener, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), channelId, 1, 1, 10);
    }

    private CommentListDetailBean commentListDetailBean;
    private View commentDetailView;
    private View bottomInputView;
    private BottomInputHelper bottomInputHelper;

    private TabLayoutHelper tabLayoutHelper;
    private TabLayout tabLayout;

    private Fragment currentFragment;
    private List<String> tabItemData = new ArrayList<>();
    private View inputView;

    /**
     * Builds two tabs, the program guide and the comments, hosted in content_view; the comment
     * title shows the total count when data exists, and the comment tab is selected by default.
     */
    private void initTabLayout() {
        List<Fragment> mFragments = new ArrayList<>();
        LookupPhotoDialogFragment photoDialogFragment = new LookupPhotoDialogFragment(LiveVideoActivity.this);
        photoDialogFragment.setOnPhotoDialogFragmentVisibleChangeListener(this);
        TabLiveFragment tabLiveFragment = new TabLiveFragment();
        tabLiveFragment.setTabData(jsonUrl4Program, mUrl,channelName);
        mFragments.add(tabLiveFragment);
        // The comment tab gets the input and detail containers owned by this activity, plus the
        // photo dialog that pauses rotation while shown.
        tabCommentFragment = new TabCommentFragment(1, inputView, commentDetailView, photoDialogFragment);
        mFragments.add(tabCommentFragment);
        tabItemData.add(getResources().getString(R.string.comment_program));
        // Stays -1 when no comment data arrived; it is passed to the input helper as the banned
        // flag.
        int isBanned = -1;
        if (commentListDetailBean != null && commentListDetailBean.getData() != null) {
            tabCommentFragment.setData(commentListDetailBean.getData(), channelId);
            StringBuilder title = new StringBuilder(getResources().getString(R.string.comment_title));
            title.append("  ").append(CommentUtils.formatTotalCount(commentListDetailBean.getData().getTotalCount()));
            tabItemData.add(title.toString());
            isBanned = commentListDetailBean.getData().getIsBanned();
        } else {
            tabItemData.add(getResources().getString(R.string.comment_title));
        }
        tabLayoutHelper = new TabLayoutHelper(this, tabLayout, R.id.content_view);
        tabLayoutHelper.createTabTitle(tabItemData, mFragments);
        tabLayoutHelper.setDefaultSelectCommentItem();
        tabLayoutHelper.setOnCommentFragmentSelectedListener(this);

        bottomInputView.setVisibility(View.VISIBLE);
        bottomInputHelper = new BottomInputHelper(this, bottomInputView, inputView);
        // With no data the count shows as formatted "0".
        bottomInputHelper.setCommentNum(CommentUtils.formatTotalCount(commentListDetailBean != null
                && commentListDetailBean.getData() != null ? commentListDetailBean.getData().getTotalCount() : "0"));
        bottomInputHelper.setCollectData(isSave(), "");
        bottomInputHelper.setOnBottomInputViewClickListener(this);

        RealInputCommentHelper inputCommentHelper = new RealInputCommentHelper(this, inputView, bottomInputView, tabLayoutHelper);
        inputCommentHelper.setCommonData(1, channelId, channelName, layout, isBanned);
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputCommentHelper", inputCommentHelper);
        // A fragment refuses new arguments once its state has been saved, so the input helper is
        // only attached before that.
        if (!tabCommentFragment.isStateSaved()) {
            tabCommentFragment.setArguments(bundle);
        }

    }

    @Override
    public boolean onBack() {
        // A locked screen consumes back entirely.
        if (ijkPlayer.isLockCurScreen()) {
            return true;
        }
        // From rotated fullscreen, back returns to portrait; from forced fullscreen or portrait it
        // clears the player callback and finishes, and either way the superclass result is
        // returned.
        if (isFullscreen && !isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ijkPlayer.setVideoAllCallBack(null);
            finish();
        }
        return super.onBack();
    }

    /**
     * * 获取当前时间
     */
    private int getTodayTimeMillis() {
        // Returns milliseconds since local midnight, the unit both seek bars use. The local time
        // is floored to a whole day, then the zone's offset is subtracted to reach local
        // midnight. For example, on a UTC+8 device at 10:00:00 local (02:00 UTC), midnight is
        // found 28,800,000 ms before the UTC day start, and the result is 36,000,000.
        long currentTimeLong = System.currentTimeMillis();
        // 后取整，获取当前0点，后退去掉时区时间戳
        long zoneOffset = TimeZone.getDefault().getOffset(currentTimeLong);
        // The result is below 86,400,000, so the cast to int cannot overflow.
        long midnight = ((currentTimeLong + zoneOffset) / 86400000 * 86400000) - zoneOffset;
        return (int) (currentTimeLong - midnight);
    }

    /**
     * * 时间转换成字符串
     */
    private String timeMillisToString() {
        long currentTimeLong = System.currentTimeMillis();
        // 后取整，获取当前0点，后退去掉时区时间戳
        long zoneOffset = TimeZone.getDefault().getOffset(currentTimeLong);
        long midnight = ((currentTimeLong + zoneOffset) / 86400000 * 86400000) - zoneOffset;
        // hh 12小时制;HH 24小时制；
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date();
        curDate.setTime(midnight + seekBarProgress);

        return formatter.format(curDate);
    }

    private void resolveToFull() {
        // Only a first guess: the rotation that toggleFullscreen causes calls landscape() or
        // portrait(), which set the flag again.
        isFullscreen = !isFullscreen;
        mOrientationUtils.toggleFullscreen();
    }

    /**
     * 执行截屏
     */
    public void shotImage() {
        // A null bitmap does nothing; if saving to the gallery throws, the error is printed and no
        // tip appears.
        ijkPlayer.taskShotPic((bitmap -> {
            if(bitmap != null) {
                try {
                    ImgUtils.saveImageToGallery(this, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                shotTip();
            }
        }));
    }

    /**
     * Shows the "screenshot saved" tip for 2 seconds.
     */
    private void shotTip() {

        mShotTip.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mShotTip.setVisibility(View.GONE);
            }
        }, 2000);
    }
// ---------------------------------- 例行动态申请 ----------------------------------

    @SuppressWarnings("unused")
    public void showRationaleForCamera(final PermissionRequest request) {
        // Rationale dialog for the permission request: the positive button resumes the pending
        // request and the negative one cancels it.
        new AlertDialog.Builder(this)
                .setMessage("快给我权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @SuppressWarnings("unused")
    public void showDeniedForCamera() {
        // Shown when the permission is refused.
        Toast.makeText(this, "没有权限啊", Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards results to PermissionsDispatcher so the pending screenshot is taken or the denial
     * shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * called when the player is prepared
     *
     * @param url            请求的url
     * @param objects
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        // Starts the 200 ms refresh loop; the runnable reposts itself until onDestroy removes it.
        handler.postDelayed(runnables, 200);
    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        // An error tapped on the start button replays the base live URL through auth.
        changeUrl();
    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.e(TAG, "onAutoComplete:::" + objects);
        for (Object object : objects) {
            Log.e(TAG, "onAutoComplete:::" + object);
        }
        MainLooper.post_(new Runnable() {
            @Override
            public void run() {
                playUrl(mVideoUrl, "LIVE");
            }
        });
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        // Errors are only logged; a retry needs the start-error tap or a network change.
        Log.e(TAG, "onPlayError:::" + objects);
        for (Object object : objects) {
            Log.e(TAG, "onPlayError:::" + object);
        }
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    public void initVideoBuilderMode() {
        // Applies the option builder's settings to this player and registers this activity for
        // every player callback.
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // No caching while playing, no automatic rotation from the player itself, touch gestures
        // on, and a lock button in fullscreen.
        return new GSYVideoOptionBuilder()
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true);
    }

    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return ijkPlayer;
    }

    public boolean enableReplay() {
        return enableReplay;
    }

    /**
     * Lets a failed first comment request still build the tabs once, as used in
     * getCommentListData.
     */
    private boolean isFirstRequestError = true;

    @Override
    public void onCommentViewClick() {
        if(tabLayoutHelper == null){
            return;
        }
        currentFragment = tabLayoutHelper.getCurrentFragment();
        if (currentFragment instanceof TabLiveFragment) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        } else {
            commentFragmentSelected(tabLayout.getTabAt(1));
        }
    }

    @Override
    public void onEditViewClick() {
        if(tabLayoutHelper == null){
            return;
        }
        currentFragment = tabLayoutHelper.getCurrentFragment();
        if (currentFragment instanceof TabLiveFragment) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onCollectViewClick() {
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
    public void onKeyboardChange(boolean isShowing, int keyboardHeight) {
        super.onKeyboardChange(isShowing, keyboardHeight);
        if(inputView == null){
            return;
        }
        EditText editText = inputView.findViewById(R.id.editText);
        Log.e("keyboard", "isShow--->>>" + isShowing);
        if (isShowing && !isFullscreen) {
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

    private final int MSG_PREPARED = 256;
    private final int MSG_ERROR = 257;
    private int mPlayMode = 0;

    // 全屏时每200ms刷新时间条位置与横屏进度
    Runnable runnables = new Runnable() {
        @Override
        public void run() {
            if (ijkPlayer.isInPlayingState()) {
                int width = timeLayout.getWidth();
                if (isFullscreen) {
                    if (HasNotchUtil.hasNotchScreen(LiveVideoActivity.this)) {
                        // The expression runs in floating point because of the density factor,
                        // then is cut to int pixels.
                        timeLeft = (int) ((long) seekBarProgress * (sceenHeight - density * 90f - width) / mDuration);
                        if (timeLeft < (int) (density * 60f)) {
                            timeLeft = (int) (density * 60f);
                        } else if (timeLeft > (int) (sceenHeight - density * 60f)) {
                            timeLeft = (int) (sceenHeight - density * 60f);
                        }
                    } else {
                        timeLeft = (int) ((long) seekBarProgress * (sceenHeight - density * 130f - width) / mDuration);
                        if (timeLeft > (int) (sceenHeight - density * 120f - width)) {
                            timeLeft = (int) (sceenHeight - density * 120f - width);
                        }
                    }
                    timeLp.setMargins(timeLeft, 0, 0, (int) (density * 3f));
                    timeLayout.setLayoutParams(timeLp);
                    // The landscape thumb is only moved when no drag is in progress.
                    if (isTracking) {
                        landSeekBar.setProgress(seekBarProgress);
                    }
                    currentTime.setText(timeMillisToString());
                    totalTime.setText(mDurationString);
                }
            }
            // Reposts itself every 200 ms even when paused or in portrait; only onDestroy stops
            // it.
            handler.postDelayed(this, 200);
        }
    };
    private TextView bottomCommentNumTxt;

    @Override
    public void commentFragmentSelected(TabLayout.Tab tab) {
        Log.e("LiveVideo", "-------commentFragmentSelected-------");
        final TextView finalTabTitle;
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                finalTabTitle = view.findViewById(R.id.tab_item_txt);
            } else {
                finalTabTitle = null;
            }
        } else {
            finalTabTitle = null;
        }
        CommentHttpRequestHelper.OnRequestListener onRequestListener = new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                Log.e("LiveVideo", "-------refresh comment adapter-------");
                CommentListDetailBean commentBean = JSON.fromJson(json, CommentListDetailBean.class);
                if (commentBean == null || commentBean.getData() == null) {
                    return;
                }
                if (finalTabTitle != null) {
                    finalTabTitle.setText(String.format(LiveVideoActivity.this.getResources()
                            .getString(R.string.comment_title)
                            + "　%s", CommentUtils.formatTotalCount(commentBean.getData().getTotalCount())));
                }
                bottomCommentNumTxt.setText(CommentUtils.formatTotalCount(commentBean.getData().getTotalCount()));
                if (tabCommentFragment != null) {
                    tabCommentFragment.notifyRefreshAdapter(commentBean.getData());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.e("LiveVideo", "-------request fail-------");
            }
        };
        CommentHttpRequestHelper.request(onRequestListener, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), channelId, 1, 1, 10);
    }

    @Override
    public void onPhotoDialogFragmentShow() {
        onPause();
        mOrientationUtils.setEnable(false);
    }

    @Override
    public void onPhotoDialogFragmentDismiss() {
        onResume();
        mOrientationUtils.setEnable(true);
    }


    @Override
    public void onDirectionYMove(boolean directionY) {
        // While the charge mask is visible, swipes cannot move the channel into a floating window.
        if (chargeRoot.getVisibility() == View.VISIBLE) {
            return;
        }

        // A vertical swipe closes the page and opens the same channel in the floating window.
        if (directionY) {
            finish();
            onFloatModeClick();
            stopMoreAnim();
        }
    }


    @Override
    public void onPayDialogShow() {
        // Rotation is frozen while the pay dialog is up and restored when it closes.
        mOrientationUtils.setEnable(false);
    }

    @Override
    public void onPayDialogDismiss() {
        mOrientationUtils.setEnable(true);
    }
    @Override
    public void onQueryWatchNum(String watchNum) {
        watchPeopleNumTxt.setText(watchNum);
    }

    @Override
    public void onPostWatchNum(String watchNum) {

    }

    @Override
    public void onQueryShareNum(String shareNum) {
        shareNumTxt.setText(shareNum);
    }
}
