package com.soltalix.activity;

import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.soltalix.R;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.SwitchVideoModel;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.helper.AlertDialogHelper;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.GestureGuideDialogFragment;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.util.DataUtils;
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.cache.ExtCache;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.framework.dialog.EDialog;
import com.lanmerel.tv.lib_dlna.avTransport.MediaControlHelper;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;

import java.util.ArrayList;
import java.util.List;

public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack,
        LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener,
        TabLayoutHelper.OnCommentFragmentSelectedListener,
        BottomInputHelper.OnBottomInputViewClickListener,
        OnAssetItemVodRequestListener,
        TabVarietyVideoFragment.OnAssetRequestListener,
        TabVarietyVideoFragment.OnIntroViewClickListener,
        TabVarietyVideoFragment.OnEpisodeWatchViewClickListener,
        TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener,
        TabVarietyVideoFragment.OnRecommendAssetRequestListener,
        TabVarietyVideoFragment.OnRecommendListItemClickListener,
        TabVarietyVideoFragment.OnTVBAssetRequestListener,
        TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener,
        SampleVideo.OnDirectionYMoveListener,
        WatchShareNumHelper.OnPostWatchNumListener,
        StatisticsIJKVideo.OnVideoInfoListener,
        StatisticsIJKVideo.OnVideoSeekCompleteListener,
        SampleVideo.OnTouchDoubleTabListener,
        DLNAMediaRenderingHelper.OnExitProjectionListener,
        DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener,
        DLNAMediaRenderingHelper.OnDLNABackBtnClickListener,
        DLNAMediaRenderingHelper.OnStartPlayListener,
        DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {
    private SampleVideo ijkPlayer;
    private View viewTransparent;
    private OrientationUtils mOrientationUtils;
    private boolean isAudioMode = false;
    private boolean activityPauseStatus = false;
    private int mIndex = 0;
    private List<SwitchVideoModel> mUrl = new ArrayList<>();
    private List<ItemListBean> itemList = new ArrayList<>();
    private ItemBean itemBean;
    public boolean isFullscreen = false;
    private TextView switchDefinition;
    private String assetId;
    private String mAsset = "";
    private boolean isAudio = false;
    private VideoBean videoBean;
    private List<String> difinitionList = new ArrayList<>();
    private RecoderSeekBar seekBar;
    private RecoderSeekBar landSeekBar;
    private int netStatus;
    private int netSubType;
    private boolean isSeekPlay = false;
    private TextView definitionBtn;
    private boolean hadPlay = false;
    public boolean lookPhotoIsShow;
    private LinearLayout mPlayOverPopupLayout;
    public boolean isSwitchDefinition = false;
    public long switchDefinitionPosition;

    public EDialog playBufferTipDialog;
    public EDialog netDataTipDialog;
    public boolean isError;
    private DLNAMediaRenderingHelper dlnaMediaRenderingHelper;
    private long enterAudioCurrentPosition;
    private boolean isAutoComplete;
    private GestureGuideDialogFragment portraitGestureGuideDialogFragment;
    private boolean isQuiteAudioMode;
    private boolean isProjectionMode;

    /**
     * Selects the definition, then either sends the stream to the DLNA device or sets up and
     * starts local playback. The saved preference under key "0" holds the Wi-Fi definition index
     * and key "1" the index for other networks. Indices point into both difinitionList and mUrl.
     */
    public void changeUrl (){
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }
        if(difinitionList.size() > 1){
            // Default index 0 on Wi-Fi, 1 otherwise. parseInt throws if the stored value is not a
            // number, and the index must be below difinitionList.size().
            if(netStatus == 1){//wifi 状态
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
            // With zero or one definition, source 0 is forced whatever the preference says.
            ijkPlayer.setSourcePosition(0);
            if(difinitionList.size() > 0){
                switchDefinition.setText(difinitionList.get(0));
                definitionBtn.setText(difinitionList.get(0));
            }
        }

        // In projection mode the URL of the chosen definition goes to the connected device, and
        // the method returns before the local player setup and the watch-count post.
        if (isProjectionMode){
            if (dlnaMediaRenderingHelper != null){
                String deviceUDN = DiskCacheHelper.get().getAsString("device_uuid");
                DeviceDisplay deviceDisplay = MediaControlHelper.getInstance().getConnectingDevice(deviceUDN);
                dlnaMediaRenderingHelper.changeConnectViewStatus(0);
                // The episode name is used only when mIndex is within itemList, otherwise the
                // asset name.
                String title = (itemList != null && itemList.size() > mIndex) ? itemList.get(mIndex).getItemName() : itemBean.getAssetName();
                dlnaMediaRenderingHelper.setAssetNameLandTxt(title);
                dlnaMediaRenderingHelper.startPlay(mUrl.get(ijkPlayer.getSourcePosition()).getUrl(), title, deviceDisplay, this);
            }
            return;
        }
        if(itemList != null && itemList.size() > mIndex){
            ijkPlayer.setUp(mUrl, false, itemList.get(mIndex).getItemName());
        }else{
            ijkPlayer.setUp(mUrl,false, itemBean.getAssetName());
        }

        ijkPlayer.setIndex(mIndex);
        ijkPlayer.setVideoBean(videoBean);
        ijkPlayer.startPlayLogic();
        WatchShareNumHelper.postWatchNum(0, assetId, this);
    }

    /**
     * Same definition selection as changeUrl, but it only sets up the player with true as the
     * second setUp argument and never starts playback or checks projection mode.
     */
    public void changeUrl2() {
        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        }else{
            ijkPlayer.isAudioMode(false);
        }
        if(difinitionList.size() > 1){
            if(netStatus == 1){//wifi 状态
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
        ijkPlayer.setUp(mUrl, true,itemBean.getAssetName());
        ijkPlayer.setIndex(mIndex);
        ijkPlayer.setVideoBean(videoBean);
        WatchShareNumHelper.postWatchNum(0, assetId, this);
    }

    /**
     * A null itemList counts as both first and last episode. With size 5, mIndex 4 is the last.
     */
    private boolean isLastEpisode() {
        return itemList == null || mIndex >= itemList.size() - 1;
    }

    private boolean isFirstEpisode() {
        return itemList == null || mIndex == 0;
    }

    /**
     * Progress and history are saved only for local video playback that has not failed. The player
     * state is stored so onResume can resume it the matching way.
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
            // In states 1 and -1 the player is stopped and released 200 ms later, so onResume must
            // rebuild it with startPlayLogic. Every other state is just paused.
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

    private int pausePlayerState;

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

    @Override
    protected void onResume() {
        super.onResume();

        activityPauseStatus = false;

        Log.e("player","onResume:::pausePlayerState--->>>"+pausePlayerState);
        // Mirrors onPause. States 1 and -1 restart from scratch, while 0, 2 and 3 resume the kept
        // player. Any other state stays as it was.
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

    @Override
    public boolean onBack() {
        // A locked screen swallows back entirely.
        if (ijkPlayer.isLockCurScreen()){
            //锁定全屏的时候触摸返回不退出界面
            return true;
        }
        //先返回正常状态
        if (isFullscreen){
            // In fullscreen without isFull, back only rotates to portrait and keeps the activity
            // open.
            if (!isFull){
                //竖屏播放视频的时候
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return super.onBack();
            }
        }
        // The callback is cleared before finish so player events no longer reach this activity.
        ijkPlayer.setVideoAllCallBack(null);
        finish();
        return super.onBack();
    }

    private boolean isFull;

    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return ijkPlayer;
    }

    public void initVideoBuilderMode() {
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    /**
     * Returns a new builder on each call. Play-while-caching and rotation with the system are off,
     * and fullscreen lock is needed.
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

    @Override
    public void onStartPrepared(String url, Object... objects) {
        Log.e("player", "------onStartPrepared-----");
        // Leaves the end-of-play overlay and the transparent cover as soon as a new preparation
        // starts.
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

    @Override
    public void onPrepared(String url, Object... objects) {
        Log.e("player", "------onPrepared-----");
        isAutoComplete = false;
        // Both seek bars take the duration only now, when the player knows it.
        seekBar.setMax(ijkPlayer.getDuration());
        landSeekBar.setMax(ijkPlayer.getDuration());

        if(itemBean != null){
            // Leaving audio mode resumes at the saved position. Otherwise a stored episode
            // progress above 0 is restored.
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

        // Runs after the progress seek, so a definition switch always resumes at
        // switchDefinitionPosition.
        if(isSwitchDefinition){
            isSwitchDefinition = false;
            ijkPlayer.seekTo(switchDefinitionPosition);
        }

        // The gesture guide is added at most once per activity while the preference is false. Type
        // 2 is used when isFull, type 1 otherwise.
        if (!PreferencesUtil.getBoolean("portrait_gesture_guide", false) && portraitGestureGuideDialogFragment == null){
            if (isFull){
                portraitGestureGuideDialogFragment = new GestureGuideDialogFragment(this, 2);
            }else{
                portraitGestureGuideDialogFragment = new GestureGuideDialogFragment(this, 1);
            }
            getSupportFragmentManager().beginTransaction().add(portraitGestureGuideDialogFragment, "showGesture").commitAllowingStateLoss();
            // Orientation sensing starts 500 ms after the guide is added, and never while the
            // photo viewer is shown.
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
        // A stall counts only after the first frame, only if not caused by a seek, and only if a
        // definition after the current one exists.
        if(what == 701){
            //开始缓冲
            if(hadPlay && !isSeekPlay){
                if(difinitionList != null
                        && difinitionList.size() > 0
                        && ijkPlayer.getSourcePosition() != difinitionList.size() - 1){
                    showSwitchDefinitionTip();
                }
            }

            // The seek flag covers one buffering round and is cleared on both its start and its
            // end.
            isSeekPlay = false;
        }else if(what == 702){
            //缓冲结束
            dismissSwitchDefinitionTip();

            isSeekPlay = false;
        } else if (what == 3) {
            hadPlay = true;
            // The data-usage tip shows at most once per calendar day, with separate timestamps for
            // 5G and other networks.
            if (netStatus == 0) {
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

    @Override
    public void onVideoSeekComplete() {
        Log.e("Player","---onVideoSeekComplete----");
        // The seek flag stays set 1.5 s longer, so buffering right after a seek is not reported as
        // a stall.
        MainLooper.postDelayed_(new Runnable() {
            @Override
            public void run() {
                isSeekPlay = false;
            }
        }, 1500L);
    }

    /**
     * The data-usage tip takes precedence, and no tip is shown on a finishing activity. The dialog
     * is built once and reused.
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
     * The buffering tip is closed first so the two dialogs never show together.
     */
    private void showNetDataTipDialog(final int netSubType){
        dismissSwitchDefinitionTip();
        if (isDestroyed() || isFinishing()){
            return;
        }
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

                            // Tip type 0 shows status 2 and any other type status 1. The parameter
                            // hides the field of the same name.
                            if (netSubType == 0){
                                //5G流量
                                changeBufferTipStatus(eDialog, 2);
                            } else {
                                //4G及其他流量
                                changeBufferTipStatus(eDialog, 1);
                            }

                            // Closes itself after 4 s.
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

                            // If the player is still in state 3 once this tip closes, the
                            // definition-switch tip that this one replaced is shown.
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

}
