/*
 * Plays one anchor's live stream under a room fragment and switches the video between full screen
 * and a shorter PK layout. initData reads the anchor from the intent, records its uid and live id
 * in AppSession, registers for EventBus and creates the view models. initView binds the views,
 * builds the player helper and sizes the PK area. initListener loads the cover, attaches the room
 * fragment and enters the live, either by live id or by the anchor's uid as a fallback. The
 * helper's render and size callbacks pick the layout; release runs at most once and stops playback
 * and event delivery.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.live.fragment.LiveRoomFragment;
import ui.player.LivePlayerHelper;
import app.widget.dialog.ConfirmDialog;
import app.util.ActivityHelper;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.LiveComplete;
import ssb.utv.livePlayer.data.im.payload.live.LiveOnoff;
import ssb.utv.livePlayer.data.im.payload.live.LiveText;
import ssb.utv.livePlayer.data.im.topic.TopicSubscriber;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.data.model.bean.LiveEntry;
import ssb.utv.livePlayer.data.model.bean.LiveFull;
import ssb.utv.livePlayer.data.model.event.LivePlayPKStatusEvent;
import ssb.utv.livePlayer.data.model.event.LivePlaySmallViewEvent;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.ExtraViewModel;
import ssb.utv.livePlayer.data.viewmodel.LiveViewModel;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;

/**
 * Fields are public, and the static helpers near the end read rendering, PK and anchor state from
 * a given instance.
 */
public class LivePlayerActivity extends LiveBaseActivity implements LivePlayerHelper.PlayerCallback {

    public RelativeLayout rootLayout;
    public AppCompatImageView coverImage;
    public TXCloudVideoView playerView;
    public FrameLayout pkLayout;
    public FrameLayout pkContainer;
    public RelativeLayout videoLayout;


    /**
     * Built in initView after bindViews because it needs playerView; it is null before that, hence
     * the null checks in the lifecycle methods.
     */
    public LivePlayerHelper playerHelper;

    public int screenWidth;

    /**
     * Height of the PK area, computed once in initView and reused by updateVideoLayoutParams
     * whenever PK mode is entered.
     */
    public int pkHeight;

    /**
     * Filled from the intent; when it stays null, setupFragment gives the fragment only the single
     * anchor.
     */
    public ArrayList<Anchor> anchorList = null;

    public int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dwtuv_activity_live_player;
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
        createPlayerHelper();

        // getAnchorUid falls back to getDefaultUid when no anchor is set yet.
        requestShareInfo(getAnchorUid());

