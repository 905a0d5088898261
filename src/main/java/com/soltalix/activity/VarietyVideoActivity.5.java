package com.soltalix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.soltalix.R;
import com.soltalix.activity.dlna.SearchDeviceActivity;
import com.soltalix.adapter.DifinitionAdapter;
import com.soltalix.bean.ItemBean;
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
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.PermissionsDispatcher;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;
import com.lanmerel.tv.framework.MainLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VarietyVideoActivity extends PlayAuthMiddleActivity implements TabLayoutHelper.OnCommentFragmentSelectedListener,
        BottomInputHelper.OnBottomInputViewClickListener, OnAssetItemVodRequestListener, TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener,
        TabVarietyVideoFragment.OnEpisodeWatchViewClickListener, TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener, TabVarietyVideoFragment.OnRecommendAssetRequestListener,
        TabVarietyVideoFragment.OnRecommendListItemClickListener, TabVarietyVideoFragment.OnTVBAssetRequestListener, TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener,
        SampleVideo.OnDirectionYMoveListener,
        WatchShareNumHelper.OnPostWatchNumListener, StatisticsIJKVideo.OnVideoInfoListener, StatisticsIJKVideo.OnVideoSeekCompleteListener, SampleVideo.OnTouchDoubleTabListener,
        DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener,
        DLNAMediaRenderingHelper.OnDLNABackBtnClickListener, DLNAMediaRenderingHelper.OnStartPlayListener, DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener,
        VideoAllCallBack, LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener {
    private ImageView audioMode;
    private View audioMode2;
    private String audioUrl;
    private ImageView collectImg;
    private ImageView collectImg2;
    private ImageView collectImg3;
    private RelativeLayout collectLayout;
    private LinearLayout collectView;
    private LinearLayout collectView2;
    private TextView definitionBtn;
    private DifinitionAdapter difinitionAdapter;
    private long enterAudioCurrentPosition;
    private ImageView floatMode;
    private View floatMode2;
    private SampleVideo ijkPlayer;
    private ImageView introClose;
    private ItemBean itemBean;
    private ImageView ivClose;
    private ImageView landLast;
    private ImageView landNextView;
    private ImageView last;
    private LinearLayout mDefinitionPopupLayout;
    private LinearLayout mFullMorePopupLayout;
    private OrientationUtils mOrientationUtils;
    private LinearLayout mPlayOverPopupLayout;
    private ImageView mask;
    private RelativeLayout maskLayout;
    private ImageView nextView;
    private int objectTypeFlag;
    private TextView playCancel;
    private TextView playNow;
    private ImageView playOverBack;
    private RelativeLayout playView;
    private TextView popupTitle;
    private LinearLayout projection;
    private TextView quitAudioMode;
    private RelativeLayout replayLayout;
    private ImageView screenMode;
    private ImageView screenshot;
    private RecoderSeekBar seekBar;
    private RelativeLayout shareLayout;
    private View shoucang;
    private TextView switchDefinition;
    private TextView switchSpeed;
    private TabVarietyVideoFragment tabVarietyVideoFragment;
    private Timer verifyTimer;
    private View viewTransparent;
    private boolean isAudioMode = false;
    private int mIndex = 0;
    public boolean isFullscreen = false;
    private String mAsset = "";
    private boolean isLock = false;
    private boolean isIntroLock = false;
    private boolean isMoreLock = false;
    private boolean isFullMoreLock = false;
    private List<String> dataList = new ArrayList<>();
    private List<String> difinitionList = new ArrayList<>();
    private boolean istDifinition = false;
    private boolean isPlayOverShow = false;
    private SwitchButton switchButton;
    private boolean isPlayCancel;//用户主动取消播放
    public boolean isCollected;
    private boolean isFull;
    private boolean isQuiteAudioMode;
    private boolean initVideo;
    private RecoderSeekBar lightSeekBar;
    private RecoderSeekBar volumeSeekBar;
    private TextView cancelView;

    /**
     * This opens the full-screen side panel, and only in full screen. It hides the player
     * controls, locks the panel state, and resyncs the collect icon, volume and brightness from
     * their current values.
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
            // Volume is shown as a percentage of the stream maximum, using integer division. With
            // a maximum of 15 and a current level of 6, the slider starts at 40.
            volumeSeekBar.setProgress(current * 100 / max);
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                    // This maps back from percent to a stream level and rounds down. At 40 with a
                    // maximum of 15 it gives 6; at 5 it gives 0, so the lowest slider steps mute
                    // the stream.
                    ijkPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, (position * max / 100), 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {

                }
            });
            float f = getWindow().getAttributes().screenBrightness;
            // A negative window brightness means the window follows the system setting. That case,
            // and exactly 0, start the slider at the midpoint (0.5, shown as 50). Positive values
            // below 0.01 are raised to 0.01, and anything above 1.0 is capped.
            if (f <= 0.00F) {
                f = 0.5f;
            } else if (f < 0.01F) {
                f = 0.01f;
            } else if (f > 1.0f) {
                f = 1.0f;
            }
            // Slider progress runs 0..100 over brightness 0..1, so 0.37 becomes 37.
            lightSeekBar.setProgress((int) (f * 100));
            lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                    // Progress 37 gives 0.37. Position 0 still sets 0.01, so the slider can never
                    // switch the window to follow the system again.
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
            // The panel slides in from one own width to the right over 100 ms. Visibility is set
            // inside the delayed task, just before the animation starts.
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
     * This is the reverse of startFullMoreAnim. It restores the player controls and releases the
     * panel lock, and does nothing outside full screen.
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
     * This opens the shared popup used for both definition and speed lists. istDifinition marks it
     * open.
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
     * The player controls are brought back only when playback is not in a playing state.
     */
    public void stopDifinitionAnim() {
        if (isFullscreen) {
            if (!ijkPlayer.isInPlayingState()) {
                ijkPlayer.showAllWidget();
            }
            istDifinition = false;
            if (difinitionList.size() > 1) {
                // getSourcePosition is used directly as an index into difinitionList. The labels
                // are only rewritten when more than one definition exists, and the index must stay
                // inside that list.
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
            case R.id.audioMode2://点击切换音频模式
                stopMoreAnim();
                if (chargeRoot.getVisibility() == View.VISIBLE) {
                    showPayDialog(this);
                } else {
                    onAudioModeClick();
                }
                break;
            // The full-screen audio entry does no charge check before switching.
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
            // A tap on the transparent layer closes whichever panels are open. It also re-enables
            // the intro's more button so the intro can be opened again.
            case R.id.view_transparent:
                if (isMoreLock) {
                    stopMoreAnim();
                }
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
            case R.id.shoucang://收藏
                // The collect state is toggled locally right after the request call. Each collect
                // button updates only its own icon.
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
                PermissionsDispatcher.shotImageWithPermissionCheck(this, screenshot);
                break;
            case R.id.shareLayout:
                // Full screen is left first, and the share panel is opened 200 ms later through
                // the main looper. This way it starts after the orientation toggle rather than
                // during it.
                if (isFullscreen) {
                    isFullscreen = false;
                    this.mOrientationUtils.toggleFullscreen();
                }
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        startMoreAnim();
                    }
                };
                MainLooper.postDelayed_(r, 200);
                break;
            case R.id.switchDefinition://切换清晰度
                // The speed and definition popups share dataList and one adapter. Each must clear
                // and refill the list before notifying, or the other popup's entries stay visible.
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
                if (mFullMorePopupLayout.getVisibility() == View.VISIBLE) {
                    mFullMorePopupLayout.setVisibility(View.GONE);
                }
                // Tips and dialogs are dismissed before the device search screen opens, so they
                // are not left over this screen.
                dismissSwitchDefinitionTip();
                dismissNetDataTipDialog();
                startActivity(new Intent(this, SearchDeviceActivity.class));
                break;
            case R.id.switchSpeed://切换倍速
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
                // The switch state is stored under "isAutoPlay" on every tap.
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
                // In full screen, unless isFull is set, back returns to the normal layout.
                // Otherwise the player callback is cleared before finish, so no further player
                // events reach this finishing activity.
                if (isFullscreen && !isFull) {
                    resolveToFull();
                } else {
                    ijkPlayer.setVideoAllCallBack(null);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void onQuitAudioMode() {
        isQuiteAudioMode = true;
        maskLayout.setVisibility(View.GONE);
        ijkPlayer.setVisibility(View.VISIBLE);
        isAudioMode = false;
        // Only a non-null audioUrl means a source switch happened on entry. Otherwise only the
        // views are restored.
        if (audioUrl != null) {
            initVideo = true;
            // Progress is stored with position and duration before the pause and before changeUrl
            // reloads the video source.
            VideoCacheUtil.upDataProgress(mAsset, mIndex, (int) ijkPlayer.getGSYVideoManager().getCurrentPosition(), ijkPlayer.getDuration(), 0);
            ijkPlayer.onVideoPause();
            changeUrl();
        }
    }

    @Override
    public void playVideo() {
        super.playVideo();
        // playVideo hides the charge overlay and playCharge shows it. The click handlers read that
        // visibility to decide between acting and showing the pay dialog.
        chargeRoot.setVisibility(View.INVISIBLE);
        changeUrl();
    }

    @Override
    public void playCharge() {
        super.playCharge();
        chargeRoot.setVisibility(View.VISIBLE);
    }

    private View chargeRoot;
    private LinearLayout floatMode3;
    private LinearLayout audioMode3;

    /**
     * 点击音频模式
     */
    private void onAudioModeClick() {
        // The blurred audio-mode backdrop prefers the current frame read from the render view,
        // which is cast to GSYTextureView. If no frame is returned, the asset image is shown
        // unblurred, and an empty asset image leaves the mask unchanged.
        if (ijkPlayer.getRenderProxy() != null && ijkPlayer.getRenderProxy().getShowView() != null) {
            Log.e("AudioMode", "---TextureView getBitmap() mode---");
            Bitmap bitmap = ((GSYTextureView) ijkPlayer.getRenderProxy().getShowView()).getBitmap();
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                // Blur radius 15 with a sampling factor of 4.
                Glide.with(this).load(drawable).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4))).into(mask);
            } else {
                if (!TextUtils.isEmpty(itemBean.getAssetImg())) {
                    Glide.with(this)
                            .load(itemBean.getAssetImg())
                            .into(mask);
                }
            }
        } else {
            // Without a render view, a screenshot is taken through the player. Any exception from
            // that call falls back to the asset image.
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

        // The mask is shown and the player hidden even when audioUrl is empty. In that case only
        // the view changes and the current source keeps playing.
        isAudioMode = true;
        maskLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(audioUrl)) {
            // The order matters: progress is saved and the player paused before setUp replaces the
            // source. The seek then uses the manager's position from before the switch.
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
        // Replay clears the cancel flag, removes the end-of-play layer, then requests the episode
        // sources again.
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
        // While the end-of-play layer is shown the seek bar is disabled. Hiding it re-enables the
        // bar and stops any running countdown timer.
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
        // The flag is always set, but the layout switches only when the countdown timer is still
        // running. A second click after the timer is gone changes nothing visible.
        isPlayCancel = true;
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
            playView.setVisibility(View.GONE);
            collectView.setVisibility(View.VISIBLE);
            // For objectTypeFlag 3 the collect and share entries are hidden and the remaining view
            // gets a fixed size. Other types refresh the collect icon from the saved state.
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
}
