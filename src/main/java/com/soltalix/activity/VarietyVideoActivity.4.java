package com.soltalix.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.adapter.VarietyAdapter;
import com.soltalix.adapter.VarietyLockGridAdapter;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.SwitchButton;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.util.DataUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.HasNotchUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack,
        LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener,
        TabLayoutHelper.OnCommentFragmentSelectedListener, BottomInputHelper.OnBottomInputViewClickListener,
        OnAssetItemVodRequestListener,
        TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener,
        TabVarietyVideoFragment.OnEpisodeWatchViewClickListener, TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener,
        TabVarietyVideoFragment.OnRecommendAssetRequestListener, TabVarietyVideoFragment.OnRecommendListItemClickListener,
        TabVarietyVideoFragment.OnTVBAssetRequestListener, TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener,
        SampleVideo.OnDirectionYMoveListener,
        WatchShareNumHelper.OnPostWatchNumListener, StatisticsIJKVideo.OnVideoInfoListener,
        StatisticsIJKVideo.OnVideoSeekCompleteListener, SampleVideo.OnTouchDoubleTabListener,
        DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener,
        DLNAMediaRenderingHelper.OnDLNABackBtnClickListener, DLNAMediaRenderingHelper.OnStartPlayListener,
        DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {
    private int mIndex = 0;
    public boolean isFullscreen = false;
    private SampleVideo ijkPlayer;
    private ImageView audioMode;
    private TextView quitAudioMode;
    private ImageView nextView;
    private ImageView landNextView;
    private ImageView last;
    private ImageView landLast;
    private ImageView screenshot;
    private ImageView floatMode;
    private ImageView screenMode;
    private RecoderSeekBar landSeekBar;
    private RecoderSeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    private ImageView collectImg;
    private TextView switchDefinition;
    private TextView definitionBtn;
    private GridView varietyGridView;
    private RecyclerView varietyRecyclerView;
    private ImageView introClose;
    private ImageView ivClose;
    private View viewTransparent;
    private TextView cancelView;
    private TextView playNow;
    private TextView playCancel;
    private TextView switchSpeed;
    private View chargeRoot;
    private TextView titleName;

    private String mAsset = "";
    private String assetType = "";
    private VarietyAdapter varietyAdapter;
    private int mProgress;
    private boolean isLock = false;
    private boolean isIntroLock = false;
    private boolean isMoreLock = false;
    private boolean isAudio = false;
    private boolean isTracking = true;
    private boolean isSeekPlay = false;
    private LinearLayout mPopupLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout replayLayout;
    private View shoucang;
    private LinearLayout mDefinitionPopupLayout;
    private RecyclerView definitions;
    private LinearLayout mFullMorePopupLayout;
    private LinearLayout collectView2;
    private LinearLayout projection;
    private LinearLayout audioMode3;
    private LinearLayout floatMode3;
    private View audioMode2;
    private View floatMode2;
    private LinearLayout mIntroPopupLayout;
    private LinearLayout mMorePopupLayout;
    private SwitchButton switchButton;
    private VarietyLockGridAdapter varietyLockGridAdapter;
    private VarietyLockGridAdapter varietyLockGridAdapters;
    private LinearLayout timeLayout;
    private boolean isPlayOverShow = false;
    public boolean isCollected;
    AdapterView.OnItemClickListener itemClickListener;
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Saves the resume point for the current episode (mIndex) of mAsset. Nothing is saved when
     * mAsset is empty. Within 5000 ms of the end it saves position 0 so the episode starts over
     * next time. For example, duration 1,800,000 and position 1,796,000 leave 4,000 ms, so 0 is
     * stored. Any exception from the player is printed and ignored.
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
        titleName.setSelected(true);
    }

    @Override
    protected void initListener() {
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
        mDefinitionPopupLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over touch sequences that start on this popup.
                // Returning false still lets the view handle its own click.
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
        ijkPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // A zero duration would divide by zero in the label offset below, so such
                // callbacks are dropped entirely.
                if (0 == duration) return;

                // The bars and time label are driven by playback only while no drag is in
                // progress, either on these seek bars (isTracking) or inside the player. Otherwise
                // playback would pull the thumb away from the user's finger.
                if (isTracking && ijkPlayer.isTracking()) {
                    seekBar.setProgress(currentPosition);//设置当前进度条
                    landSeekBar.setProgress(currentPosition);
                    currentTime.setText(DataUtils.getFormatTimeMillsToStr(currentPosition));
                    totalTime.setText(DataUtils.getFormatTimeMillsToStr(duration));

                    int time_width = timeLayout.getMeasuredWidth();
                    // Slides the time label along the bar in proportion to playback, keeping its
                    // right edge on screen. For example, sceenHeight 2000, label width 200 and
                    // position 30,000 of 60,000 give (2000 - 200) * 0.5 = 900.
                    float offset_x = (sceenHeight - (float) time_width) * currentPosition / duration;
                    // On notched screens the label stops 1.5 label widths short of sceenHeight.
                    // With the numbers above it is capped at 2000 - 200 - 100 = 1700.
                    if (HasNotchUtil.hasNotchScreen(VarietyVideoActivity.this) && offset_x >= sceenHeight - time_width - (time_width >> 1)) {
                        int n = time_width >> 1;
                        offset_x = (float) (sceenHeight - time_width - n);
                    }
                    timeLayout.setX(offset_x);
                }

                if (secProgress > 0) {
                    // The secondary (buffered) progress is multiplied by 100 before it reaches the
                    // bars.
                    landSeekBar.setSecondaryProgress(secProgress * 100);
                    seekBar.setSecondaryProgress(secProgress * 100);
                }
                // A value of 99 is forced to 10000 rather than 9900, so the buffered bar reaches
                // its end.
                if (secProgress == 99) {
                    landSeekBar.setSecondaryProgress(10000);
                    seekBar.setSecondaryProgress(10000);
                }
                // This runs on every progress callback past 95 while the "isAutoPlay" preference
                // is on, so showTip() can be called repeatedly.
                if (progress > 95 && PreferencesUtil.getBoolean("isAutoPlay")) {
                    ijkPlayer.showTip();
                }
            }
        });
        ijkPlayer.getMoreView().setOnClickListener(new View.OnClickListener() {
            private JoinPoint.StaticPart clickJoinPoint;

            // 点击统计所用的切点信息
            {
                // The join point for click statistics is built once per listener instance, not on
                // every click.
                Factory factory = new Factory("VarietyVideoActivity.java", getClass());
                clickJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.activity.VarietyVideoActivity$20",
                                "android.view.View", "v", "", "void"), 1150);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                // The finally block records the click even when opening the popup throws.
                try {
                    // The more popup is not opened while chargeRoot is showing.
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
                // mProgress follows every change, including those set by the progress listener,
                // not only user drags.
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Clearing isTracking freezes playback updates of the bars until the drag ends.
                // isSeekPlay marks that a seek was requested. The controls are kept visible during
                // the drag.
                isTracking = false;
                isSeekPlay = true;
                ijkPlayer.cancelDismissViewTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                // The seek goes to the thumb position, and playback is started if the player was
                // not playing.
                ijkPlayer.seekTo(seekBar.getProgress());
                if (!ijkPlayer.isInPlayingState()) {
                    ijkPlayer.startPlayLogic();
                }
                ijkPlayer.startDismissViewTimer();
            }
        });
        landSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                // Label movement here is for user drags only. Programmatic setProgress calls from
                // the progress listener already place the label themselves.
                if (!fromUser) {
                    return;
                }
                int time_width = timeLayout.getMeasuredWidth();
                float offset_x = (sceenHeight - (float) time_width) * progress / landSeekBar.getMax();
                if (HasNotchUtil.hasNotchScreen(VarietyVideoActivity.this) && offset_x >= sceenHeight - time_width - (time_width >> 1)) {
                    int n = time_width >> 1;
                    offset_x = (float) (sceenHeight - time_width - n);
                }
                timeLayout.setX(offset_x);
                // Shows the time under the thumb. For example, duration 600,000 with progress 50
                // of max 100 gives 300,000.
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
        // A null assetType leaves both the audio mode and the episode selection unchanged.
        if (assetType == null) return;

        if (isAudio) {
            ijkPlayer.isAudioMode(true);
        } else {
            ijkPlayer.isAudioMode(false);
        }

        // Series pages keep two grid adapters in step with mIndex, and only varietyGridView is
        // scrolled. Variety pages use varietyAdapter. Other types only sync the audio mode.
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
        // The lock is cleared even in fullscreen, where no animation runs and the popup is not
        // hidden here.
        isMoreLock = false;
        if (!isFullscreen) {
            // Slides the popup from its place down by its own height over 100 ms.
            TranslateAnimation ctrlAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
            ctrlAnimation.setDuration(100);
            // The hide runs 10 ms later on the view's queue. The view is set to GONE before the
            // animation starts. The overlay is released in the same step.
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
        // The lock is set even in fullscreen, where nothing is shown by this method.
        isMoreLock = true;
        if (!isFullscreen) {
            showTransparent();

            // The collect icon and isCollected are refreshed from isSave() each time the popup
            // opens, not kept from the last toggle.
            if (isSave()) {
                collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                isCollected = true;
            } else {
                collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                isCollected = false;
            }

            // Slides up from one popup height below its final place over 100 ms, after a 10 ms
            // post.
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
        // As with the more popup, the flag is cleared in every mode, but the view is only hidden
        // in portrait.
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
        // The flag is set in every mode, but the popup and overlay are only shown in portrait.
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
        // Sets the episode-list lock. The list itself is only animated in portrait.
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
                    // Only these asset types use varietyRecyclerView. For them the current episode
                    // is scrolled to an offset of (sceenHeight - dp_290) / 2 from the top.
                    if (TextUtils.equals(assetType, "UTV_App_Page_Detail_Variety")
                            || TextUtils.equals(assetType, "Page_Detail_News_Picture")
                            || TextUtils.equals(assetType, "Page_Detail_TVB")) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) varietyRecyclerView.getLayoutManager();
                        // The layout manager may be absent, in which case no scroll happens.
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
     * The overlay is stretched to fill the parent so that taps outside a popup land on
     * viewTransparent, which has a click listener.
     */
    private void showTransparent() {
        RelativeLayout.LayoutParams receiverLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewTransparent.setLayoutParams(receiverLayoutParams);
        viewTransparent.setVisibility(View.VISIBLE);
    }

    /**
     * While isPlayOverShow is set, the overlay stays visible instead of hiding. In portrait it
     * shrinks to screen width × dp_211. In fullscreen its size is left as is.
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
        // Clears the episode-list lock in every mode. The list is only slid out and hidden in
        // portrait, 10 ms later.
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

}