        screenWidth = ScreenUtils.getScreenWidth(LivePlayerActivity.this);
        float screenRatio = (float) ScreenUtils.getScreenHeight(this)
                / (float) screenWidth;
        ViewGroup.LayoutParams pkParams;
        pkParams = pkLayout.getLayoutParams();
        pkParams.width = screenWidth;
        // 1.78 is about 16:9; a 1080x1920 screen gives 1.777, so the PK height is 720, while
        // 1080x2340 gives about 2.17 and a height of 960.
        if (screenRatio <= 1.78f) {
            pkParams.height = screenWidth * 2 / 3;
            pkHeight = screenWidth * 2 / 3;
        } else {
            pkParams.height = screenWidth * 8 / 9;
            pkHeight = screenWidth * 8 / 9;
        }
    }


    public final void createPlayerHelper() {
        playerHelper = new LivePlayerHelper(playerView, this, this);
    }

    public final void bindViews() {
        rootLayout = findViewById(R.id.rl_parent);
        coverImage = findViewById(R.id.live_play_iv_cover);
        playerView = findViewById(R.id.video_view);
        pkLayout = findViewById(R.id.fl_pk);
        pkContainer = findViewById(R.id.fl_pk_container);
        videoLayout = findViewById(R.id.video_rl);
    }


    @Override
    public void initListener() {
        loadCover();
        setupFragment();

        enterLive();
    }


    /**
     * Requires a non-null anchor. A positive live id asks the server for entry data, and
     * handleLiveEntry plays the stream once it arrives; a missing or zero id plays any pull URL
     * already on the anchor and requests the entry by uid instead.
     */
    public final void enterLive() {
        loading = true;
        enterTime = System.currentTimeMillis();
        LogUtils.infoValues("enterTime:" + DateUtils.formatDateTime(enterTime));
        long lid = anchor.getLive() == null ? 0 : anchor.getLive().getLid();
        if (lid > 0) {
            liveViewModel.entryLive(lid).observe(this, this::onEntryResponse);
        } else {
            startPlayback();
            enterBlackLive();

        }
    }

    public long coverTime;
    public long enterSuccessTime;

    /**
     * coverTime is set only when a cover is loaded; without it, startPlayback's enterSuccessTime
     * is the raw current time rather than an elapsed span.
     */
    public final void loadCover() {
        if (anchor != null && anchor.getLive() != null) {
            ImageLoader2.load2(AppSession.getApplication(), anchor.getLive().getCoverUrl(), coverImage);
            coverTime = DateUtils.currentMillis();
            LogUtils.info("coverTime:" + DateUtils.formatMinutesSeconds(coverTime));
        }
    }

    private void onEntryResponse(BaseResponse<LiveEntry> response) {
        handleLiveEntry(response);
    }


    /**
     * Undoes updateVideoLayoutParams, returning the video to full screen and centred.
     */
    public final void resetVideoLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Plays the current live's pull URL as FLV and logs the time since the cover loaded; nothing
     * happens when the anchor has no live.
     */
    public final void startPlayback() {
        if (anchor.getLive() != null) {
            //当前是PK开播状态
            if (anchor.getLive().isPk()) {
                playerHelper.startPlay(anchor.getLive().getPullUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            } else {
                playerHelper.startPlay(anchor.getLive().getPullUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            }
            enterSuccessTime = DateUtils.currentMillis() - coverTime;
            LogUtils.infoValues("enterSuccessTime:" + DateUtils.formatMinutesSeconds(enterSuccessTime));
        }
    }


    public LiveRoomFragment getRoomFragment() {
        return liveRoomFragment;
    }

    /**
     * Looks up the entry by the anchor's uid rather than a live id; the answer reaches
     * handleNoLive, which shows the not-live state or closes the screen.
     */
    public final void enterBlackLive() {
        LogUtils.debug("initBlackLive1");
        liveViewModel.entryBlackLive(anchor.getUser().getUid()).observe(this, this::onEnterBlackLive);
    }

    private void onEnterBlackLive(BaseResponse<LiveEntry> response) {
        loading = false;
        handleNoLive(response);
    }

    /**
     * Clearing rendering makes the delayed check below wait for a fresh onRenderStart, and the
     * stored isPk decides which layout that callback applies.
     */
    public final void startPlay(boolean isPk, String pullUrl) {
        this.isPk = isPk;
        rendering = false;
        playerHelper.startPlay(pullUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        checkRenderingLater();
    }

    // Restarts playback if no frame has been rendered within 500 ms.
    public final void checkRenderingLater() {
        // Each restart schedules another check, so playback keeps restarting every 500 ms until a
        // frame renders or the activity is released. Only onRenderStart sets rendering, and it does so only when pkContainer
        // is bound. The retry replays the anchor's current pull URL, not the URL passed to
        // startPlay.
        new Handler().postDelayed(() -> {
            if (!rendering && !finished) {
                if (isPk) {
                    startPlay(true, anchor.getLive().getPullUrl());
                } else {
                    startPlay(false, anchor.getLive().getPullUrl());
                }
            }
        }, 500);
    }

    /**
     * Delivered on the main thread in posting order; only payloads whose anchor uid matches the
     * current anchor are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onReceiveLiveMessage(PayloadWrapper data) {
        String TAG = "LiveMsg_activity";
        Log.e(TAG, "PayloadWrapper data" + data);
        if (data == null) return;
        if (anchor == null || anchor.getUser() == null) return;
        if (anchor.getUser().getUid() == data.getAnchorUid()) {
            Log.e(TAG + "_id", "mAnchor.getUserBase().getUid()" + anchor.getUser().getUid() + " wrapper.getAnchorUid()" + data.getAnchorUid());
            switch (data.getPayloadType()) {
                // PK start and end only restart playback with the new flag; the layout changes
                // later, when onRenderStart sees the new isPk.
                case LIVE_PK_BEGIN:
                    startPlay(true, anchor.getLive().getPullUrl());
                    break;
                case LIVE_PK_END:
                    startPlay(false, anchor.getLive().getPullUrl());
                    break;
                // Opens the finish screen with the completion payload, then closes this one, so
                // release runs through onPause and onDestroy.
                case LIVE_COMPLETE:
                    LiveComplete payload = (LiveComplete) data.getPayload();
                    startActivity(LiveFinishActivity.newIntent(LivePlayerActivity.this, payload, false, anchor));
                    finish();
                    break;
                case LIVE_KICK:
                    LiveOnoff kick = (LiveOnoff) data.getPayload();
                    // The kick payload carries an on/off flag; only the on state shows the toast
                    // and leaves the room.
                    if (kick.isOn()) {
                        ToastHelper.showRes(R.string.you_have_been_kicked_out);
                        finish();
                    }
                    break;
                case LIVE_FORBID:
                    LiveOnoff forbid = (LiveOnoff) data.getPayload();
                    // Only records the forbidden state here; nothing else in this class reads it.
                    anchorForbidden = forbid.isOn();
                    break;
                case LIVE_SYS:
                    LiveText text = (LiveText) data.getPayload();
                    // A system text containing this fixed phrase replays the current pull URL and
                    // keeps the current PK flag.
                    if (text != null && text.getText().contains("请稍后，主播很快回来")) {
                        if (isPk) {
                            startPlay(true, anchor.getLive().getPullUrl());
                        } else {
                            startPlay(false, anchor.getLive().getPullUrl());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerHelper != null) {
            playerHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finishing activity releases here, before onDestroy, so the player stops sooner; the
        // finished flag then makes the onDestroy call return at once.
        if (isFinishing()) {
            release();
        } else if (playerHelper != null) {
            playerHelper.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * The finished flag makes any later call a no-op and also stops the retry loop started by
     * checkRenderingLater.
     */
    public final void release() {
        if (finished) return;
        finished = true;
        if (playerHelper != null) {
            playerHelper.release();
        }
        EventBus.getDefault().unregister(this);

        // leaveRoom has already cleared the topic and session ids when leaving is set; while
        // pendingFlag is set, the session's room state is kept.
        if (!leaving && !AppSession.getInstance().pendingFlag) {
            TopicSubscriber.unsubLiveTopic();
            AppSession.getInstance().liveRoomId = 0L;
            AppSession.getInstance().sequence = 0L;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void smallViewStatusEvent(LivePlaySmallViewEvent event) {
        if (event == null) {
            return;
        }
        // Small-window mode pauses the player; any other state resumes it.
        if (event.isSmallView) { //当为小窗口模式 停止视频播放
            if (playerHelper != null) {
                playerHelper.pause();
            }
        } else { // 进入大窗口
            if (playerHelper != null) {
                playerHelper.resume();
            }
        }
    }

    /**
     * Tells the server the viewer left the current live id before finishing; with no live, it only
     * finishes.
     */
    public void exitLive() {
        if (anchor == null || anchor.getLive() == null) {
            finish();
            return;
        }
        liveViewModel.exitLive(anchor.getLive().getLid());
        finish();
    }

    /**
     * The room's anchor changed in the room fragment: the session follows that anchor's room.
     */
    public void setAnchorUid(long anchorUid) {
        AppSession.getInstance().liveRoomId = anchorUid;
    }

    /**
     * Hides the PK and MVP effects after delayMillis.
     */
    public void scheduleHide(long delayMillis) {
        if (handler != null) {
            handler.postDelayed(this::hideAllEffects, delayMillis);
        }
    }

    /**
     * Clears the session room state now and sets leaving, so that release later skips the same
     * cleanup.
     */
    public void leaveRoom() {
        TopicSubscriber.unsubLiveTopic();
        AppSession.getInstance().liveRoomId = 0L;
        AppSession.getInstance().sequence = 0L;
        leaving = true;
    }

    // =========================PLAY CONTROL========================

    public final void handleNoLive(BaseResponse<LiveEntry> response) {
        // On success, it shows the not-live toast, loads the cover from the entry, and stores the
        // entry and its barrage price; on failure, the activity is closed.
        if (response.succeed()) {
            ToastHelper.showMessage(getString(R.string.live_anchor_no_liveing));
            LiveEntry liveEntry = response.getData();
            ImageLoader2.load2(this, liveEntry.getFullLive().getLive().getCoverUrl(), coverImage);
            liveViewModel.setLiveEntry(liveEntry);
            AppConfigSharedPreferences.setAppInfoInt(this, AppConfigSharedPreferences.BARRAGE_PRICE, liveEntry.getChatWorldPrice());
        } else {
            finish();
        }
    }


    /**
     * On success with a live, it adopts that live's PK flag and live object on the anchor before
     * playing, so startPlayback uses the fresh pull URL.
     */
    public final void handleLiveEntry(BaseResponse<LiveEntry> response) {
        loading = false;
        if (response.succeed()) {
            LiveEntry liveEntry = response.getData();
            LiveFull fullLive = liveEntry.getFullLive();
            Live live = fullLive.getLive();
            if (live != null) {
                isPk = live.isPk();
                anchor.setLive(live);
                startPlayback();

            }

            // A positive stop time also triggers the uid-based entry, whose response runs through
            // handleNoLive.
            if (fullLive.getDetail().getStopTime() > 0) {
                liveViewModel.entryBlackLive(anchor.getUser().getUid()).observe(this, this::onBlackLiveResponse);
            }

            liveViewModel.setLiveEntry(liveEntry);
            AppConfigSharedPreferences.setAppInfoInt(this, AppConfigSharedPreferences.BARRAGE_PRICE, liveEntry.getChatWorldPrice());
        } else {
            // A failed entry by live id falls back to the uid-based entry instead of closing the
            // screen.
            enterBlackLive();

        }
    }

    private void onBlackLiveResponse(BaseResponse<LiveEntry> response) {
        handleNoLive(response);
    }


    @Override
    public void onStateChanged(int currentState, boolean isNetworkAvailable) {
        ActivityHelper.handleStateChange(LivePlayerActivity.this);
    }

    /**
     * Setting rendering on the view model hides the cover through setCoverVisible. The layout and
     * the rendering flag change only while pkContainer is bound, so without it the retry loop
     * keeps restarting.
     */
    @Override
    public void onRenderStart() {
        liveViewModel.setRendering(true);
        if (pkContainer != null) {
            if (isPk) {
                enterPkMode();
            } else {
                exitPkMode();
            }
            rendering = true;
        }
    }

    /**
     * The reported size is kept so updatePkState can choose a layout from the stream's own shape.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updatePkState();
    }

    /**
     * Landscape or square frames switch to PK only while isPk is set, and portrait frames always
     * return to single mode. For example, 1280x720 with PK enters PK mode, 720x1280 exits it, and
     * 1280x720 without PK leaves the layout unchanged.
     */
    public final void updatePkState() {
        if (videoWidth >= videoHeight) {
            if (isPk) {
                enterPkMode();
            }

        } else {
            exitPkMode();
        }
    }

    /**
     * Full width, pkHeight tall, and 122 dp below the top; on a 1080-wide 16:9 screen the video
     * box is 720 px high.
     */
    public final void updateVideoLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                pkHeight);
        params.topMargin = DensityUtils.dpToPx(122.0f);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoLayout.setLayoutParams(params);
    }

    /**
     * Any running timer is cancelled first, so only one exists; exitPkMode and release cancel it
     * as well. It ticks once per second for the given number of milliseconds.
     */
    public void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (pkContainer == null) {
                    return;
                }
                pkContainer.getVisibility();

            }
        };
        countDownTimer.start();
    }

    /**
     * Assumes a non-null anchor always has a user, since its uid is read without a check.
     */
    public long getAnchorUid() {
        if (anchor == null) {
            return getDefaultUid();
        } else {
            return anchor.getUser().getUid();
        }
    }

    /**
     * Requires a bound pkContainer. Shrinks the video, shows the PK container and background, and
     * broadcasts PK on to other subscribers.
     */
    public void enterPkMode() {

        updateVideoLayoutParams();
        pkContainer.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundResource(R.mipmap.bg_pk);
        EventBus.getDefault().post(new LivePlayPKStatusEvent(true));
        Log.e("devsize3", "changeToPK");
    }

    /**
     * Mirrors enterPkMode: it cancels the countdown, restores the full-screen video, hides the PK
     * container, and broadcasts PK off.
     */
    public void exitPkMode() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        resetVideoLayout();
        pkContainer.setVisibility(View.GONE);
        rootLayout.setBackgroundColor(Color.BLACK);
        EventBus.getDefault().post(new LivePlayPKStatusEvent(false));
        Log.e("devsize4", "changeToSingle");
    }

    /**
     * These static accessors expose instance state to callers that hold only the activity.
     */
    public static boolean isRendering(LivePlayerActivity livePlayerActivity) {
        return livePlayerActivity.rendering;
    }

    public static boolean isPk(LivePlayerActivity livePlayerActivity) {
        return livePlayerActivity.isPk;
    }

    public static Anchor getAnchor(LivePlayerActivity livePlayerActivity) {
        return livePlayerActivity.anchor;
    }

    public static void startPlayOn(LivePlayerActivity livePlayerActivity, boolean isPk, String pullUrl) {
        livePlayerActivity.startPlay(isPk, pullUrl);
    }


    public void requestShareInfo(long anchorId) {
        extraViewModel.getShareInfo("LIVE", anchorId).observe(this, this::onShareInfo);
    }

    public InviteShareLinkInfo inviteShareInfo;

    private void onShareInfo(BaseResponse<InviteShareLinkInfo> response) {
        if (response.succeed()) {
            inviteShareInfo = response.getData();
        }
    }


    /**
     * The extra keys "anchor", "position" and "anchorList" must match the ones initData reads.
     */
    public static Intent newIntent(Context context, Anchor anchor,
                                   ArrayList<Anchor> anchorList, int position) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("anchor", anchor);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("anchorList", anchorList);
        return intent;
    }

    /**
     * Opens a single room: initData then finds no list and falls back to position 0.
     */
    public static Intent newIntent(Context context, Anchor recommendLive) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("anchor", recommendLive);
        return intent;
    }

    /**
     * Switches the screen to another anchor: it subscribes to that anchor's topic, points the
     * session at its uid and live id, and re-enters the live. The anchor needs a user, because the
     * subscription reads the uid first.
     */
    public void setAnchor(Anchor anchor) {
        TopicSubscriber.subLiveTopic(anchor.getUser().getUid());
        this.anchor = anchor;
        if (anchor.getUser() != null) {
            AppSession.getInstance().liveRoomId = this.anchor.getUser().getUid();
        }
        if (this.anchor.getLive() != null) {
            AppSession.getInstance().sequence = this.anchor.getLive().getLid();
        }
        enterLive();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in release; registering twice on one instance would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            anchor = intent.getParcelableExtra("anchor");
            anchorList = intent.getParcelableArrayListExtra("anchorList");
            position = intent.getIntExtra("position", 0);
        }
        if (anchor != null) {
            if (anchor.getUser() != null) {
                AppSession.getInstance().liveRoomId = this.anchor.getUser().getUid();
                AppConfigSharedPreferences.setAppInfoLong(this, AppConfigSharedPreferences.ANCHOR_UID,
                        this.anchor.getUser().getUid());
            }

            if (this.anchor.getLive() != null) {
                AppSession.getInstance().sequence = this.anchor.getLive().getLid();
            }
        }

        // Rendering changes drive the cover's visibility, and anchor updates from the view model
        // replace the local anchor.
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        liveViewModel.getRenderingLiveData().observe(this, this::setCoverVisible);
        liveViewModel.getAnchorLiveData().observe(this, this::updateAnchor);


        relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);
        extraViewModel = new ViewModelProvider(this).get(ExtraViewModel.class);


    }

    private void updateAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    private void setCoverVisible(Boolean rendering) {
        coverImage.setVisibility(rendering ? View.GONE : View.VISIBLE);
    }


    /**
     * Replaces whatever sits in rl_parent with the room fragment, built from the list and position
     * when a list was passed.
     */
    public final void setupFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (anchorList == null) {
            liveRoomFragment = LiveRoomFragment.newInstance(anchor);
        } else {
            liveRoomFragment = LiveRoomFragment.newInstanceWithList(anchor, anchorList, position);
        }
        ft.replace(R.id.rl_parent, liveRoomFragment);
        ft.commit();
    }

    /**
     * Created on the first back press and reused after that.
     */
    public ConfirmDialog exitDialog;


    /**
     * Set from the entry's live, from PK messages and by startPlay; it decides the layout when
     * rendering starts.
     */
    public boolean isPk;
    public boolean leaving;


    public LiveRoomFragment liveRoomFragment = null;

    public long enterTime;

    public int videoWidth;
    public int videoHeight;


    public CountDownTimer countDownTimer = null;

    /**
     * finished guards release and the render retry, and rendering is true once a frame has
     * rendered since the last startPlay.
     */
    public boolean finished = false;
    public boolean rendering = false;

    public Anchor anchor = null;

    public LiveViewModel liveViewModel;

    public RelationViewModel relationViewModel;

    public ExtraViewModel extraViewModel;

    /**
     * True from enterLive until an entry response arrives in handleLiveEntry or onEnterBlackLive.
     */
    public boolean loading;

    public boolean anchorForbidden;


    /**
     * Back goes to the exit dialog instead of the default handling in super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The follow state is fixed when the dialog opens. A logged-in viewer who does not follow gets
     * the exit and follow-exit labels; everyone else gets cancel and exit.
     */
    public void showExitDialog() {

        boolean followed = anchor != null && anchor.getRelation() != null && anchor.getRelation().follow();
        LogUtils.debug("dev", "mFollowed" + followed);
        int right = R.string.cancel;
        int left = R.string.live_exit;
        if (!followed && AppSession.getInstance().isLoggedIn()) {
            right = R.string.live_exit;
            left = R.string.live_follow_exit;
        }
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this);
        }
        exitDialog.showConfirm(view -> onFollowExitConfirm(followed, view),
                getString(R.string.live_exit_sure),
                view -> onExitConfirm(followed, view),
                right, left,
                getString(R.string.live_remind));


    }


    /**
     * Sends the follow request only for a logged-in viewer who does not follow, using uid 0 when
     * the anchor has no user, then exits in every case.
     */
    private void onFollowExitConfirm(boolean followed, View v) {
        exitDialog.dismiss();
        if (!followed && AppSession.getInstance().isLoggedIn()) {
            relationViewModel.follow(true, anchor.getUser() == null ? 0 : anchor.getUser().getUid()).observe(this, response -> {
                if (response.succeed()) {
                    ToastHelper.showRes(R.string.live_follow_success);
                } else {
                    ToastHelper.showMessage(response.getMsg());
                }
            });
        }
        exitLive();
    }

    /**
     * Exits only for a logged-in viewer who does not follow; in every other case it just closes
     * the dialog.
     */
    private void onExitConfirm(boolean followed, View v) {
        exitDialog.dismiss();
        if (!followed && AppSession.getInstance().isLoggedIn()) {
            exitLive();
        }
    }

}
