package com.soltalix.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.adapter.DifinitionAdapter;
import com.soltalix.adapter.VarietyAdapter;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.EventBusBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.SwitchVideoModel;
import com.soltalix.bean.TvbDetailBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.helper.OnAddCollectListener;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.OnDelCollectListener;
import com.soltalix.comp.helper.OnRequestCollectListListener;
import com.soltalix.comp.helper.OnRequestTVBAssetListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VideoCacheUtil;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Detail screen for variety assets. A regular asset gets its sources from
 * onAssetItemVodRequestSuccess and goes through playAuth; a TVB asset gets one source and starts
 * playing directly. The screen can also hand playback to a DLNA device and take it back.
 */
public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack, LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener, TabLayoutHelper.OnCommentFragmentSelectedListener, BottomInputHelper.OnBottomInputViewClickListener, OnAssetItemVodRequestListener, TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener, TabVarietyVideoFragment.OnEpisodeWatchViewClickListener, TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener, TabVarietyVideoFragment.OnRecommendAssetRequestListener, TabVarietyVideoFragment.OnRecommendListItemClickListener, TabVarietyVideoFragment.OnTVBAssetRequestListener, TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener, SampleVideo.OnDirectionYMoveListener, WatchShareNumHelper.OnPostWatchNumListener, StatisticsIJKVideo.OnVideoInfoListener, StatisticsIJKVideo.OnVideoSeekCompleteListener, SampleVideo.OnTouchDoubleTabListener, DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener, DLNAMediaRenderingHelper.OnDLNABackBtnClickListener, DLNAMediaRenderingHelper.OnStartPlayListener, DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {

    private OrientationUtils mOrientationUtils;

    private TabVarietyVideoFragment tabVarietyVideoFragment;

    private SampleVideo ijkPlayer;

    private VideoBean videoBean;
    private TvbDetailBean tvbDetailBean;
    private ItemBean itemBean;

    private LinearLayout collectView;

    private int mIndex = 0;
    private List<SwitchVideoModel> mUrl = new ArrayList<>();
    private List<ItemListBean> itemList = new ArrayList<>();
    private List<AssetsBean> list = new ArrayList<>();

    private int mPosition = 0;
    private String assetId, assetName;

    public boolean isFullscreen = false;
    private String mAsset = "";
    private boolean isLock = false;
    private boolean isAudio = false;

    private ImageView audioMode;
    private View audioMode2;
    private LinearLayout audioMode3;

    private VarietyAdapter varietyAdapter;

    private TextView introAssetName,introAssetDescription,introDirectorView,introActorView;

    private OnAddCollectListener onAddCollectListener;
    private OnDelCollectListener onDelCollectListener;
    private OnRequestTVBAssetListener onRequestTVBAssetListener;
    private OnRequestCollectListListener onRequestCollectListListener;

    private String audioUrl;  //分离的音频
    private TextView switchDefinition;
    private DifinitionAdapter difinitionAdapter;
    private RecoderSeekBar dlnaSeekBar;

    private boolean isSeekPlay = false;
    private boolean hadPlay = false;
    private boolean isPlayOverShow = false;

    public boolean isTVB;
    private LinearLayout projection;
    private TextView definitionBtn;
    private View chargeRoot;
    private View dlnaPortraitView,dlnaLandView;
    private DLNAMediaRenderingHelper dlnaMediaRenderingHelper;
    private FrameLayout dlnaViewContainer;
    private TextView switchSize;
    private boolean isProjectionMode;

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
        mUrl.clear();
        // A TVB asset has exactly one source, labelled 1080P, and it carries the cookies its
        // request needs.
        SwitchVideoModel switchVideoModel = new SwitchVideoModel("1080P", tvbDetailBean.getDownstream());
        switchVideoModel.setCookies(tvbDetailBean.getCookies());
        mUrl.add(switchVideoModel);
        difinitionList.add("1080P");
        dataList.addAll(difinitionList);
        difinitionAdapter.notifyDataSetChanged();
        isFirstEpisode();
        isLastEpisode();
        // TVB content is marked free and started with playVideo, without going through playAuth.
        isFreeFee = true;

        isTVB = true;
        // With a single source there is nothing to switch, so the projection, definition, size and
        // audio controls are hidden.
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

    @Override
    public void onTVBEpisodeDataRequestSuccess(List<ItemListBean> list, ItemBean itemBean, int index) {
        this.itemList.clear();
        this.itemList.addAll(list);
        this.itemBean = itemBean;

        // saveVideoCache receives the cached rows for this assetId and returns the ItemBean to
        // use. This replaces the itemBean assigned just above.
        List<ItemBean> itemBeans = LitePal.where("assetId=?", assetId).find(ItemBean.class);
        this.itemBean = VideoCacheUtil.saveVideoCache(mAsset, videoBean, itemBeans, "Page_Detail_Variety");

        if (null != varietyAdapter) {
            varietyAdapter.setPosition(index);
            Log.e("LYYYY", "position====>" + index);
            varietyAdapter.notifyDataSetChanged();
        }
        // index must be a valid position in itemList, because the title and intro name are read
        // from it.
        this.mIndex = index;
        setTitleName(this.itemList.get(this.mIndex).getItemName());
        introAssetName.setText(this.itemList.get(this.mIndex).getItemName());
        isAudio = true;
        setLockData();
    }

    /**
     * dataList is appended with the difinitionList entries each time sources load.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> difinitionList = new ArrayList<>();


    @Override
    public void onRecommendAssetRequestSuccess(List<AssetsBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void onAssetItemVodRequestSuccess(JSONObject jsonObject, String ifPurchased) {
        // The loop keeps mUrl and difinitionList in the same order, so index i in one matches
        // index i in the other. This is what lets the player's source position pick the right URL
        // later.
        com.soltalix.bean.VodList vodList = new Gson().fromJson(jsonObject.toString(), com.soltalix.bean.VodList.class);
        if (null != vodList && vodList.getVodList().size() > 0) {
            difinitionList.clear();
            mUrl.clear();
            audioUrl = null;
            for (int i = 0; i < vodList.getVodList().size(); i++) {
                com.soltalix.bean.VodListBean vodListBean = (com.soltalix.bean.VodListBean) vodList.getVodList().get(i);

                Log.e("audio", vodListBean.getOutputStreamType() + "");
                // Output stream type "2" is a separate audio stream. isAudio and audioMode3 are
                // rewritten on every pass, so the last entry in the list decides the audio mode.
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
                // Bitrates map to labels: "3000" is 1080P, "1500" is 720P and "600" is 480P. Any
                // other bitrate is skipped in both lists, so the two lists stay the same length.
                if (vodListBean.getVideoBitrate().equals("3000")) {
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel(vodListBean.getBitrateName(), vodListBean.getPlayUrl());
                    mUrl.add(switchVideoModel);
                    difinitionList.add("1080P");
                } else if (vodListBean.getVideoBitrate().equals("1500")) {
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel(vodListBean.getBitrateName(), vodListBean.getPlayUrl());
                    mUrl.add(switchVideoModel);
                    difinitionList.add("720P");
                } else if (vodListBean.getVideoBitrate().equals("600")) {
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel(vodListBean.getBitrateName(), vodListBean.getPlayUrl());
                    mUrl.add(switchVideoModel);
                    difinitionList.add("480P");
                }
            }
            dataList.addAll(difinitionList);
            difinitionAdapter.notifyDataSetChanged();
        } else {
            // With no sources the URL list is left empty and a toast is shown, but playAuth below
            // still runs.
            mUrl = new ArrayList<>();
            ToastUtils.showShort(getResources().getString(R.string.intenet_3));
        }

        // An empty or "0" purchase flag counts as free. For example, "" and "0" set isFreeFee to
        // true, while "1" sets it to false.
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

    @Override
    public void onEpisodeWatchViewClick() {
        if (!isLock) {
            startAnim();
        }
    }

    @Override
    public void onEpisodePopAdapterNotify(int position, List<ItemListBean> list, ItemBean itemBean) {

        this.mIndex = position;
        itemList.clear();
        itemList.addAll(list);
        this.itemBean = itemBean;
        setLockData();
    }

    @Override
    public void onRecommendListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isPlayOverShow) {
            setPlayOverView(View.GONE, false);
        }
        collectView.setVisibility(View.GONE);
        // Positions are shifted by one. Position 0 does nothing, and position 1 opens list.get(0).
        mPosition = position - 1;
        if (mPosition >= 0) {
            // History and progress are written before stopPlayer, so the saved position still
            // comes from the running player.
            addHistory();
            saveEpisodePlayProgress();
            VideoCacheUtil.upDataProgress(mAsset, mIndex, (int) ijkPlayer.getGSYVideoManager().getCurrentPosition(), ijkPlayer.getDuration(), 0f);
            Log.e("LY", "资产json路径===>" + mAsset);
            Log.e("LY", "播放集数===>" + mIndex);
            Log.e("LY", "ijkPlayer.getGSYVideoManager().getCurrentPosition()=>" + ijkPlayer.getGSYVideoManager().getCurrentPosition());
            Log.e("LY", "ijkPlayer.getDuration()=>" + ijkPlayer.getDuration());
            // A failure to stop the player is ignored so that switching to the next asset still
            // goes ahead.
            try {
                ijkPlayer.stopPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Video mode "2" opens a different detail page and closes this one. Any other mode
            // reloads the asset in place through the fragment, with hadPlay reset.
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

    @Override
    public void onDirectionYMove(boolean isLeftMove) {
        // Swipes are ignored while the charge view is showing.
        if (chargeRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isLeftMove) {
            onFloatModeClick();
        }
    }

    /**
     * Passed to playAuth. It is set to true for TVB assets and for assets that are not purchased.
     */
    private boolean isFreeFee;

    @Override
    public void onTouchDoubleTab(int currentPos) {
        Log.e("player", "双击屏幕快进快退");
        // Marks that the position was changed by a double-tap seek.
        isSeekPlay = true;
    }

    @Override
    public void onPayDialogShow() {
        mOrientationUtils.setEnable(false);
    }

    @Override
    public void onPayDialogDismiss() {
        // Rotation stays disabled while the charge view is still visible, even after the pay
        // dialog closes.
        if (chargeRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        mOrientationUtils.setEnable(true);
    }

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
            // Only one DLNA view may be attached at a time, so any earlier one is removed first.
            if (dlnaViewContainer.getChildCount() != 0) {
                dlnaViewContainer.removeAllViews();
            }

            // Fullscreen uses the landscape view. Portrait uses its own view and shows the DLNA
            // seek bar.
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

            // The local player is stopped and released before remote playback starts, so the two
            // never play at once. Errors here are ignored.
            try {
                ijkPlayer.hideAllWidget();
                ijkPlayer.getGSYVideoManager().stop();
                ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
                ijkPlayer.cancelDismissViewTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isProjectionMode = true;
            ijkPlayer.setProjectionMode(true);
            DeviceDisplay deviceDisplay = (DeviceDisplay) eventBusBean.getObject();
            if (dlnaMediaRenderingHelper != null) {
                // Status 0 is set before starting, 1 on success and 2 on failure.
                dlnaMediaRenderingHelper.changeConnectViewStatus(0);
                dlnaMediaRenderingHelper.setDeviceNameTxt(deviceDisplay.getDeviceName());
                dlnaMediaRenderingHelper.initMediaControl(deviceDisplay);
                // The remote device gets the URL at the player's current source position, so it
                // plays the same definition that was selected locally.
                dlnaMediaRenderingHelper.startPlay(mUrl.get(ijkPlayer.getSourcePosition()).getUrl(), itemList.get(mIndex).getItemName(), deviceDisplay, this);

            }
        }
    }

    @Override
    public void onStartPlaySuccess(Map<String, Object> resultMap) {
        Log.e("VarietyVideoActivity", "---------onStartPlaySuccess--------");
        // The asset being projected is recorded in the disk cache under "assetID".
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

    @Override
    public void onDLNAPlayAutoComplete() {
        Log.e("VarietyVideoActivity", "---------onDLNAPlayAutoComplete--------");
        // Remote completion goes through the same onAutoComplete path as local completion.
        onAutoComplete();
    }

    @Override
    public void onClickExitProjection() {
        // The DLNA views and seek bar are removed before changeUrl restarts local playback.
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

    @Override
    public void onPortraitBackBtnClick() {
        onBackPressed();
    }

    /**
     * Back in the landscape DLNA view leaves fullscreen. Back in the portrait view leaves the
     * screen.
     */
    @Override
    public void onLandBackBtnClick() {
        resolveToFull();
    }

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
     * The VideoAllCallBack events below need no handling on this screen.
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
