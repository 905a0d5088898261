/*
 * Runs the screen that plays one episodic asset. initView reads the launch intent, builds the
 * episode and comment tabs, and registers this activity as the listener for every fragment,
 * player, popup and DLNA view. The episode fragment then calls back with asset details, episode
 * lists, recommendations and play sources. Sources fill definitionUrls and difinitionList in
 * matching order, and changeUrl turns them into local playback or a DLNA stream. mIndex is the
 * shared cursor into itemList that episode switching, history, progress saving and projection all
 * read, so callers set it before they call upDataAssetItemVods. When an episode ends, the code
 * either advances mIndex, counts down toward the first recommended asset, or shows the play-over
 * layer.
 */
package com.soltalix.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.adapter.DifinitionAdapter;
import com.soltalix.adapter.VarietyAdapter;
import com.soltalix.adapter.VarietyLockGridAdapter;
import com.soltalix.adapter.VideoDefinitionAdapter;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.SwitchVideoModel;
import com.soltalix.bean.TvbDetailBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.SwitchButton;
import com.soltalix.comp.helper.OnAddCollectListener;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.OnDelCollectListener;
import com.soltalix.comp.helper.OnRequestCollectListListener;
import com.soltalix.comp.helper.OnRequestTVBAssetListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.GestureGuideDialogFragment;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabCommentFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.util.HandlerUtils;
import com.soltalix.util.OrientationUtils;
import com.lanmerel.tv.framework.dialog.EDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.floatUtil.FloatWindow;
import android.util.Log;
import com.google.gson.Gson;
import com.soltalix.bean.CollectionListBean;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VideoCacheUtil;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import lanmerel.tv.json.JSON;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.util.DataUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.HasNotchUtil;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.soltalix.activity.dlna.SearchDeviceActivity;
import com.soltalix.util.PermissionsDispatcher;
import com.lanmerel.tv.framework.MainLooper;
import jp.wasabeef.glide.transformations.BlurTransformation;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.animation.BounceInterpolator;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.soltalix.adapter.LiveDefinitionRecyclerItemDecoration;
import com.soltalix.comp.FloatPlayerView;
import com.soltalix.comp.helper.AlertDialogHelper;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.soltalix.util.cache.ExtCache;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.lib_dlna.avTransport.MediaControlHelper;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.Constant;
import org.litepal.LitePal;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;
import com.umeng.socialize.UMShareAPI;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.ImgUtils;
import java.util.TimerTask;
import org.litepal.exceptions.LitePalSupportException;
import permissions.dispatcher.PermissionRequest;
import com.soltalix.bean.EventBusBean;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that plays the episodes of one variety asset. It implements the callbacks of its helpers,
 * fragments and player views, so those parts call straight back into this activity. The current
 * episode is the one at mIndex, and a countdown can run before playback starts.
 * <p>
 * Detail screen for episodic assets. It hosts the player, an episode tab and a comment tab, the
 * portrait, landscape and audio layouts, the charge mask, and DLNA projection. It registers itself
 * as the listener for every helper and fragment created in initView.
 * <p>
 * Detail screen for variety assets. A regular asset gets its sources from
 * onAssetItemVodRequestSuccess and goes through playAuth; a TVB asset gets one source and starts
 * playing directly. The screen can also hand playback to a DLNA device and take it back.
 */
public class VarietyVideoActivity extends PlayAuthMiddleActivity implements
        VideoAllCallBack, LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener, TabLayoutHelper.OnCommentFragmentSelectedListener,
        BottomInputHelper.OnBottomInputViewClickListener, OnAssetItemVodRequestListener,
        TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener, TabVarietyVideoFragment.OnEpisodeWatchViewClickListener,
        TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener, TabVarietyVideoFragment.OnRecommendAssetRequestListener, TabVarietyVideoFragment.OnRecommendListItemClickListener,
        TabVarietyVideoFragment.OnTVBAssetRequestListener, TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener,
        SampleVideo.OnDirectionYMoveListener, WatchShareNumHelper.OnPostWatchNumListener, StatisticsIJKVideo.OnVideoInfoListener, StatisticsIJKVideo.OnVideoSeekCompleteListener,
        SampleVideo.OnTouchDoubleTabListener, DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener,
        DLNAMediaRenderingHelper.OnDLNABackBtnClickListener, DLNAMediaRenderingHelper.OnStartPlayListener, DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {
    private static final String TAG = "VarietyVideoActivity";
    /**
     * ExtCache keys holding when the 5G tip and the other mobile-data tip were last shown.
     * onVideoInfo compares the stored time with today, so each tip appears at most once per
     * calendar day.
     */
    private static final String KEY_VIDEO_5G_NET_DATA_TIP_TIME = "key_video_5g_net_data_tip_time";
    private static final String KEY_VIDEO_OTHER_NET_DATA_TIP_TIME = "key_video_other_net_data_tip_time";
    /**
     * Preference key for the auto-play switch. initView reads it with a default of true to set
     * switchButton; onProgress and the completion callback read the same key through the literal
     * "isAutoPlay".
     */
    private static final String AUTO_PLAY = "isAutoPlay";
    private static JoinPoint.StaticPart ajc$tjp_0;

    private RelativeLayout layoutTopContainer;
    private FrameLayout video_surface_frame;
    private SampleVideo ijkPlayer;
    private ImageView mStartButton;
    private TabLayout tabLayout;
    private ImageView landNextView;
    private ImageView landLast;
    private ImageView landStart;
    private View container;
    private TextView mShotTip;
    private LinearLayout mMorePopupLayout;
    private LinearLayout mIntroPopupLayout;
    private LinearLayout mPopupLayout;
    private LinearLayout mDefinitionPopupLayout;
    private LinearLayout mFullMorePopupLayout;
    private LinearLayout mPlayOverPopupLayout;
    private TextView switchSpeed;//倍速
    private TextView switchSize;//渲染模式
    private TextView definitionBtn;
    private RecoderSeekBar landSeekBar;//全屏模式下的下面按钮
    private TextView currentTime;
    private TextView totalTime;
    private ImageView nextView;
    private ImageView last;
    private ImageView screenMode;
    private ImageView screenshot;
    private RecoderSeekBar seekBar;
    private SwitchButton switchButton;
    private ImageView audioMode;
    private ImageView floatMode;
    /**
     * Target of the blurred snapshot, or of the asset cover, that onAudioModeClick loads with
     * Glide so the audio-only overlay has a background.
     */
    private ImageView mask;
    private TextView popupTitle;
    private TextView summary;
    /**
     * Audio-only overlay. onAudioModeClick shows it, while onQuitAudioMode and the completion
     * callback hide it again and set isAudioMode back to false.
     */
    private RelativeLayout maskLayout;
    private RelativeLayout replayLayout;
    /**
     * Countdown row of the play-over layer, holding the next asset's image, name, remaining
     * seconds and the play-now and cancel buttons; collectView takes its place when no countdown
     * runs.
     */
    private RelativeLayout playView;
    private TextView playCancel;
    private TextView playNow;
    private LinearLayout playView1;
    private LinearLayout playView2;
    private View audioMode2;
    private View floatMode2;
    /**
     * 竖屏收藏/分享布局
     */
    private LinearLayout collectView;
    private LinearLayout collectView2;
    private ImageView playOverBack;
    private LinearLayout audioMode3;
    private LinearLayout floatMode3;
    private ImageView collectImg3;
    private RelativeLayout collectLayout;
    private FrameLayout mFrameLayout;
    private TextView switchDefinition;//清晰度
    private LinearLayout timeLayout;
    private TextView quitAudioMode;
    private View bottomInputView;
    /**
     * Dim layer behind the portrait popups. Clicking it closes whichever of the more, intro and
     * episode popups has its lock flag set; after playback ends it is resized to cover only the
     * player area.
     */
    private View viewTransparent;
    private View commentDetailView;
    private TextView bottomCommentNumTxt;
    private View shoucang;
    /**
     * 付费布局
     */
    private View chargeRoot;
    /**
     * landContainer and portraitContainer are hidden by landscape() and portrait() while
     * isAutoComplete is true, so the controls stay away from the play-over layer.
     */
    private RelativeLayout landContainer;
    private RelativeLayout portraitContainer;
    private View chargeButton;
    private RelativeLayout shareLayout;
    private RecyclerView varietyRecyclerView;
    private GridView varietyGridView;
    private RecoderSeekBar dlnaSeekBar;//dlna模式下的下面按钮
    private LinearLayout projection;
    private TextView titleName;
    private TextView time;
    private TextView introAssetName;
    private TextView introAssetDescription;
    private TextView introActorView;
    private TextView introDirectorView;
    private ImageView introClose;

    private RecoderSeekBar volumeSeekBar;
    private RecoderSeekBar lightSeekBar;
    private FrameLayout dlnaViewContainer;//dlna下电视屏幕的覆盖布局
    private TabVarietyVideoFragment tabVarietyVideoFragment;
    private TabCommentFragment tabCommentFragment;
    private View inputView;
    private TabLayoutHelper tabLayoutHelper;
    /**
     * Each gesture guide is created at most once per activity, because the null checks in
     * onPrepared, onConfigurationChanged and resolveToFull gate its creation.
     */
    private GestureGuideDialogFragment landGestureGuideDialogFragment;
    private GestureGuideDialogFragment portraitGestureGuideDialogFragment;

    /**
     * Bottom bar helper. requestSuccess and initTabLayout push collect counts and comment counts
     * into it.
     */
    public BottomInputHelper bottomInputHelper;
    private RealInputCommentHelper inputCommentHelper;
    /**
     * definitionDialog is built on first use by onClickDefinitionBtn. The other two dialogs share
     * one layout and are restyled through changeBufferTipStatus, which sets their text and size
     * for the current orientation.
     */
    public EDialog definitionDialog, playBufferTipDialog, netDataTipDialog;

    /**
     * What the countdown TimerTask sends: MSG_TIMER_UPDATE carries the remaining seconds in arg1,
     * and MSG_TIMER_CANCEL tells the handler to call beginPlay.
     */
    private static final int MSG_TIMER_CANCEL = 0;
    private static final int MSG_TIMER_UPDATE = 1;

    private LinearLayout.LayoutParams timeLp;
    /**
     * Built in initDates around iHandlerIntent; the countdown TimerTask posts to it from the timer
     * thread, and finish removes its pending messages.
     */
    private HandlerUtils.MyWeakReferenceHandler myWeakReferenceHandler;
    private Handler handler;
    private Handler timerHandler;

    /**
     * True while audio-only playback is active. onPause skips saving and pausing, and onResume
     * skips restarting, while it holds.
     */
    private boolean isAudioMode = false;
    /**
     * netStatus holds the last connectivity type seen by the network listener. netSubType holds
     * its subtype, which selects the 5G wording of the data tip. netDataTipType is the tip type
     * the net tip dialog shows next.
     */
    private int netStatus;
    private int netSubType;
    private int netDataTipType;

    /**
     * Set by the completion callback and cleared in onPrepared; while it is true, landscape() and
     * portrait() keep the player controls hidden.
     */
    private boolean isAutoComplete;

    private ImageView ivClose;
    private RoundedImageView ivImg;
    /**
     * Countdown timer for auto-continue. A non-null value means a countdown is running, and
     * beginPlay and onPlayCancelClick act only in that case; every place that stops it also sets
     * it back to null.
     */
    private Timer verifyTimer;

    // Counts down before playback and starts it once the timer is cancelled
    private HandlerUtils.IHandlerIntent iHandlerIntent = new HandlerUtils.IHandlerIntent() {
        @Override
        public void handlerIntent(Message message) {
            // Called for each message the countdown TimerTask sends through
            // myWeakReferenceHandler.
            if (message.what == MSG_TIMER_CANCEL) {
                beginPlay();
            } else if (message.what == MSG_TIMER_UPDATE) {
                // arg1 holds the seconds left. For example, 4 shows "4s".
                time.setText(message.arg1 + "s");
            }
        }
    };

    // Switches to the clicked episode
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Progress is saved under the old mIndex before the index changes; done afterwards,
            // the old position would be written to the new episode's slot.
            saveEpisodePlayProgress();
            mIndex = position;
            upDataAssetItemVods();
            stopAnim();
        }
    };

    /**
     * Episode cache for the current asset: the episode list plus per-episode progress. It stays
     * null until a fragment callback supplies it, and upDataAssetItemVods only shows a toast while
     * it is null.
     */
    private ItemBean itemBean;
    /**
     * 视频播放详情数据
     */
    private VideoBean videoBean;
    /**
     * Intent extra "vedioType". When it equals "TVB", upDataAssetItemVods, addHistory and
     * addCollection take their separate branches.
     */
    private String mVideoType;
    /**
     * Play URL of the vod entry whose output stream type is "2". When it is empty,
     * onAudioModeClick shows the overlay but sets up no audio source, and onQuitAudioMode does not
     * rebuild video playback.
     */
    private String audioUrl;
    private String assetName;
    private String playNum;
    private String assetId;
    private RecyclerView definitions;
    /**
     * Adapter of the full-screen popup list. It is bound to dataList, so the same list shows
     * either definition labels or speed values, depending on what onClick copied in last.
     */
    private DifinitionAdapter difinitionAdapter;
    /**
     * True between onPause and onResume. The completion callback reads it to stop, rather than
     * advance, audio playback that finishes while the screen is in the background.
     */
    private boolean activityPauseStatus = false;
    private VideoDefinitionAdapter videoDefinitionAdapter;
    private VarietyAdapter varietyAdapter;
    private VarietyLockGridAdapter varietyLockGridAdapter;
    /**
     * A second grid adapter over the same itemList. setLockData moves its highlight together with
     * varietyLockGridAdapter for series assets.
     */
    private VarietyLockGridAdapter varietyLockGridAdapters;
    /**
     * Zero-based index of the current episode in itemList; the first episode is 0 and the history
     * episode number is mIndex + 1.
     */
    private int mIndex = 0;
    /**
     * 视频播放地址
     */
    private List<SwitchVideoModel> definitionUrls = new ArrayList<>();
    /**
     * The reference is never reassigned; callers only clear and refill it, so the adapters built
     * on it in initAdapter keep seeing the current episodes.
     */
    private List<ItemListBean> itemList = new ArrayList<>();
    /**
     * Recommended assets from onRecommendAssetRequestSuccess. Auto-continue and beginPlay use
     * list.get(0) as the next asset.
     */
    private List<AssetsBean> list = new ArrayList<>();
    /**
     * Recommendation index derived from the clicked list position minus one, so position 3 selects
     * list.get(2).
     */
    private int mPosition = 0;
    /**
     * Last progress reported by either seek bar; both listeners write it.
     */
    private int mProgress;
    private int systemUiVisibility;
    /**
     * Player position captured when entering audio mode. onPrepared seeks back to it once, after
     * onQuitAudioMode sets isQuiteAudioMode.
     */
    private long enterAudioCurrentPosition;
    public boolean isFullscreen = false;//是否是全屏状态
    private OrientationUtils mOrientationUtils;
    private OnRequestTVBAssetListener onRequestTVBAssetListener;//用于电视宝
    public boolean isTVB;//判断是不是电视宝
    /**
     * JSON URL of the current asset. It is the key under which VideoCacheUtil stores episode
     * progress, and the layout URL in history and collection records.
     */
    private String mAsset = "";
    /**
     * Set to 3 in initView when the URL contains one marker string and to 0 otherwise. It is
     * passed to every comment request and to TabCommentFragment, and when it is 3 the collect and
     * share buttons of the play-over layer are hidden.
     */
    private int objectTypeFlag;
    private String assetType = "";
    private TvbDetailBean tvbDetailBean;
    private String post_id = "";
    /**
     * Open-state flags for the episode popup (isLock), intro popup (isIntroLock), portrait more
     * popup (isMoreLock) and full-screen more popup (isFullMoreLock); the transparent layer and
     * orientation changes use them to decide what to close.
     */
    private boolean isLock = false;
    private boolean isIntroLock = false;
    private boolean isMoreLock = false;
    private boolean isFullMoreLock = false;
    /**
     * Value passed to ijkPlayer.isAudioMode. The vod loop sets it false for an entry of output
     * stream type "2" and true for any other entry, so the last entry in the list decides the
     * final value.
     */
    private boolean isAudio = false;
    /**
     * Backing list of difinitionAdapter. onClick replaces its contents with either difinitionList
     * or the four speed labels before the popup opens.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Definition labels, kept index for index with definitionUrls, so the player's source position
     * names both the label and the URL.
     */
    private List<String> difinitionList = new ArrayList<>();
    /**
     * True while the full-screen definition or speed popup is open; portrait() and auto-continue
     * close the popup and clear it.
     */
    private boolean istDifinition = false;
    private int errorMax = 0;
    private long errorCurrentPosition = 0;//记录之前的位置
    /**
     * False while the user drags either seek bar; the progress listener then stops moving the bars
     * and the time label, so they do not jump under the finger.
     */
    private boolean isTracking = true;

    /**
     * Marks that a seek is in progress, so the buffering start that usually follows a seek does
     * not raise the switch-definition tip. onVideoInfo clears it on buffering start and end, and
     * onVideoSeekComplete clears it after 1.5 s.
     */
    private boolean isSeekPlay = false;
    /**
     * Becomes true at video info code 3 and false on completion, on a definition switch or when
     * another asset loads; buffering tips and the mobile network tip appear only while it is true.
     */
    private boolean hadPlay = false;
    /**
     * isSwitchDefinition and switchDefinitionPosition carry the position from a definition change
     * to onPrepared, which seeks back to it on the new source.
     */
    public boolean isSwitchDefinition = false;
    private ImageView collectImg;
    private ImageView audioImg;

    private OnAddCollectListener onAddCollectListener;
    private OnDelCollectListener onDelCollectListener;
    private OnRequestCollectListListener onRequestCollectListListener;
    private TextView timeAfter, cancelView;
    public long switchDefinitionPosition;
    /**
     * True while the play-over layer is shown. dismissTransparent then keeps the dim layer instead
     * of hiding it, and seekBar stays disabled.
     */
    private boolean isPlayOverShow = false;

    private long startTime = 0;//起播时间
    private final int MAX_VERIFY_TIME = 6;
    private boolean isPlayCancel = false;
    public boolean isCollected = false;//是否订阅了，默认未订阅
    private ImageView collectImg2, audioImg2;
    /**
     * onPause skips saving history and progress while this is true.
     */
    public boolean isError = false;
    /**
     * Intent extra "isFull": the screen was launched in landscape. The back handlers then finish
     * instead of returning to portrait.
     */
    private boolean isFull = false;
    private boolean flag = false;
    private List<String> tabItemData = new ArrayList<>();
    /**
     * Set by onQuitAudioMode so that the next onPrepared seeks to enterAudioCurrentPosition
     * instead of the cached episode progress.
     */
    private boolean isQuiteAudioMode = false;
    private boolean isFreeFee = true;//是否免费
    private boolean isProjectionMode = false;//是否在投屏模式
    /**
     * Both DLNA views are inflated once in initView; landscape(), portrait() and onEvent move
     * whichever fits the orientation into dlnaViewContainer.
     */
    private View dlnaLandView;
    private View dlnaPortraitView;
    private DLNAMediaRenderingHelper dlnaMediaRenderingHelper;
    /**
     * True while the photo viewer is open. onPrepared then leaves the orientation sensor disabled,
     * so the screen does not rotate under the viewer.
     */
    public boolean lookPhotoIsShow = false;
    private boolean initVideo = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_variety_video);
    }

    /**
     * Player state captured in onPause. onResume restarts playback from scratch for 1 or -1 and
     * resumes the media manager for 0, 2 or 3; the starting value -1 selects a restart.
     */
    private int pausePlayerState = -1;

    @Override
    protected void initView() {

        // Launch parameters. "url" is the asset JSON URL, and the rest are passed on to the
        // episode fragment and used to pick layouts.
        assetType = getIntent().getStringExtra("assetType");
        mVideoType = getIntent().getStringExtra("vedioType");
        isFull = getIntent().getBooleanExtra("isFull", false);
        mAsset = getIntent().getStringExtra("url");
        post_id = getIntent().getStringExtra("post_id");
        playNum = getIntent().getStringExtra("playNum");
        // The flag depends only on whether the URL contains the marker string, so a null or empty
        // URL gets 0.
        if (!TextUtils.isEmpty(mAsset) && mAsset.contains("fengshows")) {
            objectTypeFlag = 3;
        } else {
            objectTypeFlag = 0;
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        bottomInputView = findViewById(R.id.bottom_input_view);
        bottomCommentNumTxt = (TextView) bottomInputView.findViewById(R.id.comment_num_txt);
        inputView = findViewById(R.id.input_container);
        commentDetailView = findViewById(R.id.comment_detail_container);
        audioImg = findViewById(R.id.audioImg);
        audioImg2 = findViewById(R.id.audioImg2);
        mFrameLayout = findViewById(R.id.frame);
        landContainer = findViewById(R.id.landContainer);
        portraitContainer = findViewById(R.id.portraitContainer);

        flag=false;
        List<Fragment> list = new ArrayList<>();
        // The photo dialog is created first because TabCommentFragment takes it as a constructor
        // argument; its show and dismiss callbacks pause and resume this player.
        LookupPhotoDialogFragment lookupPhotoDialogFragment = new LookupPhotoDialogFragment(this);
        lookupPhotoDialogFragment.setOnPhotoDialogFragmentVisibleChangeListener(this);
        tabVarietyVideoFragment = new TabVarietyVideoFragment(this);
        Bundle bundle = new Bundle();
        bundle.putString("mVideoType", mVideoType);
        bundle.putString("asset", mAsset);
        bundle.putString("assetType", assetType);
        bundle.putString("post_id", post_id);
        bundle.putString("playNum", playNum);
        //放分集列表
        tabVarietyVideoFragment.setArguments(bundle);
        // The listeners are registered before createTabTitle adds the fragment; they are the only
        // route by which the fragment hands assets, episodes, sources and recommendations back
        // here.
        tabVarietyVideoFragment.setOnAssetRequestListener(this);
        tabVarietyVideoFragment.setOnTVBAssetRequestListener(this);
        tabVarietyVideoFragment.setOnTVBEpisodeDataRequestListener(this);
        tabVarietyVideoFragment.setOnRecommendAssetRequestListener(this);
        tabVarietyVideoFragment.setOnAssetItemVodRequestListener(this);
        tabVarietyVideoFragment.setOnIntroViewClickListener(this);
        tabVarietyVideoFragment.setOnEpisodeWatchViewClickListener(this);
        tabVarietyVideoFragment.setOnEpisodePopAdapterNotifyListener(this);
        tabVarietyVideoFragment.setOnRecommendListItemClickListener(this);
        list.add(tabVarietyVideoFragment);

        //放评论列表
        tabCommentFragment = new TabCommentFragment(objectTypeFlag, inputView, commentDetailView, lookupPhotoDialogFragment);
        list.add(tabCommentFragment);

        //设置tab标题
        tabItemData.add(getResources().getString(R.string.comment_video));
        tabItemData.add(getResources().getString(R.string.comment_title));
        tabLayoutHelper = new TabLayoutHelper(this, tabLayout, R.id.content_view);
        tabLayoutHelper.createTabTitle(tabItemData, list);
        tabLayoutHelper.setOnCommentFragmentSelectedListener(this);
        //bottomInputView的helper类，负责初始化布局，添加监听器及方法实现
        bottomInputHelper = new BottomInputHelper(this, bottomInputView, inputView);
        bottomInputHelper.setOnBottomInputViewClickListener(this);
        //将图片放大输入框的helper作为引用传递给Comment Fragment
        Bundle args = new Bundle();
        inputCommentHelper = new RealInputCommentHelper(this, inputView, bottomInputView, tabLayoutHelper);
        args.putSerializable("inputCommentHelper", inputCommentHelper);
        tabCommentFragment.setArguments(args);
        //player
        handler = new Handler();

        video_surface_frame = (FrameLayout) findViewById(R.id.video_surface_frame);
        last = (ImageView) findViewById(R.id.last);
        nextView =  findViewById(R.id.nextView);
        landLast = (ImageView) findViewById(R.id.landLast);
        landNextView = (ImageView) findViewById(R.id.landNextView);
        screenshot = (ImageView) findViewById(R.id.screenshot);
        mShotTip =  findViewById(R.id.mShotTip);
        audioMode = (ImageView) findViewById(R.id.audioMode);
        maskLayout = (RelativeLayout) findViewById(R.id.maskLayout);
        chargeRoot =  findViewById(R.id.player_mask_charge_root);
        chargeButton =  findViewById(R.id.player_mask_charge_button);
        mStartButton = (ImageView) findViewById(R.id.start);
        landStart = (ImageView) findViewById(R.id.landStart);
        layoutTopContainer = (RelativeLayout) findViewById(R.id.layout_top);
        View backView = findViewById(R.id.backView);
        backView.setVisibility(View.VISIBLE);
        // This back view finishes directly; it does not go through onBack and its full-screen
        // handling.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        floatMode = (ImageView) findViewById(R.id.floatMode);
        screenMode = (ImageView) findViewById(R.id.screenMode);
        quitAudioMode = (TextView) findViewById(R.id.quitAudioMode);
        mask = (ImageView)findViewById(R.id.mask);
        timeLayout = findViewById(R.id.timeLayout);
        currentTime = findViewById(R.id.currentTime);
        totalTime = findViewById(R.id.totalTime);
        timeLp = (LinearLayout.LayoutParams) timeLayout.getLayoutParams();
        // In full screen the request switches to portrait before the pay dialog opens.
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFullscreen){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                showPayDialog(VarietyVideoActivity.this);
            }
        });
        switchSize = findViewById(R.id.switchSize);
        switchDefinition = findViewById(R.id.switchDefinition);
        switchSpeed = findViewById(R.id.switchSpeed);
        definitionBtn = (TextView) findViewById(R.id.btn_definition);
        titleName = (TextView) findViewById(R.id.title);
        shoucang = findViewById(R.id.shoucang);
        collectImg =  findViewById(R.id.collectImg);
        floatMode2 = findViewById(R.id.floatMode2);
        audioMode2 = findViewById(R.id.audioMode2);
        container = findViewById(R.id.container);
        viewTransparent = findViewById(R.id.view_transparent);
        mMorePopupLayout = findViewById(R.id.mMorePopupLayout);
        cancelView = findViewById(R.id.cancelView);
        mFullMorePopupLayout = findViewById(R.id.mFullMorePopupLayout);
        collectView2 = findViewById(R.id.collectView2);
        collectImg3 = findViewById(R.id.collectImg3);
        projection = (LinearLayout) findViewById(R.id.projection);
        audioMode3 = findViewById(R.id.audioMode3);
        floatMode3 = findViewById(R.id.floatMode3);
        switchButton = findViewById(R.id.switchButton);
        // The switch starts from the saved auto-play choice, defaulting to on; each click writes
        // the new state back in onClick.
        switchButton.setChecked(PreferencesUtil.getBoolean(AUTO_PLAY, true));
        audioMode.setVisibility(View.INVISIBLE);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        lightSeekBar = findViewById(R.id.lightSeekBar);

        mDefinitionPopupLayout =  findViewById(R.id.mDefinitionPopupLayout);
        definitions = findViewById(R.id.definitions);
        popupTitle = findViewById(R.id.popup_title);
        // One vertical list serves both the definition and the speed popups, because its adapter
        // reads dataList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        definitions.setLayoutManager(layoutManager);
        difinitionAdapter = new DifinitionAdapter(this, R.layout.item_difinition, dataList);
        definitions.setAdapter(difinitionAdapter);

        mPopupLayout =  findViewById(R.id.mPopupLayout);
        ivClose =  findViewById(R.id.ivClose);
        varietyGridView = (GridView) findViewById(R.id.varietyGridView);
        varietyRecyclerView =  findViewById(R.id.varietyRecyclerView);
        // assetType decides which episode view appears and whether the previous and next buttons
        // show. Movie and short video hide the buttons, and variety, news and TVB layouts use the
        // recycler list. Series layouts use the grid, a null type skips all of this, and unknown
        // types keep the layout defaults.
        if (assetType != null) {
            if (assetType.equals("UTV_App_Page_Detail_Movie")
                    || assetType.equals("UTV_App_Page_Detail_ShortVideo")) {
                last.setVisibility(View.GONE);
                landLast.setVisibility(View.GONE);
                nextView.setVisibility(View.GONE);
                landNextView.setVisibility(View.GONE);
            } else if (assetType.equals("UTV_App_Page_Detail_Variety")
                    || assetType.equals("Page_Detail_Variety_Picture")
                    || assetType.equals("Page_Detail_News")
                    || assetType.equals("Page_Detail_News_Picture")
                    || assetType.equals("Page_Detail_TVB")) {
                varietyRecyclerView.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
                landLast.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
                landNextView.setVisibility(View.VISIBLE);
            } else if (assetType.equals("UTV_App_Page_Detail_Series")
                    || assetType.equals("Page_Detail_Series_Picture")) {
                varietyGridView.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
                landLast.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
                landNextView.setVisibility(View.VISIBLE);
            }
        }
        mIntroPopupLayout =  findViewById(R.id.mIntroPopupLayout);
        introClose =  findViewById(R.id.introClose);
        introAssetName = findViewById(R.id.introAssetName);
        introAssetDescription = findViewById(R.id.introAssetDescription);
        introDirectorView = findViewById(R.id.introDirectorView);
        introActorView = findViewById(R.id.introActorView);

        playOverBack = (ImageView) findViewById(R.id.play_over_back);
        playOverBack.setOnClickListener(this);
        mPlayOverPopupLayout =  findViewById(R.id.mPlayOverPopupLayout);
        ivImg =  findViewById(R.id.ivImg);
        time = findViewById(R.id.time);
        summary =  findViewById(R.id.summary);
        timeAfter = findViewById(R.id.timeAfter);
        playNow =  findViewById(R.id.playNow);
        playCancel = findViewById(R.id.playCancel);
        playView = findViewById(R.id.playView);
        collectView = findViewById(R.id.collectView);
        collectLayout = findViewById(R.id.collectLayout);
        shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
        replayLayout = findViewById(R.id.replayLayout);
        collectImg2 = findViewById(R.id.collectImg2);
        playView1 = findViewById(R.id.playView1);
        playView2 = findViewById(R.id.playView2);

        ijkPlayer = (SampleVideo)findViewById(R.id.ijkPlayer);
        // The player reports direction swipes, double taps, info codes and seek completion back to
        // this activity.
        ijkPlayer.setOnDirectionYMoveListener(this);
        ijkPlayer.setOnTouchDoubleTabListener(this);
        ijkPlayer.setOnVideoInfoListener(this);
        ijkPlayer.setOnVideoSeekCompleteListener(this);
        seekBar =  findViewById(R.id.seekBar);
        landSeekBar =  findViewById(R.id.landSeekBar);
        //投屏布局init
        dlnaViewContainer = findViewById(R.id.dlna_view_container);
        dlnaSeekBar = findViewById(R.id.dlna_seekBar);
        // The helper inflates both DLNA layouts once. Play start and completion reach this
        // activity through the listeners set here and the listener passed to startPlay.
        dlnaMediaRenderingHelper = new DLNAMediaRenderingHelper(this);
        dlnaLandView = dlnaMediaRenderingHelper.inflateLandscapeView();
        dlnaPortraitView = dlnaMediaRenderingHelper.inflatePortraitView();
        dlnaMediaRenderingHelper.setSeekBar(dlnaSeekBar);

        dlnaMediaRenderingHelper.setOnExitProjectionListener(this);
        dlnaMediaRenderingHelper.setOnDLNAFullScreenBtnClickListener(this);
        dlnaMediaRenderingHelper.setOnDLNABackBtnClickListener(this);
        dlnaMediaRenderingHelper.setOnDLNAPlayAutoCompleteListener(this);
        initShareButton();
        // The screen stays on while this activity plays; finish clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //外部辅助的旋转，帮助全屏
        mOrientationUtils = new OrientationUtils(this, ijkPlayer);
        //初始化不打开外部的旋转
        mOrientationUtils.setEnable(false);

        mOrientationUtils.setRotateWithSystem(true);
        // A landscape launch applies the landscape layout first and then locks the requested
        // orientation to landscape.
        if (isFull) {
            landscape();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mOrientationUtils.setEnable(false);
        } else {
            portrait();
        }
        ijkPlayer.getBackButton().setVisibility(View.VISIBLE);
        ijkPlayer.setIsTouchWiget(true);
