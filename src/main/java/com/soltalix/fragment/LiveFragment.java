/*
 * Shows one live TV channel and its program groups. When the fragment becomes visible with no play
 * address, initData posts the live-home request, and requestSuccess stores the channel, fee and
 * address, rebuilds the group tabs and pages, then passes the address to playUrl. playUrl records
 * the address in videoUrl and starts the inherited play authorisation; the overridden playVideo
 * opens that address, while playCharge shows the pay mask. The seek bar spans a two-hour timeshift
 * window, and releasing it rewrites the address with a timeshift offset. Player and gesture
 * callbacks drive the loading view, auto-hiding controls and error retry, and an open floating
 * window stops this screen from starting its own playback.
 */
package com.soltalix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.talmerex.vrkit.VRVideoView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.SerchActivity;
import com.soltalix.activity.WatchRecordsActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.adapter.LiveFragmentAdapter;
import com.soltalix.bean.GroupsBean;
import com.soltalix.bean.LivePlayurlsBean;
import com.soltalix.bean.PlayingBean;
import com.soltalix.bean.PlayingWinBean;
import com.soltalix.comp.MyLoadingView;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.StatisticsArcMediaPlayer;
import com.soltalix.comp.helper.gesture.GestureHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ArcMediaPlayerHelper;
import com.soltalix.util.VolumeChangeObserver;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.framework.MainLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

/**
 * Registers itself as every listener the player helper offers, plus the gesture listener, so all
 * playback and tap events arrive in the methods below.
 */
