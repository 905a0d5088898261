package com.soltalix.activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.SwitchVideoModel;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.helper.OnAddCollectListener;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.GestureGuideDialogFragment;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.Constant;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;
import com.lanmerel.tv.framework.dialog.EDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.litepal.LitePal;

/**
 * Variety video playback screen: handles playback completion, history and collection saving,
 * and related player and layout updates.
 */
public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack, LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener,
        TabLayoutHelper.OnCommentFragmentSelectedListener, BottomInputHelper.OnBottomInputViewClickListener, OnAssetItemVodRequestListener,
        TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener, TabVarietyVideoFragment.OnEpisodeWatchViewClickListener,
        TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener, TabVarietyVideoFragment.OnRecommendAssetRequestListener,
        TabVarietyVideoFragment.OnRecommendListItemClickListener, TabVarietyVideoFragment.OnTVBAssetRequestListener,
        TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener, SampleVideo.OnDirectionYMoveListener, WatchShareNumHelper.OnPostWatchNumListener,
        StatisticsIJKVideo.OnVideoInfoListener, StatisticsIJKVideo.OnVideoSeekCompleteListener, SampleVideo.OnTouchDoubleTabListener,
        DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener, DLNAMediaRenderingHelper.OnDLNABackBtnClickListener,
        DLNAMediaRenderingHelper.OnStartPlayListener, DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener{

    private boolean isAudioMode = false;
    private String mVideoType;
    private boolean activityPauseStatus = false;
    /**
     * 视频播放地址
     */
    private List<SwitchVideoModel> mUrl = new ArrayList<>();
    private int mIndex = 0;     //剧集播放位置
    private List<ItemListBean> itemList = new ArrayList<>();
    private List<AssetsBean> list = new ArrayList<>();
    public boolean isFullscreen = false;                            //是否全屏
    private String mAsset = "";
    private ImageView collectImg2;
    private boolean hadPlay = false;
    private boolean isProjectionMode;
    public boolean isCollected;
    public EDialog netDataTipDialog;
    private boolean isAutoComplete;
    private boolean isAudio = false;
    private boolean isFullMoreLock = false;
    private boolean isSeekPlay = false;
    private int objectTypeFlag;
    private int systemUiVisibility;
    private RecoderSeekBar seekBar;
    private RecoderSeekBar landSeekBar;
    private RelativeLayout playView;

    /**
     * Restyles the tip inside the dialog and does nothing when the dialog is null or not showing.
     * Type 0 shows the buffering text, 1 the data-usage text, 2 the icon plus gradient text; any
     * other value leaves the dialog unchanged. Fullscreen uses text size 18 and height 42 dp,
     * portrait 12 and 37 dp.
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
            // The gradient runs horizontally from x 0 to the width measured in the last layout
            // pass, not the width of the new text.
            int width = tvTip.getMeasuredWidth();
            TextPaint paint = tvTip.getPaint();
            float startX = 0;
            float endX = width;
            float startY = 0;
            float endY = 0;
            // With null positions the three colours are spread evenly: at 0, half the width and
            // the full width.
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

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.e("player", "------onAutoComplete-----");
        // In audio mode with the activity paused, completion only stops and releases the player
        // and returns, so no history, progress, auto-play or end-of-play view follows.
        if (isAudioMode && activityPauseStatus){
            Log.e("player", "------is audio mode & activity is paused, return-----");
            ijkPlayer.stopPlayer();
            ijkPlayer.release();
            return;
        }
        // Cleared before the end-of-play handling; isAutoComplete marks that this stop came from
        // completion rather than from the user.
        hadPlay = false;
        isAutoComplete = true;
        dismissDefinitionDialog();
        if (mMorePopupLayout.getVisibility() == View.VISIBLE){
            stopMoreAnim();
        }
        ijkPlayer.hideAllWidget();
        ijkPlayer.cancelDismissViewTimer();
        // History is written while the completed episode's index and the player's position and
        // duration are still current.
        addHistory();

        // This check must stay ahead of the block below that clears isAudioMode, or audio
        // completions would also save episode progress.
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

        // With "isAutoPlay" on, the no-argument onAutoComplete() overload takes over; otherwise
        // the player is rewound, stopped and released, and the finished view is shown.
        if (PreferencesUtil.getBoolean("isAutoPlay")) {
            onAutoComplete();
        } else {
            if (isFullMoreLock) {
                mFullMorePopupLayout.setVisibility(View.GONE);
                isFullMoreLock = false;
            }
            // Seek and pause run before stop and releaseMediaPlayer, and both seek bars are zeroed
            // here, so portrait and landscape show the same start position.
            ijkPlayer.getGSYVideoManager().seekTo(0);
            ijkPlayer.getGSYVideoManager().pause();
            seekBar.setProgress(0);
            landSeekBar.setProgress(0);
            ijkPlayer.getGSYVideoManager().stop();
            ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
            collectView.setVisibility(View.VISIBLE);
            // Flag 3 hides collect and share and gives collectView a fixed 124 x 42 dp; any other
            // value refreshes the collect icon and isCollected from isSave().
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

            // Only in portrait is the overlay resized, to screen width by 214 dp; in fullscreen
            // its current layout params are kept.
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
     * Only records that the next playback follows a touch seek.
     */
    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.e("player", "-----onTouchScreenSeekPosition-----");
        isSeekPlay = true;

    }

    /**
     * On a play error only the definition tip and dialog are closed; playback state is left as it
     * is.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        dismissSwitchDefinitionTip();
        dismissDefinitionDialog();
    }

    /**
     * isFullscreen is flipped before the orientation toggle, and the player's audio mode is
     * re-applied from isAudio on every switch.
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
        // While the guide preference is unset, the first entry to fullscreen shows the guide once
        // per fragment instance and saves the current system UI flags; other calls restore those
        // saved flags.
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

    /**
     * 播放布局类型
     */
    private String assetType = "";

    public String getaAssetType() {
        return assetType;
    }

    /**
     * 视频播放详情数据
     */
    private VideoBean videoBean;

    private RelativeLayout maskLayout;

    private LinearLayout mFullMorePopupLayout;
    private LinearLayout mMorePopupLayout;

    private GestureGuideDialogFragment landGestureGuideDialogFragment;

    private LinearLayout collectView;
    private RelativeLayout collectLayout;
    private RelativeLayout shareLayout;
    /**
     * 竖屏收藏/分享布局
     */
    private View viewTransparent;

    /**
     * 付费布局
     */
    private View chargeRoot;

    private SampleVideo ijkPlayer;
    private OrientationUtils mOrientationUtils;

    private OnAddCollectListener onAddCollectListener;

    /**
     * Writes one history record for the current episode. Nothing is written when detail is
     * missing, the charge layout is visible, or mAsset is empty.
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
        // For "TVB" the id and name come from the current item and stay unset when mIndex is
        // outside itemList; assetFrom is fixed to "1" and the layout goes into the layout field.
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
            // For assetFrom "9999" the cover is the current item's image, and it stays unset when
            // mIndex is out of range; otherwise it is the detail's background image.
            if (TextUtils.equals(assetFrom, "9999")){
                if (itemList != null && mIndex < itemList.size()) {
                    mHistoryBean.setCoverImg(itemList.get(mIndex).getItemImg());
                }
            }else{
                mHistoryBean.setCoverImg(videoBean.getDetail().getBgImg());
            }
            // The play URL is taken from the player's current source position, and only when that
            // index lies inside mUrl.
            if (mUrl != null && mUrl.size() > ijkPlayer.getSourcePosition()){
                mHistoryBean.setPlayurl(mUrl.get(ijkPlayer.getSourcePosition()).getUrl());
            }
        }

        // For "9999" the layout URL is the asset JSON URL from the detail; for every other source
        // it is mAsset.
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


        // Episode is one-based: mIndex 0 is saved as episode 1, mIndex 2 as episode 3.
        mHistoryBean.setEpisode(mIndex + 1);
        // Position and duration are long values from the player, narrowed to int.
        mHistoryBean.setWatchTime((int) ijkPlayer.getGSYVideoManager().getCurrentPosition());
        mHistoryBean.setItemLength((int) ijkPlayer.getGSYVideoManager().getDuration());
        // History time is the epoch milliseconds written as a decimal string.
        mHistoryBean.setHistoryTime(System.currentTimeMillis() + "");

        // An empty user token means not logged in, so the record goes to the local LitePal table;
        // at most one existing row with the same historyId is deleted before the new one is saved.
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

            // When logged in, the record is only posted with this activity as callback; nothing is
            // stored locally.
            RequestManager.postUDS(new StringReqEntity("history/add", hmHistoryBean), this);
        }
    }

    /**
     * Builds and stores a collection record for the current asset. Unlike addHistory, there is no
     * check on the charge layout or on mAsset, the non-"TVB" cover is always the background image,
     * and the layout URL is always mAsset.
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

        // Same storage rule as history: the local table when the token is empty, with one same-id
        // row replaced; otherwise a post to the server.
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

        // The listener is called once the local save or the post call has returned, on both paths.
        if (onAddCollectListener != null) {
            onAddCollectListener.onAddCollect();
        }
    }
}
