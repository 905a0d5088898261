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

/**
 * Screen that plays the episodes of one variety asset. It implements the callbacks of its helpers,
 * fragments and player views, so those parts call straight back into this activity. The current
 * episode is the one at mIndex, and a countdown can run before playback starts.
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
    private static final String KEY_VIDEO_5G_NET_DATA_TIP_TIME = "key_video_5g_net_data_tip_time";
    private static final String KEY_VIDEO_OTHER_NET_DATA_TIP_TIME = "key_video_other_net_data_tip_time";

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
    private TextView switchSpeed;
    private TextView switchSize;
    private TextView definitionBtn;
    private RecoderSeekBar landSeekBar;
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
    private ImageView mask;
    private TextView popupTitle;
    private TextView summary;
    private RelativeLayout maskLayout;
    private RelativeLayout replayLayout;
    private RelativeLayout playView;
    private TextView playCancel;
    private TextView playNow;
    private LinearLayout playView1;
    private LinearLayout playView2;
    private View audioMode2;
    private View floatMode2;
    private LinearLayout collectView;
    private LinearLayout collectView2;
    private ImageView playOverBack;
    private LinearLayout audioMode3;
    private LinearLayout floatMode3;
    private ImageView collectImg3;
    private RelativeLayout collectLayout;
    private FrameLayout mFrameLayout;
    private TextView switchDefinition;
    private LinearLayout timeLayout;
    private TextView quitAudioMode;
    private View bottomInputView;
    private View viewTransparent;
    private View commentDetailView;
    private TextView bottomCommentNumTxt;
    private View shoucang;
    private View chargeRoot;
    private RelativeLayout landContainer;
    private RelativeLayout portraitContainer;
    private View chargeButton;
    private RelativeLayout shareLayout;
    private RecyclerView varietyRecyclerView;
    private GridView varietyGridView;
    private RecoderSeekBar dlnaSeekBar;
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
    private FrameLayout dlnaViewContainer;
    private TabVarietyVideoFragment tabVarietyVideoFragment;
    private TabCommentFragment tabCommentFragment;
    private View inputView;
    private TabLayoutHelper tabLayoutHelper;
    private GestureGuideDialogFragment landGestureGuideDialogFragment;
    private GestureGuideDialogFragment portraitGestureGuideDialogFragment;

    public BottomInputHelper bottomInputHelper;
    private RealInputCommentHelper inputCommentHelper;
    public EDialog definitionDialog, playBufferTipDialog, netDataTipDialog;

    /**
     * Message codes read by iHandlerIntent. The two values must stay different, or an update tick
     * would start playback.
     */
    private static final int MSG_TIMER_CANCEL = 0;
    private static final int MSG_TIMER_UPDATE = 1;

    private LinearLayout.LayoutParams timeLp;
    private HandlerUtils.MyWeakReferenceHandler myWeakReferenceHandler;
    private Handler handler;
    private Handler timerHandler;

    private boolean isAudioMode = false;
    private int netStatus;
    private int netSubType;

    private boolean isAutoComplete;

    private ImageView ivClose;
    private RoundedImageView ivImg;
    private Timer verifyTimer;

    // Counts down before playback and starts it once the timer is cancelled
    private HandlerUtils.IHandlerIntent iHandlerIntent = new HandlerUtils.IHandlerIntent() {
        @Override
        public void handlerIntent(Message message) {
            // Only these two codes are handled. Any other message.what is ignored.
            if (message.what == MSG_TIMER_CANCEL) {
                // The cancel message is what ends the countdown, so playback begins here and not
                // on the last update tick.
                beginPlay();
            } else if (message.what == MSG_TIMER_UPDATE) {
                // arg1 is taken as the seconds left. For example, arg1 = 5 shows "5s". The time
                // view must already be bound before the first update message arrives.
                time.setText(message.arg1 + "s");
            }
        }
    };

    // Switches to the clicked episode
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This runs while mIndex still points at the episode being left, so any progress saved
            // from the current state belongs to that episode and not to the newly clicked one.
            saveEpisodePlayProgress();
            // The clicked adapter position is used directly as the episode index. The grid's item
            // order therefore has to match the episode order that upDataAssetItemVods reads.
            mIndex = position;
            // This reloads using the new mIndex, so it has to come after the assignment above.
            upDataAssetItemVods();
            stopAnim();
        }
    };

    private ItemBean itemBean;
    private VideoBean videoBean;
    private String mVideoType;
    private String audioUrl;
    private String assetName;
    private String playNum;
    private String assetId;
    private RecyclerView definitions;
    private DifinitionAdapter difinitionAdapter;
    private boolean activityPauseStatus = false;
    private VideoDefinitionAdapter videoDefinitionAdapter;
    private VarietyAdapter varietyAdapter;
    private VarietyLockGridAdapter varietyLockGridAdapter;
    private VarietyLockGridAdapter varietyLockGridAdapters;
    /**
     * Starts at the first episode. The item click listener is the only shown place that changes
     * it.
     */
    private int mIndex = 0;
    private List<SwitchVideoModel> mUrl = new ArrayList<>();
    private List<ItemListBean> itemList = new ArrayList<>();
    private List<AssetsBean> list = new ArrayList<>();
    private int mPosition = 0;
    private int mProgress;
    private int systemUiVisibility;
    private long enterAudioCurrentPosition;
    public boolean isFullscreen = false;//是否是全屏状态
    private OrientationUtils mOrientationUtils;
    private OnRequestTVBAssetListener onRequestTVBAssetListener;//用于电视宝
    public boolean isTVB;//判断是不是电视宝
    private String mAsset = "";
    private int objectTypeFlag;
    private String assetType = "";
    private TvbDetailBean tvbDetailBean;
    private String post_id = "";
    private boolean isLock = false;
    private boolean isIntroLock = false;
    private boolean isMoreLock = false;
    private boolean isFullMoreLock = false;
    private boolean isAudio = false;
    private List<String> dataList = new ArrayList<>();
    private List<String> difinitionList = new ArrayList<>();
    private boolean istDifinition = false;
    private int errorMax = 0;
    private long errorCurrentPosition = 0;//记录之前的位置
    private boolean isTracking = true;

    private boolean isSeekPlay = false;
    private boolean hadPlay = false;
    public boolean isSwitchDefinition = false;
    private ImageView collectImg;
    private ImageView audioImg;

    private OnAddCollectListener onAddCollectListener;
    private OnDelCollectListener onDelCollectListener;
    private OnRequestCollectListListener onRequestCollectListListener;
    private TextView timeAfter, cancelView;
    public long switchDefinitionPosition;
    private boolean isPlayOverShow = false;

    private long startTime = 0;//起播时间
    private final int MAX_VERIFY_TIME = 6;
    private boolean isPlayCancel = false;
    public boolean isCollected = false;//是否订阅了，默认未订阅
    private ImageView collectImg2, audioImg2;
    public boolean isError = false;
    private boolean isFull = false;
    private boolean flag = false;
    private List<String> tabItemData = new ArrayList<>();
    private boolean isQuiteAudioMode = false;
    private boolean isFreeFee = true;//是否免费
    private boolean isProjectionMode = false;//是否在投屏模式
    private View dlnaLandView;
    private View dlnaPortraitView;
    private DLNAMediaRenderingHelper dlnaMediaRenderingHelper;
    public boolean lookPhotoIsShow = false;
    private boolean initVideo = true;

    @Override
    protected void initLayout() {
        // The view fields above stay null until this layout is set, so nothing may touch them
        // before initLayout has run.
        setContentView(R.layout.activity_variety_video);
    }

    /**
     * Holds -1 until another value is assigned.
     */
    private int pausePlayerState = -1;

}
