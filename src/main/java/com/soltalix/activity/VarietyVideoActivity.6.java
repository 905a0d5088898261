package com.soltalix.activity;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.adapter.LiveDefinitionRecyclerItemDecoration;
import com.soltalix.adapter.VideoDefinitionAdapter;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.SwitchVideoModel;
import com.soltalix.bean.TvbDetailBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.FloatPlayerView;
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
import com.soltalix.util.DensityUtil;
import com.soltalix.util.HandlerUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.framework.dialog.EDialog;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack,
        LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener,
        TabLayoutHelper.OnCommentFragmentSelectedListener, BottomInputHelper.OnBottomInputViewClickListener,
        OnAssetItemVodRequestListener,
        TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener,
        TabVarietyVideoFragment.OnEpisodeWatchViewClickListener, TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener,
        TabVarietyVideoFragment.OnRecommendAssetRequestListener,
        TabVarietyVideoFragment.OnRecommendListItemClickListener,
        TabVarietyVideoFragment.OnTVBAssetRequestListener,
        TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener,
        SampleVideo.OnDirectionYMoveListener, WatchShareNumHelper.OnPostWatchNumListener,
        StatisticsIJKVideo.OnVideoInfoListener, StatisticsIJKVideo.OnVideoSeekCompleteListener,
        SampleVideo.OnTouchDoubleTabListener,
        DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener, DLNAMediaRenderingHelper.OnDLNABackBtnClickListener, DLNAMediaRenderingHelper.OnStartPlayListener, DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {

    private View container;
    private RelativeLayout portraitContainer;
    private SampleVideo ijkPlayer;
    private ImageView audioMode;
    private ImageView floatMode;
    private ImageView screenMode;
    private ImageView playOverBack;//屏幕播放结束返回
    private TextView time;
    private TextView timeAfter;
    private TextView summary;
    private TextView titleName;//title View
    private TextView playNow;
    private TextView playCancel;
    private LinearLayout mPopupLayout;
    private LinearLayout mPlayOverPopupLayout;//屏幕播放结束弹框
    private RelativeLayout landContainer;
    public EDialog definitionDialog;
    public EDialog netDataTipDialog;
    private LinearLayout mDefinitionPopupLayout;
    private LinearLayout mIntroPopupLayout;
    private LinearLayout mMorePopupLayout;
    private LinearLayout mFullMorePopupLayout;
    private View viewTransparent;
    private RoundedImageView ivImg;//屏幕播放结束时的小图标

    private int mIndex = 0;
    private List<SwitchVideoModel> mUrl = new ArrayList<SwitchVideoModel>();
    private List<ItemListBean> itemList = new ArrayList<ItemListBean>();
    public boolean isFullscreen = false;
    private String mAsset = "";
    private String assetType = "";
    private VideoBean videoBean;
    private boolean isLock = false;
    private boolean isIntroLock = false;
    private boolean isMoreLock = false;
    private boolean isFullMoreLock = false;
    private boolean isAudio = false;
    private boolean isAutoComplete;//判断播放结束时使用

    private TvbDetailBean tvbDetailBean;

    private VideoDefinitionAdapter videoDefinitionAdapter;

    private TextView definitionBtn;
    private TextView switchDefinition;

    private List<String> difinitionList = new ArrayList<>();

    private FrameLayout video_surface_frame;

    private boolean istDifinition = false;

    private View chargeRoot;

    private TabVarietyVideoFragment tabVarietyVideoFragment;//当前页面的单独的 fragment

    private int netSubType;

    private FrameLayout dlnaViewContainer;
    private RecoderSeekBar dlnaSeekBar;
    private View dlnaLandView;
    private View dlnaPortraitView;

    private RelativeLayout layoutTopContainer;

    public EDialog playBufferTipDialog;
    private DLNAMediaRenderingHelper dlnaMediaRenderingHelper;//dlna 投屏辅助

    private boolean hadPlay = false;
    public boolean isSwitchDefinition = false;//判断正在进行切换清晰度
    public long switchDefinitionPosition;//切换清晰度时保存的播放位置

    private boolean isProjectionMode;//判断是否是投屏模式
    private GestureGuideDialogFragment portraitGestureGuideDialogFragment;
    private GestureGuideDialogFragment landGestureGuideDialogFragment;

    private HandlerUtils.MyWeakReferenceHandler myWeakReferenceHandler;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the player has locked the current screen, the whole orientation change is ignored,
        // including the buffer and network tip updates at the end.
        if (ijkPlayer != null && ijkPlayer.isLockCurScreen()) return;
        // Landscape layout is applied only while no pay dialog is showing; otherwise the else
        // branch runs and the portrait layout is kept.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isPayDialogShowing()) {

            // While chargeRoot is visible, only the video frame is stretched and the portrait
            // views are hidden; the end-of-play popup, top bar and DLNA views keep their portrait
            // layout.
            if (chargeRoot.getVisibility() == View.VISIBLE) {
                noChargeRootlandscape();
            } else {
                landscape();
            }


            // The landscape gesture guide is shown at most once per activity instance, only after
            // the portrait guide was created, only once that guide is no longer visible, and only
            // while the "land_gesture_guide" preference is still false.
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
        // The tip dialogs are re-laid out for the new orientation; the network tip uses mode 2 on
        // a 5G NR connection and mode 1 on any other.
        changeBufferTipStatus(playBufferTipDialog, 0);
        if (netSubType == TelephonyManager.NETWORK_TYPE_NR) {
            changeBufferTipStatus(netDataTipDialog, 2);
        } else {
            changeBufferTipStatus(netDataTipDialog, 1);
        }

    }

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
        // Immersive sticky mode hides the navigation bar; a swipe shows it only briefly, and it
        // hides again on its own.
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


        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlnaViewContainer.setLayoutParams(layoutParams2);
        dlnaSeekBar.setVisibility(View.GONE);
        // A view can have only one parent, so the container is emptied before the landscape DLNA
        // view is added; without this, re-adding an already attached view would throw.
        if (dlnaViewContainer.getChildCount() != 0) {
            dlnaViewContainer.removeAllViews();
        }
        dlnaViewContainer.addView(dlnaLandView);
        if (dlnaMediaRenderingHelper != null && isProjectionMode) {
            // In projection mode this reads itemList at mIndex, so mIndex must be a valid index
            // into itemList here.
            dlnaMediaRenderingHelper.setAssetNameLandTxt(itemList.get(mIndex).getItemName());
        }


        // The portrait definition popup is closed and its flag cleared, so it does not stay open
        // over the fullscreen player.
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
        // After playback has ended, the player controls stay hidden so only the end-of-play popup
        // is visible after rotating.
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
        // Restores the system UI flags saved under the "flags" preference, undoing the immersive
        // flags set for landscape.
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

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_24));
        layoutParams1.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        layoutParams1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        layoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        layoutTopContainer.setLayoutParams(layoutParams1);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_214));
        dlnaViewContainer.setLayoutParams(layoutParams2);
        // The DLNA seek bar is shown only in portrait and only while projecting; landscape always
        // hides it.
        if (isProjectionMode) {
            dlnaSeekBar.setVisibility(View.VISIBLE);
        }
        if (dlnaViewContainer.getChildCount() != 0) {
            dlnaViewContainer.removeAllViews();
        }
        dlnaViewContainer.addView(dlnaPortraitView);

        // The definition popup and the fullscreen "more" popup belong to landscape, so they are
        // closed and their flags reset when returning to portrait.
        if (istDifinition) {
            mDefinitionPopupLayout.setVisibility(View.GONE);
            istDifinition = false;
        }

        if (isFullMoreLock) {
            mFullMorePopupLayout.setVisibility(View.GONE);
            isFullMoreLock = false;
        }
        // After playback has ended, the controls and the portrait container stay hidden so the
        // end-of-play popup remains on its own.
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
        // mUrl, whatever definition is currently selected.
        if (mUrl.size() == 0) return;
        // Only one floating window can exist at a time; a second click while one is shown does
        // nothing.
        if (FloatWindow.get() != null) return;
        FloatPlayerView floatPlayerView;
        // Without TVB detail data the float player gets the VideoBean; otherwise it gets the TVB
        // cookies and post id instead.
        if (tvbDetailBean == null){
            floatPlayerView = new FloatPlayerView(this, mUrl.get(0).getUrl(), mAsset, assetType, mIndex, videoBean);
        }else{
            floatPlayerView = new FloatPlayerView(this, mUrl.get(0).getUrl(), mAsset, assetType, mIndex, tvbDetailBean.getCookies(), tvbDetailBean.getPost_id());
        }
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
        // The window has to be built before get() returns it, so show() must come after build().
        FloatWindow.get().show();
    }

    private void onClickDefinitionBtn() {
        // The dialog is created once and then reused. Later calls only show it again.
        if (definitionDialog == null) {
            AlertDialogHelper.OnTipsDialogListener onTipsDialogListener = new AlertDialogHelper.OnTipsDialogListener() {
                @Override
                public void tipsDialogShow(EDialog tipsDialog) {
                    super.tipsDialogShow(tipsDialog);
                    // The adapter is bound to the RecyclerView only on the first show. Later shows
                    // just refresh it, because it holds difinitionList itself and sees changes to
                    // that list.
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
                                // Tapping the definition that is already playing does nothing.
                                if (i != ijkPlayer.getSourcePosition()) {
                                    isSwitchDefinition = true;
                                    // Saves the playback position before switching, so playback
                                    // can continue from the same point under the new definition.
                                    switchDefinitionPosition = ijkPlayer.getGSYVideoManager().getCurrentPosition();
                                    dismissSwitchDefinitionTip();
                                    hadPlay = false;
                                    // The dialog is dismissed before the switch starts.
                                    definitionDialog.dismiss();
                                    ijkPlayer.switchDifinition(i);
                                    // Both labels are read from the player's source position after
                                    // the switch, so they show whatever source the player actually
                                    // ended up on.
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
                    // A tap on the dialog's container dismisses it.
                    if (v.getId() == R.id.container) {
                        tipsDialog.dismiss();
                    }
                }
            };

            // The dialog spans the full width, is 214 dp tall and is anchored to the top, the same
            // height as the portrait video area.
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

    @Override
    public void finish() {
        // Cleanup runs in finish() right after super.finish(). super.finish() only requests
        // closing, so the views and player are still usable here.
        super.finish();
        if (null != myWeakReferenceHandler) {
            // Pending handler messages are dropped so none of them run after the screen is closed.
            myWeakReferenceHandler.removeCallbacksAndMessages(null);
        }
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayer();
        }
        // Once the player is stopped, the screen no longer needs to stay on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dismissSwitchDefinitionTip();
        dismissNetDataTipDialog();
        dismissDefinitionDialog();

        // This activity stops receiving EventBus events once it finishes.
        EventBus.getDefault().unregister(this);
        if (dlnaMediaRenderingHelper != null) {
            // Stops the DLNA polling of position and transport state, so no further queries go to
            // the renderer after closing.
            dlnaMediaRenderingHelper.stopGetPositionInfoProcess();
            dlnaMediaRenderingHelper.stopGetAVTransportInfoProcess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
