/*
 * Runs the overlay of a live room: the anchor header, chat list, audience strip, gift and entrance
 * animations, banners, goods card and the PK scoreboard. The factory arguments pick the anchor,
 * and a null anchor marks the room as the signed-in user's own, so most getters fall back to that
 * user. initData subscribes to EventBus and to the view-model and LiveData feeds, bindViews and
 * initView build the views, and onViewCreated sizes the PK area from the screen ratio. Incoming
 * live messages go through onReceiveLiveMessage to the chat, gift, PK and banner handlers, while
 * delayed handler messages drive the follow guide, PK heartbeat, score refresh and countdown.
 * setAnchor clears the per-room state when the user moves to another anchor.
 */
package app.live.fragment;

import com.soltalix.BuildConfig;

import app.core.AppSession;
import app.ui.base.BaseFragment2;
import app.live.webview.PageRouter;
import app.live.webview.WebViewHalfFragment;
import app.live.adapter.LiveResourceAdapter;
import app.live.adapter.PkAudienceAdapter;
import app.live.adapter.PubMessageAdapter;
import app.live.adapter.SimpleAudienceAdapter;
import app.live.callback.LongCallback;
import app.live.dialog.AudienceDialog;
import app.live.dialog.BannerPopup;
import app.live.dialog.ContributionRankDialog;
import app.live.dialog.CountdownTimer;
import app.live.dialog.DividerItemDecoration2;
import app.live.dialog.FollowGuideDialog;
import app.live.dialog.GiftAnimationManager;
import app.live.dialog.LiveGiftDialog;
import app.live.dialog.LiveSendDialog;
import app.live.dialog.NewUserGuideDialog;
import app.live.dialog.RankDialog;
import app.live.dialog.UserInfoCardDialog;
import app.live.dialog.UserMoreDialog;
import app.util.ClipboardUtils;
import app.util.CountFormatter;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.GsonUtils;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.widget.dialog.ConfirmDialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ufreedom.uikit.FloatingText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.PKLidParam;
import ssb.utv.livePlayer.data.http.request.PKRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.HtmlContentUtils;
import ssb.utv.livePlayer.data.im.payload.live.LiveAudience;
import ssb.utv.livePlayer.data.im.payload.live.LiveChat;
import ssb.utv.livePlayer.data.im.payload.live.LiveDiamond;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.im.payload.live.LiveGiftList;
import ssb.utv.livePlayer.data.im.payload.live.LiveGiftWorld;
import ssb.utv.livePlayer.data.im.payload.live.LiveGoodsExplain;
import ssb.utv.livePlayer.data.im.payload.live.LiveHistoryChat;
import ssb.utv.livePlayer.data.im.payload.live.LiveLevel;
import ssb.utv.livePlayer.data.im.payload.live.LiveMount;
import ssb.utv.livePlayer.data.im.payload.live.LivePKBoard;
import ssb.utv.livePlayer.data.im.payload.live.LivePKInvite;
import ssb.utv.livePlayer.data.im.payload.live.LivePKMVP;
import ssb.utv.livePlayer.data.im.payload.live.LivePKMVPReal;
import ssb.utv.livePlayer.data.im.payload.live.LiveSlide;
import ssb.utv.livePlayer.data.im.payload.live.LiveTaskRedPoint;
import ssb.utv.livePlayer.data.im.payload.live.LiveText;
import ssb.utv.livePlayer.data.im.payload.live.LiveUser;
import ssb.utv.livePlayer.data.im.topic.live.LiveAckTopic;
import ssb.utv.livePlayer.data.model.bean.Account;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.Banner;
import ssb.utv.livePlayer.data.model.bean.CountDownTimerType;
import ssb.utv.livePlayer.data.model.bean.GiftSend;
import ssb.utv.livePlayer.data.model.bean.GoodsDetail;
import ssb.utv.livePlayer.data.model.bean.IMState;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.data.model.bean.LiveBanners;
import ssb.utv.livePlayer.data.model.bean.LiveEntry;
import ssb.utv.livePlayer.data.model.bean.LiveFull;
import ssb.utv.livePlayer.data.model.bean.LiveOn;
import ssb.utv.livePlayer.data.model.bean.LivePushState;
import ssb.utv.livePlayer.data.model.bean.LiveResource;
import ssb.utv.livePlayer.data.model.bean.LiveResourceInfo;
import ssb.utv.livePlayer.data.model.bean.PKAnchorsInfo;
import ssb.utv.livePlayer.data.model.bean.PKContribution;
import ssb.utv.livePlayer.data.model.bean.PKContributionList;
import ssb.utv.livePlayer.data.model.bean.PKMatch;
import ssb.utv.livePlayer.data.model.bean.Relation;
import ssb.utv.livePlayer.data.model.bean.ShareInfo;
import ssb.utv.livePlayer.data.model.bean.ShareModel;
import ssb.utv.livePlayer.data.model.bean.ShareType;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.callback.IOnItemClickCallBack;
import ssb.utv.livePlayer.data.model.event.BackSingleEvent;
import ssb.utv.livePlayer.data.model.event.GiftSelectedEvent;
import ssb.utv.livePlayer.data.model.event.LivePlayPKStatusEvent;
import ssb.utv.livePlayer.data.model.manager.IMStateLiveData;
import ssb.utv.livePlayer.data.model.manager.LivePushStateLiveData;
import ssb.utv.livePlayer.data.model.manager.UnreadCountLiveData;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.LiveViewModel;
import ssb.utv.livePlayer.data.viewmodel.PKViewModel;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveBaseActivity;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;
import ssb.utv.livePlayer.ui.live.widget.CommFloatLayout;
import ssb.utv.livePlayer.ui.live.widget.EnterLiveAnimationView;
import ssb.utv.livePlayer.ui.live.widget.GiftAnimationItemView;
import ssb.utv.livePlayer.ui.live.widget.GiftFloatLayout;
import ssb.utv.livePlayer.ui.live.widget.GlobalBarrage;
import ssb.utv.livePlayer.ui.live.widget.PKProgressView;
import ssb.utv.livePlayer.ui.live.widget.SendGiftProgressView;
import ssb.utv.livePlayer.ui.live.widget.WebpAnimationView;
import ssb.utv.livePlayer.widget.LiveSlideView;
import ssb.utv.livePlayer.widget.banner.LiveBanner;
import ssb.utv.livePlayer.widget.loveview.LoveLikeLayout;

/**
 * Fields are public and shared by the lifecycle hooks, the view-model observers, the EventBus
 * subscribers and the message handler. View fields stay null until bindViews runs, so any path
 * that touches them must come after initView.
 */
