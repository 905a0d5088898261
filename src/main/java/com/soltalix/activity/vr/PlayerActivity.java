package com.soltalix.activity.vr;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.talmerex.vrkit.VRVideoView;
import com.soltalix.R;
import com.soltalix.activity.PlayAuthMiddleActivity;
import com.soltalix.adapter.VarietyAdapter;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.VodList;
import com.soltalix.bean.VodListBean;
import com.soltalix.comp.StatisticsArcMediaPlayer;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.gesture.GestureHelper;
import com.soltalix.fragment.TabPlayerFragment;
import com.soltalix.util.ArcMediaPlayerHelper;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VideoCacheUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * VR 点播播放页 (assets of video mode "2"): the ArcMediaPlayer on a VRVideoView, a "vr://" url in
 * VR view, any other flat; below it the episode/recommend fragment TabPlayerFragment, which loads
 * the asset from the "url" extra. Paid episodes go through playAuth; the charge mask opens the pay
 * dialog. "isFull" opens it in landscape.
 */
public class PlayerActivity extends PlayAuthMiddleActivity implements
        TabPlayerFragment.OnAssetRequestListener, TabPlayerFragment.OnEpisodePopAdapterNotifyListener,
        TabPlayerFragment.OnEpisodeWatchViewClickListener, OnAssetItemVodRequestListener,
        ArcMediaPlayerHelper.OnTalmeRexPreparedListener, ArcMediaPlayerHelper.OnTalmeRexCompletionListener,
        ArcMediaPlayerHelper.OnTalmeRexErrorListener, GestureHelper.OnGestureDetectListener {

    public StatisticsArcMediaPlayer mMediaPlayer;
    // 收藏: player bar, episode panel, landscape bar
    public ImageView collectImg, collectImg2, collectImg3;
    // This player has no comment bar; TabPlayerFragment checks it for null.
    public BottomInputHelper bottomInputHelper;

    private VRVideoView mVideoView;
    private ArcMediaPlayerHelper mediaPlayerHelper;
    private TabPlayerFragment tabPlayerFragment;
    private View controlView;
    private View chargeRoot;
    private View episodePanel;
    private ImageView startButton;
    private TextView titleView;
    private VarietyAdapter varietyAdapter;

    private String mAsset;
    private String assetType;
    private boolean isFull;
    private VideoBean videoBean;
    private ItemBean itemBean;
    private final List<ItemListBean> itemList = new ArrayList<>();
    private int mIndex;
    private String playUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mAsset = getIntent().getStringExtra("url");
        assetType = getIntent().getStringExtra("assetType");
        isFull = getIntent().getBooleanExtra("isFull", false);
        super.onCreate(savedInstanceState);
        if (isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vr_player);
    }

    @Override
    protected void initView() {
        mVideoView = findViewById(R.id.vr_player_view);
        controlView = findViewById(R.id.vr_player_controls);
        titleView = findViewById(R.id.vr_player_title);
        startButton = findViewById(R.id.vr_player_start);
        chargeRoot = findViewById(R.id.vr_player_charge);
        episodePanel = findViewById(R.id.vr_player_episode_panel);
        collectImg = findViewById(R.id.vr_player_collect);
        collectImg2 = findViewById(R.id.vr_player_collect2);
        collectImg3 = findViewById(R.id.vr_player_collect3);
        collectImg3.setVisibility(isFull ? View.VISIBLE : View.GONE);

        mediaPlayerHelper = new ArcMediaPlayerHelper(this, mVideoView, new GestureHelper(this, this));
        mMediaPlayer = mediaPlayerHelper.getMediaPlayer();

        tabPlayerFragment = new TabPlayerFragment(this);
        Bundle args = new Bundle();
        args.putString("assetType", assetType);
        args.putString("asset", mAsset);
        tabPlayerFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.vr_player_fragment, tabPlayerFragment).commit();
    }

    @Override
    protected void initAdapter() {
        RecyclerView episodeList = findViewById(R.id.vr_player_episode_list);
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        varietyAdapter = new VarietyAdapter(this, R.layout.item_variety_child, itemList);
        episodeList.setAdapter(varietyAdapter);
    }

    @Override
    protected void initListener() {
        tabPlayerFragment.setOnAssetRequestListener(this);
        tabPlayerFragment.setOnEpisodePopAdapterNotifyListener(this);
        tabPlayerFragment.setOnEpisodeWatchViewClickListener(this);
        tabPlayerFragment.setOnAssetItemVodRequestListener(this);
        mediaPlayerHelper.setOnTalmeRexPreparedListener(this);
        mediaPlayerHelper.setOnTalmeRexCompletionListener(this);
        mediaPlayerHelper.setOnTalmeRexErrorListener(this);
        findViewById(R.id.vr_player_back).setOnClickListener(this);
        findViewById(R.id.vr_player_charge_btn).setOnClickListener(this);
        findViewById(R.id.vr_player_episode_close).setOnClickListener(this);
        startButton.setOnClickListener(this);
        collectImg.setOnClickListener(this);
        collectImg2.setOnClickListener(this);
        collectImg3.setOnClickListener(this);
    }

    @Override
    protected void initDates() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.vr_player_back) {
            finish();
        } else if (id == R.id.vr_player_charge_btn) {
            showPayDialog(this);
        } else if (id == R.id.vr_player_episode_close) {
            stopAnim();
        } else if (id == R.id.vr_player_start) {
            if (mMediaPlayer.isPlaying()) {
                mediaPlayerHelper.pauseTalmeRex();
            } else {
                mediaPlayerHelper.startTalmeRex();
            }
            startButton.setSelected(mMediaPlayer.isPlaying());
        } else if (v == collectImg || v == collectImg2 || v == collectImg3) {
            toggleCollection();
        }
    }

    private void toggleCollection() {
        if (videoBean == null) {
            return;
        }
        boolean collect = !tabPlayerFragment.isCollected;
        if (collect) {
            tabPlayerFragment.addCollection();
        } else {
            tabPlayerFragment.cancelCollection();
        }
        tabPlayerFragment.isCollected = collect;
        int gray = collect ? R.mipmap.ic_collect_gray_edge : R.mipmap.ic_uncollect_gray_edge;
        tabPlayerFragment.collectImg.setImageResource(gray);
        collectImg.setImageResource(gray);
        collectImg2.setImageResource(gray);
        collectImg3.setImageResource(collect ? R.mipmap.ic_collect_white_edge : R.mipmap.ic_uncollect_white_edge);
    }

    @Override
    public void onAssetRequestSuccess(VideoBean videoBean) {
        this.videoBean = videoBean;
        titleView.setText(videoBean.getDetail().getAssetName());
        mMediaPlayer.setVideoBean(videoBean);
    }

    @Override
    public void onEpisodePopAdapterNotify(int index, List<ItemListBean> list, ItemBean itemBean) {
        this.mIndex = index;
        this.itemBean = itemBean;
        itemList.clear();
        itemList.addAll(list);
        mMediaPlayer.setIndex(index);
        varietyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEpisodeWatchViewClick() {
        episodePanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAssetItemVodRequestSuccess(JSONObject jsonObject, String fee) {
        playUrl = null;
        VodList vodList = new Gson().fromJson(jsonObject.toString(), VodList.class);
        if (vodList != null && vodList.getVodList() != null) {
            // The first video stream; output stream type "2" is audio only.
            for (Object item : vodList.getVodList()) {
                VodListBean vodListBean = (VodListBean) item;
                if (!"2".equals(vodListBean.getOutputStreamType())) {
                    playUrl = vodListBean.getPlayUrl();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtils.showShort(getResources().getString(R.string.intenet_3));
            return;
        }
        // An empty or "0" fee is free.
        boolean isFree = TextUtils.isEmpty(fee) || "0".equals(fee);
        playAuth(videoBean.getDetail().getAssetType(), videoBean.getDetail().getServiceCodes(),
                videoBean.getDetail().getAssetId(), videoBean.getDetail().getAssetName(), isFree);
    }

    @Override
    public void playVideo() {
        chargeRoot.setVisibility(View.GONE);
        mediaPlayerHelper.openTalmeRex(playUrl, 1, "", "");
    }

    @Override
    public void playCharge() {
        mediaPlayerHelper.stopTalmeRex();
        chargeRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 切换剧集: saves the progress of the episode being left, then asks for the new one's streams.
     */
    public void upDataSet(int index) {
        if (index == mIndex || index < 0 || index >= itemList.size()) {
            return;
        }
        VideoCacheUtil.upDataProgress(mAsset, mIndex, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), 0);
        mIndex = index;
        mMediaPlayer.setIndex(index);
        mediaPlayerHelper.stopTalmeRex();
        tabPlayerFragment.doRequest(itemList.get(index).getJsonUrl(), "mAssetItemVods");
        if (tabPlayerFragment.adapter != null) {
            tabPlayerFragment.adapter.setIndex(index);
            tabPlayerFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the episode panel.
     */
    public void stopAnim() {
        episodePanel.setVisibility(View.GONE);
    }

    @Override
    public void onTalmeRexPrepared(ArcMediaPlayer arcMediaPlayer) {
        mediaPlayerHelper.startTalmeRex();
        startButton.setSelected(true);
    }

    @Override
    public void onTalmeRexCompletion(ArcMediaPlayer arcMediaPlayer) {
        startButton.setSelected(false);
        // 自动播放下一集
        if (mIndex + 1 < itemList.size()) {
            upDataSet(mIndex + 1);
        }
    }

    @Override
    public void onTalmeRexError(ArcMediaPlayer arcMediaPlayer, int what, int extra) {
        startButton.setSelected(false);
        ToastUtils.showShort(getResources().getString(R.string.play_error_tip1));
    }

    @Override
    public void onSingleClickUpEvent() {
        controlView.setVisibility(controlView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onUp(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
    }

    @Override
    public void onDown(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
    }

    @Override
    public void onLeft(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
    }

    @Override
    public void onRight(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
    }

    @Override
    public void onActionUp(MotionEvent motionEvent) {
    }

    @Override
    public void onActivitySwipeStart() {
        mediaPlayerHelper.pauseTalmeRex();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mediaPlayerHelper.pauseTalmeRex();
            startButton.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (itemBean != null && mMediaPlayer != null) {
            VideoCacheUtil.upDataProgress(mAsset, mIndex, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), 0);
        }
        mediaPlayerHelper.releaseTalmeRex();
        super.onDestroy();
    }
}