//返回键
        ijkPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFullscreen && !isFull) {
                    resolveToFull();
                } else {
                    onBackPressed();
                }
            }
        });
        ijkPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 付费遮罩显示时不切换全屏
                if (chargeRoot.getVisibility() != View.VISIBLE) {
                    resolveToFull();
                }
            }
        });
        // Unlike the fullscreen button above, this view toggles full screen without checking the
        // charge mask.
        ijkPlayer.getFullscreenView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveToFull();
            }
        });

        // The player moves both bars, so portrait and landscape show the same position.
        ijkPlayer.setSeekBar(seekBar,landSeekBar);

        // Registers this activity as the player's VideoAllCallBack through the option builder.
        initVideoBuilderMode();

        // Any floating player already on screen is destroyed on entry; onFloatModeClick refuses to
        // open a new one while FloatWindow.get() is non-null.
        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
        }
        // The media manager's listener is pointed at this player, so manager events reach this
        // screen's player.
        ijkPlayer.getGSYVideoManager().setListener(ijkPlayer);
    }

    /**
     * Wires four share buttons. Each one shares only when the asset is free (isFreeFee) and isTVB
     * is false; otherwise it shows a toast. The more popup closes before sharing starts.
     */
    private void initShareButton() {
        LinearLayout share_wx_discover = findViewById(R.id.share_wx_discover);
        LinearLayout share_wx_wechat = findViewById(R.id.share_wx_wechat);
        LinearLayout share_facebook = findViewById(R.id.share_facebook);
        LinearLayout share_whatsapp = findViewById(R.id.share_whatsapp);

        share_wx_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    // The numeric argument selects the share channel for invokeShareProceed; the
                    // fourth button uses a separate method.
                    ThirdPartyShareUtil.get().invokeShareProceed(VarietyVideoActivity.this, mAsset, videoBean, 1, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });

        share_wx_discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    ThirdPartyShareUtil.get().invokeShareProceed(VarietyVideoActivity.this, mAsset, videoBean, 2, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });

        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    ThirdPartyShareUtil.get().invokeShareProceed(VarietyVideoActivity.this, mAsset, videoBean, 3, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });

        share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    ThirdPartyShareUtil.get().invokeWhatsAppShare(VarietyVideoActivity.this, mAsset, videoBean, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        // Picks the episode adapter by assetType. Movie gets none, three types share
        // VarietyAdapter on the recycler view, and series uses VarietyLockGridAdapter on the grid.
        // setLockData and upDataAssetItemVods later depend on these fields.
        if (assetType != null) {
            switch (assetType) {
                case "UTV_App_Page_Detail_Movie":
                    break;
                case "UTV_App_Page_Detail_Variety":
                case "Page_Detail_News_Picture":
                case "Page_Detail_TVB":
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    varietyAdapter = new VarietyAdapter(this, R.layout.item_variety_child, itemList);
                    varietyRecyclerView.setLayoutManager(linearLayoutManager);
                    varietyRecyclerView.setAdapter(varietyAdapter);
                    break;
                case "UTV_App_Page_Detail_Series":
                    varietyLockGridAdapter = new VarietyLockGridAdapter(this, itemList);
                    varietyGridView.setAdapter(varietyLockGridAdapter);
                    break;
            }
        }
        // Created for every asset type; setLockData moves its highlight for series assets.
        varietyLockGridAdapters = new VarietyLockGridAdapter(this, itemList);
    }

    @Override
    protected void initDates() {
        // Registers for onEvent; finish unregisters.
        EventBus.getDefault().register(this);
        myWeakReferenceHandler = new HandlerUtils.MyWeakReferenceHandler(iHandlerIntent);
        // listener comes from the parent. Each network change passes the type to the definition
        // adapter, and a switch to mobile data after playback has begun shows data tip type 1.
        listener = new NetChangeListener() {
            @Override
            public void onChangeListener(int type, int subType) {
                netSubType = subType;
                // The adapter receives the raw connectivity type on every change, including types
                // handled by neither branch below.
                difinitionAdapter.setType(type);
                if (type == ConnectivityManager.TYPE_WIFI) {
                    netStatus = ConnectivityManager.TYPE_WIFI;
                    Log.e("net", "wifi网络");
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    netStatus = ConnectivityManager.TYPE_MOBILE;
                    Log.e("net", "4G网络");
                    if (hadPlay) {
                        showNetDataTipDialog(1);
                    }
                } else {
                    Log.e("net", "网络异常");
                }
            }
        };
    }

    /**
     * Handles the collection count replies. The URL argument is the tag given to getUDS:
     * "collection/account" comes from isNetSave when logged in, while "collection/account1" and
     * "collection/account2" come from isSave when logged out and mark whether a local record
     * exists.
     */
    @Override
    public void requestSuccess(String url, JSONObject response) {
        super.requestSuccess(url, response);
        JSONObject data = response.optJSONObject("data");
        // Replies that arrive while bPause is set are dropped after the parent has seen them.
        if (bPause) {
            return;
        }
        switch (url) {
            // Logged-in reply: the server result decides all three collect icons and isCollected,
            // and the count goes to the bottom bar.
            case "collection/account":
                CollectionListBean collectionListBean = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (onRequestCollectListListener != null) {
                    onRequestCollectListListener.onRequestCollectList(true, false, collectionListBean);
                }
                if (collectionListBean != null) {
                    if (collectionListBean.getResultNum()) {
                        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        collectImg2.setImageResource(R.mipmap.ic_collect_white_edge);
                        collectImg3.setImageResource(R.mipmap.ic_collect_white_edge);
                        isCollected = true;
                    } else {
                        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        collectImg2.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        collectImg3.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        isCollected = false;
                    }
                    if (bottomInputHelper != null) {
                        bottomInputHelper.setCollectData(isCollected, CommentUtils.formatTotalCount(collectionListBean.getCollectUsers()));
                    }
                }
                break;
            // Logged-out, locally collected. The server count is taken to leave out this device,
            // so one is added: "12" shows 13, and an empty count is read as "0" and shows 1.
            case "collection/account1":
                CollectionListBean collectedBean = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (onRequestCollectListListener != null) {
                    onRequestCollectListListener.onRequestCollectList(false, true, collectedBean);
                }
                if (bottomInputHelper != null) {
                    String alreadyCollect, collectUsers;
                    if (TextUtils.isEmpty(alreadyCollect = collectedBean.getCollectUsers())) {
                        collectUsers = "0";
                    } else {
                        collectUsers = alreadyCollect;
                    }
                    int collect = Integer.parseInt(collectUsers) + 1;
                    String count = CommentUtils.formatTotalCount(String.valueOf(collect));
                    bottomInputHelper.setCollectData(true, count);
                }
                break;
            // Logged-out, not collected locally: the server count is shown unchanged and the
            // bottom bar shows the uncollected state.
            case "collection/account2":
                CollectionListBean uncollectedBean = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (onRequestCollectListListener != null) {
                    onRequestCollectListListener.onRequestCollectList(false, false, uncollectedBean);
                }
                if (bottomInputHelper != null) {
                    bottomInputHelper.setCollectData(false, CommentUtils.formatTotalCount(uncollectedBean.getCollectUsers()));
                }
                break;
        }
    }

    @Override
    public void requestError(String url, int errorNo, String strMsg, String response) {
        super.requestError(url, errorNo, strMsg, response);
    }

    /**
     * Fetches the first page of comments (page 1, 10 per page) for the asset and feeds
     * initTabLayout. A failure still calls initTabLayout with an empty bean, so the bottom bar
     * appears and the input helper gets isBanned -1; replies after the activity starts finishing
     * are ignored.
     */
    private void getCommentListData(String id, String assetName) {
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data) && !isFinishing()) {
                    CommentListDetailBean commentListDetailBean = JSON.fromJson(data, CommentListDetailBean.class);
                    initTabLayout(commentListDetailBean, id, assetName);
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                if (isFinishing()) {
                    return;
                }
                initTabLayout(new CommentListDetailBean(), id, assetName);
            }
        }, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), id, objectTypeFlag, 1, 10);
    }

    /**
     * Fills the comment tab title and count, the bottom bar count and the fragment data, then
     * hands the asset identity to the input helper. isBanned stays -1 when the reply has no data.
     */
    private void initTabLayout(CommentListDetailBean data, String assetId, String assetName) {
        int isBanned = -1;
        if (data != null && data.getData() != null) {
            this.tabCommentFragment.setData(data.getData(), assetId);
            List<TabLayout.Tab> tabList = tabLayoutHelper.getTabList();
            if (tabList != null && tabList.size() > 1) {
                TabLayout.Tab tab = tabList.get(1);
                if (tab.getCustomView() != null) {
                    TextView tabItemText = tab.getCustomView().findViewById(R.id.tab_item_txt);
                    // The tab title is the comment title, two spaces, and the formatted total.
                    tabItemText.setText(String.format(getResources().getString(R.string.comment_title) + "  %s",
                            CommentUtils.formatTotalCount(data.getData().getTotalCount())));
                }
            }
            bottomInputHelper.setCommentNum(CommentUtils.formatTotalCount(data.getData().getTotalCount()));
            if (this.tabCommentFragment != null) {
                this.tabCommentFragment.notifyRefreshAdapter(data.getData());
            }
            isBanned = data.getData().getIsBanned();
        }
        inputCommentHelper.setCommonData(objectTypeFlag, assetId, assetName, assetType, isBanned);
        bottomInputView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the fragment to switch episodes; selecting the current index does nothing, so the
     * current episode is not reloaded.
     */
    public void upDataSet(int index) {
        if (this.mIndex == index) {
            return;
        }
        saveEpisodePlayProgress();
        mIndex = index;
        upDataAssetItemVods();

    }

    /**
     * Reloads the episode at mIndex. It records history, stops the player, zeroes the stored
     * progress for mIndex, renumbers the episode list, moves every episode view's highlight, then
     * starts the source request for the new episode. Callers set mIndex before calling.
     */
    private void upDataAssetItemVods() {
        // History runs before stopPlayer, so the watch time it records is read from the player
        // before it stops.
        addHistory();
        try {
            ijkPlayer.stopPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemBean != null) {
            // Stored progress for this index is reset to zero, both in the cache and in itemBean,
            // so the episode starts from the beginning.
            VideoCacheUtil.upDataProgress(mAsset, mIndex, 0, 0, 0);
            itemBean.setmIndex(mIndex);
            itemBean.setmProgress(0);
            itemBean.setmDuration(0);
            itemBean.setmPosition(0);
            // saveJi supplies the episode list; a null result returns here and leaves the player
            // stopped.
            itemBean.setList(VideoCacheUtil.saveJi(mAsset, null, mIndex, true));
            if (itemBean.getList() == null) {
                return;
            }
            itemList.clear();
            if (itemBean.getList() != null) {
                // Sort numbers are rebuilt as one-based positions: the episode at index 0 gets
                // sort 1 and index 4 gets sort 5.
                for (int i = 0; i < itemBean.getList().size(); i++) {
                    ItemListBean itemListBean = itemBean.getList().get(i);
                    int realsort = i + 1;
                    itemListBean.setSort(realsort);
                }
                itemList.addAll(itemBean.getList());
            }

            if (tabVarietyVideoFragment.recyclerView != null) {
                tabVarietyVideoFragment.recyclerView.scrollToPosition(mIndex);
            }
            if (tabVarietyVideoFragment.adapter != null) {
                tabVarietyVideoFragment.adapter.setIndex(mIndex);
                tabVarietyVideoFragment.adapter.notifyDataSetChanged();
            }

            if (varietyAdapter != null) {
                varietyAdapter.setPosition(mIndex);
                varietyAdapter.notifyDataSetChanged();
            }

            // An index past the end of itemList skips the request, so nothing new plays.
            if (itemList != null && mIndex < itemList.size()) {
                // For the "TVB" video type the episode's item id goes out through
                // onRequestTVBAssetListener with the partner and access key; the result comes back
                // through onTVBAssetRequestSuccess.
                if (TextUtils.equals("TVB", mVideoType)) {
                    String postId = itemList.get(mIndex).getItemId();
                    Map<String, String> params = new HashMap<>();
                    params.put("partner", RequestManager.TVB_PARTNER);
                    params.put("access_key", RequestManager.TVB_ACCESS_KEY);
                    params.put("post_id", postId);
                    if (onRequestTVBAssetListener != null) {
                        onRequestTVBAssetListener.onRequestTVBAsset(params);
                    }
                } else {
                    setTitleName(itemList.get(mIndex).getItemName());
                    String JsonUrl = itemList.get(mIndex).getJsonUrl();
                    // URLs containing the marker string get two fragment requests, the material
                    // and a related-video list of up to 12 items. Other URLs request the episode's
                    // sources tagged "mAssetItemVods" with the index.
                    if (JsonUrl.contains("fengshows")) {
                        tabVarietyVideoFragment.doRequest(JsonUrl, "material");
                        String relevanceUrl = String.format("%s/hub/relevance/video/%s?page_size=12",
                                RequestManager.FENG_SHOW_ROOT_URL, itemList.get(mIndex).getItemRecommendId());
                        tabVarietyVideoFragment.doRequest(relevanceUrl, "relevance/video");
                    } else {
                        tabVarietyVideoFragment.doRequest(JsonUrl, "mAssetItemVods", mIndex);
                    }
                    setLockData();
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.intenet_3));
        }
    }

    /**
     * Stores the current episode position through VideoCacheUtil. Within 5000 ms of the end,
     * position 0 is stored so that a finished episode reopens at its start: with a duration of
     * 600000 and a position of 597000 the gap is 3000, so 0 is saved. Player errors are swallowed,
     * so this does nothing before the player is ready.
     */
    private void saveEpisodePlayProgress() {
        if (TextUtils.isEmpty(mAsset)) return;
        try {
            int duration = ijkPlayer.getDuration();
            int playCurrent = (int) ijkPlayer.getGSYVideoManager().getCurrentPosition();
            if ((duration - playCurrent) < 5000) {
                VideoCacheUtil.saveItemProgress(mAsset, mIndex, 0, duration);
            } else {
                VideoCacheUtil.saveItemProgress(mAsset, mIndex, playCurrent, duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前播放节目名称
     *
     * @param assetName 节目名称
     */
    private void setTitleName(String assetName) {
        titleName.setText(assetName);
        // Setting the view selected lets a marquee ellipsize scroll the title.
        titleName.setSelected(true);
    }

    @Override
    protected void initListener() {
        // Most buttons route to onClick; the seek bars and the more view get their own listeners.
        audioMode.setOnClickListener(this);
        quitAudioMode.setOnClickListener(this);
        nextView.setOnClickListener(this);
        landNextView.setOnClickListener(this);
        last.setOnClickListener(this);
        landLast.setOnClickListener(this);
        screenshot.setOnClickListener(this);
        floatMode.setOnClickListener(this);
        screenMode.setOnClickListener(this);
        switchDefinition.setOnClickListener(this);
        definitionBtn.setOnClickListener(this);
        switchSpeed.setOnClickListener(this);
        viewTransparent.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        introClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        varietyGridView.setOnItemClickListener(itemClickListener);
        playNow.setOnClickListener(this);
        playCancel.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        floatMode2.setOnClickListener(this);
        audioMode2.setOnClickListener(this);
        mDefinitionPopupLayout.setOnClickListener(this);
        // Each of these touch listeners stops the parent from intercepting the gesture, so lists
        // and buttons inside the full-screen popups receive drags. Returning false leaves normal
        // click handling in place.
        mDefinitionPopupLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDefinitionPopupLayout.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        definitions.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                definitions.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mFullMorePopupLayout.setOnClickListener(this);
        mFullMorePopupLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mFullMorePopupLayout.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        collectView2.setOnClickListener(this);
        collectView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collectView2.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        projection.setOnClickListener(this);
        audioMode3.setOnClickListener(this);
        audioMode3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                audioMode3.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        floatMode3.setOnClickListener(this);
        floatMode3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                floatMode3.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mIntroPopupLayout.setOnClickListener(this);
        mMorePopupLayout.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        // Moves both bars, the time texts and the floating time label while playback runs, and
        // fills the buffered part of the bars.
        ijkPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // A zero duration returns at once, which also keeps the division below from
                // running.
                if (0 == duration) return;

                // The updates are skipped while either this screen or the player reports a drag,
                // so the bar stays under the finger.
                if (isTracking && ijkPlayer.isTracking()) {
                    seekBar.setProgress(currentPosition);//设置当前进度条
                    landSeekBar.setProgress(currentPosition);
                    currentTime.setText(DataUtils.getFormatTimeMillsToStr(currentPosition));
                    totalTime.setText(DataUtils.getFormatTimeMillsToStr(duration));

                    int time_width = timeLayout.getMeasuredWidth();
                    // The label slides along the width minus its own width. With sceenHeight 2000,
                    // a label 200 wide and position 30000 of 60000, x is 1800 × 0.5 = 900.
                    float offset_x = (sceenHeight - (float) time_width) * currentPosition / duration;
                    // On notched screens x stops at width minus 1.5 label widths: with the numbers
                    // above the limit is 2000 - 200 - 100 = 1700.
                    if (HasNotchUtil.hasNotchScreen(VarietyVideoActivity.this) && offset_x >= sceenHeight - time_width - (time_width >> 1)) {
                        int n = time_width >> 1;
                        offset_x = sceenHeight - time_width - n;
                    }
                    timeLayout.setX(offset_x);
                }

                // Buffered progress arrives as secProgress and is multiplied by 100 (50 becomes
                // 5000); 99 is raised to 10000.
                if (secProgress > 0) {
                    landSeekBar.setSecondaryProgress(secProgress * 100);
                    seekBar.setSecondaryProgress(secProgress * 100);
                }
                if (secProgress == 99) {
                    landSeekBar.setSecondaryProgress(10000);
                    seekBar.setSecondaryProgress(10000);
                }
                // Past progress 95, with auto-play on, the player's tip is requested on every
                // progress tick.
                if (progress > 95 && PreferencesUtil.getBoolean("isAutoPlay")) {
                    ijkPlayer.showTip();
                }
            }
        });
        ijkPlayer.getMoreView().setOnClickListener(new View.OnClickListener() {
            private JoinPoint.StaticPart clickJoinPoint;

            // 点击统计所用的切点信息
            {
                Factory factory = new Factory("VarietyVideoActivity.java", getClass());
                clickJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.activity.VarietyVideoActivity$20",
                                "android.view.View", "v", "", "void"), 1150);
            }

            @Override
            public void onClick(View v) {
                // The join point is built before the handler body, and ClickStatistics records it
                // in finally, so the click is counted whether or not a popup opens.
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                try {
                    // With the charge mask visible the more button does nothing; otherwise full
                    // screen opens the side popup and portrait opens the bottom one.
                    if (chargeRoot.getVisibility() != View.VISIBLE) {
                        if (isFullscreen) {
                            startFullMoreAnim();
                        } else {
                            startMoreAnim();
                        }
                    }
                } finally {
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag marks a seek, so the next buffering start raises no tip, and it keeps the
                // controls from auto-hiding.
                isTracking = false;
                isSeekPlay = true;
                ijkPlayer.cancelDismissViewTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                // Progress is a position in milliseconds, because onPrepared sets the bar maximum
                // to the duration. A stopped player is restarted after the seek.
                ijkPlayer.seekTo(seekBar.getProgress());
                if (!ijkPlayer.isInPlayingState()) {
                    ijkPlayer.startPlayLogic();
                }
                ijkPlayer.startDismissViewTimer();
            }
        });
        // The landscape bar also moves the floating time label while the user drags it; changes
        // not made by the user only update mProgress.
        landSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                if (!fromUser) {
                    return;
                }
                int time_width = timeLayout.getMeasuredWidth();
                // Same offset rule as the progress listener, but based on the bar's progress and
                // maximum.
                float offset_x = (sceenHeight - (float) time_width) * progress / landSeekBar.getMax();
                if (HasNotchUtil.hasNotchScreen(VarietyVideoActivity.this) && offset_x >= sceenHeight - time_width - (time_width >> 1)) {
                    int n = time_width >> 1;
                    offset_x = sceenHeight - time_width - n;
                }
                timeLayout.setX(offset_x);
                // Time shown is duration × progress / max. With duration 60000, progress 15000 and
                // max 60000 it is 15000 ms.
                currentTime.setText(DataUtils.getFormatTimeMillsToStr(
                        (ijkPlayer.getGSYVideoManager().getDuration() * progress / landSeekBar.getMax())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                isSeekPlay = true;
                ijkPlayer.cancelDismissViewTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                ijkPlayer.startDismissViewTimer();
                // Unlike the portrait bar, this one restarts the hide timer before seeking; a
                // stopped player is restarted either way.
                ijkPlayer.seekTo(seekBar.getProgress());
                if (!ijkPlayer.isInPlayingState()) {
                    ijkPlayer.startPlayLogic();
                }
            }
        });
    }

    /**
     * 同步音频模式及当前选中集
     */
    private void setLockData() {
        // Without an assetType nothing is synced, not even the audio mode.
        if (assetType == null) return;

        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }

        // Series assets move the highlight in both grid adapters, and variety assets in
        // varietyAdapter; these adapters exist only for the types initAdapter built them for.
        if (assetType.equals("UTV_App_Page_Detail_Series")) {
            varietyLockGridAdapter.setPosition(mIndex);
            varietyGridView.smoothScrollToPosition(mIndex);
            varietyLockGridAdapter.notifyDataSetChanged();
            varietyLockGridAdapters.setPosition(mIndex);
            varietyLockGridAdapters.notifyDataSetChanged();
        } else if (assetType.equals("UTV_App_Page_Detail_Variety")) {
            varietyAdapter.setPosition(mIndex);
            varietyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏更多弹框
     */
    private void stopMoreAnim() {
        // The lock flag clears in every mode, but the slide-down runs only in portrait; in full
        // screen the portrait popup is not touched.
        isMoreLock = false;
        if (!isFullscreen) {
            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
            ctrlAnimation.setDuration(100);
            // The popup is hidden and the slide-down started 10 ms later on the view's queue, then
            // the dim layer is released through dismissTransparent.
            mMorePopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMorePopupLayout.setVisibility(View.GONE);
                    mMorePopupLayout.startAnimation(ctrlAnimation);
                    dismissTransparent();
                }
            }, 10);
        }
    }

    /**
     * 弹出更多弹框
     */
    public void startMoreAnim() {
        // Opens the portrait more popup, sliding up from one own height below. isSave sets the
        // icon from the local record when logged out; when logged in it returns false and requests
        // the count, so requestSuccess later corrects the icon.
        isMoreLock = true;
        if (!isFullscreen) {
            showTransparent();

            if (isSave()) {
                collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                isCollected = true;
            } else {
                collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                isCollected = false;
            }

            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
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
     * 退出剧集简介弹框
     */
    private void stopIntroAnim() {
        // Closes the intro popup the same way as stopMoreAnim, clearing isIntroLock even in full
        // screen.
        isIntroLock = false;
        if (!isFullscreen) {
            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
            ctrlAnimation.setDuration(100);
            mIntroPopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIntroPopupLayout.setVisibility(View.GONE);
                    mIntroPopupLayout.startAnimation(ctrlAnimation);
                    dismissTransparent();
                }
            }, 10);
        }
    }

    /**
     * 弹出剧集简介弹框
     */
    private void startIntroAnim() {
        // Opens the intro popup over the dim layer, sliding up; in full screen only the lock flag
        // is set.
        isIntroLock = true;
        if (!isFullscreen) {
            showTransparent();
            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
            ctrlAnimation.setDuration(100);
            mIntroPopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIntroPopupLayout.setVisibility(View.VISIBLE);
                    mIntroPopupLayout.startAnimation(ctrlAnimation);
                }
            }, 10);
        }
    }

    /**
     * 弹出选集列表，并自动刷新当前选中集
     */
    private void startAnim() {
        // Opens the episode popup over the dim layer. After it appears, list layouts scroll so
        // that the current episode sits (sceenHeight - dp_290) / 2 pixels from the top; for
        // example 1920 and 870 give 525.
        isLock = true;
        if (!isFullscreen) {
            showTransparent();
            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
            ctrlAnimation.setDuration(100);
            mPopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopupLayout.setVisibility(View.VISIBLE);
                    mPopupLayout.startAnimation(ctrlAnimation);
                    if (TextUtils.equals(assetType, "UTV_App_Page_Detail_Variety")
                            || TextUtils.equals(assetType, "Page_Detail_News_Picture")
                            || TextUtils.equals(assetType, "Page_Detail_TVB")) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) varietyRecyclerView.getLayoutManager();
                        if (linearLayoutManager != null){
                            linearLayoutManager.scrollToPositionWithOffset(mIndex,
                                    (int) ((sceenHeight - getResources().getDimensionPixelSize(R.dimen.dp_290)) / 2.0f));
                        }
                    }
                }
            }, 10);
        }
    }

    /**
     * The dim layer covers the whole parent while a popup is open.
     */
    private void showTransparent() {
        RelativeLayout.LayoutParams receiverLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewTransparent.setLayoutParams(receiverLayoutParams);
        viewTransparent.setVisibility(View.VISIBLE);
    }

    /**
     * After a popup closes, the dim layer hides unless the play-over layer is showing. In that
     * case, in portrait, it shrinks back to screen width by dp_211, so it still covers the player
     * area.
     */
    private void dismissTransparent() {
        if (!isPlayOverShow) {
            viewTransparent.setVisibility(View.GONE);
        } else {
            if (!isFullscreen) {
                RelativeLayout.LayoutParams receiverLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.screenWidth(this),
                        getResources().getDimensionPixelSize(R.dimen.dp_211));
                viewTransparent.setLayoutParams(receiverLayoutParams);
            }
        }
    }

    /**
     * 隐藏选集popupWindow
     */
    public void stopAnim() {
        // Closes the episode popup; it mirrors stopMoreAnim.
        isLock = false;
        if (!isFullscreen) {
            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
            ctrlAnimation.setDuration(100);
            mPopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopupLayout.setVisibility(View.GONE);
                    mPopupLayout.startAnimation(ctrlAnimation);
                    dismissTransparent();
                }
            }, 10);
        }
    }

    /**
     * Opens the full-screen side popup sliding in from the right. It first hides the player
     * widgets, syncs the collect icon, and loads current volume and brightness into the two bars,
     * replacing their listeners each time.
     */
    private void startFullMoreAnim() {
        if (isFullscreen) {
            ijkPlayer.hideAllWidget();
            isFullMoreLock = true;
            if (isSave()) {
                collectImg3.setImageResource(R.mipmap.ic_collect_white_edge);
                isCollected = true;
            } else {
                collectImg3.setImageResource(R.mipmap.ic_uncollect_white_edge);
                isCollected = false;
            }
            final int max = ijkPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = ijkPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
            // Volume as a percentage of the music stream maximum: 7 of 15 shows 7 × 100 / 15 = 46.
            volumeSeekBar.setProgress(current * 100 / max);
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                    // The reverse mapping uses integer division: position 46 with a maximum of 15
                    // sets 46 × 15 / 100 = 6.
                    ijkPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, (position * max / 100), 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {

                }
            });
            // A window brightness of zero or below (the platform default is negative) starts the
            // bar at 50; other values are clamped to 0.01–1.0 and shown as a percentage.
            float brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00F) {
                brightness = 0.5f;
            } else if (brightness < 0.01F) {
                brightness = 0.01f;
            } else if (brightness > 1.0f) {
                brightness = 1.0f;
            }
            lightSeekBar.setProgress((int) (brightness * 100));
            lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                    float value = position / 100f;
                    //低于0.01f的话就太暗了，用户看不清界面，尽量规避
                    if (value < 0.01F) {
                        value = 0.01f;
                    } else {
                        if (value > 1.0f) {
                            value = 1.0f;
                        }
                    }
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.screenBrightness = value;
                    getWindow().setAttributes(lp);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {

                }
            });
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0);
            ctrlAnimation.setDuration(100);
            mFullMorePopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFullMorePopupLayout.setVisibility(View.VISIBLE);
                    mFullMorePopupLayout.startAnimation(ctrlAnimation);
                }
            }, 10);
        }
    }

    /**
     * Closes the side popup to the right and shows the player widgets again; in portrait it does
     * nothing.
     */
    public void stopFullMoreAnim() {
        if (isFullscreen) {
            ijkPlayer.showAllWidget();
            isFullMoreLock = false;
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F);
            ctrlAnimation.setDuration(100);
            mFullMorePopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFullMorePopupLayout.setVisibility(View.GONE);
                    mFullMorePopupLayout.startAnimation(ctrlAnimation);
                }
            }, 10);
        }
    }

    /**
     * Opens the shared definition/speed popup from the right; only in full screen, with the player
     * widgets hidden.
     */
    private void startDifinitionAnim() {
        if (isFullscreen) {
            ijkPlayer.hideAllWidget();
            istDifinition = true;
            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0);
            ctrlAnimation.setDuration(100);
            mDefinitionPopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDefinitionPopupLayout.setVisibility(View.VISIBLE);
                    mDefinitionPopupLayout.startAnimation(ctrlAnimation);
                }
            }, 10);
        }
    }

    /**
     * Closes that popup. Widgets come back only when the player is not playing, and the labels are
     * re-read from the player's source position when more than one definition exists.
     */
    public void stopDifinitionAnim() {
        if (isFullscreen) {
            if (!ijkPlayer.isInPlayingState()) {
                ijkPlayer.showAllWidget();
            }
            istDifinition = false;
            if (difinitionList.size() > 1) {
                switchDefinition.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
                definitionBtn.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
            }

            TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F);
            ctrlAnimation.setDuration(100);
            mDefinitionPopupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDefinitionPopupLayout.setVisibility(View.GONE);
                    mDefinitionPopupLayout.startAnimation(ctrlAnimation);
                }
            }, 10);
        }
    }

    /**
     * Click handler for the views registered in initView and initListener; the parent's handling
     * runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.audioMode:
                //判断收费内容
                if (chargeRoot.getVisibility() == View.INVISIBLE) {
                    onAudioModeClick();
                }
                break;
            // The more-popup audio and float buttons close the popup and open the pay dialog while
            // the charge mask is shown.
            case R.id.audioMode2://点击切换音频模式
                stopMoreAnim();
                if (chargeRoot.getVisibility() == View.VISIBLE) {
                    showPayDialog(this);
                } else {
                    onAudioModeClick();
                }
                break;
            // The full-screen audio button has no charge check; it closes the side popup and
            // switches modes.
            case R.id.audioMode3:
                stopFullMoreAnim();
                onAudioModeClick();
                break;
            case R.id.floatMode:
            case R.id.floatMode3:
                if (chargeRoot.getVisibility() != View.VISIBLE) {
                    onFloatModeClick();
                }
                break;
            case R.id.floatMode2:
                if (chargeRoot.getVisibility() == View.VISIBLE) {
                    stopMoreAnim();
                    showPayDialog(this);
                } else {
                    onFloatModeClick();
                }
                break;
            case R.id.view_transparent:
                if (isMoreLock) {
                    stopMoreAnim();
                }
                // Closing the intro popup re-enables the fragment's moreView1.
                if (isIntroLock) {
                    if (tabVarietyVideoFragment.moreView1 != null) {
                        tabVarietyVideoFragment.moreView1.setEnabled(true);
                    }
                    stopIntroAnim();
                }
                if (isLock) {
                    stopAnim();
                }
                break;
            case R.id.nextView:
            case R.id.landNextView:
                this.nextClick();
                break;
            case R.id.last:
            case R.id.landLast:
                this.lastClick();
                break;
            // The icon and flag change before any reply arrives; the request goes out from
            // cancelCollection or addCollection.
            case R.id.shoucang://收藏
                if (isCollected) {
                    cancelCollection();
                    collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    isCollected = false;
                } else {
                    addCollection();
                    collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                    isCollected = true;
                }
                stopMoreAnim();
                break;
            case R.id.screenshot://截屏
                // The capture goes through the permission dispatcher rather than calling shotImage
                // directly.
                PermissionsDispatcher.shotImageWithPermissionCheck(this, screenshot);
                break;
            case R.id.shareLayout:
                // Sharing leaves full screen first, and the more popup opens 200 ms later because
                // startMoreAnim only animates when isFullscreen is false.
                if (isFullscreen) {
                    isFullscreen = false;
                    this.mOrientationUtils.toggleFullscreen();
                }
                MainLooper.postDelayed_(new Runnable() {
                    @Override
                    public void run() {
                        startMoreAnim();
                    }
                }, 200);
                break;
            case R.id.switchDefinition://切换清晰度
                // The popup list is refilled from the definition labels before it opens.
                dataList.clear();
                dataList.addAll(difinitionList);
                difinitionAdapter.notifyDataSetChanged();
                popupTitle.setText(R.string.video_45);
                startDifinitionAnim();
                break;
            case R.id.btn_definition:
                ijkPlayer.hideAllWidget();
                onClickDefinitionBtn();
                break;
            case R.id.projection://投屏
            case R.id.screenMode:
                // Before the device search opens, the side popup and both tips are closed; the
                // chosen device is handled in onEvent.
                if (mFullMorePopupLayout.getVisibility() == View.VISIBLE) {
                    mFullMorePopupLayout.setVisibility(View.GONE);
                }
                dismissSwitchDefinitionTip();
                dismissNetDataTipDialog();
                startActivity(new Intent(this, SearchDeviceActivity.class));
                break;
            case R.id.switchSpeed://切换倍速
                // The same popup list shows four fixed speed labels.
                dataList.clear();
                dataList.add("0.5X");
                dataList.add("1.0X");
                dataList.add("1.5X");
                dataList.add("2.0X");
                difinitionAdapter.notifyDataSetChanged();
                popupTitle.setText("倍速");
                startDifinitionAnim();
                break;
            case R.id.introClose:
                if (tabVarietyVideoFragment.moreView1 != null) {
                    tabVarietyVideoFragment.moreView1.setEnabled(true);
                }
                stopIntroAnim();
                break;
            case R.id.switchButton://自动切换
                // The switch state is written on every click, so auto-play reads the latest
                // choice.
                PreferencesUtil.saveBoolean("isAutoPlay", switchButton.isChecked());
                break;
            case R.id.replayLayout://重播
                onReplayLayoutClick();
                break;
            case R.id.playCancel://不播放
                onPlayCancelClick();
                break;
            case R.id.playNow://立即播放
                beginPlay();
                break;
            case R.id.ivClose:
                stopAnim();
                break;
            case R.id.quitAudioMode:
                onQuitAudioMode();
                break;
            // Full-screen and play-over collect buttons toggle the same isCollected flag but
            // update their own icon.
            case R.id.collectView2://全屏时的收藏
                if (isCollected) {
                    cancelCollection();
                    collectImg3.setImageResource(R.mipmap.ic_uncollect_white_edge);
                    isCollected = false;
                } else {
                    addCollection();
                    collectImg3.setImageResource(R.mipmap.ic_collect_white_edge);
                    isCollected = true;
                }
                break;
            case R.id.collectLayout:
                if (isCollected) {
                    cancelCollection();
                    collectImg2.setImageResource(R.mipmap.ic_uncollect_white_edge);
                    isCollected = false;
                } else {
                    addCollection();
                    collectImg2.setImageResource(R.mipmap.ic_collect_white_edge);
                    isCollected = true;
                }
                break;
            case R.id.cancelView:
                stopMoreAnim();
                break;
            case R.id.play_over_back:
                if (isFullscreen && !isFull) {
                    resolveToFull();
                } else {
                    // This activity is detached as VideoAllCallBack before finishing.
                    ijkPlayer.setVideoAllCallBack(null);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves audio mode. The audio position is saved as progress and the player paused, then
     * changeUrl rebuilds the video sources; onPrepared seeks to the position from when audio mode
     * was entered.
     */
    private void onQuitAudioMode() {
        isQuiteAudioMode = true;
        maskLayout.setVisibility(View.GONE);
        ijkPlayer.setVisibility(View.VISIBLE);
        isAudioMode = false;
        if (audioUrl != null) {
            initVideo = true;
            VideoCacheUtil.upDataProgress(mAsset, mIndex, (int) ijkPlayer.getGSYVideoManager().getCurrentPosition(), ijkPlayer.getDuration(), 0);
            ijkPlayer.onVideoPause();
            changeUrl();
        }
    }

    /**
     * Local playback path: the charge mask is hidden before changeUrl sets up and starts the
     * sources.
     */
    @Override
    public void playVideo() {
        super.playVideo();
        chargeRoot.setVisibility(View.INVISIBLE);
        changeUrl();
    }

    /**
     * Shows the charge mask after the parent's charge handling.
     */
    @Override
    public void playCharge() {
        super.playCharge();
        chargeRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 点击音频模式
     */
    private void onAudioModeClick() {
        // Picks the overlay background: a blurred TextureView frame (radius 15, sampling 4), then
        // a player screenshot, and the asset cover when neither gives a bitmap.
        if (ijkPlayer.getRenderProxy() != null && ijkPlayer.getRenderProxy().getShowView() != null) {
            Log.e("AudioMode", "---TextureView getBitmap() mode---");
            // The view returned by getShowView is cast to GSYTextureView here.
            Bitmap bitmap = ((GSYTextureView) ijkPlayer.getRenderProxy().getShowView()).getBitmap();
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                Glide.with(this).load(drawable).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(mask);
            } else {
                if (!TextUtils.isEmpty(itemBean.getAssetImg())) {
                    Glide.with(this)
                            .load(itemBean.getAssetImg())
                            .into(mask);
                }
            }
        } else {
            try {
                Log.e("AudioMode", "---ijkPlayer.taskShotPic mode---");
                ijkPlayer.taskShotPic(new GSYVideoShotListener() {
                    @Override
                    public void getBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            Glide.with(VarietyVideoActivity.this).load(drawable).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(mask);
                        } else {
                            if (!TextUtils.isEmpty(itemBean.getAssetImg())) {
                                Glide.with(VarietyVideoActivity.this)
                                        .load(itemBean.getAssetImg())
                                        .into(mask);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("AudioMode", "---ijkPlayer.taskShotPic mode fail---" + e.getMessage());
                e.printStackTrace();
                if (!TextUtils.isEmpty(itemBean.getAssetImg())) {
                    Glide.with(VarietyVideoActivity.this)
                            .load(itemBean.getAssetImg())
                            .into(mask);
                }
            }
        }

        dismissSwitchDefinitionTip();
        dismissNetDataTipDialog();

        // With an audio URL, progress is saved, the player is reset to the audio source at mIndex
        // and seeked to the manager's position, then started. Without one, only the overlay
        // changes.
        isAudioMode = true;
        maskLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(audioUrl)) {
            enterAudioCurrentPosition = ijkPlayer.getCurrentPositionWhenPlaying();
            isQuiteAudioMode = false;
            VideoCacheUtil.upDataProgress(mAsset, mIndex, (int) ijkPlayer.getGSYVideoManager().getCurrentPosition(), ijkPlayer.getDuration(), 0);
            ijkPlayer.onVideoPause();
            initVideo = true;
            ijkPlayer.setUp(audioUrl, false, "");
            ijkPlayer.setIndex(mIndex);
            ijkPlayer.seekTo(ijkPlayer.getGSYVideoManager().getCurrentPosition());
            ijkPlayer.startPlayLogic();
        }
        ijkPlayer.setVisibility(View.GONE);
    }

    /**
     * 重播
     */
    private void onReplayLayoutClick() {
        // Replay clears the cancel flag and the play-over layer, then reloads the same mIndex;
        // upDataAssetItemVods zeroes its stored progress, so playback starts from the beginning.
        isPlayCancel = false;
        viewTransparent.setVisibility(View.GONE);
        setPlayOverView(View.GONE, false);
        upDataAssetItemVods();
    }

    /**
     * @param visibility     播放结束层的可见性
     * @param isPlayOverShow 根据动画调节点击事件是否可用
     */
    private void setPlayOverView(int visibility, boolean isPlayOverShow) {
        // Callers pass View.GONE or 0, which is View.VISIBLE. While the layer shows, the portrait
        // bar is disabled; hiding it re-enables the bar and stops any countdown.
        mPlayOverPopupLayout.setVisibility(visibility);
        playOverBack.setVisibility(visibility);
        this.isPlayOverShow = isPlayOverShow;
        if (isPlayOverShow) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
            if (verifyTimer != null) {
                verifyTimer.cancel();
                verifyTimer = null;
            }
        }
    }

    /**
     * 取消播放
     */
    private void onPlayCancelClick() {
        // Cancels auto-continue only when a countdown is running. The countdown row is replaced by
        // the collect and share row, which shrinks to dp_124 by dp_42 with both buttons hidden
        // when objectTypeFlag is 3.
        isPlayCancel = true;
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
            playView.setVisibility(View.GONE);
            collectView.setVisibility(View.VISIBLE);
            if (objectTypeFlag == 3) {
                collectLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                collectView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_124), getResources().getDimensionPixelSize(R.dimen.dp_42)));
            } else {
                if (isSave()) {
                    collectImg2.setImageResource(R.mipmap.ic_collect_gray_edge);
                    isCollected = true;
                } else {
                    collectImg2.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    isCollected = false;
                }
            }

        }
    }

    /**
     * Rebuilds the layout for the new orientation; a locked player screen ignores the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ijkPlayer != null && ijkPlayer.isLockCurScreen()) return;
        // Landscape with the pay dialog showing falls through to the portrait branch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isPayDialogShowing()) {

            // With the charge mask shown, only the minimal full-screen layout is applied.
            if (chargeRoot.getVisibility() == View.VISIBLE) {
                noChargeRootlandscape();
            } else {
                landscape();
            }


            // The landscape gesture guide appears only after the portrait guide was created and is
            // no longer visible, and only until "land_gesture_guide" is set.
            if (landGestureGuideDialogFragment == null && portraitGestureGuideDialogFragment != null) {
                if (!portraitGestureGuideDialogFragment.isVisible() && !PreferencesUtil.getBoolean("land_gesture_guide", false)) {
                    // 显示横屏手势引导
                    landGestureGuideDialogFragment = new GestureGuideDialogFragment(this, Configuration.ORIENTATION_LANDSCAPE);
                    landGestureGuideDialogFragment.show(getSupportFragmentManager(), "showGesture");
                }
            }

            //横屏时 dismiss 清晰度选择
            dismissDefinitionDialog();

        } else {
            if (mDefinitionPopupLayout.getVisibility() == View.VISIBLE) {
                stopDifinitionAnim();
            }
            portrait();
        }
        // Visible tip dialogs are restyled for the new size. The net tip uses the 5G style when
        // the subtype is NR, and the other style otherwise.
        changeBufferTipStatus(playBufferTipDialog, 0);
        if (netSubType == TelephonyManager.NETWORK_TYPE_NR) {
            changeBufferTipStatus(netDataTipDialog, 2);
        } else {
            changeBufferTipStatus(netDataTipDialog, 1);
        }

    }

    /**
     * Full-screen layout used under the charge mask: the player frame fills the window and the
     * system bars hide, but none of the player's full-screen UI from landscape() is applied.
     */
    private void noChargeRootlandscape() {
        ViewGroup.LayoutParams layoutParams = video_surface_frame.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        video_surface_frame.setLayoutParams(layoutParams);
        isFullscreen = true;
        ijkPlayer.setIfCurrentIsFullscreen(isFullscreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        container.setVisibility(View.INVISIBLE);
        mPopupLayout.setVisibility(View.INVISIBLE);
        viewTransparent.setVisibility(View.INVISIBLE);
        mMorePopupLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the landscape layout: player full screen, portrait content hidden, play-over and top
     * bar resized with larger margins, and the landscape DLNA view swapped in. Open portrait
     * popups are hidden, and the episode popup's lock is cleared.
     */
    public void landscape() {
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }
        isFullscreen = true;
        ijkPlayer.setIfCurrentIsFullscreen(isFullscreen);
        ijkPlayer.changeUiToFullscreen();
        ijkPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        ijkPlayer.getFullscreenButton().setImageResource(R.mipmap.ic_small_screen);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) video_surface_frame.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, 0);
        video_surface_frame.setLayoutParams(layoutParams);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        container.setVisibility(View.GONE);


        RelativeLayout.LayoutParams playOverBackLayoutParams = (RelativeLayout.LayoutParams) playOverBack.getLayoutParams();
        playOverBackLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_25);
        playOverBackLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_60);
        playOverBack.setLayoutParams(playOverBackLayoutParams);

        mPlayOverPopupLayout.setBackgroundResource(R.drawable.live_bg_15);
        RelativeLayout.LayoutParams playOverPopLayoutParams = (RelativeLayout.LayoutParams) mPlayOverPopupLayout.getLayoutParams();
        playOverPopLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playOverPopLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_208);
        playOverPopLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_449);
        mPlayOverPopupLayout.setLayoutParams(playOverPopLayoutParams);

        RelativeLayout.LayoutParams transparentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewTransparent.setLayoutParams(transparentLayoutParams);

        time.setTextSize(16);
        timeAfter.setTextSize(16);
        summary.setTextSize(16);
        playNow.setTextSize(16);
        playCancel.setTextSize(16);

        ivImg.setMinimumHeight(76);
        RelativeLayout.LayoutParams topContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_24));
        topContainerLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_60);
        topContainerLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_60);
        topContainerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_30);
        layoutTopContainer.setLayoutParams(topContainerLayoutParams);


        FrameLayout.LayoutParams dlnaLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlnaViewContainer.setLayoutParams(dlnaLayoutParams);
        dlnaSeekBar.setVisibility(View.GONE);
        // Removing any child first keeps only one DLNA view in the container.
        if (dlnaViewContainer.getChildCount() != 0) {
            dlnaViewContainer.removeAllViews();
        }
        dlnaViewContainer.addView(dlnaLandView);
        // In projection mode the landscape view shows the current episode name.
        if (dlnaMediaRenderingHelper != null && isProjectionMode) {
            dlnaMediaRenderingHelper.setAssetNameLandTxt(itemList.get(mIndex).getItemName());
        }


        if (isLock) {
            mPopupLayout.setVisibility(View.GONE);
            isLock = false;
        }

        if (isIntroLock) {
            mIntroPopupLayout.setVisibility(View.GONE);
            if (tabVarietyVideoFragment.moreView1 != null) {
                tabVarietyVideoFragment.moreView1.setEnabled(true);
            }
        }


        if (isMoreLock) {
            mMorePopupLayout.setVisibility(View.GONE);
        }
        // After completion the player controls stay hidden in the new layout, so only the
        // play-over layer shows.
        if (isAutoComplete) {
            landContainer.setVisibility(View.GONE);
            titleName.setVisibility(View.GONE);
            audioMode.setVisibility(View.GONE);
            floatMode.setVisibility(View.GONE);
            screenMode.setVisibility(View.GONE);
            ijkPlayer.getMoreView().setVisibility(View.GONE);
            ijkPlayer.getBackButton().setVisibility(View.GONE);
        }

    }

    /**
     * Applies the portrait layout: the player is dp_214 high, the system UI flags are restored
     * from the "flags" preference, and play-over, dim layer and top bar return to portrait sizes.
     * The portrait DLNA view is swapped in and the full-screen popups are closed.
     */
    protected void portrait() {
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }
        isFullscreen = false;
        ijkPlayer.setIfCurrentIsFullscreen(isFullscreen);
        ijkPlayer.backToNormalscreen();
        ijkPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        ijkPlayer.getFullscreenButton().setImageResource(R.mipmap.ic_full_screen);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) video_surface_frame.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_214);
        video_surface_frame.setLayoutParams(layoutParams);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(PreferencesUtil.getInt("flags"));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);

        container.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams playOverBackLayoutParams = (RelativeLayout.LayoutParams) playOverBack.getLayoutParams();
        playOverBackLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        playOverBackLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        playOverBack.setLayoutParams(playOverBackLayoutParams);

        mPlayOverPopupLayout.setBackground(null);
        RelativeLayout.LayoutParams playOverPopLayoutParams = (RelativeLayout.LayoutParams) mPlayOverPopupLayout.getLayoutParams();
        playOverPopLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        playOverPopLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_214);
        playOverPopLayoutParams.width = DensityUtil.screenWidth(this);
        mPlayOverPopupLayout.setLayoutParams(playOverPopLayoutParams);

        RelativeLayout.LayoutParams transparentLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.screenWidth(this),
                getResources().getDimensionPixelSize(R.dimen.dp_211));
        viewTransparent.setLayoutParams(transparentLayoutParams);

        time.setTextSize(14);
        timeAfter.setTextSize(14);
        summary.setTextSize(14);
        playNow.setTextSize(14);
        playCancel.setTextSize(14);
        ivImg.setMinimumHeight(73);

        RelativeLayout.LayoutParams topContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_24));
        topContainerLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        topContainerLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        topContainerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        layoutTopContainer.setLayoutParams(topContainerLayoutParams);

        FrameLayout.LayoutParams dlnaLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_214));
        dlnaViewContainer.setLayoutParams(dlnaLayoutParams);
        // The DLNA seek bar appears in portrait only while projecting.
        if (isProjectionMode) {
            dlnaSeekBar.setVisibility(View.VISIBLE);
        }
        if (dlnaViewContainer.getChildCount() != 0) {
            dlnaViewContainer.removeAllViews();
        }
        dlnaViewContainer.addView(dlnaPortraitView);

        if (istDifinition) {
            mDefinitionPopupLayout.setVisibility(View.GONE);
            istDifinition = false;
        }

        if (isFullMoreLock) {
            mFullMorePopupLayout.setVisibility(View.GONE);
            isFullMoreLock = false;
        }
        if (isAutoComplete) {
            portraitContainer.setVisibility(View.GONE);
            landContainer.setVisibility(View.GONE);
            titleName.setVisibility(View.GONE);
            audioMode.setVisibility(View.GONE);
            floatMode.setVisibility(View.GONE);
            screenMode.setVisibility(View.GONE);
            ijkPlayer.getMoreView().setVisibility(View.GONE);
            ijkPlayer.getBackButton().setVisibility(View.GONE);
        }
    }

    private void onFloatModeClick() {
        // Needs at least one source URL. The floating player always starts from the first entry in
        // definitionUrls, whatever definition is currently selected.
        if (definitionUrls.size() == 0) return;
        // At most one floating player: it returns when a floating window already exists.
        if (FloatWindow.get() != null) return;
        FloatPlayerView floatPlayerView;
        // With tvbDetailBean set, the floating player receives its cookies and post id instead of
        // the videoBean.
        if (tvbDetailBean == null){
            floatPlayerView = new FloatPlayerView(this, definitionUrls.get(0).getUrl(), mAsset, assetType, mIndex, videoBean);
        }else{
            floatPlayerView = new FloatPlayerView(this, definitionUrls.get(0).getUrl(), mAsset, assetType, mIndex, tvbDetailBean.getCookies(), tvbDetailBean.getPost_id());
        }
        // The window is 195 × 110 dp. It starts at the right edge, x = sceenWidth - 195 dp, and
        // halfway down the screen height.
        FloatWindow.with(getApplicationContext())
                .setView(floatPlayerView)
                .setWidth(DensityUtil.dip2px(this, 195))                               //设置控件宽高
                .setHeight(DensityUtil.dip2px(this, 110))
                .setX((int) (sceenWidth - DensityUtil.dip2px(this, 195)))                                   //设置控件初始位置
                .setY((int) sceenHeight / 2)
                .setMoveType(3)                                                               //设置控件移动方式
                .setFilter(false)                                                             //设置页面过滤，指定页面不显示浮窗
                .setMoveStyle(500, new BounceInterpolator())
                .setPlayerType(1)
                .build();
        FloatWindow.get().show();
    }

    /**
     * Shows the top definition dialog. Dialog and adapter are built on first use and reused, later
     * showings only refresh the list, and a tap on the container closes it.
     */
    private void onClickDefinitionBtn() {
        if (definitionDialog == null) {
            AlertDialogHelper.OnTipsDialogListener onTipsDialogListener = new AlertDialogHelper.OnTipsDialogListener() {
                @Override
                public void tipsDialogShow(EDialog tipsDialog) {
                    super.tipsDialogShow(tipsDialog);
                    if (videoDefinitionAdapter == null) {
                        videoDefinitionAdapter = new VideoDefinitionAdapter(VarietyVideoActivity.this, R.layout.layout_live_definition_recycler_item, difinitionList);
                        RecyclerView recycler_definition = tipsDialog.findViewById(R.id.recycler_definition);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(VarietyVideoActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler_definition.setLayoutManager(layoutManager);
                        recycler_definition.addItemDecoration(new LiveDefinitionRecyclerItemDecoration(VarietyVideoActivity.this));
                        recycler_definition.setAdapter(videoDefinitionAdapter);
                        videoDefinitionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                // Picking the current definition does nothing. Otherwise the
                                // position is recorded for onPrepared and hadPlay cleared, so the
                                // buffering tip stays off until playback starts on the new source.
                                if (i != ijkPlayer.getSourcePosition()) {
                                    isSwitchDefinition = true;
                                    switchDefinitionPosition = ijkPlayer.getGSYVideoManager().getCurrentPosition();
                                    dismissSwitchDefinitionTip();
                                    hadPlay = false;
                                    definitionDialog.dismiss();
                                    ijkPlayer.switchDifinition(i);
                                    switchDefinition.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
                                    definitionBtn.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
                                }
                            }
                        });
                    } else {
                        videoDefinitionAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void tipsDialogClick(View v, final EDialog tipsDialog) {
                    super.tipsDialogClick(v, tipsDialog);
                    if (v.getId() == R.id.container) {
                        tipsDialog.dismiss();
                    }
                }
            };

            definitionDialog = AlertDialogHelper.<EDialog>createCommonDialog(this,
                    R.layout.layout_definition_dialog,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.dp_214),
                    0, Gravity.TOP, 0, 0,
                    onTipsDialogListener, R.id.container);
        }
        definitionDialog.show();
    }

    private void dismissDefinitionDialog() {
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.dismiss();
        }
    }

    /**
     * Teardown happens here rather than in onDestroy: timer, pending countdown messages, player,
     * keep-screen-on flag, all three dialogs, the EventBus registration from initDates and the
     * DLNA polling.
     */
    @Override
    public void finish() {
        super.finish();
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
        }
        if (null != myWeakReferenceHandler) {
            myWeakReferenceHandler.removeCallbacksAndMessages(null);
        }
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayer();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dismissSwitchDefinitionTip();
        dismissNetDataTipDialog();
        dismissDefinitionDialog();

        EventBus.getDefault().unregister(this);
        if (dlnaMediaRenderingHelper != null) {
            dlnaMediaRenderingHelper.stopGetPositionInfoProcess();
            dlnaMediaRenderingHelper.stopGetAVTransportInfoProcess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Selects the definition, then either sends the stream to the DLNA device or sets up and
     * starts local playback. The saved preference under key "0" holds the Wi-Fi definition index
     * and key "1" the index for other networks. Indices point into both difinitionList and definitionUrls.
     */
    public void changeUrl (){
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }
        // With several definitions the saved index is used; with no saved value, Wi-Fi falls back
        // to index 0 and other networks to index 1. For example, with labels
        // ["1080P","720P","480P"] on mobile data and no preference, 720P plays.
        if(difinitionList.size() > 1){
            if(netStatus == ConnectivityManager.TYPE_WIFI){//wifi 状态
                if(TextUtils.isEmpty(PreferencesUtil.getString("0"))){
                    ijkPlayer.setSourcePosition(Integer.parseInt("0"));
                }else{
                    ijkPlayer.setSourcePosition(Integer.parseInt(PreferencesUtil.getString("0")));
                }
                switchDefinition.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
                definitionBtn.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
            }else{
                if(TextUtils.isEmpty(PreferencesUtil.getString("1"))){
                    ijkPlayer.setSourcePosition(Integer.parseInt("1"));
                }else{
                    ijkPlayer.setSourcePosition(Integer.parseInt(PreferencesUtil.getString("1")));
                }
                switchDefinition.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
                definitionBtn.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
            }
        }else{
            // A single definition, or none, plays source 0; labels are only set when one exists.
            ijkPlayer.setSourcePosition(0);
            if(difinitionList.size() > 0){
                switchDefinition.setText(difinitionList.get(0));
                definitionBtn.setText(difinitionList.get(0));
            }
        }

        // While projecting, the selected URL and the episode title go to the connected device, and
        // local setUp is skipped.
        if (isProjectionMode){
            if (dlnaMediaRenderingHelper != null){
                String deviceUDN = DiskCacheHelper.get().getAsString("device_uuid");
                DeviceDisplay deviceDisplay = MediaControlHelper.getInstance().getConnectingDevice(deviceUDN);
                dlnaMediaRenderingHelper.changeConnectViewStatus(0);
                // The title is the episode name when mIndex lies inside itemList, and the asset
                // name otherwise.
                String title = (itemList != null && itemList.size() > mIndex) ? itemList.get(mIndex).getItemName() : itemBean.getAssetName();
                dlnaMediaRenderingHelper.setAssetNameLandTxt(title);
                dlnaMediaRenderingHelper.startPlay(definitionUrls.get(ijkPlayer.getSourcePosition()).getUrl(), title, deviceDisplay, this);
            }
            return;
        }
        // Local playback: the player gets all sources, so switchDifinition can move between them,
        // and the episode title, then starts and reports a watch.
        if(itemList != null && itemList.size() > mIndex){
            ijkPlayer.setUp(definitionUrls, false, itemList.get(mIndex).getItemName());
        }else{
            ijkPlayer.setUp(definitionUrls,false, itemBean.getAssetName());
        }

        ijkPlayer.setIndex(mIndex);
        ijkPlayer.setVideoBean(videoBean);
        ijkPlayer.startPlayLogic();
        WatchShareNumHelper.postWatchNum(0, assetId, this);
    }

    /**
     * Prepares the same sources as changeUrl but does not start playback, and passes true as the
     * second setUp argument.
     */
    public void changeUrl2() {
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        }else{
            ijkPlayer.isAudioMode(false);
        }
        if(difinitionList.size() > 1){
            if(netStatus == ConnectivityManager.TYPE_WIFI){//wifi 状态
                ijkPlayer.setSourcePosition(Integer.parseInt(PreferencesUtil.getString("0")));
                switchDefinition.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
            }else{
                ijkPlayer.setSourcePosition(Integer.parseInt(PreferencesUtil.getString("1")));
                switchDefinition.setText(difinitionList.get(ijkPlayer.getSourcePosition()));
            }
        }else{
            ijkPlayer.setSourcePosition(0);
            switchDefinition.setText(difinitionList.get(0));
        }
        ijkPlayer.setUp(definitionUrls, true,itemBean.getAssetName());
        ijkPlayer.setIndex(mIndex);
        ijkPlayer.setVideoBean(videoBean);
        WatchShareNumHelper.postWatchNum(0, assetId, this);
    }

    private boolean isLastEpisode() {
        // A null list counts as both first and last. With 10 episodes, index 9 is the last and
        // index 0 the first.
        return itemList == null || mIndex >= itemList.size() - 1;
    }

    private boolean isFirstEpisode() {
        return itemList == null || mIndex == 0;
    }

    /**
     * Saves history and progress, then either stops and releases the player 200 ms later (states 1
     * and -1) or pauses it. Audio mode, isError and a null asset skip all of this.
     */
    @Override
    protected void onPause() {
        super.onPause();

        activityPauseStatus = true;
        if (!isAudioMode && !isError && mAsset!=null) {
            addHistory();
            saveEpisodePlayProgress();
            VideoCacheUtil.upDataProgress(mAsset, 
                    mIndex, 
                    (int) ijkPlayer.getGSYVideoManager().getCurrentPosition(), 
                    ijkPlayer.getDuration(), 0F);
            pausePlayerState = ijkPlayer.getCurrentState();
            Log.e("player","ijkPlayer.getCurrentState()--->>>"+pausePlayerState);
            if(pausePlayerState == 1
                    ||pausePlayerState == -1){
                MainLooper.postDelayed_(() -> {
                    try {
                        ijkPlayer.getGSYVideoManager().stop();
                        ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 200L);
            }else{
                try {
                    ijkPlayer.getGSYVideoManager().pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * pauseAudioPlay and resumeAudioPlay act only in audio mode, pausing or restarting the media
     * manager directly.
     */
    public void pauseAudioPlay() {
        if (isAudioMode){
            try {
                ijkPlayer.getGSYVideoManager().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resumeAudioPlay() {
        if (isAudioMode){
            try {
                ijkPlayer.getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes from the state captured in onPause: states 1 and -1 need a fresh start, because
     * onPause released them, while 0, 2 and 3 resume the paused manager. Audio and projection
     * modes are left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();

        activityPauseStatus = false;

        Log.e("player","onResume:::pausePlayerState--->>>"+pausePlayerState);
        if (!isAudioMode && !isProjectionMode) {
            try {
                if(pausePlayerState == 1
                        ||pausePlayerState == -1){
                    ijkPlayer.startPlayLogic();
                }else if(pausePlayerState == 0
                    || pausePlayerState == 2
                    || pausePlayerState == 3){
                    ijkPlayer.getGSYVideoManager().start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The down event runs the user-interaction hook, then the window gets the event, and
     * onTouchEvent only sees what the window did not consume.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * A locked screen consumes back. In full screen after a portrait launch, back only returns to
     * portrait; otherwise the callback is detached and the screen finishes.
     */
    @Override
    public boolean onBack() {
        if (ijkPlayer.isLockCurScreen()){
            //锁定全屏的时候触摸返回不退出界面
            return true;
        }
        //先返回正常状态
        if (isFullscreen){
            if (!isFull){
                //竖屏播放视频的时候
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return super.onBack();
            }
        }
        ijkPlayer.setVideoAllCallBack(null);
        finish();
        return super.onBack();
    }

    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return ijkPlayer;
    }

    /**
     * Builds the player with this activity as VideoAllCallBack, using the options below.
     */
    public void initVideoBuilderMode() {
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    /**
     * Player options: no caching while playing, rotation and auto-rotation handled outside the
     * player, touch gestures on, no full-screen animation, and the full-screen lock button
     * enabled.
     */
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return new GSYVideoOptionBuilder()
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true);
    }

    /**
     * A new preparation hides the play-over layer and the dim layer and shows the player again.
     * The library's global show type is reset to 0.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {
        Log.e("player", "------onStartPrepared-----");
        if (mPlayOverPopupLayout != null && mPlayOverPopupLayout.getVisibility() == View.VISIBLE){
            setPlayOverView(View.GONE, false);
        }

        if(viewTransparent != null && viewTransparent.getVisibility() == View.VISIBLE){
            viewTransparent.setVisibility(View.GONE);
        }
        ijkPlayer.setVisibility(View.VISIBLE);
        ijkPlayer.getBackButton().setVisibility(View.VISIBLE);
        GSYVideoType.setShowType(0);
    }

    /**
     * Sets both bar maxima to the duration, so progress is in milliseconds, then seeks. Leaving
     * audio mode goes to enterAudioCurrentPosition, otherwise to the cached episode progress. A
     * pending definition switch seeks last, so its position wins.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        Log.e("player", "------onPrepared-----");
        isAutoComplete = false;
        seekBar.setMax(ijkPlayer.getDuration());
        landSeekBar.setMax(ijkPlayer.getDuration());

        if(itemBean != null){
            if(isQuiteAudioMode){
                isQuiteAudioMode = false;
                ijkPlayer.seekTo(enterAudioCurrentPosition);
            }else{
                int mProgress = itemBean.getmProgress(mIndex);
                //指定节目观看进度
                if (mProgress > 0){
                    ijkPlayer.seekTo(mProgress);
                }
            }
        }

        if(isSwitchDefinition){
            isSwitchDefinition = false;
            ijkPlayer.seekTo(switchDefinitionPosition);
        }

        // The first preparation without a stored flag shows the gesture guide (type 2 after a
        // landscape launch, 1 otherwise) and enables rotation 500 ms later; later preparations
        // enable it at once. Both skip this while the photo viewer is open.
        if (!PreferencesUtil.getBoolean("portrait_gesture_guide", false) && portraitGestureGuideDialogFragment == null){
            if (isFull){
                portraitGestureGuideDialogFragment = new GestureGuideDialogFragment(this, 2);
            }else{
                portraitGestureGuideDialogFragment = new GestureGuideDialogFragment(this, 1);
            }
            getSupportFragmentManager().beginTransaction().add(portraitGestureGuideDialogFragment, "showGesture").commitAllowingStateLoss();
            MainLooper.postDelayed_(new Runnable() {
                @Override
                public void run() {
                    if (!lookPhotoIsShow){
                        mOrientationUtils.setEnable(true);
                    }
                }
            }, 500L);
        } else {
            if (!lookPhotoIsShow) {
                mOrientationUtils.setEnable(true);
            }

        }
    }

    @Override
    public void onVideoInfo(int what, int extra) {
        Log.e("player","onVideoInfo:::what--->>>"+what+":::extra--->>>"+extra);
        // Buffering starts a tip suggesting a lower definition, but only after playback has begun,
        // not after a seek, and not when the last source index is already playing: with 3 labels
        // and source 2 there is no tip.
        if(what == 701){
            //开始缓冲
            if(hadPlay && !isSeekPlay){
                if(difinitionList != null
                        && difinitionList.size() > 0
                        && ijkPlayer.getSourcePosition() != difinitionList.size() - 1){
                    showSwitchDefinitionTip();
                }
            }

            isSeekPlay = false;
        }else if(what == 702){
            //缓冲结束
            dismissSwitchDefinitionTip();

            isSeekPlay = false;
        } else if (what == 3) {
            hadPlay = true;
            if (netStatus == ConnectivityManager.TYPE_MOBILE) {
                Log.e("player","netSubType--->>>" + netSubType);

                if (netSubType == TelephonyManager.NETWORK_TYPE_NR) {
                    //5G流量
                    Log.e("player","5G流量起播");
                    if (!DataUtils.isToday(ExtCache.getLong("key_video_5g_net_data_tip_time"))){
                        showNetDataTipDialog(0);
                        ExtCache.setLong("key_video_5g_net_data_tip_time", System.currentTimeMillis());
                    }
                } else {
                    //4G及其他流量
                    Log.e("player","4G及其他流量起播");
                    if (!DataUtils.isToday(ExtCache.getLong("key_video_other_net_data_tip_time"))){
                        showNetDataTipDialog(1);
                        ExtCache.setLong("key_video_other_net_data_tip_time", System.currentTimeMillis());
                    }

                }
            }
        }
    }

    /**
     * isSeekPlay stays set for 1.5 s after a seek, so buffering right after it raises no tip.
     */
    @Override
    public void onVideoSeekComplete() {
        Log.e("Player","---onVideoSeekComplete----");
        MainLooper.postDelayed_(new Runnable() {
            @Override
            public void run() {
                isSeekPlay = false;
            }
        }, 1500L);
    }

    /**
     * Shows the buffering tip below the top edge. It is skipped while the net tip shows or while
     * the activity is ending, and the dialog is created once and reused.
     */
    private void showSwitchDefinitionTip(){
        if(netDataTipDialog != null && netDataTipDialog.isShowing()){
            return ;
        }
        if (isDestroyed() || isFinishing()){
            return;
        }
        if (playBufferTipDialog == null) {
            playBufferTipDialog = AlertDialogHelper.createCommonDialog(this,
                    R.layout.layout_swich_definition_tip,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.dp_50),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_30),
                    new AlertDialogHelper.OnTipsDialogListener() {
                        @Override
                        public void tipsDialogShow(EDialog eDialog) {
                            super.tipsDialogShow(eDialog);

                            changeBufferTipStatus(eDialog, 0);

                        }
                    });
        }
        playBufferTipDialog.show();
    }

    public void dismissSwitchDefinitionTip(){
        if(playBufferTipDialog != null
                && playBufferTipDialog.isShowing()){
            playBufferTipDialog.dismiss();
        }
    }

    /**
     * The parameter is a tip type (0 for 5G, otherwise other mobile data), not a platform subtype.
     * The buffering tip is closed first so both do not show at once.
     */
    private void showNetDataTipDialog(final int netSubType){
        dismissSwitchDefinitionTip();
        if (isDestroyed() || isFinishing()){
            return;
        }
        // The type is stored in a field because the show listener is created once and reads it on
        // every later show.
        netDataTipType = netSubType;
        if (netDataTipDialog == null) {
            netDataTipDialog = AlertDialogHelper.createCommonDialog(this,
                    R.layout.layout_swich_definition_tip,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.dp_50),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_30),
                    new AlertDialogHelper.OnTipsDialogListener() {
                        @Override
                        public void tipsDialogShow(EDialog eDialog) {
                            super.tipsDialogShow(eDialog);

                            // Tip type 0 shows status 2 and any other type status 1. The type is
                            // read from netDataTipType, which each call sets.
                            if (netDataTipType == 0){
                                //5G流量
                                changeBufferTipStatus(eDialog, 2);
                            } else {
                                //4G及其他流量
                                changeBufferTipStatus(eDialog, 1);
                            }

                            // The net tip closes itself 4 s after showing.
                            MainLooper.postDelayed_(new Runnable() {
                                @Override
                                public void run() {
                                    eDialog.dismiss();
                                }
                            }, 4000L);
                        }

                        @Override
                        public void tipsDialogDismiss(EDialog eDialog) {
                            super.tipsDialogDismiss(eDialog);

                            // When the net tip closes during playback (state 3) on a definition
                            // other than the last index, the buffering tip takes its place.
                            int state = ijkPlayer.getCurrentState();

                            if(hadPlay
                                    && state == 3
                                    && difinitionList != null
                                    && difinitionList.size() > 0
                                    && ijkPlayer.getSourcePosition() != difinitionList.size() - 1) {
                                showSwitchDefinitionTip();
                            }
                        }
                    });
        }
        netDataTipDialog.show();
    }

    /**
     * Restyles a showing tip dialog. Type 0 is the buffering text, type 1 the mobile-data text and
     * type 2 the 5G text with icon, each sized for full screen or portrait. Hidden or null dialogs
     * are skipped.
     */
    private void changeBufferTipStatus(EDialog dialog, int bufferTipType) {
        if (dialog == null) return;
        if (!dialog.isShowing()) return;
        ImageView ivTip = dialog.findViewById(R.id.icon_tip);
        TextView tvTip = dialog.findViewById(R.id.buffer_tip_txt);
        if (bufferTipType == 0) {
            ivTip.setVisibility(View.GONE);
            tvTip.setText(getResources().getString(R.string.play_buffer_tip_txt));
            tvTip.setTextColor(Color.parseColor("#FFFFFF"));
            if (isFullscreen) {
                tvTip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_42)));
                tvTip.setTextSize(18);
            } else {
                tvTip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_37)));
                tvTip.setTextSize(12);
            }
        } else if (bufferTipType == 1) {
            ivTip.setVisibility(View.GONE);
            tvTip.setText(getResources().getString(R.string.net_data_tip_txt));
            tvTip.setTextColor(Color.parseColor("#FFFFFF"));
            if (isFullscreen) {
                tvTip.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_290), getResources().getDimensionPixelSize(R.dimen.dp_42)));
                tvTip.setTextSize(18);
            } else {
                tvTip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_37)));
                tvTip.setTextSize(12);
            }
        } else if (bufferTipType == 2) {
            ivTip.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.nr_net_data_tip_txt));
            // The gradient spans the text's current measured width, from left to right, across
            // three blues.
            int width = tvTip.getMeasuredWidth();
            TextPaint paint = tvTip.getPaint();
            float startX = 0;
            float endX = width;
            float startY = 0;
            float endY = 0;
            LinearGradient shader = new LinearGradient(startX, startY, endX, endY, new int[]{0xFF57DEFF, 0xFF55B1FF, 0xFF538FFF}, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            tvTip.invalidate();
            if (isFullscreen) {
                tvTip.setTextSize(18);
                tvTip.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_230), getResources().getDimensionPixelSize(R.dimen.dp_42)));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_40), getResources().getDimensionPixelSize(R.dimen.dp_40));
                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
                ivTip.setLayoutParams(lp);
            } else {
                tvTip.setTextSize(12);
                tvTip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_37)));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_32), getResources().getDimensionPixelSize(R.dimen.dp_32));
                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_5);
                ivTip.setLayoutParams(lp);
            }
        }
    }

    private void dismissNetDataTipDialog() {
        if (netDataTipDialog != null) {
            if (netDataTipDialog.isShowing()) netDataTipDialog.dismiss();
        }
    }

    /**
     * End of playback. In audio mode while paused, the player is stopped and released and nothing
     * advances. Otherwise popups close, history and progress are saved, and then either auto-play
     * continues or the screen shows the play-over layer.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.e("player", "------onAutoComplete-----");
        if (isAudioMode && activityPauseStatus){
            Log.e("player", "------is audio mode & activity is paused, return-----");
            ijkPlayer.stopPlayer();
            ijkPlayer.release();
            return;
        }
        hadPlay = false;
        isAutoComplete = true;
        dismissDefinitionDialog();
        if (mMorePopupLayout.getVisibility() == View.VISIBLE){
            stopMoreAnim();
        }
        ijkPlayer.hideAllWidget();
        ijkPlayer.cancelDismissViewTimer();
        addHistory();

        // Progress is not saved from this path while projecting or in audio mode; the stored
        // progress is set to 0 right below anyway.
        if (!isProjectionMode && !isAudioMode) {
            saveEpisodePlayProgress();
        }

        if (isAudioMode){
            maskLayout.setVisibility(View.GONE);
            ijkPlayer.setVisibility(View.VISIBLE);
            isAudioMode = false;
        }

        //更新进度
        VideoCacheUtil.upDataProgress(mAsset, mIndex, 0, ijkPlayer.getDuration(), 0.0F);

        // Auto-play continues through the private onAutoComplete. Otherwise the player is rewound,
        // released, and the play-over layer shows with the collect row instead of the countdown.
        if (PreferencesUtil.getBoolean("isAutoPlay")) {
            onAutoComplete();
        } else {
            if (isFullMoreLock) {
                mFullMorePopupLayout.setVisibility(View.GONE);
                isFullMoreLock = false;
            }
            ijkPlayer.getGSYVideoManager().seekTo(0);
            ijkPlayer.getGSYVideoManager().pause();
            seekBar.setProgress(0);
            landSeekBar.setProgress(0);
            ijkPlayer.getGSYVideoManager().stop();
            ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
            collectView.setVisibility(View.VISIBLE);
            // When objectTypeFlag is 3, the play-over row keeps only collectView at dp_124 by
            // dp_42.
            if (objectTypeFlag == 3) {
                collectLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                collectView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_124), getResources().getDimensionPixelSize(R.dimen.dp_42)));
            } else {
                if (isSave()) {
                    collectImg2.setImageResource(R.mipmap.ic_collect_white_edge);
                    isCollected = true;
                } else {
                    collectImg2.setImageResource(R.mipmap.ic_uncollect_white_edge);
                    isCollected = false;
                }
            }

            if (!isFullscreen) {
                //竖屏尺寸
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.screenWidth(this), getResources().getDimensionPixelSize(R.dimen.dp_214));
                viewTransparent.setLayoutParams(lp);
            }
            viewTransparent.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);

            //播放完成之后设置观看完成状态的视图
            setPlayOverView(0, true);
        }
    }

    /**
     * Seeks by screen swipe count as seeks for the buffering tip.
     */
    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.e("player", "-----onTouchScreenSeekPosition-----");
        isSeekPlay = true;

    }

    /**
     * On a play error the tip and the definition dialog are closed.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        dismissSwitchDefinitionTip();
        dismissDefinitionDialog();
    }

    /**
     * Toggles full screen. The flag flips before the orientation helper acts, since the
     * configuration change that follows reads isFullscreen. Until "land_gesture_guide" is set, the
     * first entry into full screen shows the landscape guide and saves the system UI flags, and
     * other calls restore them.
     */
    private void resolveToFull() {
        //切换全屏
        isFullscreen = !isFullscreen;
        mOrientationUtils.toggleFullscreen();
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }
        if (!PreferencesUtil.getBoolean("land_gesture_guide", false)) {
            //单次展示全屏引导
            if (isFullscreen && landGestureGuideDialogFragment == null) {
                landGestureGuideDialogFragment = new GestureGuideDialogFragment(this, 2);
                landGestureGuideDialogFragment.show(getSupportFragmentManager(), "showGesture");
                systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            } else {
                getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        }
    }

    public SampleVideo getIjkPlayer() {
        return ijkPlayer;
    }

    public String getaAssetType() {
        return assetType;
    }

    /**
     * Records the current episode as watch history. It is skipped without asset detail, while the
     * charge mask shows, or without an asset URL. Logged-out users get one local row per history
     * id, replaced on each save; logged-in users post the record to "history/add".
     */
    private void addHistory() {
        if (videoBean == null || videoBean.getDetail() == null){
            return;
        }
        if (chargeRoot.getVisibility() == View.VISIBLE) {
            //不是付费状态下才能加历史记录
            return;
        }
        if (TextUtils.isEmpty(mAsset)){
            return;
        }
        HistoryBean mHistoryBean = new HistoryBean();

        mHistoryBean.setAssetKeywords("");
        mHistoryBean.setCategoryId("");
        mHistoryBean.setCategoryName("");
        mHistoryBean.setHistoryImg(videoBean.getDetail().getAssetImg());
        mHistoryBean.setHistoryType("0");

        String assetFrom = videoBean.getDetail().getAssetFrom();
        // The "TVB" video type keys history by the episode's item id and name; other types use the
        // asset id and name.
        if (TextUtils.equals("TVB", mVideoType)) {
            //电视宝
            if (itemList != null && mIndex < itemList.size()) {
                mHistoryBean.setHistoryId(itemList.get(mIndex).getItemId());
                mHistoryBean.setHistoryName(itemList.get(mIndex).getItemName());
            }
            mHistoryBean.setAssetFrom("1");
            mHistoryBean.setAssetType(mVideoType);

            mHistoryBean.setLayout(assetType);
            mHistoryBean.setCoverImg(videoBean.getDetail().getAssetImg());
        } else {
            //视频流、栏目
            mHistoryBean.setHistoryName(videoBean.getDetail().getAssetName());
            mHistoryBean.setAssetFrom(assetFrom);
            mHistoryBean.setAssetType(videoBean.getDetail().getAssetType());
            mHistoryBean.setHistoryId(videoBean.getDetail().getAssetId());

            mHistoryBean.setLayout2(assetType);
            // For assetFrom "9999", the cover is the episode image and the layout URL is the
            // detail's JSON URL; other sources use the background image and mAsset.
            if (TextUtils.equals(assetFrom, "9999")){
                if (itemList != null && mIndex < itemList.size()) {
                    mHistoryBean.setCoverImg(itemList.get(mIndex).getItemImg());
                }
            }else{
                mHistoryBean.setCoverImg(videoBean.getDetail().getBgImg());
            }
            // The play URL is taken from the player's current source position, and only when that
            // index lies inside definitionUrls.
            if (definitionUrls != null && definitionUrls.size() > ijkPlayer.getSourcePosition()){
                mHistoryBean.setPlayurl(definitionUrls.get(ijkPlayer.getSourcePosition()).getUrl());
            }
        }

        if (TextUtils.equals(assetFrom, "9999")){
            mHistoryBean.setLayoutUrl(videoBean.getDetail().getAssetJsonUrl());
        }else{
            mHistoryBean.setLayoutUrl(mAsset);
        }

        Log.e("LYY", "VarietyVideoActivity--AssetFrom=====>" + assetFrom);
        Log.e("LYY", "VarietyVideoActivity--assetType======>" + videoBean.getDetail().getAssetType());
        Log.e("LYY", "VarietyVideoActivity--HistoryId=====>" + videoBean.getDetail().getAssetId());
        Log.e("LYY", "VarietyVideoActivity--HistoryImg=====>" + videoBean.getDetail().getAssetImg());
        Log.e("LYY", "VarietyVideoActivity--HistoryName=====>" + videoBean.getDetail().getAssetName());
        Log.e("LYY", "VarietyVideoActivity--CoverImg=====>" + videoBean.getDetail().getBgImg());
        Log.e("LYY", "VarietyVideoActivity--Layout=====>" + assetType);
        Log.e("LYY", "VarietyVideoActivity--LayoutUrl=====>" + mAsset);
        Log.e("LYY", "VarietyVideoActivity--Episode====>" + mIndex);
        Log.e("LYY", "VarietyVideoActivity--ItemLength====>" + videoBean.getItem().getmDuration());
        if (videoBean.getItem().getList() != null){
            if (videoBean.getItem().getList().size() > 0) {
                mHistoryBean.setItemId(videoBean.getItem().getList().get(mIndex).getItemId());
                mHistoryBean.setItemName(videoBean.getItem().getList().get(mIndex).getItemName());
                mHistoryBean.setItemNum(videoBean.getItem().getList().size());
                Log.e("LYY", "VarietyVideoActivity--ItemId====>" + videoBean.getItem().getList().get(mIndex).getItemId());
                Log.e("LYY", "VarietyVideoActivity--ItemName====>" + videoBean.getItem().getList().get(mIndex).getItemName());
                Log.e("LYY", "VarietyVideoActivity--ItemNum====>" + videoBean.getItem().getList().size());
            }
        }


        // The episode number is one-based (mIndex 2 records 3), and watch time and length come
        // from the media manager.
        mHistoryBean.setEpisode(mIndex + 1);
        mHistoryBean.setWatchTime((int) ijkPlayer.getGSYVideoManager().getCurrentPosition());
        mHistoryBean.setItemLength((int) ijkPlayer.getGSYVideoManager().getDuration());
        mHistoryBean.setHistoryTime(System.currentTimeMillis() + "");

        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            //未登录保存到本地
            List<HistoryBean> mHistoryBeans = LitePal.where("historyId=?", mHistoryBean.getHistoryId()).find(HistoryBean.class);
            if (mHistoryBeans != null && mHistoryBeans.size() > 0) {
                mHistoryBeans.get(0).delete();
            }

            mHistoryBean.save();
        } else {
            //登录保存到服务区
            Map<String, String> hmHistoryBean = new HashMap<>();
            hmHistoryBean.put("historyImg", mHistoryBean.getHistoryImg());
            hmHistoryBean.put("historyName", mHistoryBean.getHistoryName());
            hmHistoryBean.put("assetKeywords", mHistoryBean.getAssetKeywords());
            hmHistoryBean.put("episode", mHistoryBean.getEpisode() + "");
            hmHistoryBean.put("tagText", mHistoryBean.getTagText());
            hmHistoryBean.put("categoryName", mHistoryBean.getCategoryName());
            hmHistoryBean.put("itemNum", mHistoryBean.getItemNum() + "");
            hmHistoryBean.put("score", mHistoryBean.getScore());
            hmHistoryBean.put("itemName", mHistoryBean.getItemName());
            hmHistoryBean.put("itemImg", mHistoryBean.getItemImg());
            hmHistoryBean.put("historyType", mHistoryBean.getHistoryType());
            hmHistoryBean.put("historyId", mHistoryBean.getHistoryId());
            hmHistoryBean.put("tagImage", mHistoryBean.getTagImage());
            hmHistoryBean.put("assetFrom", mHistoryBean.getAssetFrom());
            hmHistoryBean.put("tagBackgroundColor", mHistoryBean.getTagBackgroundColor());
            hmHistoryBean.put("itemLength", mHistoryBean.getItemLength() + "");
            hmHistoryBean.put("assetType", mHistoryBean.getAssetType());
            hmHistoryBean.put("playurl", mHistoryBean.getPlayurl());

            //电视宝和视频流布局字段值不一样
            if (TextUtils.equals("TVB", mVideoType)) {
                hmHistoryBean.put("layout", mHistoryBean.getLayout());
            } else {
                hmHistoryBean.put("layout2", mHistoryBean.getLayout2());
            }
            hmHistoryBean.put("itemId", mHistoryBean.getItemId());
            hmHistoryBean.put("layoutUrl", mHistoryBean.getLayoutUrl());
            hmHistoryBean.put("watchTime", mHistoryBean.getWatchTime() + "");
            hmHistoryBean.put("historyTime", mHistoryBean.getHistoryTime());
            hmHistoryBean.put("tagTextColor", mHistoryBean.getTagTextColor());
            hmHistoryBean.put("categoryId", mHistoryBean.getCategoryId());
            hmHistoryBean.put("coverImg", mHistoryBean.getCoverImg());
            hmHistoryBean.put("userId", PreferencesUtil.getString("userId"));
            hmHistoryBean.put("actualSiteId", Constant.actualSiteId);

            RequestManager.postUDS(new StringReqEntity("history/add", hmHistoryBean), this);
        }
    }

    /**
     * Saves the asset as collected. Logged-out users get a local row that replaces any row with
     * the same collectId; logged-in users post to "collection/collect". onAddCollectListener is
     * notified on both paths.
     */
    public void addCollection() {
        if (videoBean == null || videoBean.getDetail() == null){
            Log.e("JRXCS", "videoBean or videoBean.getDetail() is null return, collect fail");
            return;
        }
        CollectionBean mCollectBean = new CollectionBean();

        mCollectBean.setAssetKeywords("");
        mCollectBean.setCategoryId("");
        mCollectBean.setCategoryName("");
        mCollectBean.setCollectImg(videoBean.getDetail().getAssetImg());
        mCollectBean.setCollectType("0");

        if (TextUtils.equals("TVB", mVideoType)) {
            //电视宝
            if (itemList != null && mIndex < itemList.size()) {
                mCollectBean.setCollectId(itemList.get(mIndex).getItemId());
                mCollectBean.setCollectName(itemList.get(mIndex).getItemName());
            }
            mCollectBean.setAssetFrom("1");
            mCollectBean.setAssetType(mVideoType);

            mCollectBean.setLayout(assetType);
            mCollectBean.setCoverImg(videoBean.getDetail().getAssetImg());
        } else {
            //视频流、栏目
            mCollectBean.setCollectName(videoBean.getDetail().getAssetName());
            mCollectBean.setAssetFrom(videoBean.getDetail().getAssetFrom());
            mCollectBean.setAssetType(videoBean.getDetail().getAssetType());
            mCollectBean.setCollectId(videoBean.getDetail().getAssetId());

            mCollectBean.setLayout2(assetType);
            mCollectBean.setCoverImg(videoBean.getDetail().getBgImg());
        }

        mCollectBean.setLayoutUrl(mAsset);
        mCollectBean.setCollectTime(System.currentTimeMillis() + "");

        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            //未登录保存到本地
            List<CollectionBean> mCollectBeans = LitePal.where("collectId=?", mCollectBean.getCollectId()).find(CollectionBean.class);
            if (mCollectBeans != null && mCollectBeans.size() > 0) {
                mCollectBeans.get(0).delete();
            }

            mCollectBean.save();
        } else {
            //登录保存到服务区
            Map<String, String> hmCollectBean = new HashMap<>();
            hmCollectBean.put("collectType", mCollectBean.getCollectType());
            hmCollectBean.put("collectId", mCollectBean.getCollectId());
            hmCollectBean.put("collectName", mCollectBean.getCollectName());
            hmCollectBean.put("collectImg", mCollectBean.getCollectImg());
            hmCollectBean.put("coverImg", mCollectBean.getCoverImg());

            //电视宝和视频流布局字段值不一样
            if (TextUtils.equals("TVB", mVideoType)) {
                hmCollectBean.put("layout", mCollectBean.getLayout());
            } else {
                hmCollectBean.put("layout2", mCollectBean.getLayout2());
            }

            hmCollectBean.put("layoutUrl", mCollectBean.getLayoutUrl());
            hmCollectBean.put("tagText", mCollectBean.getTagText());
            hmCollectBean.put("tagTextColor", mCollectBean.getTagTextColor());
            hmCollectBean.put("tagBackgroundColor", mCollectBean.getTagBackgroundColor());
            hmCollectBean.put("tagImage", mCollectBean.getTagImage());
            hmCollectBean.put("assetType", mCollectBean.getAssetType());
            hmCollectBean.put("itemNum", mCollectBean.getItemNum());
            hmCollectBean.put("score", mCollectBean.getScore());
            hmCollectBean.put("assetFrom", mCollectBean.getAssetFrom());
            hmCollectBean.put("assetKeywords", mCollectBean.getAssetKeywords());
            hmCollectBean.put("categoryId", mCollectBean.getCategoryId());
            hmCollectBean.put("categoryName", mCollectBean.getCategoryName());
            hmCollectBean.put("collectTime", mCollectBean.getCollectTime());
            hmCollectBean.put("userId", PreferencesUtil.getString("userId"));
            hmCollectBean.put("actualSiteId", Constant.actualSiteId);

            RequestManager.postUDS(new StringReqEntity("collection/collect", hmCollectBean), this);
        }

        if (onAddCollectListener != null) {
            onAddCollectListener.onAddCollect();
        }
    }

    /**
     * From the episode tab, the edit view switches to the comment tab at index 1; on the comment
     * tab it does nothing.
     */
    @Override
    public void onEditViewClick() {
        if (tabLayoutHelper == null) {
            return;
        }
        if (tabLayoutHelper.getCurrentFragment() instanceof TabVarietyVideoFragment) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    /**
     * From the episode tab it switches to the comment tab; on the comment tab it reloads the
     * comments.
     */
    @Override
    public void onCommentViewClick() {
        if (tabLayoutHelper == null) {
            return;
        }
        if (tabLayoutHelper.getCurrentFragment() instanceof TabVarietyVideoFragment) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
            return;
        }
        this.commentFragmentSelected(tabLayout.getTabAt(1));
    }

    /**
     * Only the flag flips here; the icons are not touched.
     */
    @Override
    public void onCollectViewClick() {
        if (isCollected) {
            cancelCollection();
            isCollected = false;
        } else {
            addCollection();
            isCollected = true;
        }
    }

    @Override
    public void onShareViewClick() {
        startMoreAnim();
    }

    /**
     * Receives the asset detail. Type 1 marks the TVB flavour and hides the full-screen collect
     * button, and projection is hidden in every case. Collect state and comments are requested,
     * and the intro popup is filled.
     */
    @Override
    public void onAssetRequestSuccess(VideoBean videoBean, int type) {
        if (type == 1) {
            isTVB = true;
            collectView2.setVisibility(View.GONE);
        } else {
            isTVB = false;
        }
        projection.setVisibility(View.GONE);
        this.videoBean = videoBean;
        // The return value is not needed; the call is made for the count request it sends.
        isSave();
        assetId = videoBean.getDetail().getAssetId();
        assetName = videoBean.getDetail().getAssetName();
        getCommentListData(assetId, assetName);

        //剧集简介信息
        introAssetName.setText(assetName);
        introAssetDescription.setText(videoBean.getDetail().getDescription());
        introDirectorView.setText(videoBean.getDetail().getDirector());
        introActorView.setText(videoBean.getDetail().getActor());
    }

    /**
     * Moves to the next episode, saving the old one's progress first, and starts playback; at the
     * last episode or with a null list it does nothing.
     */
    private void nextClick() {
        flag = true;
        if (itemList == null)
            return;
        if (mIndex < itemList.size() - 1) {
            if (isLastEpisode()) {
                return;
            }
            saveEpisodePlayProgress();
            mIndex++;
            upDataAssetItemVods();
            ijkPlayer.startPlayLogic();
        }
    }

    /**
     * Mirror of nextClick for the previous episode; at index 0 it does nothing.
     */
    private void lastClick() {
        flag = true;
        if (itemList == null)
            return;
        if (mIndex > 0) {
            if (isFirstEpisode()) {
                return;
            }
            saveEpisodePlayProgress();
            mIndex--;
            upDataAssetItemVods();
            ijkPlayer.startPlayLogic();
        }
    }

    private String getTime(long value) {
        String time;
        value = value / 1000;
        if (value >= 3600) {
            int hour = (int) (value / 3600);
            int min = (int) (value % 3600 / 60);
            int sec = (int) (value % 3600 % 60);
            time = hour + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
        } else if (value >= 60) {
            int min = (int) (value / 60);
            int sec = (int) (value % 60);
            time = String.format("%02d", min) + ":" + String.format("%02d", sec);
        } else {
            int sec = (int) value;
            time = "00:" + String.format("%02d", sec);
        }
        return time;
    }

    /**
     * Saves a frame to the gallery and shows the confirmation only when saving succeeds; a null
     * bitmap does nothing.
     */
    public void shotImage() {
        ijkPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        ImgUtils.saveImageToGallery(VarietyVideoActivity.this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    shotTip();
                }
            }
        });
    }

    /**
     * The confirmation hides itself after 2 s.
     */
    private void shotTip() {
        mShotTip.setVisibility(View.VISIBLE);
        // 隐藏提示框
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mShotTip.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Rationale dialog for the permission dispatcher; the two buttons proceed with or cancel the
     * pending request.
     */
    public void showRationaleForCamera(final PermissionRequest request) {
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

    public void showDeniedForCamera() {
        Toast.makeText(getApplicationContext(), "没有权限啊", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the dispatcher, which decides whether the protected capture runs.
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Continues with the first recommended asset when the countdown ends or play-now is tapped. It
     * acts only while a countdown is running, so the repeated cancel messages after six seconds
     * have no further effect. Video mode "2" opens that asset's own detail page and finishes;
     * other modes load it into this screen.
     */
    private void beginPlay() {
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;

            setPlayOverView(View.GONE, false);
            viewTransparent.setVisibility(View.GONE);

            if (TextUtils.equals(list.get(0).getVideoMode(), "2")) {
                CommonUtils.clickToDetailPage(this, list.get(0).getJsonUrl(), list.get(0).getLayout(), "", "");
                finish();
            } else {
                mAsset = list.get(0).getJsonUrl();
                tabVarietyVideoFragment.setAssetJsonUrl(mAsset, assetType);
                tabVarietyVideoFragment.doRequest(list.get(0).getJsonUrl(), "mAsset");
            }
        }
    }

    /**
     * Auto-play step. Before the last episode it advances mIndex and reloads. At the end, or with
     * no episode list, projection loads the first recommendation without a countdown; local
     * playback releases the player and shows the play-over layer, with a countdown when
     * recommendations exist.
     */
    private void onAutoComplete() {
        if (itemList == null || mIndex >= itemList.size() - 1) {
            if (isProjectionMode) {
                if (list.size() != 0) {
                    if (TextUtils.equals(list.get(0).getVideoMode(), "2")) {
                        CommonUtils.clickToDetailPage(this, list.get(0).getJsonUrl(), list.get(0).getLayout(), "", "");
                        finish();
                    } else {
                        hadPlay = false;
                        mAsset = list.get(0).getJsonUrl();
                        tabVarietyVideoFragment.setAssetJsonUrl(mAsset, assetType);
                        tabVarietyVideoFragment.doRequest(list.get(0).getJsonUrl(), "mAsset");
                    }
                }
                return;
            }
            try {
                ijkPlayer.getGSYVideoManager().seekTo(0);
                ijkPlayer.getGSYVideoManager().pause();
                seekBar.setProgress(0);
                landSeekBar.setProgress(0);
                ijkPlayer.getGSYVideoManager().stop();
                ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.istDifinition) {
                this.mDefinitionPopupLayout.setVisibility(View.GONE);
                this.istDifinition = false;
            }
            if (this.isFullMoreLock) {
                this.mFullMorePopupLayout.setVisibility(View.GONE);
                this.isFullMoreLock = false;
            }
            if(!isFullscreen){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.screenWidth(this), getResources().getDimensionPixelSize(R.dimen.dp_214));
                viewTransparent.setLayoutParams(layoutParams);
            }
            viewTransparent.setVisibility(View.VISIBLE);
            // With no recommendations the play-over shows the collect row, shrunk when
            // objectTypeFlag is 3.
            if (list.size() == 0) {
                if (this.isFullMoreLock) {
                    this.mFullMorePopupLayout.setVisibility(View.GONE);
                    this.isFullMoreLock = false;
                }
                collectView.setVisibility(View.VISIBLE);

                if (objectTypeFlag == 3) {
                    collectLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    collectView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_124), getResources().getDimensionPixelSize(R.dimen.dp_42)));
                } else {
                    if (isSave()) {
                        collectImg2.setImageResource(R.mipmap.ic_collect_white_edge);
                        isCollected = true;
                    } else {
                        collectImg2.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        isCollected = false;
                    }
                }

                playView.setVisibility(View.GONE);
                setPlayOverView(View.VISIBLE, true);
            } else {
                if (!TextUtils.isEmpty(list.get(0).getBgImg())) {
                    Glide.with(this).load(list.get(0).getBgImg()).into(ivImg);
                }
                summary.setText(list.get(0).getAssetName());
                playView.setVisibility(View.VISIBLE);
                collectView.setVisibility(View.GONE);
                setPlayOverView(View.VISIBLE, true);

                if (verifyTimer == null) {
                    verifyTimer = new Timer();
                }
                startTime = System.currentTimeMillis();
                // 6 秒倒计时，结束后发送消息 0
                verifyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        int during = (int) (System.currentTimeMillis() - startTime) / 1000;
                        if (during < 6 && during >= 0) {
                            Message message = myWeakReferenceHandler.obtainMessage(MSG_TIMER_UPDATE);
                            message.arg1 = 6 - during;
                            myWeakReferenceHandler.sendMessage(message);
                        } else {
                            myWeakReferenceHandler.sendEmptyMessage(MSG_TIMER_CANCEL);
                        }
                    }
                }, 0, 1000);
            }
        } else {
            mIndex++;
            upDataAssetItemVods();
        }
    }

    /**
     * Returns the local collect state when logged out. It also fetches the server count, tagged
     * "collection/account1" when a local row exists and "collection/account2" otherwise, or on a
     * LitePal error. When logged in it returns false and the real state comes from the
     * "collection/account" reply.
     */
    private boolean isSave() {
        if (videoBean == null)
            return false;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            // Logged-out requests send userId 0.
            String params = "&userId=0&collectTypes=0&collectId=" + videoBean.getDetail().getAssetId();
            try {
                List<CollectionBean> collectionBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
                if (collectionBeans != null && collectionBeans.size() > 0) {
                    RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                            params, "collection/account1");
                    return true;
                } else {
                    RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                            params, "collection/account2");
                    return false;
                }
            } catch (LitePalSupportException e) {
                RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                        params, "collection/account2");
                return false;
            }
        } else {
            isNetSave();
            return false;
        }
    }

    /**
     * Logged-in count request; requestSuccess handles its reply under the tag
     * "collection/account".
     */
    private void isNetSave() {
        if (videoBean != null) {
            String params = "&userId=" + PreferencesUtil.getString("userId") + "&collectTypes=0&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                    params, "collection/account");
        }
    }


    private HistoryBean getHistoryBean() {
        if (videoBean == null)
            return null;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            try {
                List<HistoryBean> historyBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(HistoryBean.class);
                if (historyBeans != null && historyBeans.size() > 0) {
                    HistoryBean historyBean = historyBeans.get(0);
                } else
                    return null;
            } catch (LitePalSupportException e) {
                return null;
            }
        } else {
            getNetHistory();
        }
        return null;
    }

    private void getNetHistory() {
        if (videoBean != null) {
            String params = "&userId=" + PreferencesUtil.getString("userId")
                    + "&historyTypes=0,2&pindex=0&psize=1&historyId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDS(new StringReqEntity("history/list", new HashMap<>()), this,
                    params, "history/list");
        }
    }


    /**
     * Removes the collection: the local row by primary key when logged out, a "collection/del"
     * request without language parameter when logged in. The delete listener is notified either
     * way.
     */
    public void cancelCollection() {
        if (videoBean == null)
            return;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> collectionBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
            if (collectionBeans != null && collectionBeans.size() > 0) {
                collectionBeans.get(0).delete();//根据主键删除
            }
        } else {
            String userParams = "&userId=" + PreferencesUtil.getString("userId");
            String delParams = userParams + "&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDSNOLANG(new StringReqEntity("collection/del", new HashMap<>()), this,
                    delParams, "collection/del");
        }
        if (onDelCollectListener != null)
            onDelCollectListener.onDelCollect();
    }


    public boolean isDifinition() {
        return this.istDifinition;
    }

    public boolean isFullMoreLock() {
        return this.isFullMoreLock;
    }

    public String getAssetType() {
        return assetType;
    }

    /**
     * Exposes the orientation helper switch, so other code can stop rotation.
     */
    public void setEnable(boolean bool) {
        this.mOrientationUtils.setEnable(bool);
    }

    public void setAsset(String mAsset) {
        this.mAsset = mAsset;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The photo viewer stops playback by calling onPause directly, so progress and history are
     * saved, and disables rotation.
     */
    @Override
    public void onPhotoDialogFragmentShow() {
        lookPhotoIsShow = true;
        onPause();
        mOrientationUtils.setEnable(false);
    }

    /**
     * Closing the viewer resumes through onResume; rotation stays off while the charge mask shows.
     */
    @Override
    public void onPhotoDialogFragmentDismiss() {
        lookPhotoIsShow = false;
        onResume();
        if (chargeRoot.getVisibility() == View.VISIBLE){
            return;
        }
        mOrientationUtils.setEnable(true);
    }

    /**
     * Reloads the first page of comments and updates the tab title, the bottom count and the
     * fragment. Empty or incomplete replies change nothing.
     */
    @Override
    public void commentFragmentSelected(TabLayout.Tab tab) {
        Log.e("LiveVideo", "-------commentFragmentSelected-------");
        final TextView finalTabTitle;
        View view = tab != null ? tab.getCustomView() : null;
        if (view != null) {
            finalTabTitle = view.findViewById(R.id.tab_item_txt);
        } else {
            finalTabTitle = null;
        }
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Log.e("LiveVideo", "-------refresh comment adapter-------");
                CommentListDetailBean bean = JSON.fromJson(data, CommentListDetailBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                if (finalTabTitle != null) {
                    // This title uses a full-width space before the count.
                    finalTabTitle.setText(String.format(getResources().getString(R.string.comment_title) + "　%s", CommentUtils.formatTotalCount(bean.getData().getTotalCount())));
                }
                bottomCommentNumTxt.setText(CommentUtils.formatTotalCount(bean.getData().getTotalCount()));
                if (tabCommentFragment != null){
                    tabCommentFragment.notifyRefreshAdapter(bean.getData());
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                Log.e("LiveVideo", "-------request fail-------");
            }
        }, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), assetId, objectTypeFlag, 1, 10);
    }

    /**
     * The comment input shows with focus when the keyboard opens in portrait. In any other case it
     * hides, loses focus and gets a fresh EditTextTagBean tag.
     */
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

    /**
     * TVB path. It stores detail and episodes, then builds a single "1080P" source carrying the
     * stream cookies. The asset is marked free, the definition, audio, size and projection
     * controls are hidden, and playVideo is called directly without playAuth.
     */
    @Override
    public void onTVBAssetRequestSuccess(TvbDetailBean tvbDetailBean, VideoBean videoBean, ItemBean itemBean, String sourceJson) {
        this.tvbDetailBean = tvbDetailBean;
        this.videoBean = videoBean;
        this.itemBean = itemBean;
        this.videoBean.setItem(this.itemBean);
        mAsset = sourceJson;
        assetId = videoBean.getDetail().getAssetId();
        assetName = videoBean.getDetail().getAssetName();
        getCommentListData(assetId, assetName);
        isSave();
        introAssetDescription.setText(videoBean.getDetail().getDescription());
        introDirectorView.setText(videoBean.getDetail().getDirector());
        introActorView.setText(videoBean.getDetail().getActor());
        setLockData();

        difinitionList.clear();
        definitionUrls.clear();
        SwitchVideoModel switchVideoModel = new SwitchVideoModel("1080P", tvbDetailBean.getDownstream());
        switchVideoModel.setCookies(tvbDetailBean.getCookies());
        definitionUrls.add(switchVideoModel);
        difinitionList.add("1080P");
        dataList.addAll(difinitionList);
        difinitionAdapter.notifyDataSetChanged();
        isFirstEpisode();
        isLastEpisode();
        isFreeFee = true;

        isTVB = true;
        projection.setVisibility(View.GONE);
        definitionBtn.setVisibility(View.GONE);
        ijkPlayer.isAudioMode(true);
        audioMode.setVisibility(View.INVISIBLE);
        audioMode2.setVisibility(View.INVISIBLE);
        audioMode3.setVisibility(View.INVISIBLE);
        switchSize.setVisibility(View.GONE);
        switchDefinition.setVisibility(View.GONE);
        playVideo();
    }

    /**
     * Replaces the episode list, then swaps itemBean for the cached copy from saveVideoCache,
     * moves the highlight to index and names the episode; isAudio becomes true.
     */
    @Override
    public void onTVBEpisodeDataRequestSuccess(List<ItemListBean> list, ItemBean itemBean, int index) {
        this.itemList.clear();
        this.itemList.addAll(list);
        this.itemBean = itemBean;

        List<ItemBean> itemBeans = LitePal.where("assetId=?", assetId).find(ItemBean.class);
        this.itemBean = VideoCacheUtil.saveVideoCache(mAsset, videoBean, itemBeans, "Page_Detail_Variety");

        if (null != varietyAdapter) {
            varietyAdapter.setPosition(index);
            Log.e("LYYYY", "position====>" + index);
            varietyAdapter.notifyDataSetChanged();
        }
        this.mIndex = index;
        // index must lie inside the received list; it selects the title and the intro name.
        setTitleName(this.itemList.get(this.mIndex).getItemName());
        introAssetName.setText(this.itemList.get(this.mIndex).getItemName());
        isAudio = true;
        setLockData();
    }


    /**
     * Copied in place, so the list reference used by auto-continue stays the same.
     */
    @Override
    public void onRecommendAssetRequestSuccess(List<AssetsBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void onAssetItemVodRequestSuccess(JSONObject jsonObject, String ifPurchased) {
        // The loop keeps definitionUrls and difinitionList in the same order, so index i in one matches
        // index i in the other. This is what lets the player's source position pick the right URL
        // later.
        com.soltalix.bean.VodList vodList = new Gson().fromJson(jsonObject.toString(), com.soltalix.bean.VodList.class);
        if (null != vodList && vodList.getVodList().size() > 0) {
            difinitionList.clear();
            definitionUrls.clear();
            audioUrl = null;
            for (int i = 0; i < vodList.getVodList().size(); i++) {
                com.soltalix.bean.VodListBean vodListBean = vodList.getVodList().get(i);

                Log.e("audio", vodListBean.getOutputStreamType() + "");
                // An entry of output type "2" supplies audioUrl and shows the full-screen audio
                // button; any other entry hides it, so the last entry decides its visibility.
                if ("2".equals(vodListBean.getOutputStreamType())) {
                    this.isAudio = false;
                    audioUrl = vodListBean.getPlayUrl();
                    Log.e("LY", "audioUrl====>" + audioUrl);
                    audioMode3.setVisibility(View.VISIBLE);
                } else {
                    this.isAudio = true;
                    audioMode3.setVisibility(View.GONE);
                }
                ijkPlayer.isAudioMode(isAudio);
                // Only bitrates "3000", "1500" and "600" become sources, labelled 1080P, 720P and
                // 480P in server order. Bitrates [600, 3000, 1500] give labels [480P, 1080P,
                // 720P], so index 0 plays 480P.
                if (vodListBean.getVideoBitrate().equals("3000")) {
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel(vodListBean.getBitrateName(), vodListBean.getPlayUrl());
                    definitionUrls.add(switchVideoModel);
                    difinitionList.add("1080P");
                } else if (vodListBean.getVideoBitrate().equals("1500")) {
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel(vodListBean.getBitrateName(), vodListBean.getPlayUrl());
                    definitionUrls.add(switchVideoModel);
                    difinitionList.add("720P");
                } else if (vodListBean.getVideoBitrate().equals("600")) {
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel(vodListBean.getBitrateName(), vodListBean.getPlayUrl());
                    definitionUrls.add(switchVideoModel);
                    difinitionList.add("480P");
                }
            }
            dataList.addAll(difinitionList);
            difinitionAdapter.notifyDataSetChanged();
        } else {
            // An empty reply leaves definitionUrls as a new empty list and shows a toast; playAuth
            // still runs below.
            definitionUrls = new ArrayList<>();
            ToastUtils.showShort(getResources().getString(R.string.intenet_3));
        }

        // An empty or "0" purchase flag marks the asset free; playAuth receives the flag along
        // with the asset's type, service codes, id and name.
        if (TextUtils.isEmpty(ifPurchased) || "0".equals(ifPurchased)) {
            isFreeFee = true;
        } else {
            isFreeFee = false;
        }

        playAuth(videoBean.getDetail().getAssetType(), videoBean.getDetail().getServiceCodes(),
                videoBean.getDetail().getAssetId(), videoBean.getDetail().getAssetName(), isFreeFee);
    }

    @Override
    public void onIntroViewClick() {
        startIntroAnim();
    }

    /**
     * The popup opens only when it is not already open.
     */
    @Override
    public void onEpisodeWatchViewClick() {
        if (!isLock) {
            startAnim();
        }
    }

    /**
     * Syncs mIndex, the episode list and itemBean from the fragment's popup, then moves the
     * highlight.
     */
    @Override
    public void onEpisodePopAdapterNotify(int position, List<ItemListBean> list, ItemBean itemBean) {

        this.mIndex = position;
        itemList.clear();
        itemList.addAll(list);
        this.itemBean = itemBean;
        setLockData();
    }

    /**
     * Click position p maps to recommendation p - 1, so position 0 is ignored and position 3 opens
     * list.get(2). Before switching, the current episode's history and progress are saved and the
     * player stopped.
     */
    @Override
    public void onRecommendListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isPlayOverShow) {
            setPlayOverView(View.GONE, false);
        }
        collectView.setVisibility(View.GONE);
        mPosition = position - 1;
        if (mPosition >= 0) {
            addHistory();
            saveEpisodePlayProgress();
            VideoCacheUtil.upDataProgress(mAsset, mIndex, (int) ijkPlayer.getGSYVideoManager().getCurrentPosition(), ijkPlayer.getDuration(), 0f);
            Log.e("LY", "资产json路径===>" + mAsset);
            Log.e("LY", "播放集数===>" + mIndex);
            Log.e("LY", "ijkPlayer.getGSYVideoManager().getCurrentPosition()=>" + ijkPlayer.getGSYVideoManager().getCurrentPosition());
            Log.e("LY", "ijkPlayer.getDuration()=>" + ijkPlayer.getDuration());
            try {
                ijkPlayer.stopPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Video mode "2" leaves for that asset's own page; others load into this screen with
            // the asset's layout.
            if (TextUtils.equals(list.get(mPosition).getVideoMode(), "2")) {
                CommonUtils.clickToDetailPage(this, list.get(mPosition).getJsonUrl(), list.get(mPosition).getLayout(),
                        "", "");
                finish();
            } else {
                hadPlay = false;
                mAsset = list.get(mPosition).getJsonUrl();
                tabVarietyVideoFragment.setAssetJsonUrl(mAsset, list.get(mPosition).getLayout());
                tabVarietyVideoFragment.doRequest(list.get(mPosition).getJsonUrl(), "mAsset");

            }
        }
    }

    /**
     * A leftward swipe opens the floating player, unless the charge mask shows.
     */
    @Override
    public void onDirectionYMove(boolean isLeftMove) {
        if (chargeRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isLeftMove) {
            onFloatModeClick();
        }
    }

    /**
     * Double-tap seeks count as seeks for the buffering tip.
     */
    @Override
    public void onTouchDoubleTab(int currentPos) {
        Log.e("player", "双击屏幕快进快退");
        isSeekPlay = true;
    }

    /**
     * Rotation stays off while the pay dialog is open, and after it closes if the charge mask is
     * still visible.
     */
    @Override
    public void onPayDialogShow() {
        mOrientationUtils.setEnable(false);
    }

    @Override
    public void onPayDialogDismiss() {
        if (chargeRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        mOrientationUtils.setEnable(true);
    }

    /**
     * Starting a swipe-back closes the three dialogs.
     */
    @Override
    public void onActivitySwipeStart() {
        dismissSwitchDefinitionTip();
        dismissDefinitionDialog();
        dismissNetDataTipDialog();
    }

    @Subscribe
    public void onEvent(EventBusBean eventBusBean) {
        // 999: a DLNA device was chosen for projection
        if (eventBusBean.getType() == 999) {
            // The view for the current orientation replaces any existing child; in landscape it
            // shows the episode name, in portrait the DLNA seek bar.
            if (dlnaViewContainer.getChildCount() != 0) {
                dlnaViewContainer.removeAllViews();
            }

            if (isFullscreen) {
                dlnaViewContainer.addView(dlnaLandView);
                if (dlnaMediaRenderingHelper != null) {
                    dlnaMediaRenderingHelper.setAssetNameLandTxt(itemList.get(mIndex).getItemName());
                }
            } else {
                dlnaViewContainer.addView(dlnaPortraitView);
                dlnaSeekBar.setVisibility(View.VISIBLE);
            }

            dlnaViewContainer.setVisibility(View.VISIBLE);

            // Local playback is stopped and released before projection starts, and errors there do
            // not block the switch.
            try {
                ijkPlayer.hideAllWidget();
                ijkPlayer.getGSYVideoManager().stop();
                ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
                ijkPlayer.cancelDismissViewTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // From here changeUrl and onResume treat playback as remote. The device receives the
            // URL at the player's current source position and the current episode name.
            isProjectionMode = true;
            ijkPlayer.setProjectionMode(true);
            DeviceDisplay deviceDisplay = (DeviceDisplay) eventBusBean.getObject();
            if (dlnaMediaRenderingHelper != null) {
                dlnaMediaRenderingHelper.changeConnectViewStatus(0);
                dlnaMediaRenderingHelper.setDeviceNameTxt(deviceDisplay.getDeviceName());
                dlnaMediaRenderingHelper.initMediaControl(deviceDisplay);
                dlnaMediaRenderingHelper.startPlay(definitionUrls.get(ijkPlayer.getSourcePosition()).getUrl(), itemList.get(mIndex).getItemName(), deviceDisplay, this);

            }
        }
    }

    /**
     * The asset id is stored in the disk cache once the device starts playing, and the connect
     * view moves to status 1; a failure sets status 2.
     */
    @Override
    public void onStartPlaySuccess(Map<String, Object> resultMap) {
        Log.e("VarietyVideoActivity", "---------onStartPlaySuccess--------");
        DiskCacheHelper.get().put("assetID", assetId);
        if (dlnaMediaRenderingHelper != null) {
            dlnaMediaRenderingHelper.changeConnectViewStatus(1);
        }
    }

    @Override
    public void onStartPlayFailure(String error) {
        Log.e("VarietyVideoActivity", "---------onStartPlayFailure--------");
        if (dlnaMediaRenderingHelper != null) {
            dlnaMediaRenderingHelper.changeConnectViewStatus(2);
        }
    }

    /**
     * Remote completion reuses the auto-play step. Because isProjectionMode stays true, the next
     * asset loads without a countdown, and changeUrl sends sources to the device.
     */
    @Override
    public void onDLNAPlayAutoComplete() {
        Log.e("VarietyVideoActivity", "---------onDLNAPlayAutoComplete--------");
        onAutoComplete();
    }

    /**
     * The flag clears before changeUrl, so the sources go to the local player rather than the
     * device.
     */
    @Override
    public void onClickExitProjection() {
        isProjectionMode = false;
        dlnaViewContainer.setVisibility(View.GONE);
        dlnaViewContainer.removeAllViews();
        dlnaSeekBar.setVisibility(View.GONE);
        changeUrl();
        ijkPlayer.setProjectionMode(false);
    }

    @Override
    public void onExitProjectionSuccess() {
        Log.e("VarietyVideoActivity", "---------onExitProjectionSuccess--------");
    }

    @Override
    public void onExitProjectionFailure() {
        Log.e("VarietyVideoActivity", "---------onExitProjectionFailure--------");
    }

    @Override
    public void onDLNAFullScreenBtnClick() {
        resolveToFull();
    }

    /**
     * Portrait back goes through onBackPressed; landscape back leaves full screen.
     */
    @Override
    public void onPortraitBackBtnClick() {
        onBackPressed();
    }

    @Override
    public void onLandBackBtnClick() {
        resolveToFull();
    }

    /**
     * These setters hold the single listeners that upDataAssetItemVods, requestSuccess,
     * addCollection and cancelCollection notify.
     */
    public void setOnRequestTVBAssetListener(OnRequestTVBAssetListener onRequestTVBAssetListener) {
        this.onRequestTVBAssetListener = onRequestTVBAssetListener;
    }

    public void setOnRequestCollectListListener(OnRequestCollectListListener onRequestCollectListListener) {
        this.onRequestCollectListListener = onRequestCollectListListener;
    }

    public void setOnAddCollectListener(OnAddCollectListener onAddCollectListener) {
        this.onAddCollectListener = onAddCollectListener;
    }

    public void setOnDelCollectListener(OnDelCollectListener onDelCollectListener) {
        this.onDelCollectListener = onDelCollectListener;
    }

    @Override
    public void onPostWatchNum(String currentTime) {

    }

    /**
     * The remaining VideoAllCallBack methods are required by the interface and do nothing here.
     */
    @Override
    public void onQuitFullscreen(String url, Object... object) {

    }

    @Override
    public void onClickResume(String url, Object... object) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... object) {

    }

    @Override
    public void onClickSeekbar(String url, Object... object) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... object) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... object) {

    }

    @Override
    public void onClickStartError(String url, Object... object) {

    }

    @Override
    public void onClickStop(String url, Object... object) {
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... object) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... object) {

    }

    @Override
    public void onClickStartIcon(String url, Object... object) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... object) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... object) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... object) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... object) {

    }

    @Override
    public void onClickBlank(String url, Object... object) {

    }

    @Override
    public void onClickStartThumb(String url, Object... object) {

    }

}