public class LiveRoomFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Bundle keys read back in initData. newInstance writes only ARG_ANCHOR, while
     * newInstanceWithList also writes the list and the position.
     */
    private static final String ARG_ANCHOR = "anchor";
    private static final String T_ANCHOR_LIST = "anchorList";
    private static final String T_POSITION = "position";

    //延时1分钟显示关注指引
    private static final int H_STAY = 1;
    /**
     * Codes for the delayed messages dispatched in handleMessage. setAnchor removes every pending
     * one at once through removeCallbacksAndMessages(null).
     */
    private static final int H_UP_TOUCH = 100;
    private static final int H_UP_SCORE = 101;
    private static final int H_UP_SCORE_UI = 102;
    private static final int H_PK_MVP = 104;
    private static final int H_COUNT_DOWN = 105;
    private static final int H_CLEAR_UNREAD = 106;

    /**
     * Captured in initData and used as the owner for the activity-scoped view model, for dialogs
     * and for resources, so it must be set before initView runs.
     */
    public FragmentActivity activity;
    /**
     * A null value means the room belongs to the signed-in user. getAnchorUid, getAnchorName,
     * getAnchorShortId and refreshAnchorInfo then read the current user instead.
     */
    public Anchor anchor = null;

    /**
     * Set only when the fragment was built by newInstanceWithList. A non-null list enables the
     * rendering observer in initData and the swipe-between-anchors setup in onViewCreated.
     */
    public ArrayList<Anchor> anchorList;
    public int anchorListPosition;

    /**
     * Shared by chat rows, gift floats, the audience list and the rank dialogs. A tapped uid opens
     * that user's info card in the current live, unless isFastClick reports a repeated tap.
     */
    public LongCallback userClickCallback = new LongCallback() {
        @Override
        public void onValue(long value) {
            if (ClipboardUtils.isFastClick()) return;
            showUserInfoCard(getLiveId(), value);
        }
    };

    /**
     * True only when the host is the player activity. PK data and anchor switching depend on it,
     * because an own-room host does not have those activity methods.
     */
    public final boolean isLivePlayerActivity() {
        return getActivity() != null && getActivity() instanceof LivePlayerActivity;
    }

    public RelativeLayout rlContent;
    public AppCompatImageView ivLiveClose;
    public RecyclerView rvOnlineAudience;
    public LinearLayoutCompat llAnchorInfo;
    public AppCompatImageView ivGift;
    public AppCompatImageView ivGiftPlayer;
    public FrameLayout flMore;
    public AppCompatTextView tvMoreUnread;
    public AppCompatImageView ivMall;
    public AppCompatImageView ivShare;
    public AppCompatTextView tvPub;
    public FrameLayout flMsg;
    public AppCompatImageView ivTools;

    public LinearLayoutCompat llAnchorInfoPartB;
    public RecyclerView rvFunctionList;

    public SendGiftProgressView sendGiftProgress;

    public RecyclerView rvPub;
    public AppCompatTextView tvPubUnread;
    //观众数
    public AppCompatTextView tvOnlineAudience;
    //主播信息
    public LinearLayoutCompat llAnchorInfoContent;
    public AppCompatImageView ivAvatar;
    public AppCompatTextView tvName;
    public AppCompatTextView tvUid;
    public AppCompatImageView ivFollow;
    public AppCompatImageView ivLevel;
    public AppCompatTextView tvLevel;
    public AppCompatTextView tvIncome;
    public AppCompatTextView tvIncomeUnit;

    public RelativeLayout rlPub;
    public LinearLayoutCompat llMenu;
    public AppCompatTextView tvMsgUnreadCount;
    public FrameLayout flContentPartB;

    public RelativeLayout rlGiftRewardAnimation;
    public RelativeLayout rlGiftRewardWebp;

    public GlobalBarrage globalBarrage;

    public RelativeLayout rlGift;
    public CommFloatLayout commFloatLayout;
    public GiftFloatLayout giftFloatLayout;
    public EnterLiveAnimationView enterAnimationView;
    public WebpAnimationView webpAnimationView;
    public GiftAnimationItemView giftAnimationView3;
    public GiftAnimationItemView giftAnimationView2;
    public GiftAnimationItemView giftAnimationView1;
    public GiftAnimationManager giftAnimationController;
    public FrameLayout flGoodsLiving;
    public AppCompatImageView ivGoodsLiving;
    public AppCompatTextView tvGoodsLiving;
    public AppCompatTextView tvGoodsPrice;
    public AppCompatImageView ivGoodsLivingClose;
    public AppCompatTextView tvGoodsExplain;
    public AppCompatTextView tvGoodsPriceUnit;
    //连接状态
    public AppCompatTextView tvReconnect;

    //pk

    public RecyclerView rvAudienceA;
    public RecyclerView rvAudienceB;
    public LinearLayout llContribution;
    public AppCompatImageView ivAvatarA;
    public AppCompatTextView tvAnchorNameA;
    public AppCompatTextView anchorNameBText;
    public AppCompatImageView avatarBImage;
    public AppCompatTextView tvNamePk;
    public AppCompatTextView tvFollow;
    public LinearLayout llFollow;
    public PKProgressView pkProgressView;
    public TextView tvTimerTask;
    public TextView tvCommunicate;
    public RelativeLayout rlPkLayout;
    public AppCompatTextView tv30Seconds;
    public LinearLayout llVsAnchorLeft;
    public LinearLayout llVsAnchorRight;

    public PkAudienceAdapter pkAdapterA;
    public PkAudienceAdapter pkAdapterB;

    public SimpleDraweeView fbvPkVs;
    public ImageView ivPkVs;
    public LinearLayout llFire;
    public FrameLayout flBlueFireNumAdd;
    public FrameLayout flRedFireNumAdd;
    public AppCompatImageView ivPkFollow;
    public AppCompatImageView ivPkFollowed;
    public AppCompatImageView ivAudienceAceA;
    public FrameLayout flAudienceA;
    public AppCompatImageView ivAudienceAceB;
    public FrameLayout flAudienceB;
    public FrameLayout flPkRight;
    public RelativeLayout rlGiftAlt;
    public RelativeLayout rlFlPkProgress;
    public RecyclerView rvFunctionListB;
    public AppCompatImageView ivPk;
    public RelativeLayout rlyImgView;
    public RelativeLayout rlPkIcons;
    public View viewCountdownScoreBg;
    public LiveSlideView liveSlideView;
    public FrameLayout flRealContent;
    public LoveLikeLayout loveLikeLayout;
    public LiveBanner liveBannerCenter;
    public LiveBanner liveBannerLeftTop;
    public LiveBanner liveBannerRightTop;
    public ImageView ivGiftBanner;
    public CardView cvGiftBanner;
    public PKViewModel pkViewModel;
    public LiveResourceAdapter resourceAdapter;
    /**
     * Identifies the current PK in contribution and ranking requests. It is set by fetchPkAnchors
     * and by invite messages, and stays 0 until one of them arrives.
     */
    public long pkId = 0L;
    /**
     * Uid of the opposing anchor, filled by fetchPkAnchors. While it is 0 the PK follow button
     * does nothing.
     */
    public long pkPartnerUid = 0L;
    public RelationViewModel relationViewModel;
    public LiveViewModel liveViewModel;
    public UserViewModel userViewModel;

    public CountdownTimer countDownTimer;

    /**
     * Raised when the own-room system text says the anchor is away, or when the IM connection
     * fails. clearWaitingFlag lowers it.
     */
    public boolean waitingAnchorReturn;
    /**
     * Connection flags written by onImState and onPushState. Both start optimistic, as true.
     */
    public boolean imConnected = true;
    public boolean networkGood = true;
    /**
     * The goods item currently shown in the goods card. fetchGoods updates it, and it is passed to
     * the goods detail page when the card is tapped.
     */
    public long goodsId = 0L;
    public String goodsSkuCode = "";

    /**
     * Last value from a task red point message. showUserMoreDialog passes it to the more dialog so
     * the dialog can show the same badge.
     */
    public boolean taskRedPoint = false;

    public LiveGiftDialog giftSendDialog;
    public ContributionRankDialog contributionDialog;
    public HalfMessageFragment messageListDialog;
    public UserMoreDialog liveMoreDialog;
    public RankDialog rankDialog = null;
    public ConfirmDialog warnDialog = null;
    public BannerPopup bannerPopupWindow;

    /**
     * Read by showGiftDialog to restore the three banner slots. onLiveBanners sets it true, and
     * onLiveEntry and onLiveOn reset it first.
     */
    public boolean bannersVisible;
    /**
     * One-shot flag set on entering a room. playIntoLiveAnimation clears it, so the chat grow
     * animation runs once per entry.
     */
    public boolean intoLive;
    public boolean followed;
    public boolean showCar;
    /**
     * Draft text and the count reported by the send dialog. Both are handed back when the dialog
     * reopens, so an unsent message survives closing it.
     */
    public String sendMsgExtra = "";
    public int sendMsgType;
    public LiveEntry liveEntry;
    public long audienceCount;
    /**
     * The signed-in user's base profile from fetchUserInfo(false, …). Win slides and winning
     * bulletins are filtered by its rich level, and they are dropped while it is still null.
     */
    public UserBase userBase;
    /**
     * Time of the last like sent to the server. sendLike uses it to allow at most one request per
     * 30 s.
     */
    public long lastLikeTime;

    /**
     * Set by a register-gift message in a viewer room. registerFlag reaches the gift dialog only
     * when the dialog is first created, and showGiftDialog and showGuideDialog clear the flags.
     */
    public boolean giftRegistered;
    public boolean registerFlag;
    public LiveGift registeredGift;

    public PubMessageAdapter chatAdapter;
    public SimpleAudienceAdapter audienceAdapter;
    /**
     * True while the chat sits at its bottom. New messages then scroll into view; otherwise they
     * raise unreadMsgCount and show the unread pill.
     */
    public boolean autoScroll = true;
    /**
     * Whether a PK is running. It chooses the chat height in playIntoLiveAnimation and gates the
     * center tap, and it is updated from the arguments, fetchPkAnchors, startPk and the PK status
     * events.
     */
    public boolean isPk = false;
    /**
     * Fixed in initData as anchor == null, so it does not change when setAnchor later supplies an
     * anchor.
     */
    public boolean isSelfLive;
    /**
     * Vertical extent of the PK area plus the header offset. It is passed to the slide view so
     * that view can tell where the PK area ends.
     */
    public int pkTopOffset = 0;
    /**
     * Time of the last contribution refresh. The H_UP_SCORE branch skips a refresh that would
     * follow another within 5 s.
     */
    public long lastPkRefreshTime = 0L;

    public LinearLayoutManager chatLayoutManager;
    // 未读消息数
    public int unreadMsgCount;
    /**
     * Function-bar buttons, shared by reference with resourceAdapter. It is cleared and refilled
     * in place so the adapter keeps pointing at the same list.
     */
    public List<LiveResourceInfo> resourceInfos;
    /**
     * Entries for the viewer's more dialog, loaded by observeLiveResource. While it is null or
     * empty the dialog is not shown.
     */
    public ArrayList<LiveResource> resourceList;

    /**
     * Layout params of the PK divider icon, captured in onViewCreated. updatePkScore moves the
     * icon by changing their left margin.
     */
    public RelativeLayout.LayoutParams pkLayoutParams;

    //礼物弹窗的banner点击跳转
    public String giftBannerUrl = null;

    /**
     * Builds a room that can swipe through anchorList. The position is the index of anchor within
     * that list and is handed to the slide view.
     */
    public static LiveRoomFragment newInstanceWithList(Anchor anchor, ArrayList<Anchor> anchorList,
                                                       int position) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ANCHOR, anchor);
        args.putInt(T_POSITION, position);
        args.putParcelableArrayList(T_ANCHOR_LIST, anchorList);
        LiveRoomFragment fragment = new LiveRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a room for a single anchor with no swipe list. Passing a null anchor produces the
     * own-room mode.
     */
    public static LiveRoomFragment newInstance(Anchor anchor) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ANCHOR, anchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live;
    }

    /**
     * Runs before the views exist, so it only reads arguments, wires observers and builds
     * adapters. The EventBus registration made here is undone in onDestroyView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        activity = getActivity();
        Bundle data = getArguments();
        if (data != null) {
            anchor = data.getParcelable(ARG_ANCHOR);
            if (anchor != null && anchor.getLive() != null) {
                // Seeds the PK flag from the anchor's live record, so the first layout decisions
                // already know whether a PK is running.
                isPk = anchor.getLive().isPk();
            }
            // The raw get checks for the key first. Without a list, anchorList stays null and the
            // position keeps its default of 0.
            final Object anchorList = data.get(T_ANCHOR_LIST);
            if (anchorList != null) {
                this.anchorList = data.getParcelableArrayList(T_ANCHOR_LIST);
                anchorListPosition = data.getInt(T_POSITION, 0);
            }

        }
        // The handler must exist before any sendEmptyMessageDelayed call made by the observers
        // wired below.
        initHandler();
        //判断到底是哪个房间 自己的？还是推荐的
        isSelfLive = anchor == null;

        // This view model is scoped to the activity, so live-on, entry and rendering events are
        // shared with the host. The other view models below are scoped to this fragment.
        liveViewModel = new ViewModelProvider(activity).get(LiveViewModel.class);
        liveViewModel.getLiveOnLiveData().observe(this, this::onLiveOn);
        liveViewModel.getLiveEntryLiveData().observe(this, this::onLiveEntry);
        if (this.anchorList != null) {
            // The rendering observer only matters with a swipe list, where it briefly hides the
            // content while the stream switches.
            liveViewModel.getRenderingLiveData().observe(this, this::onRenderingChanged);
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        pkViewModel = new ViewModelProvider(this).get(PKViewModel.class);

        UnreadCountLiveData.getInstance().observe(this, this::onUnreadChanged);

        relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);
        chatAdapter = new PubMessageAdapter(activity);
        // Avatars are shown in chat rows only in the own room.
        chatAdapter.setShowAvatar(isSelfLive);
        chatAdapter.setActionListener(new PubMessageAdapter.MessageActionListener() {
            @Override
            public void onFollowSelected() {
                followAnchorAction();
            }

            @Override
            public void onTipSelected() {
                openGiftDialogFromAnchor();
            }

            @Override
            public void onPkInviteSelected(LivePKInvite data) {
            }
        });
        chatAdapter.setUserClickHandler(userClickCallback);
        chatAdapter.setPopoClickListener(new PubMessageAdapter.PopoClickListener() {
            @Override
            public void onPopoClicked(String url, PayloadType payloadType) {
                // requireLogin returns false when the user is not signed in; the tap is then
                // dropped.
                if (!AppSession.getInstance().requireLogin()) return;
                PageRouter.routeWithType(getActivity(), url, payloadType);
            }
        });
        audienceAdapter = new SimpleAudienceAdapter();
        audienceAdapter.setOnItemClickListener((adapter, view, position) -> openUserFromAudience(position));

        if (anchor == null) {
            // Push-stream state exists only for the anchor's own broadcast, so viewers never
            // observe it.
            LivePushStateLiveData.getInstance().observe(this, this::onPushState);
        }
        IMStateLiveData.getInstance().observe(this, this::onImState);
    }

    /**
     * Opens the info card of the tapped audience member. The position indexes the adapter's
     * current data, which handleAudience replaces on each audience message.
     */
    public final void openUserFromAudience(int position) {
        if (ClipboardUtils.isFastClick()) {
            return;
        }
        LiveUser user = audienceAdapter.getItem(position);
        showUserInfoCard(getLiveId(), user.getUid());
    }

    //初始化view
    @Override
    public void initView(View view) {
        // Binding has to come first, because every statement below uses view fields.
        bindViews(view);

        // The chat starts at zero height and playIntoLiveAnimation grows it after room entry.
        // Without this it would show at full size before the entrance animation.
        RelativeLayout.LayoutParams rvPubParams = (RelativeLayout.LayoutParams) rvPub.getLayoutParams();
        rvPubParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rvPubParams.height = 0; // 设置新的高度
        rvPub.setLayoutParams(rvPubParams);

        globalBarrage.setFragmentActivity(activity);

        commFloatLayout.setFragmentActivity(activity);
        giftFloatLayout.setFragmentActivity(activity);
        giftFloatLayout.setOnUserClickListener(userClickCallback);
        giftFloatLayout.setOnUserClickListener(userClickCallback);
        giftFloatLayout.setOnUserClickTypeListener(new GiftFloatLayout.UserClickListener() {
            @Override
            public void onUserClick() {
                onFloatUserTypeClick();
            }
        });
        // Top offsets of the three gift animation rows, 60 dp apart. At a density of 3 they come
        // to 360, 540 and 720 px.
        int firstRowTop = DensityUtils.dpToPx(120.0F);
        int secondRowTop = DensityUtils.dpToPx(180.0F);
        int thirdRowTop = DensityUtils.dpToPx(240.0F);

        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) giftAnimationView1.getLayoutParams();
        layoutParams0.setMargins(0, firstRowTop, 0, 0);
        giftAnimationView1.setLayoutParams(layoutParams0);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftAnimationView2.getLayoutParams();
        layoutParams.setMargins(0, secondRowTop, 0, 0);
        giftAnimationView2.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) giftAnimationView3.getLayoutParams();
        layoutParams2.setMargins(0, thirdRowTop, 0, 0);
        giftAnimationView3.setLayoutParams(layoutParams2);

        // The manager takes the rows in order 3, 2, 1 with the first row's top, and it owns both
        // reward layers. showGift and handleGift feed it gifts.
        giftAnimationController = new GiftAnimationManager(
                giftAnimationView3,
                giftAnimationView2,
                giftAnimationView1,
                activity,
                rlGiftRewardAnimation,
                rlGiftRewardWebp,
                firstRowTop
        );

        enterAnimationView.setFragmentActivity(activity);
        int color = getResources().getColor(R.color.transparent);
        // Divider of 4 dp with a transparent colour, so chat rows are separated by empty space
        // only.
        int splitSpace = DensityUtils.dpToPx(4.0F);
        // Builds the two PK contribution strips; their recycler views were bound above.
        setupChatAdapters();
        chatLayoutManager = new LinearLayoutManager(activity);
        rvPub.setLayoutManager(chatLayoutManager);
        DividerItemDecoration2 divider = new DividerItemDecoration2(activity, RecyclerView.VERTICAL, splitSpace, color);
        rvPub.addItemDecoration(divider);
        rvPub.setAdapter(chatAdapter);
        rvPub.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 判断滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滑动到底部
                    autoScroll = isAtBottom(rvPub);
                    // Reaching the bottom while the unread pill is visible clears the counter and
                    // hides the pill.
                    if (autoScroll && tvPubUnread.getVisibility() == View.VISIBLE) {
                        clearUnreadChat(true);
                    }
                }
            }
        });

        rvOnlineAudience.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rvOnlineAudience.setAdapter(audienceAdapter);

        // Heart resources must be loaded before setLikeCount adds any hearts.
        loveLikeLayout.initResources();
        // setupResourceAdapter also runs at the end of bindViews and in onViewCreated. Each run
        // installs a new adapter on the same resourceInfos list, and the last run is the one on
        // screen.
        setupResourceAdapter();
    }

    /**
     * Wires the two PK strips: adapter side 0 shows this anchor's supporters and side 1 the
     * opponent's, as filled by fetchPkContributions. A tap on either strip opens the contribution
     * ranking.
     */
    public final void setupChatAdapters() {
        pkAdapterA = new PkAudienceAdapter(getActivity(), 0);
        rvAudienceA.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvAudienceA.setAdapter(pkAdapterA);

        pkAdapterA.setOnItemClickListener((adapter, view, position) -> {
            //弹出pk贡献榜
            showContributionRank();
        });

        pkAdapterB = new PkAudienceAdapter(getActivity(), 1);
        rvAudienceB.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvAudienceB.setAdapter(pkAdapterB);

        pkAdapterB.setOnItemClickListener((adapter, view, position) -> {
            //弹出pk贡献榜
            showContributionRank();
        });
    }

    /**
     * Creates the function-bar adapter on resourceInfos, creating the list first if needed, so
     * initDefaultResources and setNewsUnread can refill it later.
     */
    public final void setupResourceAdapter() {
        if (resourceInfos == null) {
            resourceInfos = new ArrayList<>();
        }
        resourceAdapter = new LiveResourceAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvFunctionList.setLayoutManager(layoutManager);
        rvFunctionList.setAdapter(resourceAdapter);
        resourceAdapter.setNewData(resourceInfos);
        resourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClipboardUtils.isFastClick()) return;
                // The position is used on resourceInfos directly, which works because the adapter
                // was given this very list.
                LiveResourceInfo item = resourceInfos.get(position);
                String key = item.getUrl();
                // Each item needs a non-null url, since a switch on a null String throws. Keys not
                // listed here are ignored.
                switch (key) {
                    case "gift":
                        openGiftDialogFromAnchor();
                        break;
                    case "new_user_gift":
                        showNewUserGift(true);
                        break;
                    case "task":
                        showTaskCenter();
                        break;
                    case "more":
                        handleMoreClick();
                        break;
                    case "news":
                        showMsgList();
                        break;
                    case "mall":
                        handleMallClick();
                        break;
                    case "live_share":
                        shareLive();
                        break;
                    default:
                        break;
                }
            }
        });
        resourceAdapter.setMoreClickListener(new LiveResourceAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(View view) {
            }
        });

    }

    public final void playPkBackground() {
        // An animated webp from the app assets, played through Fresco with autoplay on.
        Uri uri = Uri.parse("asset:///pk_vs.webp");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true).build();
        fbvPkVs.setController(controller);
    }

    /**
     * Plays the animated VS background when true, and stops and hides it when false. The static VS
     * image is hidden in both cases; fetchPkContributions shows it again.
     */
    public final void changeVsState(boolean vs) {
        if (vs) {
            playPkBackground();
        } else {
            fbvPkVs.clearAnimation();
            fbvPkVs.setVisibility(View.GONE);
        }
        ivPkVs.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // Fills the anchor header straight away from the arguments or the current user. PK details
        // are requested only inside the player activity.
        refreshAnchorInfo();
        if (isLivePlayerActivity()) {
            fetchPkAnchors(true, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sizes the PK area from the screen ratio. For 1080×2340 the ratio 2.17 is above 1.78, so
        // p = 8/9 × 1080 = 960. For 1080×1920 the ratio 1.78 is at most 1.78, so p = 2/3 × 1080 =
        // 720.
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        ScreenUtils.getScreenHeight(activity);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        float width = screenWidth;
        rlPkLayout.getLayoutParams().width = screenWidth;
        //pk view的比例
        float p = 8.0F * width / 9.0F;
        if (screenHeight / width <= 1.78F) {
            rlPkLayout.getLayoutParams().height = screenWidth * 2 / 3;
            p = width * 2.0F / 3.0F;
        } else {
            rlPkLayout.getLayoutParams().height = screenWidth * 8 / 9;
        }
        setupResourceAdapter();

        // The icon params must be captured before updatePkScore, which writes its margin. A score
        // of 0 : 0 centres the icon at 50 %.
        pkLayoutParams = (RelativeLayout.LayoutParams) ivPk.getLayoutParams();
        updatePkScore(0, 0);

        //倒计时 和pk 贡献榜 调整位置
        int total = (int) p;
        int topMargin = DensityUtils.dpToPx(107.0F);
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para.setMargins(0, topMargin + total, 0, 0);
        para.height = DensityUtils.dpToPx(37.0F);
        viewCountdownScoreBg.setLayoutParams(para);

        int topMargin2 = DensityUtils.dpToPx(122.0F);
        FrameLayout.LayoutParams para2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para2.setMargins(0, topMargin2 + total, 0, 0);
        para2.height = DensityUtils.dpToPx(20.0F);
        rlFlPkProgress.setLayoutParams(para2);

        int topMargin3 = DensityUtils.dpToPx(142.0F);
        FrameLayout.LayoutParams para3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para3.setMargins(0, topMargin3 + total, 0, 0);
        para3.height = DensityUtils.dpToPx(40.0F);
        llContribution.setLayoutParams(para3);

        int topMargin4 = DensityUtils.dpToPx(23.0F);
        FrameLayout.LayoutParams para4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para4.setMargins(0, topMargin4 + total, 0, 0);
        para4.height = DensityUtils.dpToPx(100.0F);
        llFire.setLayoutParams(para4);

        int topMargin5 = DensityUtils.dpToPx(66.0F);
        RelativeLayout.LayoutParams para5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para5.setMargins(DensityUtils.dpToPx(12.0F), topMargin5 + total, 0, 0);
        para5.height = DensityUtils.dpToPx(32.0F);
        globalBarrage.setLayoutParams(para5);

        // The final height is total, which equals the height chosen above in both branches, with a
        // top margin of 122 dp.
        FrameLayout.LayoutParams pkParams = (FrameLayout.LayoutParams) rlPkLayout.getLayoutParams();
        pkParams.setMargins(0, DensityUtils.dpToPx(122.0F), 0, 0);
        pkParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pkParams.height = total;
        rlPkLayout.setLayoutParams(pkParams);

        // Tells the slide view where the PK area ends. At a density of 3 with p = 960 it gives 960
        // + 426 = 1386 px.
        pkTopOffset = (int) (p + DensityUtils.dpToPx(142.0F));
        // Only viewers get the slide layer. The cast assumes that in a viewer room the host is the
        // player activity.
        if (!isSelfLive) {
            liveSlideView.setVisibility(View.VISIBLE);
            //添加监听
            if (anchorList != null) {
                // With a list, swipes move between anchors. Without one, only the gestures for
                // taps and clearing the screen are set up.
                liveSlideView.initSlideView(
                        rlContent, (LivePlayerActivity) activity, slideListener, anchorList, anchorListPosition, pkTopOffset);
            } else {
                liveSlideView.initGesture(
                        rlContent, (LivePlayerActivity) activity, slideListener, pkTopOffset);
            }
        }
    }

    /**
     * Callbacks from the slide view that turn gestures into likes, into showing or clearing the
     * overlay, and into anchor switches.
     */
    public LiveSlideView.SlideListener slideListener = new LiveSlideView.SlideListener() {
        @Override
        public void onSideClick() {
            // Adds one heart locally at once, while sendLike throttles the server request to one
            // every 30 s.
            setLikeCount(1);
            sendLike();
        }

        @Override
        public void onSwipeLeft() {
            LogUtils.debug("slideLeft");
            // A left swipe brings the overlay back and a right swipe hides it, which leaves just
            // the video.
            flRealContent.setVisibility(View.VISIBLE);
            flContentPartB.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSwipeRight() {
            LogUtils.debug("slideRight");
            flRealContent.setVisibility(View.GONE);
            flContentPartB.setVisibility(View.GONE);
        }

        @Override
        public void onCenterClick() {
            if (ClipboardUtils.isFastClick()) {
                return;
            }
            // During a PK, a centre tap loads the opponent's profile with showCard true, which
            // makes initUserInfo switch the room to that anchor.
            if (getActivity() != null && getActivity() instanceof LivePlayerActivity && isPk) {
                fetchUserInfo(true, pkPartnerUid);
            }
        }

        @Override
        public void onAnchorChanged(Anchor anchor) {
            // Clears running effects before setAnchor resets this fragment, then refreshes PK
            // details for the new room.
            if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
                ((LivePlayerActivity) getActivity()).hideAllEffects();
            }
            setAnchor(anchor);
            fetchPkAnchors(true, true);
        }
    };

    /**
     * Looks up every view field and registers this fragment as the click listener that onClick
     * dispatches. It must run before any code that reads those fields.
     */
    public final void bindViews(View rootView) {
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        ivLiveClose = (AppCompatImageView) rootView.findViewById(R.id.iv_live_close);
        rvOnlineAudience = (RecyclerView) rootView.findViewById(R.id.rv_online_audience);
        llAnchorInfo = (LinearLayoutCompat) rootView.findViewById(R.id.ll_anchor_info);
        ivGift = (AppCompatImageView) rootView.findViewById(R.id.iv_gift);
        ivGiftPlayer = (AppCompatImageView) rootView.findViewById(R.id.iv_gift_player);
        flMore = (FrameLayout) rootView.findViewById(R.id.fl_more);
        tvMoreUnread = (AppCompatTextView) rootView.findViewById(R.id.tv_more_unread);
        ivMall = (AppCompatImageView) rootView.findViewById(R.id.iv_mall);
        ivShare = (AppCompatImageView) rootView.findViewById(R.id.iv_share);
        tvPub = (AppCompatTextView) rootView.findViewById(R.id.tv_pub);
        flMsg = (FrameLayout) rootView.findViewById(R.id.fl_msg);
        ivTools = (AppCompatImageView) rootView.findViewById(R.id.iv_tools);

        llAnchorInfoPartB = (LinearLayoutCompat) rootView.findViewById(R.id.ll_anchor_info_partb);
        rvFunctionList = (RecyclerView) rootView.findViewById(R.id.rv_function_list);
        sendGiftProgress = (SendGiftProgressView) rootView.findViewById(R.id.send_gift_progress);

        rvPub = (RecyclerView) rootView.findViewById(R.id.rv_pub);
        tvOnlineAudience = (AppCompatTextView) rootView.findViewById(R.id.tv_online_audience);
        llAnchorInfoContent = (LinearLayoutCompat) rootView.findViewById(R.id.ll_anchor_info_content);
        ivAvatar = (AppCompatImageView) rootView.findViewById(R.id.iv_avatar);
        tvName = (AppCompatTextView) rootView.findViewById(R.id.tv_name);
        tvUid = (AppCompatTextView) rootView.findViewById(R.id.tv_uid);
        ivFollow = (AppCompatImageView) rootView.findViewById(R.id.iv_follow);
        ivLevel = (AppCompatImageView) rootView.findViewById(R.id.iv_level);
        tvLevel = (AppCompatTextView) rootView.findViewById(R.id.tv_level);
        tvIncome = (AppCompatTextView) rootView.findViewById(R.id.tv_income);
        tvIncomeUnit = (AppCompatTextView) rootView.findViewById(R.id.tv_income_unit);

        rlPub = (RelativeLayout) rootView.findViewById(R.id.rl_pub);
        tvPubUnread = (AppCompatTextView) rootView.findViewById(R.id.tv_pub_unread);

        llMenu = (LinearLayoutCompat) rootView.findViewById(R.id.ll_menu);
        tvMsgUnreadCount = (AppCompatTextView) rootView.findViewById(R.id.tv_msg_unread_count);

        flContentPartB = (FrameLayout) rootView.findViewById(R.id.fl_content_partb);

        rlGiftRewardAnimation = (RelativeLayout) rootView.findViewById(R.id.gift_reward_animation_rl);
        rlGiftRewardWebp = (RelativeLayout) rootView.findViewById(R.id.gift_reward_webp_rl);

        globalBarrage = (GlobalBarrage) rootView.findViewById(R.id.global_barrage);

        rlGift = (RelativeLayout) rootView.findViewById(R.id.rl_gift);

        commFloatLayout = (CommFloatLayout) rootView.findViewById(R.id.comm_float_layout);
        giftFloatLayout = (GiftFloatLayout) rootView.findViewById(R.id.gift_float_layout);
        enterAnimationView = (EnterLiveAnimationView) rootView.findViewById(R.id.enter_animation);
        webpAnimationView = (WebpAnimationView) rootView.findViewById(R.id.webp_view);
        giftAnimationView3 = (GiftAnimationItemView) rootView.findViewById(R.id.gift_animation_view3);
        giftAnimationView2 = (GiftAnimationItemView) rootView.findViewById(R.id.gift_animation_view2);
        giftAnimationView1 = (GiftAnimationItemView) rootView.findViewById(R.id.gift_animation_view1);
        flGoodsLiving = (FrameLayout) rootView.findViewById(R.id.fl_goods_living);
        ivGoodsLiving = (AppCompatImageView) rootView.findViewById(R.id.iv_goods_living);
        tvGoodsLiving = (AppCompatTextView) rootView.findViewById(R.id.tv_goods_living);
        tvGoodsPrice = (AppCompatTextView) rootView.findViewById(R.id.tv_goods_price);
        ivGoodsLivingClose = (AppCompatImageView) rootView.findViewById(R.id.iv_goods_living_close);
        tvGoodsExplain = (AppCompatTextView) rootView.findViewById(R.id.tv_goods_explain);
        tvGoodsPriceUnit = (AppCompatTextView) rootView.findViewById(R.id.tv_goods_price_unit);
        tvReconnect = (AppCompatTextView) rootView.findViewById(R.id.tv_reconnect);

        rvAudienceA = (RecyclerView) rootView.findViewById(R.id.rv_audience_a);
        rvAudienceB = (RecyclerView) rootView.findViewById(R.id.rv_audience_b);
        llContribution = (LinearLayout) rootView.findViewById(R.id.ll_contribution);

        ivAvatarA = (AppCompatImageView) rootView.findViewById(R.id.item_audience_simple_iv_avatar_a);
        tvAnchorNameA = (AppCompatTextView) rootView.findViewById(R.id.tv_anchor_name_a);
        fbvPkVs = (SimpleDraweeView) rootView.findViewById(R.id.fbv_pk_vs);
        ivPkVs = (ImageView) rootView.findViewById(R.id.iv_pk_vs);
        anchorNameBText = (AppCompatTextView) rootView.findViewById(R.id.tv_anchor_name_b);
        avatarBImage = (AppCompatImageView) rootView.findViewById(R.id.item_audience_simple_iv_avatar_b);
        tvNamePk = (AppCompatTextView) rootView.findViewById(R.id.tv_name_pk);
        tvFollow = (AppCompatTextView) rootView.findViewById(R.id.tv_follow);
        llFollow = (LinearLayout) rootView.findViewById(R.id.ll_follow);
        pkProgressView = (PKProgressView) rootView.findViewById(R.id.pk_progress_view);
        tvTimerTask = (TextView) rootView.findViewById(R.id.tv_timertask);
        tvCommunicate = (TextView) rootView.findViewById(R.id.tv_communicate);
        rlPkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pk_layout);
        tv30Seconds = (AppCompatTextView) rootView.findViewById(R.id.tv_30_seconds);
        llVsAnchorLeft = (LinearLayout) rootView.findViewById(R.id.ll_vs_anchor_left);
        llVsAnchorRight = (LinearLayout) rootView.findViewById(R.id.ll_vs_anchor_right);
        llFire = (LinearLayout) rootView.findViewById(R.id.ll_fire);
        flBlueFireNumAdd = (FrameLayout) rootView.findViewById(R.id.fl_blue_fire_num_add);
        flRedFireNumAdd = (FrameLayout) rootView.findViewById(R.id.fl_red_fire_num_add);
        ivPkFollow = (AppCompatImageView) rootView.findViewById(R.id.iv_pk_follow);
        ivPkFollowed = (AppCompatImageView) rootView.findViewById(R.id.iv_pk_followed);
        ivAudienceAceA = (AppCompatImageView) rootView.findViewById(R.id.iv_audience_ace_a);
        flAudienceA = (FrameLayout) rootView.findViewById(R.id.fl_audience_a);
        ivAudienceAceB = (AppCompatImageView) rootView.findViewById(R.id.iv_audience_ace_b);
        flAudienceB = (FrameLayout) rootView.findViewById(R.id.fl_audience_b);
        flPkRight = (FrameLayout) rootView.findViewById(R.id.fl_pk_right);
        rlGiftAlt = (RelativeLayout) rootView.findViewById(R.id.rl_gift);
        rlFlPkProgress = (RelativeLayout) rootView.findViewById(R.id.fl_pk_progress);
        rvFunctionListB = (RecyclerView) rootView.findViewById(R.id.rv_function_list);
        ivPk = (AppCompatImageView) rootView.findViewById(R.id.iv_pk);
        rlyImgView = (RelativeLayout) rootView.findViewById(R.id.rly_img_view);
        rlPkIcons = (RelativeLayout) rootView.findViewById(R.id.rl_pk_icons);
        viewCountdownScoreBg = rootView.findViewById(R.id.view_countdown_score_bg);
        liveSlideView = (LiveSlideView) rootView.findViewById(R.id.slide_view);
        flRealContent = (FrameLayout) rootView.findViewById(R.id.real_content_rl);
        loveLikeLayout = (LoveLikeLayout) rootView.findViewById(R.id.heart_rl);

        //banner
        liveBannerCenter = (LiveBanner) rootView.findViewById(R.id.live_banner);
        liveBannerLeftTop = (LiveBanner) rootView.findViewById(R.id.live_banner_left_top);
        liveBannerRightTop = (LiveBanner) rootView.findViewById(R.id.live_banner_right_top);

        ivGiftBanner = (ImageView) rootView.findViewById(R.id.iv_gift_banner);
        cvGiftBanner = (CardView) rootView.findViewById(R.id.cv_gift_banner);


        // Clicks from these views all reach onClick, which tells them apart by id.
        ivLiveClose.setOnClickListener(this);
        rvOnlineAudience.setOnClickListener(this);
        llAnchorInfo.setOnClickListener(this);
        ivGift.setOnClickListener(this);
        ivMall.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvPub.setOnClickListener(this);
        flMsg.setOnClickListener(this);
        ivTools.setOnClickListener(this);
        flMore.setOnClickListener(this);
        ivGiftPlayer.setOnClickListener(this);
        llAnchorInfoPartB.setOnClickListener(this);
        tvOnlineAudience.setOnClickListener(this);
        flGoodsLiving.setOnClickListener(this);
        ivGoodsLivingClose.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivPkFollow.setOnClickListener(this);
        tvPubUnread.setOnClickListener(this);
        llContribution.setOnClickListener(this);
        cvGiftBanner.setOnClickListener(this);

        setupResourceAdapter();
    }

    /**
     * Routes view clicks by id. Several buttons share the same actions as the function bar: gift,
     * mall, share, more and messages.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_live_close) {
            // Closing only applies when watching someone else's room, because anchor is null in
            // the own room.
            if (anchor != null) {
                closeLive();
            }
        } else if (id == R.id.rv_online_audience) {
            showOnlineAudience();
        } else if (id == R.id.ll_anchor_info) {
            //打开主播的信息卡片
            showUserInfoCard(getLiveId(), getAnchorUid());
        } else if (id == R.id.iv_gift) {
            openGiftDialogFromAnchor();
        } else if (id == R.id.iv_mall) {
            handleMallClick();
        } else if (id == R.id.iv_share) {
            shareLive();
        } else if (id == R.id.tv_pub) {
            showSendMessage();

        } else if (id == R.id.fl_msg) {
            showMsgList();

        } else if (id == R.id.ll_anchor_info_partb) {
            showInviteDialog();

        } else if (id == R.id.iv_tools) {

        } else if (id == R.id.tv_online_audience) {
            showOnlineAudience();
        } else if (id == R.id.fl_goods_living) {
            // Opens the goods detail page with the live id, pull url, anchor uid, cover, goods id
            // and SKU, so the page can show the stream alongside the item.
            LogUtils.debug("okhttp", "goodsId" + goodsId);
            activity.startActivity(WebViewFullActivity.newIntent(
                    activity, BuildConfig.server("h5") + "/goodsDetail",
                    getLiveId(),
                    getPullUrl(), "", getAnchorUid(), getCoverUrl(), goodsId, goodsSkuCode
            ));
        } else if (id == R.id.iv_goods_living_close) {
            flGoodsLiving.setVisibility(View.GONE);

        } else if (id == R.id.iv_gift_player) {
            openGiftDialogFromAnchor();
        } else if (id == R.id.fl_more) {

            handleMoreClick();
        } else if (id == R.id.iv_follow) {
            followAnchorAction();
        } else if (id == R.id.ll_contribution) {
            //观众榜
            if (ClipboardUtils.isFastClick()) {
                return;
            }
            showContributionRank();
        } else if (id == R.id.tv_pub_unread) {
            clearUnreadChat(true);
        } else if (id == R.id.iv_pk_follow) {
            // The follow request is skipped until fetchPkAnchors has learned the opponent's uid.
            if (pkPartnerUid != 0L) {
                followPkPartner();
            }

        } else if (id == R.id.cv_gift_banner) {
            // giftBannerUrl is cleared when the gift dialog is dismissed, and the card is hidden
            // at the same time.
            PageRouter.openPage(activity, giftBannerUrl);
        }
    }

    /**
     * Requires sign-in, then shows the contribution ranking for the current anchor and PK.
     */
    public final void showContributionRank() {
        if (!AppSession.getInstance().requireLogin()) return;
        // Any open ranking is dismissed so only one is on screen. pkId picks the PK whose ranking
        // is shown.
        if (contributionDialog != null && contributionDialog.isAdded()) {
            contributionDialog.dismiss();
        }
        contributionDialog = ContributionRankDialog.newInstance(getAnchorUid(), pkId);
        contributionDialog.show(getChildFragmentManager(), "contributionRankDialog");
    }

    /**
     * Only casts the payload. A payload of another type throws ClassCastException, which is caught
     * and printed instead of reaching the message dispatcher.
     */
    public final void handleSelfDiamond(PayloadWrapper payload) {
        try {
            LiveDiamond gift = (LiveDiamond) payload.getPayload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the delayed messages posted by this class. Each branch matches one code from the
     * constants at the top.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what == H_STAY) {
            // Posted 60 s after room entry. showFollowGuide shows the guide only if the user still
            // does not follow the anchor.
            showFollowGuide();
        } else if (what == H_UP_TOUCH) {
            // Sends a PK touch now and re-posts itself every 7 s. startPk, endPk and setAnchor
            // remove the pending repeat.
            sendPkTouch();
            handler.sendEmptyMessageDelayed(H_UP_TOUCH, 7000L);
        } else if (what == H_UP_SCORE) {
            // Posted 5 s after every PK board message. For example, a board at 0 s posts for 5 s;
            // if a refresh landed at 2 s, the check sees 3 s < 5 s and skips.
            if (System.currentTimeMillis() - lastPkRefreshTime < 5000L) {
                return;
            }
            fetchPkContributions(-1L, false, 3);
        } else if (what == H_UP_SCORE_UI) {
            // Posted 2 s after startPk, without throttling, so the scoreboard fills soon after a
            // PK begins.
            fetchPkContributions(-1L, false, 3);
        } else if (what == H_CLEAR_UNREAD) {
            clearUnreadChat(true);
        } else if (what == H_COUNT_DOWN) {
            // Replaces any running countdown with one built from the message's type and time.
            CountDownTimerType countDownTimerType = (CountDownTimerType) msg.obj;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The 1 s spent waiting for this message is subtracted, and the timer ticks every
            // second. A 180000 ms request therefore counts down 179000 ms.
            countDownTimer = new CountdownTimer(activity, countDownTimerType.time - 1000L, 1000L, tvTimerTask, tvCommunicate, countDownTimerType.type, tv30Seconds);
            countDownTimer.start();
        }
    }

    /**
     * Cancels the current timer at once and posts the new one to run 1 s later through
     * H_COUNT_DOWN. Calling it twice within that second leaves two messages queued, and the later
     * one wins.
     */
    public void startCountDownTimer(long time, int type) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Message msg = new Message();
        msg.what = H_COUNT_DOWN;
        msg.obj = new CountDownTimerType(type, time);
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Sets the chat height. true gives 166 dp and false gives 256 dp, which at a density of 3 is
     * 498 px or 768 px.
     */
    public final void setChatHeight(boolean full) {
        int height = DensityUtils.dpToPx(256.0F);
        if (full) {
            height = DensityUtils.dpToPx(166.0F);
        }
        RelativeLayout.LayoutParams rvPubParams = (RelativeLayout.LayoutParams) rvPub.getLayoutParams();
        rvPubParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rvPubParams.height = height;
        rvPub.setLayoutParams(rvPubParams);
    }

    /**
     * Grows the chat from zero to its full height over 400 ms, starting 500 ms after room entry,
     * and only once per entry because it clears intoLive.
     */
    public final void playIntoLiveAnimation() {
        LogUtils.debug("startPubView", "intoLive" + intoLive);
        if (!intoLive) {
            return;
        }
        intoLive = false;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rvPub != null) {
                    int height = DensityUtils.dpToPx(256.0F);
                    // The target height follows the PK flag at each frame, so a PK that starts
                    // mid-animation switches the target to 166 dp.
                    if (isPk) height = DensityUtils.dpToPx(166.0F);
                    float value = (Float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams rvPubParams = (RelativeLayout.LayoutParams) rvPub.getLayoutParams();
                    rvPubParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // At 25 % of the animation with a 256 dp target, the height is 64 dp.
                    rvPubParams.height = (int) (height * value);
                    rvPub.setLayoutParams(rvPubParams);
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (chatAdapter != null) {
                    // Rebinding after the resize shows the rows that arrived while the list was
                    // collapsed.
                    chatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(400L);

        // The Handler belongs to the calling thread's looper, so the animator starts there after
        // the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, 500L);
    }

    /**
     * The dialog is created once and reused. onLiveEntry drops it so that a new room gets a fresh
     * one with its own room ids.
     */
    public final void showGiftDialog(long toUid, String nickname) {
        beforeShowGiftDialog();
        if (giftSendDialog == null) {
            User user = UserManager.getInstance().getUser();
            giftSendDialog = new LiveGiftDialog(
                    activity, true, user != null ? user.getUid() : 0L, getLiveId() == -1L ? getAnchorUid() : getLiveId(), 0L, 1, true, registerFlag);
            giftSendDialog.setSendCallback(new LiveGiftDialog.GiftSendCallback() {
                @Override
                public void onSendSuccess(GiftSend send) {
                    if (send != null && send.getLiveGift() != null) {
                        showGift(send.getLiveGift());
                    }
                }
            });
            giftSendDialog.setListener(new LiveGiftDialog.GiftSendListener() {
                @Override
                public void onCountdownTick(int waitSec, int countdownSec) {
                    if (sendGiftProgress != null) {
                        sendGiftProgress.setCircleProgress(countdownSec);
                    }
                }

                @Override
                public void onBalanceChanged(Account account) {
                    if (sendGiftProgress != null) {
                        sendGiftProgress.showJewel(account);
                    }
                }

                @Override
                public void onDismissed() {
                    giftBannerUrl = null;
                    cvGiftBanner.setVisibility(View.GONE);
                }

                @Override
                public void onSendStateChanged(boolean sending) {
                }
            });
        }
        sendGiftProgress.setVisibility(View.GONE);
        // Banner slots are restored to match bannersVisible each time the dialog opens.
        if (bannersVisible) {
            liveBannerCenter.setVisibility(View.VISIBLE);
            liveBannerLeftTop.setVisibility(View.VISIBLE);
            liveBannerRightTop.setVisibility(View.VISIBLE);
        } else {
            liveBannerCenter.setVisibility(View.GONE);
            liveBannerLeftTop.setVisibility(View.GONE);
            liveBannerRightTop.setVisibility(View.GONE);
        }

        User user = UserManager.getInstance().getUser();
        // Targets the gift at toUid, which is the anchor or, in the own room, the current user.
        giftSendDialog.setRoomInfo(toUid, nickname, getLiveId() == -1L ? getAnchorUid() : getLiveId());
        // Sends a LIVE_SEND_GIFT_PROMPT ack on the live topic. A signed-in user is required here;
        // the callers ensure it through requireLogin.
        PayloadWrapper copy = new PayloadWrapper<>();
        copy.setPayloadType(PayloadType.LIVE_SEND_GIFT_PROMPT);
        copy.setAnchorUid(getAnchorUid());

        String json = GsonUtils.toJson(copy);
        IMClient.send(new LiveAckTopic(user.getUid(), getLiveId()), json);
        // The register flags apply once. registerFlag reaches the dialog only at construction, so
        // later openings start without it.
        giftRegistered = false;
        registerFlag = false;
    }

    /**
     * Leaves the room through the player activity. Other hosts are ignored.
     */
    public final void closeLive() {
        if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
            ((LivePlayerActivity) getActivity()).exitLive();
        }
    }

    /**
     * With showCard true the profile becomes the new room anchor; with false it is the signed-in
     * user's own profile, kept for filtering. A goods refresh is started at the same time, showing
     * the card if the live has goods.
     */
    public final void fetchUserInfo(boolean showCard, long targetUid) {
        userViewModel.fetchUserInfo(targetUid).observe(this, (response) -> {
            if (response.succeed()) {
                UserInfo userInfo = response.getData();
                if (userInfo != null) {

                    showCar = userInfo.getShowCar() == 1;

                    if (showCard) {
                        initUserInfo(userInfo);
                    } else {
                        userBase = userInfo.getUserBase();
                        // The mount animation plays only when the session had no profile yet,
                        // which is the first load; the profile is cached right after.
                        if (AppSession.getInstance().getUserInfo() == null) {
                            showCarAnimation(userInfo);
                        }
                    }
                    AppSession.getInstance().setUserInfo(userInfo);
                }
            }
        });
        fetchGoods(goodsId, 1);
    }

    /**
     * Records whether the user has a mount, and in viewer rooms posts the mount animation from the
     * profile's webp fields.
     */
    public final void showCarAnimation(UserInfo model) {
        if (model != null) {
            boolean show = model.getShowCar() == 1;
            showCar = show;
            if (!isSelfLive) {
                RelativeLayout vg = webpAnimationView;

                if (vg != null && show) {
                    // Posting with no delay lets the view finish its current work first. The
                    // runnable checks the view again in case it has gone.
                    vg.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (webpAnimationView == null) return;
                                    LiveMount liveMount = new LiveMount();
                                    liveMount.setCarAnimationType(model.getCarAnimationType());
                                    liveMount.setCarAnimationUrl(model.getCarAnimationUrl());
                                    liveMount.setWebpHeight(model.getWebpHeight());
                                    liveMount.setWebpWidth(model.getWebpWidth());
                                    liveMount.setWebpMillisecond(model.getWebpMillisecond());
                                    webpAnimationView.showMount(liveMount, getActivity());
                                }
                            },
                            0L
                    );
                }
            }
        }
    }

    /**
     * Builds an Anchor from a fetched profile and switches both this fragment and the activity to
     * it, then reloads PK details. The cast assumes the player activity as host.
     */
    public final void initUserInfo(UserInfo userInfo) {
        LivePlayerActivity livePlayerActivity = (LivePlayerActivity) getActivity();
        if (livePlayerActivity != null) {
            livePlayerActivity.hideAllEffects();
            Anchor newAnchor = new Anchor();
            newAnchor.setUser(userInfo.getUserBase());
            newAnchor.setLive(userInfo.getLive());
            newAnchor.setRelation(userInfo.getRelation());

            setAnchor(newAnchor);
            livePlayerActivity.setAnchor(newAnchor);
            fetchPkAnchors(true, true);

        }
    }

    /**
     * Loads the goods item for the current live. operationType 1 shows the card, 0 hides it, and
     * any other value leaves the visibility alone. A null item hides the card.
     */
    public final void fetchGoods(long goodId, int operationType) {
        liveViewModel.fetchGoodsInfo(getLiveId())
                .observe(activity, response -> {
                    if (response.succeed()) {
                        GoodsDetail detail = response.getData();
                        if (detail != null) {
                            tvGoodsLiving.setText(detail.getName());
                            // A discount flag of 1 shows the discount price instead of the sales
                            // price.
                            if (detail.getDiscountFlag() == 1) {
                                tvGoodsPrice.setText("" + detail.getDiscountPrice());
                            } else {
                                tvGoodsPrice.setText(detail.getSalesPrice());
                            }

                            ImageLoader2.load2(activity, detail.getCoverUrl(), ivGoodsLiving);
                            goodsSkuCode = detail.getSkuCode();
                            if (operationType == 1) {
                                flGoodsLiving.setVisibility(View.VISIBLE);
                            } else if (operationType == 0) {
                                flGoodsLiving.setVisibility(View.GONE);
                            }
                            // The id from the response replaces the one passed in, so the detail
                            // page opens the item actually shown.
                            goodsId = detail.getGoodsId();
                        } else {
                            flGoodsLiving.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public final void showOnlineAudience() {
        // Lists the people online in this live. A tap on a row opens that user's card through
        // userClickCallback.
        AudienceDialog audienceDialog = AudienceDialog.newInstance(getLiveId(), getAnchorUid());
        audienceDialog.setListener(userClickCallback);
        audienceDialog.show(getChildFragmentManager(), "liveAudienceOnlineDialog");
    }

    public final void showMsgList() {
        if (!AppSession.getInstance().requireLogin()) return;
        messageListDialog = HalfMessageFragment.newInstance(true);
        messageListDialog.show(getChildFragmentManager(), "msgHalfFragment");
    }

    public final void showSendMessage() {
        if (!AppSession.getInstance().requireLogin()) return;
        // In viewer rooms, a muted state set by onLiveEntry blocks sending and shows a toast
        // instead of the dialog.
        if (!isSelfLive && ((LivePlayerActivity) this.activity).anchorForbidden) {
            ToastHelper.showRes(R.string.been_forbid);
            return;
        }
        LiveSendDialog dialog = LiveSendDialog.newInstance(getLiveId(),
                getAnchorUid(),
                sendMsgExtra,
                sendMsgType);

        dialog.setListener(new LiveSendDialog.SendListener() {
            @Override
            public void onInputChanged(int count, String text) {
                // Saves the draft on every change, so closing the dialog does not lose it.
                sendMsgExtra = text;
                sendMsgType = count;
            }

            @Override
            public void onSend() {

            }

            @Override
            public void onKeyboardStateChanged(int keyboardHeight) {

            }

            @Override
            public void onDismiss() {

            }
        });

        dialog.show(getChildFragmentManager(), "liveSendMsgDialog");
    }

    /**
     * Requires sign-in, then opens the gift dialog. The recipient is the anchor, or the signed-in
     * user in the own room; a missing user or anchor profile means nothing opens.
     */
    public final void openGiftDialogFromAnchor() {
        if (!AppSession.getInstance().requireLogin()) return;
        if (anchor == null) {
            User user = UserManager.getInstance().getUser();
            if (user != null)
                showGiftDialog(user.getUid(), user.getName());
        } else {
            if (anchor.getUser() != null)
                showGiftDialog(anchor.getUser().getUid(), anchor.getUser().getName());
        }
    }

    public final void showTaskCenter() {
        // The task page is shown on the activity's fragment manager, unlike the other half pages
        // here, which use the child manager.
        WebViewHalfFragment webViewHalfFragment = WebViewHalfFragment.newInstance(BuildConfig.server("h5") + "/taskCenter", 0L, "", "", 0L, "", true, true, true);
        webViewHalfFragment.show(activity.getSupportFragmentManager(), "webViewHalfFragment");
    }

    public final void showShoppingCart() {
        WebViewHalfFragment webViewHalfFragment = WebViewHalfFragment.newInstance(BuildConfig.server("h5") + "/shoppingCart/goodsAudience", getLiveId(), "",
                getPullUrl(), getAnchorUid(), getCoverUrl());
        webViewHalfFragment.show(getChildFragmentManager(), "webViewHalfFragment");
    }

    /**
     * Requires sign-in, then opens the same shopping-cart half page in both own and viewer rooms
     * through separate methods.
     */
    public final void handleMallClick() {
        if (!AppSession.getInstance().requireLogin()) return;
        if (isSelfLive) {
            showShoppingCart();
        } else {
            showShoppingCartDialog();
        }
    }

    /**
     * Requires sign-in. An anchor gets showAnchorMore and a viewer gets the resource-driven more
     * dialog.
     */
    public final void handleMoreClick() {
        if (!AppSession.getInstance().requireLogin()) return;
        if (isSelfLive) {
            showAnchorMore();
        } else {
            showUserMoreDialog();
        }
    }

    /**
     * Builds the share data. When the player activity has an invite link, that link is used with
     * the user and anchor ids appended; otherwise a preview page link on the h5 server is built.
     */
    public final void shareLive() {
        if (!AppSession.getInstance().requireLogin()) return;
        InviteShareLinkInfo linkInfo = null;
        if (!isSelfLive && getActivity() != null && getActivity() instanceof LivePlayerActivity) {
            //观众直播间分享加邀请人uuid和主播uuid
            linkInfo = ((LivePlayerActivity) getActivity()).inviteShareInfo;
        }
        if (linkInfo != null) {
            ShareInfo avatars = new ShareInfo();
            avatars.setShareImage(getCoverUrl());
            avatars.setShareContent(linkInfo.getShareContent());
            String shareLink = linkInfo.getShareLink();
            // The separator depends on whether the link already has a query. A link with "?" gets
            // "&uid=…", and one without gets "?uid=…", followed by the invite and anchor ids.
            if (shareLink.contains("?")) {
                shareLink = shareLink + "&uid=" + getUserUid() + "&inviteUuid=" + getUserUid() + "&anchorUuid=" + getAnchorUid();

            } else {
                shareLink = shareLink + "?uid=" + getUserUid() + "&inviteUuid=" + getUserUid() + "&anchorUuid=" + getAnchorUid();
            }
            avatars.setShareLink(shareLink);
            avatars.setShareTitle(linkInfo.getShareTitle());
            LogUtils.debug("share", "shareLinkInfo" + avatars.getShareTitle());
            this.doShare(avatars);
        } else {
            ShareInfo avatars = new ShareInfo();
            avatars.setShareImage(getCoverUrl());
            String s = buildShareContent(getAnchorName(), getAnchorShortId());
            avatars.setShareContent(s);
            avatars.setShareLink(BuildConfig.server("h5") + "/extra/preview?uid=" + getUserUid() + "&inviteUuid=" + getUserUid() + "&anchorUuid=" + getAnchorUid());
            avatars.setShareTitle("分享直播");
            LogUtils.debug("share", "shareLinkInfoNull" + avatars.getShareTitle());
            this.doShare(avatars);
        }
    }

    /**
     * Fills the template with name and id. For a name of "Ann" and id 123 the result is "【Ann
     * ID：123】分享直播>". A null name gives an empty name part.
     */
    public final String buildShareContent(String nickName, long shortId) {
        String template = "【content】分享直播>";
        String idStr = "ID：";
        String content = (nickName == null ? "" : nickName) + "  " + idStr + shortId;
        return template.replace("content", content);
    }

    /**
     * Opens the share sheet. On success the share is reported to the server with type 0 and the
     * anchor uid, and a toast is shown.
     */
    public final void doShare(ShareInfo linkInfo) {
        ShareModel shareModel = new ShareModel(ShareType.UTV, linkInfo.getShareTitle(), linkInfo.getShareContent(),
                linkInfo.getShareImage(), linkInfo.getShareLink());
        LogUtils.debug("share", linkInfo.getShareTitle());
        UGCManager.ugcDoShare(shareModel, activity, new UGCManager.ShareCallback() {
            @Override
            public void onShareFailed() {
                ToastHelper.showRes(R.string.live_share_failed);
            }

            @Override
            public void onShareSuccess() {
                liveViewModel.shareSuccess(0, getAnchorUid()).observeForever(response -> {
                });
                ToastHelper.showRes(R.string.live_share_succeed);
            }
        });
    }

    /**
     * Fills the three banner slots: lower right goes in the centre view, and upper left and upper
     * right go in the top corners. Each non-empty list loops every 5 s, and a missing or empty
     * list hides its slot.
     */
    public final void onLiveBanners(LiveBanners banners) {
        List<Banner> lowerRights = banners.getLowerRight();
        List<Banner> upperLefts = banners.getUpperLeft();
        List<Banner> upperRights = banners.getUpperRight();
        List<Banner> livePops = banners.getLivePop();

        liveBannerCenter.setFragmentActivity(getActivity());
        liveBannerLeftTop.setFragmentActivity(getActivity());
        liveBannerRightTop.setFragmentActivity(getActivity());
        liveBannerCenter.setIOnItemClickCallBack(new BannerClickCallback());
        liveBannerLeftTop.setIOnItemClickCallBack(new BannerClickCallback());
        liveBannerRightTop.setIOnItemClickCallBack(new BannerClickCallback());
        // Set before the checks below, so every non-empty slot is made visible, and showGiftDialog
        // later restores that state.
        bannersVisible = true;
        if (lowerRights != null && lowerRights.size() > 0) {
            if (bannersVisible) liveBannerCenter.setVisibility(View.VISIBLE);
            else {
                liveBannerCenter.setVisibility(View.GONE);
            }
            liveBannerCenter.setImageList(lowerRights);
            liveBannerCenter.startLoop(5000);
        } else {
            liveBannerCenter.setVisibility(View.GONE);
        }

        if (upperLefts != null && upperLefts.size() > 0) {
            if (bannersVisible) liveBannerLeftTop.setVisibility(View.VISIBLE);
            else {
                liveBannerLeftTop.setVisibility(View.GONE);
            }
            liveBannerLeftTop.setImageList(upperLefts);
            liveBannerLeftTop.startLoop(5000);
        } else {
            liveBannerLeftTop.setVisibility(View.GONE);
        }

        if (upperRights != null && upperRights.size() > 0) {
            if (bannersVisible) liveBannerRightTop.setVisibility(View.VISIBLE);
            else {
                liveBannerRightTop.setVisibility(View.GONE);
            }
            liveBannerRightTop.setImageList(upperRights);
            liveBannerRightTop.startLoop(5000);
        } else {
            liveBannerRightTop.setVisibility(View.GONE);
        }
        if (bannersVisible) {
            if (livePops != null && livePops.size() > 0) {
                //随机拿一条数据
                Banner banner = livePops.get(RandomUtils.nextInt(0, livePops.size()));

                // The key combines the banner id with today's yyyyMMdd date, so each banner pops
                // up at most once per day on this device.
                boolean showed = AppConfigSharedPreferences.getAppInfoBoolean(activity, AppConfigSharedPreferences.BANNER_IDS + banner.getBannerId() + DateUtils.formatMillis(DateUtils.currentMillis(), "yyyyMMdd"), false);

                // The popup is built from the banner picked here whenever that banner is due to
                // be shown.
                if (bannerPopupWindow == null || !showed) {
                    bannerPopupWindow = new BannerPopup(activity, banner);
                }
                // Marks the banner as shown for today straight after showing it.
                if (!showed) {
                    bannerPopupWindow.showAtLocation(rlContent, Gravity.CENTER, 0, 0);
                    AppConfigSharedPreferences.setAppInfoBoolean(activity, AppConfigSharedPreferences.BANNER_IDS + banner.getBannerId() + DateUtils.formatMillis(DateUtils.currentMillis(), "yyyyMMdd"), true);
                }
            }
        }
    }

    /**
     * Reports a banner click to the server by banner id and ignores the response.
     */
    public class BannerClickCallback implements IOnItemClickCallBack<Integer> {
        public BannerClickCallback() {
        }

        @Override
        public void click(int type, int dataCount, Integer banner) {
            liveViewModel.bannerClick(banner).observe(activity, response -> {
            });
        }
    }

    /**
     * Handles room entry for a viewer. It needs a non-null anchor with a user, and sets the
     * header, mute state, follow state, counts, banners, guides, resources and profile in that
     * order.
     */
    public final void onLiveEntry(LiveEntry entry) {
        bannersVisible = false;
        intoLive = true;
        playIntoLiveAnimation();
        liveEntry = entry;
        UserBase user = anchor.getUser();

        // Redraws the header from the anchor profile, because entry can follow a switch.
        applyAnchorInfo(user.getShortId(), user.getLiangNum(), user.getName(), user.getAvatar(), user.getLevelIcon(), user.getGlamourLevel());
        if (!isSelfLive) {
            LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.activity;
            livePlayerActivity.anchorForbidden = entry.isForbidden();
        }
        boolean followed = entry.isFollow();
        this.followed = followed;

        setFollowed(followed);
        // A followed anchor hides the follow button and turns off the follow tips in chat.
        ivFollow.setVisibility(followed ? View.INVISIBLE : View.VISIBLE);
        chatAdapter.setShowTips(followed);

        LiveFull fullLive = liveEntry.getFullLive();
        if (fullLive != null) {
            if (fullLive.getLive() != null) {
                Live full = fullLive.getLive();
                audienceCount = full.getAudienceCount();
                tvOnlineAudience.setText(CountFormatter.format(audienceCount));
                // Income is formatted into a number and its unit by CountFormatter.
                CountFormatter.formatInto(full.getDiamondSum(), tvIncome, tvIncomeUnit);
            }
        }

        liveViewModel.taskMsgNotice().observe(activity, response -> {

        });
        onLiveBanners(entry.getLiveBanner());
        // Posts H_STAY for 60000 ms later, which shows the follow guide one minute after entry.
        handler.sendEmptyMessageDelayed(H_STAY, 1000 * 60);
        showGuideDialog();
        observeLiveResource();
        observeCartVerify();
        // Loads the signed-in user's own profile, used for the rich-level filters and the mount
        // animation.
        fetchUserInfo(false, getUserUid());

        if (giftSendDialog != null) {
            // Drops the cached gift dialog so the next opening is built for this room.
            giftSendDialog = null;
        }
        // Plays the mount animation from the cached profile, if there is one, without waiting for
        // the fetch above.
        showCarAnimation(AppSession.getInstance().getUserInfo());
    }

    /**
     * Asks whether this anchor's cart is enabled. onCartVerify shows the mall button only for a
     * data value of 1.
     */
    public final void observeCartVerify() {
        liveViewModel.liveResourceCartVerify(getAnchorUid())
                .observe(this, this::onCartVerify);
    }

    /**
     * A failed request, null data or any value other than 1 hides the mall button.
     */
    private void onCartVerify(BaseResponse response) {
        if (response.succeed()) {
            Integer i = (Integer) response.getData();
            if (i != null && i.intValue() == 1) {
                ivMall.setVisibility(View.VISIBLE);
            } else {
                ivMall.setVisibility(View.GONE);
            }
        } else {
            ivMall.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the follow state into the anchor's relation and republishes the anchor through the
     * shared view model. It does nothing when the anchor or its relation is null.
     */
    public final void setFollowed(boolean followed) {
        if (anchor != null && anchor.getRelation() != null) {
            Relation relation = anchor.getRelation();
            relation.setFollow(followed);
            anchor.setRelation(relation);
            liveViewModel.setAnchorLiveData(anchor);
        }
    }

    /**
     * Handles the own room going live. The entry data must be non-null, since banners are read
     * from it before the null check below.
     */
    public final void onLiveOn(LiveOn liveOn) {
        intoLive = true;
        bannersVisible = false;
        // The anchor is the user, so the follow guide never appears here.
        followed = true;
        liveEntry = liveOn.getEntryData();
        onLiveBanners(liveEntry.getLiveBanner());
        if (liveOn.getEntryData() != null && liveOn.getEntryData().getFullLive() != null) {
            LiveFull fullLive = liveOn.getEntryData().getFullLive();
            if (fullLive.getLive() != null) {
                Live live = fullLive.getLive();
                audienceCount = live.getAudienceCount();
                tvOnlineAudience.setText(CountFormatter.format(audienceCount));
                CountFormatter.formatInto(live.getDiamondSum(), tvIncome, tvIncomeUnit);
            }
        }
        // The own room uses the fixed button list instead of server resources.
        initDefaultResources();
        observeCartVerify();
        fetchUserInfo(false, getUserUid());
    }

    public final void observeLiveResource() {
        liveViewModel.getLiveResource().observe(this, this::onLiveResource);
    }

    /**
     * Replaces resourceList with the list from the response. Null data or a failed response leaves
     * the previous list.
     */
    private void onLiveResource(BaseResponse response) {
        if (response.succeed()) {
            ArrayList data = (ArrayList) response.getData();
            if (data != null) {
                if (resourceList == null) {
                    resourceList = new ArrayList<>();
                } else {
                    resourceList.clear();
                }
                resourceList = data;
            }
        }
    }

    // 直播间默认功能按钮列表
    public final void initDefaultResources() {
        // Hides the separate tool icons, because the same actions move into the function bar.
        setToolsVisibility(View.GONE);
        List<LiveResourceInfo> list = new ArrayList<>();
        LiveResourceInfo news = new LiveResourceInfo();
        news.setUrl("news");
        news.setImgUrl("");
        LiveResourceInfo mall = new LiveResourceInfo();
        mall.setUrl("mall");
        mall.setImgUrl("");
        LiveResourceInfo more = new LiveResourceInfo();
        more.setUrl("more");
        more.setImgUrl("");
        more.setChildren(new ArrayList<>());
        LiveResourceInfo share = new LiveResourceInfo();
        share.setUrl("live_share");
        share.setImgUrl("");
        LiveResourceInfo gift = new LiveResourceInfo();
        gift.setUrl("gift");
        gift.setImgUrl("");
        // Order on screen: news, mall, more, share, gift.
        list.add(news);
        list.add(mall);
        list.add(more);
        list.add(share);
        list.add(gift);
        if (resourceInfos == null) {
            resourceInfos = new ArrayList<>();
        } else {
            resourceInfos.clear();
        }
        for (LiveResourceInfo info : list) {
            "more".equals(info.getUrl());
            // Entries with the url "pk" are filtered out of the bar.
            if (!"pk".equals(info.getUrl())) {
                resourceInfos.add(info);
            }
        }
        if (resourceAdapter != null) {
            resourceAdapter.setNewData(resourceInfos);
        }
        // Only a list containing "news" gets unread counts.
        observeNewsUnread(list);
    }

    public final void setToolsVisibility(int visibility) {
        flMsg.setVisibility(visibility);
        ivMall.setVisibility(visibility);
        ivTools.setVisibility(visibility);
        ivShare.setVisibility(visibility);
        ivGift.setVisibility(visibility);
    }

    /**
     * Posting defers the observer to the next loop pass. Each call adds one more observer on the
     * shared unread LiveData, and that observer is tied to this fragment's lifecycle.
     */
    public final void observeNewsUnread(List<LiveResourceInfo> list) {
        if (hasNewsResource(list)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    UnreadCountLiveData.getInstance().observe(LiveRoomFragment.this,
                            unreadCount -> setNewsUnread(unreadCount.intValue()));
                }
            });
        }
    }

    public final boolean hasNewsResource(List<LiveResourceInfo> list) {
        for (LiveResourceInfo info : list) {
            if ("news".equals(info.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always re-enables autoscroll and jumps to the last chat row. The badge and counter are reset
     * only when clearAll is true.
     */
    public final void clearUnreadChat(boolean clearAll) {
        if (tvPubUnread == null) {
            return;
        }
        if (clearAll) {
            tvPubUnread.setVisibility(View.GONE);
            unreadMsgCount = 0;
        }
        autoScroll = true;
        int itemCount = chatAdapter.getItemCount();
        chatLayoutManager.scrollToPosition(itemCount - 1);
    }

    /**
     * At most one like request per 30 s. For taps at 0 s, 10 s and 31 s, only the first and the
     * third reach the server.
     */
    public final void sendLike() {
        if (lastLikeTime == 0L || Math.abs(System.currentTimeMillis() - lastLikeTime) > 30000L) {
            lastLikeTime = System.currentTimeMillis();
            liveViewModel.likeOperation(getLiveId()).observe(this, response -> System.out.println("addPraiseRequest"));
        }
    }

    /**
     * Clears unread state, hearts, slides, pending gift floats, barrages, queued gift animations
     * and the mount view. setAnchor calls it so that nothing from the old room carries over.
     */
    public final void onLiveStatusReset() {
        tvPubUnread.setVisibility(View.GONE);
        unreadMsgCount = 0;
        autoScroll = true;
        if (loveLikeLayout != null) {
            loveLikeLayout.reset();
        }
        if (commFloatLayout != null) {
            commFloatLayout.clearSlides();
        }
        if (giftFloatLayout != null) {
            giftFloatLayout.clearPending();
        }
        if (globalBarrage != null) {
            globalBarrage.clearBarrages();
        }
        if (giftAnimationController != null) {
            giftAnimationController.clearGifts();
        }
        if (webpAnimationView != null) {
            webpAnimationView.reset();
        }
    }

    /**
     * Shows the new diamond total from the payload as the anchor's income.
     */
    public final void handleDiamond(PayloadWrapper payload) {
        CountFormatter.formatInto(((LiveDiamond) payload.getPayload()).getCount(), tvIncome, tvIncomeUnit);
    }

    /**
     * Tells the live server that this viewer is still in the PK, on a Retrofit client built for
     * the live host on each call. The reply is only logged.
     */
    public final void sendPkTouch() {
        LogUtils.debug("touch", "toucha--");

        PKRequest pkRequestService = new Retrofit
                .Builder()
                .baseUrl(BuildConfig.server("live") + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(PKRequest.class);

        PKLidParam pkLidParam = new PKLidParam(getLiveId());
        pkRequestService.pkTouch(new BaseParam<>(pkLidParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        LogUtils.debug("touch", "touchb--");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queues a gift from a live message in both the row animator and, when it has a webp url, the
     * full-screen layer. Users in the payload's exclude list skip it.
     */
    public final void handleGift(PayloadWrapper payload) {
        LiveGift gift = (LiveGift) payload.getPayload();

        if (payload.getExcludeUidList() != null
                && payload.getExcludeUidList().contains(getUserUid())) {
            return;
        }

        if (giftAnimationController != null) {
            giftAnimationController.enqueueGift(gift);
        }
        if (!TextUtils.isEmpty(gift.getWebpUrl())) {
            webpAnimationView.queueGift(gift);
        }
    }

    /**
     * Plays a gift this user just sent. It goes through playGift instead of the queue, so it shows
     * at once.
     */
    public final void showGift(LiveGift gift) {
        if (giftAnimationController != null) {
            giftAnimationController.playGift(gift);
        }
        if (!TextUtils.isEmpty(gift.getWebpUrl())) {
            webpAnimationView.queueGift(gift);
        }
    }

    //剩余时间
    public final void scheduleCountDown(long lastTime, int state) {
        startCountDownTimer(lastTime, state);
    }

    /**
     * Pads the list in place to at least three entries with blank users, so the strip always shows
     * three slots; size 1 gets two blanks. In every branch the ace icon shows only when isLast is
     * true and isLastAnimation is 1. The list must accept additions.
     */
    public final void setupAudienceAvatars(List<PKContribution> audiences, AppCompatImageView ivAudienceAce, boolean isLast, int isLastAnimation) {
        if (audiences == null) {
            return;
        }
        int size = audiences.size();
        if (size == 0) {
            for (int i = 0; i < 3; i++) {
                PKContribution audienceItem = new PKContribution();
                audienceItem.setUser(new UserBase());
                audiences.add(audienceItem);
            }
            if (isLast && isLastAnimation == 1) {
                ivAudienceAce.setVisibility(View.VISIBLE);
            } else {
                ivAudienceAce.setVisibility(View.GONE);
            }
        } else if (size == 1) {
            for (int i = 0; i < 2; i++) {
                PKContribution audienceItem = new PKContribution();
                audienceItem.setUser(new UserBase());
                audiences.add(audienceItem);
            }
            if (isLast && isLastAnimation == 1) {
                ivAudienceAce.setVisibility(View.VISIBLE);
            } else {
                ivAudienceAce.setVisibility(View.GONE);
            }
        } else if (size == 2) {
            PKContribution audienceItem = new PKContribution();
            audienceItem.setUser(new UserBase());
            audiences.add(audienceItem);
            if (isLast && isLastAnimation == 1) {
                ivAudienceAce.setVisibility(View.VISIBLE);
            } else {
                ivAudienceAce.setVisibility(View.GONE);
            }
        } else {
            if (isLast && isLastAnimation == 1) {
                ivAudienceAce.setVisibility(View.VISIBLE);
            } else {
                ivAudienceAce.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes -1, so the ace icon is always hidden.
     */
    public final void setupAudienceAvatarsDefault(List<PKContribution> audiences, AppCompatImageView ivAudienceAce, boolean isLast) {
        setupAudienceAvatars(audiences, ivAudienceAce, isLast, -1);
    }

    /**
     * Hides the content for 200 ms while a new stream starts rendering, and hides the slide view's
     * centre image.
     */
    private void onRenderingChanged(Boolean rendering) {
        if (liveSlideView != null) {
            rlContent.setVisibility(View.INVISIBLE);
            liveSlideView.hideCenterImage();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlContent.setVisibility(View.VISIBLE);
                }
            }, 200L);
        }
    }

    /**
     * Loads both anchors of a PK. In the player activity it also derives the phase from the accept
     * time, sets the chat height, starts the countdown and loads scores and supporters.
     */
    public final void fetchPkAnchors(boolean updateScore, boolean updateAudience) {
        pkViewModel.fetchPKAnchorsInfo(getLiveId(), getAnchorUid())
                .observe(this, response -> {
                    if (response != null) {
                        PKAnchorsInfo pkAnchorsInfo = response.getData();
                        if (pkAnchorsInfo != null) {
                            if (isLivePlayerActivity()) {
                                pkId = pkAnchorsInfo.getPkId();
                                long acceptTime = pkAnchorsInfo.getAcceptTime();
                                long elapsed = System.currentTimeMillis() - acceptTime;
                                long countdown = 0L;
                                // elapsed is the time since the PK was accepted. Above 8 min the
                                // PK is over. Between 5 and 8 min, for example at 6 min (360000
                                // ms), the countdown is 480000 − 360000 = 120000 ms. Between 0 and
                                // 5 min it counts down to 5 min.
                                if (elapsed > 480000L) {
                                    isPk = false;
                                    setChatHeight(false);
                                } else if (elapsed > 300000L) {
                                    //8分钟前
                                    countdown = 480000L - elapsed;
                                    isPk = true;
                                    setChatHeight(true);
                                } else if (elapsed > 0L) {
                                    //5分钟前
                                    countdown = 300000L - elapsed;
                                    isPk = true;
                                    setChatHeight(false);
                                }
                                // When elapsed is 0 or less, no branch matches, the countdown
                                // stays 0 and isPk keeps its previous value.
                                if (isPk) {
                                    if (updateScore) {
                                        fetchPkContributionsOnce(-1L, false);
                                    }
                                    if (updateAudience) {
                                        fetchPkContributions(-1L, false, 3);
                                    }
                                }

                                pkAnchorsInfo.getInviteTime();
                                pkAnchorsInfo.getRushTime();
                                pkAnchorsInfo.getWinTime();
                                String state = pkAnchorsInfo.getState();
                                // The server states PROCESS, SUMMARY and TIE map to countdown
                                // types 0, 1 and 2.
                                if ("PROCESS".equals(state)) {
                                    scheduleCountDown(countdown, 0);
                                } else if ("SUMMARY".equals(state)) {
                                    scheduleCountDown(countdown, 1);
                                } else if ("TIE".equals(state)) {
                                    scheduleCountDown(countdown, 2);
                                }
                            }

                            // Side A of the header shows this anchor's avatar and name.
                            PKMatch pkMatchLocal = pkAnchorsInfo.getSelf();
                            if (pkMatchLocal != null) {
                                UserBase self = pkMatchLocal.getUser();
                                if (self != null) {
                                    ImageLoader2.loadWithRes(getActivity(), self.getAvatar(), ivAvatarA, R.mipmap.comm_head_round);

                                    tvAnchorNameA.setText(self.getName());
                                }
                            }
                            PKMatch match = pkAnchorsInfo.getMatch();
                            if (match != null) {
                                UserBase opponent = match.getUser();
                                if (opponent != null) {
                                    ImageLoader2.loadWithRes(getActivity(), opponent.getAvatar(), avatarBImage, R.mipmap.comm_head_round);
                                    anchorNameBText.setText(opponent.getName());
                                    tvNamePk.setText(opponent.getName());
                                    // The opponent's uid is kept for the centre tap and the PK
                                    // follow button.
                                    pkPartnerUid = opponent.getUid();
                                }
                                // The follow button shows only if the user does not follow the
                                // opponent yet.
                                if (match.isFollow()) {
                                    ivPkFollow.setVisibility(View.GONE);
                                } else {
                                    ivPkFollow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requires sign-in, then follows the PK opponent. onPkFollowResult hides the button on
     * success.
     */
    public final void followPkPartner() {
        if (!AppSession.getInstance().requireLogin()) return;
        relationViewModel
                .follow(true, pkPartnerUid)
                .observe(this, response -> {
                    onPkFollowResult(response);
                });
    }

    /**
     * A lighter request with second argument 1 that only updates the score bar, not the supporter
     * strips.
     */
    public final void fetchPkContributionsOnce(long mvp, boolean c) {
        pkViewModel.fetchPKContributionList(0, 1, pkId, getAnchorUid())
                .observe(this, this::onPkScore);
    }

    /**
     * Null responses and null data leave the score bar unchanged.
     */
    private void onPkScore(BaseResponse response) {
        if (response != null) {
            PKContributionList pkMvpInfo = (PKContributionList) response.getData();
            if (pkMvpInfo != null) {
                updatePkScore(pkMvpInfo.getSelfScore(), pkMvpInfo.getMatchScore());
            }
        }
    }

    /**
     * Refreshes scores and both supporter strips. A non-zero MVP uid from the server replaces the
     * mvp argument, and the c flag is used only when the server has none.
     */
    public final void fetchPkContributions(long mvp, boolean c, int isLastAnimation) {
        pkViewModel.fetchPKContributionList(0, isLastAnimation, pkId, getAnchorUid())
                .observe(this, response -> {
                    if (response != null) {
                        PKContributionList pkMvpInfo = response.getData();
                        if (pkMvpInfo != null) {
                            // Once real scores arrive, the animated VS is replaced by the static
                            // VS image.
                            fbvPkVs.clearAnimation();
                            fbvPkVs.setVisibility(View.GONE);
                            ivPkVs.setVisibility(View.VISIBLE);
                            List<PKContribution> match = pkMvpInfo.getMatch();
                            List<PKContribution> self = pkMvpInfo.getSelf();
                            long selfScore = pkMvpInfo.getSelfScore();
                            long matchScore = pkMvpInfo.getMatchScore();
                            updatePkScore(selfScore, matchScore);
                            long mvpUid = pkMvpInfo.getMvpUid();
                            int isLastAnimationEq = 0;
                            // For example, self 100 and match 200 gives 1, so side A's ace can
                            // show, while side B gets 1 ^ 1 = 0.
                            if (selfScore < matchScore) {
                                isLastAnimationEq = 1;
                            }
                            if (mvpUid != 0L) {
                                setupAudienceAvatars(self, ivAudienceAceA, true, isLastAnimationEq);
                                setupAudienceAvatars(match, ivAudienceAceB, true, isLastAnimationEq ^ 1);
                                pkAdapterA.setMvp(mvpUid, isLastAnimationEq);
                                pkAdapterB.setMvp(mvpUid, isLastAnimationEq);
                            } else {
                                setupAudienceAvatars(self, ivAudienceAceA, c, isLastAnimationEq);
                                setupAudienceAvatars(match, ivAudienceAceB, c, isLastAnimationEq ^ 1);
                                pkAdapterA.setMvp(mvp, isLastAnimationEq);
                                pkAdapterB.setMvp(mvp, isLastAnimationEq);
                            }
                            // The padded lists are handed to the adapters, so each strip shows at
                            // least three slots.
                            pkAdapterA.setNewData(self);
                            pkAdapterB.setNewData(match);
                        }
                        // Recorded for any non-null response, which lets the H_UP_SCORE throttle
                        // count it.
                        lastPkRefreshTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * Places the divider icon at this side's share of the bar, clamped to the range 25 %–75 %. For
     * scores 10 and 90, 0.1 becomes 0.25; for 90 and 10 the opponent's 0.1 pushes this side to
     * 0.75; for 0 and 0 it is 0.5; for a non-zero score against 0 it is 0.75.
     */
    public void updatePkScore(long localScore, long matchScore) {
        if (pkLayoutParams != null) {
            pkLayoutParams = (RelativeLayout.LayoutParams) ivPk.getLayoutParams();
        }

        float pkPercent = 0.25F;
        int pkScreenWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(20.0F);
        // A zero local score against a non-zero match score falls through and keeps the 0.25 set
        // above.
        if (localScore == 0L && matchScore == 0L) {
            pkPercent = 0.5F;
        } else if (localScore != 0L) {
            if (matchScore != 0L) {
                float pkAllScore = localScore + matchScore;
                pkPercent = localScore / pkAllScore;
                float otherPercent = matchScore / pkAllScore;
                if (pkPercent < 0.25F) {
                    pkPercent = 0.25F;
                    otherPercent = 0.75F;
                }
                if (otherPercent < 0.25F) {
                    pkPercent = 0.75F;
                }
            } else {
                pkPercent = 0.75F;
            }
        }
        // Before layout the icon width is 0, so half of 10 dp is used instead. With a bar of 1020
        // px at 25 % and a half width of 30 px, the margin is 255 − 30 = 225 px.
        int halfIvWidth = ivPk.getWidth() / 2;
        int pkMargin = (int) (pkScreenWidth * pkPercent - (halfIvWidth == 0 ? DensityUtils.dpToPx(10.0F) : halfIvWidth));
        pkLayoutParams.setMargins(pkMargin, 0, 0, 0);
        ivPk.setLayoutParams(pkLayoutParams);

        // Scores are narrowed to int for the bar's labels, so values beyond Integer.MAX_VALUE
        // wrap.
        pkProgressView.setLeftNum((int) localScore);
        pkProgressView.setRightNum((int) matchScore);
    }

    private void onUnreadChanged(Integer unreadCount) {
        updateUnreadBadge(unreadCount.intValue());
    }

    /**
     * Shows the private-message badge with the raw count, and hides it at 0 or below.
     */
    public final void updateUnreadBadge(int unreadCount) {
        if (unreadCount > 0) {
            tvMsgUnreadCount.setVisibility(View.VISIBLE);
            tvMsgUnreadCount.setText("" + unreadCount);
        } else {
            tvMsgUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the PK heartbeat: any pending touch is removed, one is sent now, and another every 7
     * s through H_UP_TOUCH. Anchors and scores are then loaded, the VS animation plays, and the
     * scoreboard is refreshed 2 s later.
     */
    public final void startPk() {
        if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
            LivePlayerActivity livePlayerActivity = (LivePlayerActivity) getActivity();
        }
        handler.removeMessages(H_UP_TOUCH);
        sendPkTouch();
        handler.sendEmptyMessageDelayed(H_UP_TOUCH, 7000L);
        fetchPkAnchors(true, true);
        isPk = true;
        playPkBackground();

        handler.sendEmptyMessageDelayed(H_UP_SCORE_UI, 2000L);
    }

    /**
     * Stops the heartbeat, resets the bar to 50 %, blanks both supporter strips and hides the VS
     * animation. In the player activity effects are hidden, with a hide scheduled after 5 s.
     */
    public final void endPk() {
        if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
            LivePlayerActivity livePlayerActivity = (LivePlayerActivity) getActivity();
            livePlayerActivity.scheduleHide(5000L);
            livePlayerActivity.hideAllEffects();
        }
        handler.removeMessages(H_UP_TOUCH);
        updatePkScore(0L, 0L);
        refreshContributions();
        changeVsState(false);
    }

    /**
     * Replaces the audience strip and shows the count as a plain number, unlike the formatted
     * count shown on entry.
     */
    public final void handleAudience(PayloadWrapper payload) {
        LiveAudience audience = (LiveAudience) payload.getPayload();
        audienceCount = audience.getCount();
        tvOnlineAudience.setText("" + audienceCount);
        audienceAdapter.setNewData(audience.getAudiences());
    }

    /**
     * Fills both strips with three blank supporters and no MVP, which is the look between PKs.
     */
    public final void refreshContributions() {
        ArrayList<PKContribution> audiencePayloadPayloadsMatch = new ArrayList<>();
        ArrayList<PKContribution> audiencePayloadPayloads = new ArrayList<>();
        setupAudienceAvatarsDefault(audiencePayloadPayloads, ivAudienceAceA, false);
        setupAudienceAvatarsDefault(audiencePayloadPayloadsMatch, ivAudienceAceB, false);
        pkAdapterA.setMvp(-1L, 0);
        pkAdapterB.setMvp(-1L, 0);
        pkAdapterA.setNewData(audiencePayloadPayloads);
        pkAdapterB.setNewData(audiencePayloadPayloadsMatch);
    }

    /**
     * Moves the bar to the new totals, floats the increments over each side, and asks for a
     * supporter refresh 5 s later that the 5 s throttle may skip.
     */
    public final void handlePkBoard(PayloadWrapper payload) {
        LivePKBoard board = (LivePKBoard) payload.getPayload();
        long selfIncrPoint = board.getSelfIncrPoint();
        long targetIncrPoint = board.getTargetIncrPoint();
        updatePkScore(board.getSelfPoint(), board.getTargetPoint());
        handler.sendEmptyMessageDelayed(H_UP_SCORE, 5000L);

        showPkScoreFloat(selfIncrPoint, targetIncrPoint);
    }

    /**
     * A win with MVP text also posts H_PK_MVP for 1.5 s later. The result and countdown come from
     * handlePkMvp.
     */
    public final void handlePkWin(PayloadWrapper wrapper) {
        if (!TextUtils.isEmpty(wrapper.getMvpText())) {
            Message mvpUiMsg = new Message();
            mvpUiMsg.what = H_PK_MVP;
            mvpUiMsg.obj = wrapper;
            handler.sendMessageDelayed(mvpUiMsg, 1500L);
        }
        handlePkMvp(wrapper);
    }

    /**
     * Loads the final supporters with the MVP marked, shows the MVP, and starts a 180000 ms (3
     * min) countdown: type 2 with the tie animation, or type 1 with the result for winUid.
     */
    public final void handlePkMvp(PayloadWrapper payload) {
        LivePKMVP mvp = (LivePKMVP) payload.getPayload();
        if (mvp != null) {
            long uid = mvp.getWinUid();
            UserBase user = mvp.getMvpUser();
            if (user != null) {
                fetchPkContributions(user.getUid(), true, 3);
            }
            if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
                LiveBaseActivity livePlayerActivity = (LivePlayerActivity) getActivity();
                livePlayerActivity.showMvp(user);
                if (mvp.getTie() == 1) {
                    startCountDownTimer(180000L, 2);
                    livePlayerActivity.playPkTie();
                } else {
                    startCountDownTimer(180000L, 1);
                    livePlayerActivity.showPkResult(uid, getAnchorUid());
                }
            }
        }
    }

    /**
     * Handles an MVP message during the PK. It marks the MVP and shows them, with no result and no
     * countdown.
     */
    public final void handlePkMvpReal(PayloadWrapper payload) {
        LivePKMVPReal mvp = (LivePKMVPReal) payload.getPayload();
        if (mvp != null) {
            UserBase user = mvp.getUser();
            if (user != null) {
                fetchPkContributions(user.getUid(), true, 3);
            }
            if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
                ((LivePlayerActivity) getActivity()).showMvp(user);
            }
        }
    }

    /**
     * Runs 60 s after entry through H_STAY and appears only if the user still does not follow the
     * anchor. It needs a non-null anchor with a user.
     */
    public final void showFollowGuide() {
        LogUtils.debug("kwan", "manchor" + anchor);
        if (!followed) {
            FollowGuideDialog dialog = FollowGuideDialog.newInstance(anchor.getUser().getAvatar(), anchor.getUser().getName());
            dialog.setListener(
                    () -> onFollowGuideConfirmed(dialog)
            );
            dialog.show(getChildFragmentManager(), "liveFollowGuideDialog");
        }
    }

    /**
     * Closes the guide without the state-loss check, then follows the anchor.
     */
    private void onFollowGuideConfirmed(FollowGuideDialog dialog) {
        dialog.dismissAllowingStateLoss();
        followAnchorAction();
    }

    /**
     * Requires sign-in, then follows the anchor within this live. onFollowResponse updates the
     * button, the chat tips and the shared anchor.
     */
    public final void followAnchorAction() {
        if (!AppSession.getInstance().requireLogin()) return;
        relationViewModel
                .follow(true, getAnchorUid(), getLiveId())
                .observe(this, response -> {
                    onFollowResponse(response);
                });
    }

    /**
     * The uid line shows liangNum when it is above 0, and shortId otherwise. The level is shown as
     * "Lv." followed by levelNew, and the level icon argument is not drawn.
     */
    public final void applyAnchorInfo(long shortId, long liangNum, String name, String avatar, String level, int levelNew) {
        String formatText = getString(R.string.live_uid);
        tvUid.setText(String.format(formatText, shortId));
        if (liangNum > 0L) {
            tvUid.setText(String.format(formatText, liangNum));
        } else {
            tvUid.setText(String.format(formatText, shortId));
        }

        tvName.setText(name);

        ImageLoader2.loadWithRes(getActivity(), avatar, ivAvatar, R.mipmap.comm_head_round);
        tvLevel.setText("Lv." + levelNew);
    }

    /**
     * In the own room the header comes from the signed-in user, who must exist here. In a viewer
     * room a missing anchor profile leaves the header unchanged.
     */
    public final void refreshAnchorInfo() {
        if (anchor == null) {
            User currentUser = UserManager.getInstance().getUser();
            applyAnchorInfo(currentUser.getShortId(), currentUser.getLiangNum(), currentUser.getName(), currentUser.getAvatar(), currentUser.getLevelIcon(), currentUser.getGlamourLevel());

        } else {
            UserBase anchorUser = anchor.getUser();
            if (anchorUser != null) {
                applyAnchorInfo(anchorUser.getShortId(), anchorUser.getLiangNum(), anchorUser.getName(), anchorUser.getAvatar(), anchorUser.getLevelIcon(), anchorUser.getGlamourLevel());
            }
        }
    }

    /**
     * Switches the fragment to another anchor. It stores the anchor and saves its uid to
     * preferences, tells the activity, drops every pending handler message (which stops the
     * heartbeat, countdown and follow guide), resets the header, count and chat, and clears
     * running animations.
     */
    public final void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        AppConfigSharedPreferences.setAppInfoLong(activity, AppConfigSharedPreferences.ANCHOR_UID, anchor.getUser().getUid());
        if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
            ((LivePlayerActivity) getActivity()).setAnchorUid(this.anchor.getUser().getUid());
        }
        handler.removeCallbacksAndMessages(null);
        refreshAnchorInfo();
        tvOnlineAudience.setText(CountFormatter.format(0L));
        chatAdapter.setPayloads(new ArrayList());
        if (sendGiftProgress.getVisibility() == View.VISIBLE) {
            sendGiftProgress.setVisibility(View.GONE);
        }
        onLiveStatusReset();
    }

    /**
     * Queues hearts in the like layer: 1 for a local tap and 5 for each like message from others.
     */
    public final void setLikeCount(int count) {
        loveLikeLayout.addPendingHearts(count);
    }

    /**
     * Writes the unread count into every "news" button and rebinds the bar. It does nothing before
     * the list exists.
     */
    public final void setNewsUnread(int unreadCount) {
        if (resourceInfos == null) {
            return;
        }
        for (LiveResourceInfo resource : resourceInfos) {
            if ("news".equals(resource.getUrl())) {
                resource.setUnreadCount(unreadCount);
            }
        }
        if (resourceAdapter != null) {
            resourceAdapter.setNewData(resourceInfos);
        }
    }

    /**
     * Opens the gift dialog and closes the message list, if one was opened from this fragment.
     */
    public void refreshAndDismiss() {
        openGiftDialogFromAnchor();
        if (messageListDialog != null) {
            messageListDialog.dismiss();
        }
    }

    /**
     * Opens the send dialog and closes the message list, if one was opened from this fragment.
     */
    public void sendMessageAndDismiss() {
        showSendMessage();
        if (messageListDialog != null) {
            messageListDialog.dismiss();
        }
    }

    /**
     * On success the follow button is hidden, the chat tips are turned on and redrawn, and the new
     * state reaches the shared anchor. On failure the server message is shown as a toast.
     */
    private void onFollowResponse(BaseResponse response) {
        if (response.succeed()) {
            ivFollow.setVisibility(View.INVISIBLE);
            followed = true;
            chatAdapter.setShowTips(true);
            chatAdapter.notifyDataSetChanged();
            NotificationManagerCompat.from(activity).areNotificationsEnabled();
            ToastHelper.showRes(R.string.live_follow_success);
            setFollowed(true);
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * Hides the PK follow button on success, and otherwise shows the server message.
     */
    private void onPkFollowResult(BaseResponse response) {
        if (response.succeed()) {
            ivPkFollow.setVisibility(View.GONE);
            ToastHelper.showRes(R.string.live_follow_success);
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * Shows the banner card for the gift selected in the gift dialog and keeps its url for the
     * card's tap. Without a banner, or when the event asks to hide, the card is hidden and the url
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelected(GiftSelectedEvent giftSelectedEvent) {
        if (giftSelectedEvent != null && giftSelectedEvent.mLiveBanner != null &&
                giftSelectedEvent.mShow) {
            cvGiftBanner.setVisibility(View.VISIBLE);
            giftBannerUrl = giftSelectedEvent.mLiveBanner.getUrl();
            ImageLoader2.loadWithRes(activity, giftSelectedEvent.mLiveBanner.getImgUrl(), ivGiftBanner, R.mipmap.comm_head);
        } else {
            cvGiftBanner.setVisibility(View.GONE);
            giftBannerUrl = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void livePlayPKStatus(LivePlayPKStatusEvent livePlayPKStatusEvent) {
        // Turning PK on takes effect only in the player activity. Turning it off always runs endPk
        // and hides the PK views, whatever the host.
        if (livePlayPKStatusEvent.pk) {
            if (getActivity() != null && getActivity() instanceof LivePlayerActivity) {
                ((LivePlayerActivity) getActivity()).playPkStart();
                /**
                 * 显示pk中贡献榜区域
                 */
                llContribution.setVisibility(View.VISIBLE);
                /**
                 * 显示礼物进度条UI
                 */
                rlFlPkProgress.setVisibility(View.VISIBLE);
                /**
                 * 显示pk状态相关UI
                 */
                rlPkLayout.setVisibility(View.VISIBLE);
                /**
                 * 显示pk倒计时以及分数UI
                 */
                viewCountdownScoreBg.setVisibility(View.VISIBLE);

                isPk = true;
                // With the PK on, the chat shrinks to 166 dp so the scoreboard fits.
                setChatHeight(true);
                fetchPkAnchors(true, true);
            }
        } else {
            endPk();
            /**
             * 隐藏pk中贡献榜区域
             */
            llContribution.setVisibility(View.GONE);
            /**
             * 隐藏礼物进度条UI
             */
            rlFlPkProgress.setVisibility(View.GONE);
            /**
             * 隐藏pk状态相关UI
             */
            rlPkLayout.setVisibility(View.INVISIBLE);
            /**
             * 隐藏pk倒计时以及分数UI
             */
            viewCountdownScoreBg.setVisibility(View.GONE);

            isPk = false;
            setChatHeight(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Hides the PK views when the event arrives, without running endPk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackSingle(BackSingleEvent backSingleEvent) {
        hidePkViews();
    }

    /**
     * Hides the PK views, clears the flag and cancels the countdown. Unlike the PK-off event, it
     * does not reset the chat height or the heartbeat.
     */
    public final void hidePkViews() {
        /**
         * 隐藏pk中贡献榜区域
         */
        llContribution.setVisibility(View.GONE);
        /**
         * 隐藏礼物进度条UI
         */
        rlFlPkProgress.setVisibility(View.GONE);
        /**
         * 隐藏pk状态相关UI
         */
        rlPkLayout.setVisibility(View.INVISIBLE);
        /**
         * 隐藏pk倒计时以及分数UI
         */
        viewCountdownScoreBg.setVisibility(View.GONE);

        isPk = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Undoes the EventBus registration from initData and stops the banner loops, the heartbeat of
     * the like layer and all running animations before the views go away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (liveBannerCenter != null) {
            liveBannerCenter.stopLoop();
        }
        if (liveBannerLeftTop != null) {
            liveBannerLeftTop.stopLoop();
        }
        if (liveBannerRightTop != null) {
            liveBannerRightTop.stopLoop();
        }
        if (loveLikeLayout != null) {
            loveLikeLayout.stopHeartbeat();
        }
        if (giftFloatLayout != null) {
            giftFloatLayout.clearAnimation();
        }
        if (commFloatLayout != null) {
            commFloatLayout.clearSlides();
        }
        if (globalBarrage != null) {
            globalBarrage.clearBarrages();
        }
        if (giftAnimationController != null) {
            giftAnimationController.release();
        }
        if (webpAnimationView != null) {
            webpAnimationView.reset();
        }

    }

    /**
     * MAIN_ORDERED queues each message on the main thread even when it is posted from that thread,
     * so messages are handled one after another in arrival order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onReceiveLiveMessage(PayloadWrapper wrapper) {
        //信息广播
        Log.e("LiveMsg_fragment", "PayloadWrapper data" + wrapper);
        if (wrapper == null)
            return;
        Log.e("LiveMsg_fragment_id", "getAnchorUid()" + getAnchorUid() + " wrapper.getAnchorUid()" + wrapper.getAnchorUid());
        // The wrapper must carry a payload type, since a switch on a null enum throws.
        switch (wrapper.getPayloadType()) {

            case LIVE_FOLLOW:
            case LIVE_SYS:
            case LIVE_ACTION:
            case LIVE_TIPS:
            case LIVE_TITLE:
            case LIVE_CHAT:
            case LIVE_CLICK_SYS:
            case LIVE_PK_RUSH:
            case LIVE_PK_PROCESS_COMING_TO_END:
            case LIVE_GOODS_PURCHASED: {
                // These types only go into chat. In the own room, a system text containing the
                // fixed away phrase also marks the anchor as away first.
                if (isSelfLive && wrapper.getPayloadType() == PayloadType.LIVE_SYS) {
                    LiveText liveText = (LiveText) wrapper.getPayload();
                    if (liveText != null) {
                        String textBody = liveText.getText();
                        if (textBody.contains("请稍后，主播很快回来")) {
                            waitingAnchorReturn = true;
                            clearWaitingFlag(false);
                        }
                    }
                }
                appendChatMessage(wrapper);
                break;
            }
            // An MVP message is shown in chat and also marks the MVP on the scoreboard.
            case LIVE_PK_MVP: {
                appendChatMessage(wrapper);
                handlePkMvpReal(wrapper);
                break;
            }
            case LIVE_PK_INVITE_SUCCESS:
            case LIVE_PK_INVITE_AND_ACCEPT: {
                // Only records the PK id, so later contribution requests target this PK.
                pkId = ((LivePKInvite) wrapper.getPayload()).getPkId();
                break;
            }

            case LIVE_PK_BEGIN: {
                appendChatMessage(wrapper);
                startPk();
                break;
            }
            case LIVE_PK_BOARD: {
                handlePkBoard(wrapper);
                break;
            }
            case LIVE_PK_WIN:
                appendChatMessage(wrapper);
                handlePkWin(wrapper);
                break;
            case LIVE_PK_END:
                appendChatMessage(wrapper);
                endPk();
                break;
            case LIVE_SLIDE:
                commFloatLayout.addSlide((LiveSlide) wrapper.getPayload());
                break;
            case LIVE_GIFT_500B:
            case LIVE_GIFT_WORLD:
            case LIVE_GIFT_WORLD_PUB:
            case LIVE_WINNING_SLIDE:
            case LIVE_CHAT_WORLD: {
                // A winning slide is shown only once the user's profile is known and their rich
                // level meets the slide's minimum, if the slide sets one. The other types in this
                // group are always floated.
                if (wrapper.getPayloadType() == PayloadType.LIVE_WINNING_SLIDE) {
                    LiveGiftWorld giftWorld = (LiveGiftWorld) wrapper.getPayload();
                    UserBase userModel = userBase;
                    if (giftWorld != null && userModel != null) {
                        if (giftWorld.getExpandJsonInfo() == null || userModel.getRichLevel() >= giftWorld.getExpandJsonInfo().getRichLevel()) {
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                giftFloatLayout.enqueuePayload(wrapper);
                break;
            }
            case LIVE_WARN: {
                // Shows the warning text in a confirm dialog, reused across warnings.
                LiveText warnMessage = (LiveText) wrapper.getPayload();
                String text = warnMessage.getText();
                showWarn(text);
                break;
            }
            case LIVE_LIKE:
                //点赞消息
                appendChatMessage(wrapper);
                setLikeCount(5);
                break;
            case LIVE_CAR: {
                LiveMount liveMount = (LiveMount) wrapper.getPayload();
                // A mount with no animation url is ignored.
                if (liveMount == null) return;
                if (!TextUtils.isEmpty(liveMount.getCarAnimationUrl())) {
                    if (webpAnimationView != null) {
                        webpAnimationView.showMount(liveMount, getActivity());
                    }
                }
                break;
            }
            case LIVE_GIFT: {//接收礼物消息
                handleGift(wrapper);
                // Gifts of column type 2 still animate but are not written to chat.
                if (((LiveGift) wrapper.getPayload()).getColumnType() == 2) {
                    return;
                }
                handleGiftPayload(wrapper);
                break;
            }
            case LIVE_DIAMOND:
                handleDiamond(wrapper);
                break;

            case LIVE_SELF_DIAMOND:
                handleSelfDiamond(wrapper);
                break;
            case LIVE_AUDIENCE:
                handleAudience(wrapper);
                break;

            case LIVE_LUCKY_REDPACK_SYS:
                appendChatMessage(wrapper);
                break;

            case LIVE_WINNING_BULLETIN:
                // Same rich-level rule as for winning slides, applied before the bulletin goes
                // into chat.
                if (wrapper.getPayloadType() == PayloadType.LIVE_WINNING_BULLETIN) {

                    LiveText winPot = (LiveText) wrapper.getPayload();
                    UserBase userModel = userBase;
                    if (winPot != null && userModel != null) {
                        if (winPot.getExpandJsonInfo() == null || userModel.getRichLevel() >= winPot.getExpandJsonInfo().getRichLevel()) {
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                appendChatMessage(wrapper);
                break;
            case LIVE_CHARGE_ACTIVITY: {
                break;
            }
            case LIVE_CHARGE_ACTIVITY_GUIDE: {
                // Viewers echo the whole message back on the ack topic for this live.
                if (!isSelfLive) {
                    User userInfo = UserManager.getInstance().getUser();
                    String s = GsonUtils.toJson(wrapper);

                    IMClient.send(new LiveAckTopic(userInfo.getUid(), getLiveId()), s);
                }
                break;
            }
            case LIVE_REGISTER_GIFT: {
                // Viewers keep the first registered gift and raise both flags for the next gift
                // dialog and guide.
                if (!isSelfLive) {
                    List<LiveGift> lis = ((LiveGiftList) wrapper.getPayload()).getList();
                    if (lis != null && lis.size() > 0) {
                        giftRegistered = true;
                        registerFlag = true;
                        registeredGift = lis.get(0);
                    }
                }
                break;
            }

            case LIVE_SEND_GIFT_PROMPT: {
                // Viewers answer with a bare LIVE_SEND_GIFT_PROMPT ack that carries the anchor
                // uid.
                if (!isSelfLive) {
                    PayloadWrapper copy = new PayloadWrapper<>();
                    copy.setPayloadType(PayloadType.LIVE_SEND_GIFT_PROMPT);
                    copy.setAnchorUid(getAnchorUid());
                    User userInfo = UserManager.getInstance().getUser();
                    String json = GsonUtils.toJson(copy);
                    IMClient.send(new LiveAckTopic(userInfo.getUid(), getLiveId()), json);
                }
                break;
            }
            // Each history entry becomes a LIVE_CHAT wrapper stamped with the current time, and
            // the batch is appended together.
            case LIVE_HISTORY_CHAT: {
                LiveHistoryChat chat = (LiveHistoryChat) wrapper.getPayload();
                if (chat != null && chat.getHistoryList() != null
                        && chat.getHistoryList().size() > 0) {
                    List<PayloadWrapper> list = new ArrayList<>();
                    for (LiveChat liveChat : chat.getHistoryList()) {
                        PayloadWrapper<LiveChat> chatWrapper = new PayloadWrapper<>();
                        chatWrapper.setTime(System.currentTimeMillis());
                        chatWrapper.setPayload(liveChat);
                        chatWrapper.setContentShow(HtmlContentUtils.getChatActionHtml(liveChat, false));
                        chatWrapper.setPayloadType(PayloadType.LIVE_CHAT);
                        chatWrapper.setLiveShortUid(wrapper.getLiveShortUid());
                        chatWrapper.setAnchorUid(wrapper.getAnchorUid());
                        list.add(chatWrapper);
                    }
                    appendHistory(list);
                }
                break;
            }
            case LIVE_GOODS_EXPLAIN: {
                LiveGoodsExplain model = (LiveGoodsExplain) wrapper.getPayload();
                long goodsId = model.getGoodsId();
                int operationType = model.getStatus();
                // Stores the new goods id, then fetchGoods shows or hides the card according to
                // the status.
                this.goodsId = goodsId;
                fetchGoods(goodsId, operationType);
                break;
            }
            case LIVE_GLAMOUR_UP: {
                // Updates only the level label; the rest of the header is left alone.
                tvLevel.setText("Lv." + ((LiveLevel) wrapper.getPayload()).getLevel());
                break;
            }
            case TASK_RED_POINT: {
                // Status 1 shows the badge on the more button, and any other value hides it.
                boolean show = ((LiveTaskRedPoint) wrapper.getPayload()).getStatus() == 1;
                taskRedPoint = show;
                tvMoreUnread.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A combo gift that is already in chat is updated in place; otherwise a new row is added and
     * handled like any chat message for scrolling and unread counts.
     */
    public final void handleGiftPayload(PayloadWrapper wrapper) {
        if (appendGiftToChat(wrapper)) {
            chatAdapter.notifyDataSetChanged();
        } else {
            LiveGift gift = (LiveGift) wrapper.getPayload();
            // The combo's loop count becomes the shown count before the gift text is built.
            gift.setGiftCount(gift.getLoopCount());
            wrapper.setContentShow(HtmlContentUtils.getGiftHtml(gift));
            chatAdapter.addPayload(wrapper);
            if (autoScroll) {
                clearUnreadChat(false);
            } else {
                unreadMsgCount++;
                tvPubUnread.setVisibility(View.VISIBLE);
                // The pill shows the count followed by "條" and the unread label, for example 3
                // followed by the label.
                tvPubUnread.setText(unreadMsgCount + "條" + getString(R.string.live_unread_msg));

            }
        }
    }

    // 连击礼物合并到已有的聊天记录中
    public final boolean appendGiftToChat(PayloadWrapper wrapper) {
        LiveGift currentGift = (LiveGift) wrapper.getPayload();
        if (chatAdapter.getPayloads() != null) {
            for (PayloadWrapper historyPayload : chatAdapter.getPayloads()) {
                if (historyPayload.getPayloadType() == PayloadType.LIVE_GIFT) {
                    LiveGift targetGift = (LiveGift) historyPayload.getPayload();
                    // A row matches on the same sender uid, combo loop id and gift id, and only
                    // the first match is updated. A second "×5" of a combo that showed "×3"
                    // rewrites that row to 5.
                    if (currentGift.getUser().getUid() == targetGift.getUser().getUid() &&
                            currentGift.getLoopId() == targetGift.getLoopId()
                            && currentGift.getGid() == targetGift.getGid()) {
                        targetGift.setGiftCount(currentGift.getLoopCount());
                        historyPayload.setContentShow(HtmlContentUtils.getGiftHtml(targetGift));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Floats "+N" over each side's fire icon: blue for this anchor, red for the opponent. A zero
     * increment shows nothing.
     */
    public final void showPkScoreFloat(long localScore, long matchScore) {
        if (localScore != 0L) {
            FloatingText blueFloat = new FloatingText
                    .FloatingTextBuilder(getActivity())
                    .textColor(AppSession.getApplication().getResources().getColor(R.color.pk_blue))
                    .textSize(DensityUtils.spToPx(24.0F))
                    .textContent("+" + localScore)
                    .offsetX(DensityUtils.dpToPx(-33.0F))
                    .offsetY(DensityUtils.dpToPx(20.0F))
                    .build();

            blueFloat.attach2Window();
            blueFloat.startFloating(flBlueFireNumAdd);
        }
        if (matchScore != 0L) {
            FloatingText redFloat = new FloatingText
                    .FloatingTextBuilder(getActivity())
                    .textColor(AppSession.getApplication().getResources().getColor(R.color.pk_red))
                    .textSize(DensityUtils.spToPx(24.0F))
                    .textContent("+" + matchScore)
                    .offsetX(DensityUtils.dpToPx(-30.0F))
                    .offsetY(DensityUtils.dpToPx(20.0F))
                    .build();

            redFloat.attach2Window();
            redFloat.startFloating(flRedFireNumAdd);
        }
    }

    public final boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;

        // At the bottom when the visible extent plus the offset reaches the range. An extent of
        // 800 with an offset of 1200 and a range of 2000 counts; an offset of 1100 does not.
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollRange = recyclerView.computeVerticalScrollRange();

        return scrollExtent + scrollOffset >= scrollRange;
    }

    /**
     * History is added all at once, and 1 s later the list jumps to the end with the unread
     * counter cleared.
     */
    public final void appendHistory(List<PayloadWrapper> payloads) {
        chatAdapter.addPayloads(payloads);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clearUnreadChat(true);
            }
        }, 1000L);
    }

    /**
     * Adds a chat row. At the bottom the list follows it; otherwise the unread counter grows and
     * the pill shows, for example, the third unseen row as 3.
     */
    public final void appendChatMessage(PayloadWrapper payloadWrapper) {
        chatAdapter.addPayload(payloadWrapper);
        if (autoScroll) {
            clearUnreadChat(false);
        } else {
            unreadMsgCount++;
            tvPubUnread.setVisibility(View.VISIBLE);
            tvPubUnread.setText(unreadMsgCount + "條" + getString(R.string.live_unread_msg));
        }
    }

    /**
     * Lowers the away flag if it is raised; the argument is not read.
     */
    public final void clearWaitingFlag(boolean flag) {
        if (!waitingAnchorReturn) {
            return;
        }
        waitingAnchorReturn = false;
    }

    /**
     * Any failure or reconnect start marks the network as bad, and only RECONNECT_SUCCESS marks it
     * good again.
     */
    public final void onPushState(LivePushState state) {
        switch (state) {
            case CONNECT_FAIL:
            case CONNECT_LOST:
            case RECONNECT_FAIL:
            case RECONNECT_START:
                networkGood = false;
                break;
            case RECONNECT_SUCCESS:
                networkGood = true;
                break;
            default:
                break;
        }
        updateConnectState();
    }

    /**
     * An IM failure also raises the away flag, since messages from the anchor can no longer
     * arrive.
     */
    public final void onImState(IMState state) {
        switch (state) {
            case CONNECT_SUCCESS:
                imConnected = true;
                break;
            case CONNECT_FAIL:
                imConnected = false;
                waitingAnchorReturn = true;
                break;
            default:
                break;
        }
        updateConnectState();
    }

    public final void updateConnectState() {
    }

    /**
     * Reuses one confirm dialog for all warnings. Both buttons just close it.
     */
    public final void showWarn(String text) {
        if (warnDialog == null) {
            warnDialog = new ConfirmDialog(activity);
        }
        warnDialog.showConfirm(this::onWarnNegative, text, this::onWarnPositive, R.string.cancel, R.string.sure,
                getString(R.string.live_audit_warn));
    }

    private void onWarnNegative(View view) {
        warnDialog.dismiss();
    }

    private void onWarnPositive(View view) {
        warnDialog.dismiss();
    }

    /**
     * Replaces any open ranking with a fresh one of type 1 for this anchor. Taps on users in it
     * open their cards.
     */
    public final void showInviteDialog() {
        if (rankDialog != null && rankDialog.isAdded()) {
            rankDialog.dismiss();
        }
        RankDialog dialog = RankDialog.newInstance(getAnchorUid(), 1);
        rankDialog = dialog;
        dialog.setListener(userClickCallback);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Requires sign-in. If the card changes the follow state of the current anchor, the header,
     * the chat tips and the shared anchor are updated; a mention closes the card and opens the
     * send dialog with the mention as the draft.
     */
    public final void showUserInfoCard(long liveId, long targetUid) {
        if (!AppSession.getInstance().requireLogin()) return;
        UserInfoCardDialog dialog = UserInfoCardDialog.newInstance(liveId, targetUid, true, 0L);
        dialog.setListener(new UserInfoCardDialog.UserInfoCardListener() {
            @Override
            public void onFollowChanged(long uid, boolean follow) {
                if (anchor != null && anchor.getUser().getUid() == targetUid) {
                    if (anchor.getRelation() != null) {
                        anchor.getRelation().setFollow(follow);
                    }
                    ivFollow.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
                    followed = follow;
                    chatAdapter.setShowTips(follow);
                    liveViewModel.setAnchorLiveData(anchor);
                }
            }

            @Override
            public void onMentionInsert(String msg) {
                dialog.dismissAllowingStateLoss();
                sendMsgExtra = msg;
                showSendMessage();
            }
        });

        dialog.show(getChildFragmentManager(), "userInfoCardDialog");
    }

    /**
     * Shows the viewer's more menu built from resourceList, together with the task badge. Nothing
     * happens while that list is null or empty, or when the activity is finishing, and any
     * previous menu is closed first.
     */
    public final void showUserMoreDialog() {
        if (resourceList != null && resourceList.size() != 0) {
            if (liveMoreDialog != null) {
                liveMoreDialog.dismiss();
            }
            liveMoreDialog = new UserMoreDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", resourceList);
            LogUtils.debug("taskRedPointShow1", "taskRedPointShow" + taskRedPoint);
            bundle.putBoolean("taskRedPointShow", taskRedPoint);
            liveMoreDialog.setArguments(bundle);
            if (getActivity() != null && !getActivity().isFinishing()) {
                liveMoreDialog.setListener(new UserMoreDialog.MoreMenuListener() {
                });
                liveMoreDialog.show(getChildFragmentManager(), "userMoreDialog");
            }
        }
    }

    /**
     * Prefers the anchor's live, then the live from the entry data, and returns an empty string
     * when neither is known.
     */
    public final String getPullUrl() {
        if (anchor != null && anchor.getLive() != null) {
            return anchor.getLive().getPullUrl();
        }
        if (liveEntry != null && liveEntry.getFullLive() != null && liveEntry.getFullLive().getLive() != null) {
            return liveEntry.getFullLive().getLive().getPullUrl();
        }
        return "";
    }

    public final void showShoppingCartDialog() {
        WebViewHalfFragment webViewHalfFragment = WebViewHalfFragment.newInstance(BuildConfig.server("h5") + "/shoppingCart/goodsAudience", getLiveId(), "",
                getPullUrl(), getAnchorUid(), getCoverUrl());
        webViewHalfFragment.show(getChildFragmentManager(), "webViewHalfFragment");
    }

    /**
     * In the own room the signed-in user's name, or an empty string without one; otherwise the
     * anchor's name.
     */
    public final String getAnchorName() {
        if (anchor == null) {
            User userInfo = UserManager.getInstance().getUser();
            return userInfo != null ? userInfo.getName() : "";
        }
        return anchor.getUser().getName();
    }

    /**
     * In the own room the signed-in user's short id, or 0 without one; otherwise the anchor's.
     */
    public final long getAnchorShortId() {
        if (anchor == null) {
            User userInfo = UserManager.getInstance().getUser();
            return userInfo != null ? userInfo.getShortId() : 0L;
        }
        return anchor.getUser().getShortId();
    }

    /**
     * Returns an empty string when no user is signed in.
     */
    public String getUserToken() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            return user.getToken();
        }
        return "";
    }

    /**
     * Returns 0 when no user is signed in. This value is also the anchor uid in the own room.
     */
    public long getUserUid() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            return user.getUid();
        }
        return 0L;
    }

    /**
     * Returns -1 until a live is known. In the own room it reads the entry data, whose full live
     * must be present once the entry exists.
     */
    public final long getLiveId() {
        Live live;
        if (anchor == null) {
            if (liveEntry != null) {
                live = liveEntry.getFullLive().getLive();
            } else {
                live = null;
            }
        } else {
            live = anchor.getLive();
        }
        return live != null ? live.getLid() : -1L;
    }

    /**
     * In the own room the signed-in user's uid; otherwise the anchor's uid, which needs a non-null
     * user on the anchor.
     */
    public final long getAnchorUid() {
        if (anchor == null) {
            return getUserUid();
        } else {
            return this.anchor.getUser().getUid();
        }
    }

    /**
     * Prefers the anchor's live cover, then a non-empty cover from the entry, and falls back to
     * the h5 server base.
     */
    public final String getCoverUrl() {
        if (anchor != null && anchor.getLive() != null) {
            return anchor.getLive().getCoverUrl();
        }
        if (liveEntry != null && liveEntry.getFullLive() != null && liveEntry.getFullLive().getLive() != null
                && !TextUtils.isEmpty(liveEntry.getFullLive().getLive().getCoverUrl())) {
            return liveEntry.getFullLive().getLive().getCoverUrl();
        }
        return BuildConfig.server("h5");
    }

    /**
     * The preference defaults to true and is set false when the guide shows, so the guide appears
     * once on this device. The follow button's screen position is passed so the guide can point at
     * it.
     */
    public final void showGuideDialog() {
        boolean isNewGuide = AppConfigSharedPreferences.getAppInfoBoolean(AppSession.getApplication(), AppConfigSharedPreferences.LIVE_NEW_GUIDE_TIP, true);
        if (isNewGuide) {
            int[] leftPost = new int[2];
            ivFollow.getLocationOnScreen(leftPost);
            AppConfigSharedPreferences.setAppInfoBoolean(AppSession.getApplication(), AppConfigSharedPreferences.LIVE_NEW_GUIDE_TIP, false);
            NewUserGuideDialog userGuideDialog = new NewUserGuideDialog(leftPost, followed);
            userGuideDialog.setListener(new NewUserGuideDialog.OnGuideDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the guide, or skipping it when it has already been shown, clears the
                    // gift-registered flag.
                    if (giftRegistered && registeredGift != null) {
                        giftRegistered = false;
                    }
                }
            });
            userGuideDialog.show(getChildFragmentManager(), "liveGuideDialog");
        } else if (giftRegistered && registeredGift != null) {
            giftRegistered = false;
        }
    }

    public final void beforeShowGiftDialog() {
    }

    public final void onFloatUserTypeClick() {
    }

    public final void showAnchorMore() {
    }

    public final void showNewUserGift(boolean show) {
    }
}