public class LiveFragment extends PlayAuthMiddleFragment implements
        ArcMediaPlayerHelper.OnTalmeRexPreparedListener,
        ArcMediaPlayerHelper.OnTalmeRexInfoListener,
        ArcMediaPlayerHelper.OnTalmeRexBufferingUpdateListener,
        ArcMediaPlayerHelper.OnTalmeRexSeekCompleteListener,
        ArcMediaPlayerHelper.OnTalmeRexCompletionListener,
        ArcMediaPlayerHelper.OnTalmeRexErrorListener,
        GestureHelper.OnGestureDetectListener,
        ArcMediaPlayerHelper.OnTalmeRexSizeChangedListener {
    private static final String TAG = "LiveFragment";

    /**
     * Cached root view. onCreateView returns it again instead of inflating a new one, so all view
     * fields stay bound to a single hierarchy when the view is recreated.
     */
    private View view;

    private MainActivity activity;
    /**
     * Set by onResume and a visible hint, cleared by onPause and a hidden hint. While it is false,
     * requestSuccess drops responses, so nothing starts playing in the background.
     */
    private boolean isVisibleToUser = false;

    /**
     * Backs the pager. Index 0 holds a placeholder for the collect tab added by initTab, so group
     * i of the response sits at tab and page i + 1.
     */
    private List<GroupsBean> groupsBeans = new ArrayList<>();
    private LiveFragmentAdapter adapter;
    /**
     * Tab currently styled as selected. The tab listener and the page listener share it, so
     * onPageSelected can restyle the previous tab before it switches to the new one.
     */
    private TabLayout.Tab currTab;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FrameLayout video_surface_frame;
    private StatisticsArcMediaPlayer mediaPlayer;
    private ArcMediaPlayerHelper mediaPlayerHelper;
    private ImageView mPlayBtn, mFullScreenBtn, mVolumeBtn;
    private MyLoadingView videoLoadingView;
    /**
     * Length of the timeshift window in milliseconds (2 h = 7,200,000) and the seek bar maximum;
     * the maximum means live.
     */
    private int mDuration = 2 * 60 * 60 * 1000;
    /**
     * Last seek bar value in ms. Every progress change updates it, including the programmatic
     * setProgress calls below. onResume resets it to 0 before reopening live.
     */
    private int mProgress;
    private int mTempProgress, seekBarProgress;
    private boolean isTracked = false;
    private RelativeLayout controlContainer, serverError, netError;
    private ImageView mPlayImg;
    private TextView playErrorTip;
    private RecoderSeekBar seekBar;
    private TextView channelNameView, titleView, living;

    //直播基本信息
    private PlayingWinBean playingWinBean;
    private String customerId;
    private String contentId;
    private String mUrl;//播放地址串
    private String channelId;
    private String channelName;
    private int encryptType; // 加密类型
    private boolean isMCN = false, isVr = false;
    /**
     * Address handed to the last playUrl, which may carry a timeshift parameter; playVideo opens
     * this one, while mUrl keeps the channel's base address.
     */
    private String videoUrl;
    private VRVideoView mVideoView;
    /**
     * mShowControlUI tracks whether the control bar is meant to be shown. isMute is the in-app
     * mute toggle and does not follow the system volume.
     */
    private boolean mShowControlUI = false, isMute = false;

    private String serviceCodes;
    /**
     * True when the channel fee is empty or "0"; onResume reopens a free channel directly, without
     * going through playUrl's authorisation.
     */
    private boolean isFreeFee;
    //付费弹窗
    private View chargeRoot;

    /**
     * Used only to read the system volume, so the volume icon starts as muted when that volume is
     * 0 or below.
     */
    private VolumeChangeObserver volumeChangeObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity and throws ClassCastException
        // otherwise.
        activity = (MainActivity) getActivity();
        volumeChangeObserver = new VolumeChangeObserver(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent. The cached view is detached from its old container
        // before it is returned, because adding it again while attached would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_live, container, false);
        LinearLayout head = view.findViewById(R.id.head);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_5);
        head.setLayoutParams(params);
        view.findViewById(R.id.serchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SerchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        ImageView history_img = view.findViewById(R.id.history_img);
        history_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WatchRecordsActivity.class));
            }
        });
        // Pay mask. playCharge makes it visible and playVideo hides it when playback starts; its
        // button opens the pay dialog.
        chargeRoot = view.findViewById(R.id.player_mask_charge_root);
        View btn_charge = view.findViewById(R.id.player_mask_charge_button);
        btn_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog(activity);
            }
        });
        video_surface_frame = view.findViewById(R.id.video_surface_frame);
        controlContainer = view.findViewById(R.id.control_container);
        // play button
        mPlayBtn = view.findViewById(R.id.start);
        mPlayBtn.setOnClickListener(this);

        // volume button
        mVolumeBtn = view.findViewById(R.id.mVolume);
        // The icon follows the current system volume, not isMute, which starts as false.
        if (0 >= volumeChangeObserver.getCurrentVolume()) {
            mVolumeBtn.setImageResource(R.mipmap.ic_mute_white);
        } else {
            mVolumeBtn.setImageResource(R.mipmap.ic_volume_white);
        }
        mVolumeBtn.setOnClickListener(this);

        // full screen button
        mFullScreenBtn = view.findViewById(R.id.fullscreen);
        mFullScreenBtn.setOnClickListener(this);

        videoLoadingView = view.findViewById(R.id.video_loading_view);
        playErrorTip = view.findViewById(R.id.play_error_tip);
        mPlayImg = view.findViewById(R.id.play_img);
        mPlayImg.setOnClickListener(this);
        seekBar = view.findViewById(R.id.seekBar);
        // The seek bar runs from 0 to 7,200,000 ms, and its right end is the live position.
        seekBar.setMax(mDuration);
        mVideoView = view.findViewById(R.id.textureView);
        // init arc video player helper
        GestureHelper gestureHelper = new GestureHelper(getContext(), this);
        mediaPlayerHelper = new ArcMediaPlayerHelper(getContext(),
                mVideoView, gestureHelper);
        mediaPlayerHelper.setOnTalmeRexPreparedListener(this);
        mediaPlayerHelper.setOnTalmeRexInfoListener(this);
        mediaPlayerHelper.setOnTalmeRexBufferingUpdateListener(this);
        mediaPlayerHelper.setOnTalmeRexSeekCompleteListener(this);
        mediaPlayerHelper.setOnTalmeRexCompletionListener(this);
        mediaPlayerHelper.setOnTalmeRexErrorListener(this);
        mediaPlayerHelper.setOnTalmeRexSizeChangedListener(this);
        mediaPlayer = mediaPlayerHelper.getMediaPlayer();
        serverError = view.findViewById(R.id.serverError);
        netError = view.findViewById(R.id.netError);
        channelNameView = view.findViewById(R.id.channelNameView);
        channelNameView.setSelected(true);
        titleView = view.findViewById(R.id.titleView);
        living = view.findViewById(R.id.living);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.tab_viewpager);
        // Keeps up to ten pages on each side alive, so switching groups does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(10);
        adapter = new LiveFragmentAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(adapter);
        // Adds the fixed collect tab at position 0 before any group data arrives.
        initTab();

        initListener();
        return view;
    }

    private void initListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isMCN) {
                    isTracked = true;
                    String url = mUrl;
                    // Converts the released position into seconds behind live. For example,
                    // 5,400,000 ms gives 7200 − 5400 = 1800, which becomes "timeshift=-1800". At
                    // the maximum the shift is 0 and live is played.
                    int shiftTime = 7200 - mProgress / 1000;
                    if (shiftTime != 0) {
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("timeshift")) {
                            url = mUrl.replaceAll("\\?timeshift=-[^&]*", "?timeshift=-" + shiftTime);
                        } else {
                            url = mUrl + (mUrl != null && mUrl.contains("?") && !mUrl.startsWith("vr://") ? "&" : "?") + "timeshift=-" + shiftTime;
                        }
                        // Tags the player session as timeshift here and as live in the other
                        // branch, matching the address being opened.
                        mediaPlayer.setPLAYER_TYPE("SHIFT");
                    } else {
                        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("timeshift")) {
                            // Going back to live strips the "?timeshift=-N" part, so the base
                            // address plays again.
                            url = mUrl.replaceAll("\\?timeshift=-[^&]*", "");
                        }
                        mediaPlayer.setPLAYER_TYPE("LIVE");
                    }
                    // Goes through playUrl, so every seek is authorised again before the new
                    // address opens.
                    playUrl(url);
                } else {
                    // MCN streams have no timeshift, so the thumb snaps back to the clock position
                    // from getTodayTimeMillis.
                    isTracked = false;
                    seekBar.setProgress(getTodayTimeMillis());
                }
            }
        });
    }

    /**
     * 初始化tab标签
     */
    private void initTab() {
        // This tab stays at position 0; requestSuccess keeps it and rebuilds only the tabs after
        // it.
        TabLayout.Tab tab = tabLayout.newTab();
        View view = View.inflate(getActivity(), R.layout.tab_live_item_top_view, null);
        TextView tabText = view.findViewById(R.id.tabText);
        tabText.setText(R.string.mine_txt_collect);
        tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    private void initData() {
        // Resets the player to live and requests the live-home data. The reply arrives in
        // requestSuccess or requestError under tag mLiveHome, and the error overlays are hidden so
        // a retry starts clean.
        mediaPlayer.setPLAYER_TYPE("LIVE");
        mediaPlayer.setChannelId(channelId);
        mediaPlayer.setChannelName(channelName);
        HashMap<String, String> params = new HashMap<>();
        RequestManager.postEPGDS(new StringReqEntity(RequestManager.EPGDS_live_URL, params), this,
                "mLiveHome", "mLiveHome");
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
    }

    @Override
    public void requestSuccess(String tag, JSONObject result) {
        super.requestSuccess(tag, result);
        // Replies that arrive after detach or while hidden are dropped. mUrl then stays empty, so
        // the next resume or visible hint sends the request again.
        if (getActivity() == null) return;
        if (!isVisibleToUser) return;
        if (TextUtils.equals("mLiveHome", tag)) {
            JSONObject data = result.optJSONObject("data");
            JSONObject playingWin = data.optJSONObject("playingWin");
            JSONArray groups = data.optJSONArray("groups");
            // Both parts are required. If either is missing, the reply is ignored and the existing
            // tabs remain.
            if (playingWin == null || groups == null) return;
            playingWinBean = JSON.fromJson(playingWin.toString(), PlayingWinBean.class);
            if (null != playingWinBean) {
                channelId = playingWinBean.getChannelId();
                channelName = playingWinBean.getChannelName();
                mediaPlayer.setChannelId(channelId);
                mediaPlayer.setChannelName(channelName);
                serviceCodes = playingWinBean.getServiceCodes();
                // Any fee other than empty or "0" marks the channel as paid: "0" means free, "5"
                // means paid.
                if (!TextUtils.isEmpty(playingWinBean.getFee()) && !"0".equals(playingWinBean.getFee())) {
                    isFreeFee = false;
                } else {
                    isFreeFee = true;
                }
                adapter.setChannelId(channelId, channelName);

                // MCN channels need a second lookup. The text after the first "=" of the first
                // play url is sent to getMCN; for example, "…?id=123" gives "123", and with no "="
                // the whole url is sent. The reply arrives under mMCNChannel and supplies the real
                // address.
                if (playingWinBean.getProviderCode().equals("MIGUMCN")) {//MCN播放
                    isMCN = true;
                    String playUrl = playingWinBean.getLivePlayurls().get(0).getPlayurl();
                    if (!TextUtils.isEmpty(playUrl)) {
                        String chId = playUrl.substring(playUrl.indexOf("=") + 1);
                        RequestManager.getMCN(new StringReqEntity("", new HashMap<String, String>()),
                                this, chId, "mMCNChannel");
                    }
                } else {
                    isMCN = false;
                    List<LivePlayurlsBean> livePlayurlsBeanList = playingWinBean.getLivePlayurls();
                    if (livePlayurlsBeanList != null && livePlayurlsBeanList.size() > 0) {
                        // Only the first play url is used, and its customer and content ids go
                        // with it to openTalmeRex.
                        mUrl = livePlayurlsBeanList.get(0).getPlayurl();
                        encryptType = playingWinBean.getEncryptType();
                        customerId = livePlayurlsBeanList.get(0).getCustomerId();
                        contentId = livePlayurlsBeanList.get(0).getContentId();
                        if (isVisibleToUser) {//当前界面可见
                            playUrl(mUrl);
                        }
                    }
                }
                channelNameView.setText(playingWinBean.getChannelName());
                PlayingBean playing = playingWinBean.getPlaying();
                if (playing != null) {
                    titleView.setText(playing.getProgramName());
                }
            }
            // Rebuilds groupsBeans with the collect placeholder first, so its indices match tab
            // positions.
            groupsBeans.clear();
            // A repeated mLiveHome rebuilds the group tabs after the "collect" tab, with one set of listeners.
            while (tabLayout.getTabCount() > 1) tabLayout.removeTabAt(1);
            tabLayout.clearOnTabSelectedListeners();
            viewPager.clearOnPageChangeListeners();
            GroupsBean allGroupBeans = new GroupsBean();
            allGroupBeans.setGroupName(getResources().getString(R.string.mine_txt_collect));
            groupsBeans.add(allGroupBeans);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject groupsObj = groups.optJSONObject(i);
                // Each group becomes a tab with the same custom view as the collect tab, added in
                // response order.
                GroupsBean bean = new Gson().fromJson(groupsObj.toString(), GroupsBean.class);
                TabLayout.Tab tab = tabLayout.newTab();
                View view = View.inflate(getActivity(), R.layout.tab_live_item_top_view, null);
                TextView tabText = view.findViewById(R.id.tabText);
                tabText.setText(bean.getGroupName());
                tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                tab.setCustomView(view);
                tabLayout.addTab(tab);
                groupsBeans.add(bean);
            }
            // Styles the collect tab as selected (17 sp, accent colour, underline line), because
            // the listeners below react only to later changes.
            currTab = tabLayout.getTabAt(0);
            View customView = currTab.getCustomView();
            TextView tabTv = customView.findViewById(R.id.tabText);
            tabTv.setTextSize(17);
            tabTv.setTextColor(getResources().getColor(R.color.color_ffd94763));
            ImageView tabLine = customView.findViewById(R.id.tabLine);
            tabLine.setVisibility(View.VISIBLE);
            adapter.setTabs(groupsBeans);

            // Selecting a tab moves the pager and restyles that tab. The unselect callback
            // restores the previous tab to 14 sp, the grey colour and no line.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.e(TAG, "----onTabSelected----");
                    viewPager.setCurrentItem(tab.getPosition());
                    currTab = tab;
                    View customView = currTab.getCustomView();
                    ImageView tabLine = customView.findViewById(R.id.tabLine);
                    tabLine.setVisibility(View.VISIBLE);
                    TextView tabTv = customView.findViewById(R.id.tabText);
                    tabTv.setTextSize(17);
                    tabTv.setTextColor(getResources().getColor(R.color.color_ffd94763));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Log.e(TAG, "----onTabUnselected----");
                    View customView = tab.getCustomView();
                    TextView tabTv = customView.findViewById(R.id.tabText);
                    tabTv.setTextSize(14);
                    tabTv.setTextColor(getResources().getColor(R.color.color_ff656d78));
                    ImageView tabLine = customView.findViewById(R.id.tabLine);
                    tabLine.setVisibility(View.GONE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Log.e(TAG, "----onTabReselected----");
                    viewPager.setCurrentItem(tab.getPosition());
                    currTab = tab;
                    View customView = currTab.getCustomView();
                    ImageView tabLine = customView.findViewById(R.id.tabLine);
                    tabLine.setVisibility(View.VISIBLE);
                    TextView tabTv = customView.findViewById(R.id.tabText);
                    tabTv.setTextSize(17);
                    tabTv.setTextColor(getResources().getColor(R.color.color_ffd94763));
                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.e(TAG, "----onPageSelected----" + position);
                    // Swiping calls setScrollPosition, which moves the indicator without selecting
                    // a tab. This listener therefore restyles the old currTab and the new one
                    // itself.
                    tabLayout.setScrollPosition(position, 0f, true);

                    View customView = currTab.getCustomView();
                    ImageView tabLine = customView.findViewById(R.id.tabLine);
                    tabLine.setVisibility(View.GONE);
                    TextView tabTv = customView.findViewById(R.id.tabText);
                    tabTv.setTextSize(14);
                    tabTv.setTextColor(getResources().getColor(R.color.color_ff656d78));

                    currTab = tabLayout.getTabAt(position);
                    View selectedCustomView = currTab.getCustomView();
                    ImageView selectedTabLine = selectedCustomView.findViewById(R.id.tabLine);
                    selectedTabLine.setVisibility(View.VISIBLE);
                    TextView selectedTabTv = selectedCustomView.findViewById(R.id.tabText);
                    selectedTabTv.setTextSize(17);
                    selectedTabTv.setTextColor(getResources().getColor(R.color.color_ffd94763));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (TextUtils.equals("mMCNChannel", tag)) {
            // If "body", "urlInfo" or "url" is missing, the exception leaves mUrl unchanged,
            // nothing is played and the play error tip shows.
            try {
                JSONObject body = result.getJSONObject("body");
                JSONObject urlInfoObject = body.getJSONObject("urlInfo");
                mUrl = urlInfoObject.getString("url");
                playUrl(mUrl);
            } catch (JSONException e) {
                e.printStackTrace();
                playErrorTip.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void requestError(String tag, int errorNo, String l, String strMsg) {
        super.requestError(tag, errorNo, l, strMsg);
        // -1 is treated as a network failure, and tapping the banner retries initData. 404 and 500
        // show the server error view, which has no retry. Other codes show nothing.
        if (errorNo == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else if (errorNo == 404 || errorNo == 500) {
            serverError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "--------------onResume------------");
        // Keeps the screen on while this page is showing; onPause clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isVisibleToUser = true;
        // No address yet means the first request never completed, so it is sent again.
        if (TextUtils.isEmpty(mUrl)) {
            initData();
        } else {
            if (playErrorTip.getVisibility() == View.VISIBLE) {
                playErrorTip.setVisibility(View.GONE);
            }
            // onPause and the fullscreen button detach the video view, so it is reattached here
            // before playback.
            if (null != video_surface_frame && video_surface_frame.getChildCount() == 0) {
                video_surface_frame.addView(mVideoView);
            }
            // A free channel reopens directly with the stored address. If a floating window is
            // open, nothing is opened here; the play image shows and the controls are hidden. A
            // paid channel is authorised again through playUrl.
            if (isFreeFee) {
                if (null == FloatWindow.get()) {
                    mPlayImg.setVisibility(View.GONE);
                    showVideoLoadingView();
                    // Zero progress makes onTalmeRexPrepared place the thumb at the clock
                    // position.
                    mProgress = 0;
                    mediaPlayer.setPLAYER_TYPE("LIVE");
                    mediaPlayerHelper.openTalmeRex(mUrl, encryptType, customerId, contentId);
                } else {
                    mPlayImg.setVisibility(View.VISIBLE);
                    if (controlContainer.getVisibility() == View.VISIBLE) {
                        controlContainer.setVisibility(View.GONE);
                        mShowControlUI = false;
                    }
                }
            } else {
                playUrl(mUrl);
            }
            if (0 >= volumeChangeObserver.getCurrentVolume()) {
                mVolumeBtn.setImageResource(R.mipmap.ic_mute_white);
            } else {
                mVolumeBtn.setImageResource(R.mipmap.ic_volume_white);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isVisibleToUser = false;
        dismissVideoLoadingView();
        if (null == FloatWindow.get()) {// 当前没有打开悬浮窗播放
            // Without a floating window, the player is stopped and the video view detached;
            // onResume reverses both. With one, the player is left running.
            mediaPlayerHelper.stopTalmeRex();
            video_surface_frame.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayerHelper != null) {
            // Frees the player helper when the fragment is destroyed.
            mediaPlayerHelper.releaseTalmeRex();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // When the fragment sits in a pager, showing it loads or replays the channel, and hiding
        // it stops and releases the player.
        if (isVisibleToUser) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (TextUtils.isEmpty(mUrl)) {
                initData();
            } else {
                playUrl(mUrl);
                // Refreshes the group pages when the fragment is shown again.
                adapter.notifyDataSetChanged();
            }
        } else {
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.stopTalmeRex();
                mediaPlayerHelper.releaseTalmeRex();
            }
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 记录播放地址并发起播放鉴权
     *
     * @param videoUrl 播放地址
     */
    private void playUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // videoUrl is stored first because playVideo, not this method, opens it.
        playAuth("Channel", serviceCodes, channelId, channelName, isFreeFee);
        mediaPlayer.setChannelId(channelId);
        mediaPlayer.setChannelName(channelName);
    }

    @Override
    public void playVideo() {
        super.playVideo();
        // With a floating window open, only the play image is shown. Tapping it closes the window
        // and calls this method again.
        if (null != FloatWindow.get()) {
            mPlayImg.setVisibility(View.VISIBLE);
        } else {
            mPlayImg.setVisibility(View.GONE);
            chargeRoot.setVisibility(View.INVISIBLE);
            playErrorTip.setVisibility(View.GONE);
            showVideoLoadingView();
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("vr://")) {
                isVr = true;
            } else {
                isVr = false;
            }
            mediaPlayerHelper.openTalmeRex(videoUrl, encryptType, customerId, contentId);
        }
    }

    @Override
    public void playCharge() {
        super.playCharge();
        chargeRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:// 播放、暂停
                onClickPlayButton();
                break;
            case R.id.play_img:
                // Closes any floating window first, so playVideo opens playback here instead of
                // just showing the play image.
                if (null != FloatWindow.get()) {
                    FloatWindow.destroy();
                }
                playVideo();
                break;
            case R.id.mVolume:
                onClickVolumeButton();
                break;
            case R.id.fullscreen:// 全屏
                // Full screen needs the live-home data. The activity receives the channel's JSON
                // url, id and name, and the video view is detached so onResume can reattach it.
                if (playingWinBean == null) return;
                Intent intent = new Intent(activity, VrLiveVideoActivity.class);
                intent.putExtra("isFull", true);
                intent.putExtra("url", playingWinBean.getJsonUrl());
                intent.putExtra("channelId", channelId);
                intent.putExtra("channelName", channelName);
                activity.startActivity(intent);
                video_surface_frame.removeAllViews();
                break;
        }
    }

    private void onClickPlayButton() {
        ArcMediaPlayerHelper.AMMF_STATE state = mediaPlayerHelper.getPlayerState();
        // Only STARTED and PAUSED are handled; taps in any other player state do nothing.
        switch (state) {
            case STARTED: // 视频目前在播放，应该checked pause
                mediaPlayerHelper.pauseTalmeRex();
                mPlayBtn.setImageResource(R.mipmap.ic_play_white);
                // Controls stay up while paused, so the auto-hide is cancelled. Resuming arms it
                // again for 2 s.
                MainLooper.removeCallbacks_(runnable);
                break;
            case PAUSED: // 视频目前在暂停，点击恢复播放
                mediaPlayerHelper.startTalmeRex();
                mediaPlayer.onrResume();
                mPlayBtn.setImageResource(R.mipmap.ic_pause_white);
                MainLooper.postDelayed_(runnable, 2000);
                break;
        }
    }

    private void onClickVolumeButton() {
        // Switches the player's volume between 0 and full. The system volume is not changed.
        isMute = !isMute;
        if (isMute) {
            mediaPlayerHelper.setTalmeRexVolume(0.0f, 0.0f);
            mVolumeBtn.setImageResource(R.mipmap.ic_mute_white);
        } else {
            mediaPlayerHelper.setTalmeRexVolume(1.0f, 1.0f);
            mVolumeBtn.setImageResource(R.mipmap.ic_volume_white);
        }
    }

    private void showVideoLoadingView() {
        // The early return keeps a running loading animation from restarting. The controls are
        // hidden so they do not overlap the loading view.
        if (videoLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (controlContainer.getVisibility() == View.VISIBLE) {
            controlContainer.setVisibility(View.GONE);
        }
        videoLoadingView.setVisibility(View.VISIBLE);
        videoLoadingView.startPlay();
    }

    private void dismissVideoLoadingView() {
        // Stops the loading animation before hiding it; it is safe to call when the view is
        // already hidden.
        videoLoadingView.stopPlay();
        videoLoadingView.setVisibility(View.GONE);
    }

    /**
     * Auto-hide task, posted 2 s after the controls appear. It also hides the seek bar and resets
     * the flag, so the next tap shows the controls again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            controlContainer.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
            mShowControlUI = false;
        }
    };

    private void switchControlUI() {
        // Taps are ignored while loading, so the controls never show over the loading view.
        if (videoLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        mShowControlUI = !mShowControlUI;
        if (mShowControlUI) {
            controlContainer.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            ArcMediaPlayerHelper.AMMF_STATE state = mediaPlayerHelper.getPlayerState();
            // While paused, the controls stay visible until the next tap.
            if (state != ArcMediaPlayerHelper.AMMF_STATE.PAUSED) {
                MainLooper.postDelayed_(runnable, 2000); // 重新计时
            }

        } else {
            controlContainer.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
            MainLooper.removeCallbacks_(runnable);
        }
    }

    /**
     * Milliseconds since local midnight, using the zone's offset at this time. At UTC+8 (offset 28,800,000)
     * and 02:00 UTC, the local midnight is 16:00 UTC the day before, so the result is 36,000,000
     * (10:00). ProgressBar clamps this to the 7,200,000 max, so after 02:00 local time the thumb
     * sits at the live end.
     */
    private int getTodayTimeMillis() {
        long currently = System.currentTimeMillis();
        long zoneOffset = TimeZone.getDefault().getOffset(currently);
        return (int) (currently - ((currently + zoneOffset) / 86400000L * 86400000L - zoneOffset));
    }

    @Override
    public void onTalmeRexPrepared(ArcMediaPlayer mp) {
        // Playback starts as soon as the player is prepared. Progress 0 (a fresh open) or the
        // maximum (live, including a clamped clock value that onProgressChanged wrote into
        // mProgress) puts the thumb at the clock position. Any other value is a timeshift position
        // and is kept.
        mediaPlayerHelper.startTalmeRex();
        mPlayBtn.setImageResource(R.mipmap.ic_pause_white);
        if (mProgress == 0 || mProgress == mDuration) {
            seekBar.setProgress(getTodayTimeMillis());
        } else {
            seekBar.setProgress(mProgress);
        }
    }


    @Override
    public void onTalmeRexBufferingStart(ArcMediaPlayer mp) {
        // Buffering shows the loading view; the BufferingEnd and RenderingStart callbacks hide it
        // again.
        showVideoLoadingView();
    }

    @Override
    public void onTalmeRexRenderingStart(ArcMediaPlayer mp) {
        dismissVideoLoadingView();
        // switchControlUI toggles mShowControlUI, which showVideoLoadingView does not reset. The
        // controls therefore appear on the first frame only if the flag was false.
        switchControlUI();
    }

    @Override
    public void onTalmeRexBufferingEnd(ArcMediaPlayer mp) {
        dismissVideoLoadingView();
    }

    @Override
    public void onTalmeRexBufferingUpdate(ArcMediaPlayer mp, int percent) {
    }

    @Override
    public void onTalmeRexSeekComplete(ArcMediaPlayer mp) {
    }

    @Override
    public void onTalmeRexNotSeekable(ArcMediaPlayer mp) {
    }

    @Override
    public void onTalmeRexCompletion(ArcMediaPlayer mp) {
    }


    @Override
    public void onTalmeRexError(ArcMediaPlayer mp, int what, int extra) {
        // The tip stays until playVideo runs again. A tap while the helper reports PLAY_ERROR
        // retries playback.
        dismissVideoLoadingView();
        playErrorTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTalmeRexSizeChanged(ArcMediaPlayer mp, int width, int height) {
        Log.e(TAG, "--------------onTalmeRexSizeChanged------------");
        // For VR streams the view gets its on-screen size in metres: pixels ÷ dpi gives inches,
        // and × 0.0254 gives metres. For example, 1080 px at 480 dpi is 2.25 in, or 0.05715 m. The
        // width comes from sceenWidth and the height from the dp_214 dimension.
        if(isVr){
            DisplayMetrics screenDm = getResources().getDisplayMetrics();
            Log.e(TAG, "onTalmeRexSizeChanged:::mVrVideoView.getMeasuredWidth()--->>>" + (sceenWidth / screenDm.xdpi * 0.0254f)
                    + ":::mVrVideoView.getMeasuredHeight()--->>>" + (getResources().getDimensionPixelSize(R.dimen.dp_214) / screenDm.ydpi * 0.0254f));
            mVideoView.setScreenSize(sceenWidth / screenDm.xdpi * 0.0254f, getResources().getDimensionPixelSize(R.dimen.dp_214) / screenDm.ydpi * 0.0254f);
        }
    }

    /**
     * Swipe gestures are not used on this screen, so these callbacks do nothing.
     */
    @Override
    public void onDown(MotionEvent e1, MotionEvent e2, float xp, float yp) {
    }

    @Override
    public void onLeft(MotionEvent e1, MotionEvent e2, float xp, float yp) {

    }

    @Override
    public void onRight(MotionEvent e1, MotionEvent e2, float xp, float yp) {

    }

    @Override
    public void onUp(MotionEvent e1, MotionEvent e2, float xp, float yp) {

    }

    @Override
    public void onSingleClickUpEvent() {
        // Taps are ignored while the pay mask or the play image is visible, because each of those
        // has its own action.
        if (chargeRoot.getVisibility() != View.VISIBLE && mPlayImg.getVisibility() != View.VISIBLE) {
            if (mediaPlayerHelper != null
                    && mediaPlayerHelper.getPlayerState() == ArcMediaPlayerHelper.AMMF_STATE.PLAY_ERROR) {
                Log.e(TAG, "player current state is error, click try again");
                playErrorTip.setVisibility(View.GONE);
                // The retry reopens the stored videoUrl without a new authorisation.
                playVideo();
            } else {
                switchControlUI();
            }
        }
    }

    @Override
    public void onActionUp(MotionEvent e) {

    }

}
