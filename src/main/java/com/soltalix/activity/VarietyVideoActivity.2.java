package com.soltalix.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.adapter.DifinitionAdapter;
import com.soltalix.bean.AssetsBean;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.SwitchButton;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabCommentFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.floatUtil.FloatWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for episodic assets. It hosts the player, an episode tab and a comment tab, the
 * portrait, landscape and audio layouts, the charge mask, and DLNA projection. It registers itself
 * as the listener for every helper and fragment created in initView.
 */
public class VarietyVideoActivity extends PlayAuthMiddleActivity implements
        VideoAllCallBack,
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

    private static final String AUTO_PLAY = "isAutoPlay";
    private List<AssetsBean> list = new ArrayList<>();
    private GridView varietyGridView;

    private RecyclerView varietyRecyclerView;
    private FrameLayout video_surface_frame;
    private SampleVideo ijkPlayer;
    private ImageView last;
    private ImageView nextView;
    private ImageView landLast;
    private ImageView landNextView;
    private ImageView screenshot;
    private TextView mShotTip;
    //下面的内容,是进入audio模式的
    private ImageView audioMode;
    private TextView quitAudioMode;
    private RelativeLayout maskLayout;
    private View chargeRoot;
    private View chargeButton;
    private ImageView mask;
    private ImageView mStartButton;
    private ImageView landStart;
    //底部
    private LinearLayout timeLayout;
    private TextView currentTime;
    private TextView totalTime;
    private LinearLayout.LayoutParams timeLp;
    //播放模式
    private TextView switchSize;//渲染模式
    private TextView switchDefinition;//清晰度
    private TextView switchSpeed;//倍速
    public boolean isFullscreen = false;
    private boolean isFull;
    private String mAsset = "";
    private String assetType = "";
    private String playNum;
    private String post_id = "";
    private int objectTypeFlag;
    private RecoderSeekBar seekBar;
    private RelativeLayout layoutTopContainer;
    private TextView definitionBtn;
    private TextView titleName;
    private View shoucang;
    private ImageView collectImg;
    private OrientationUtils mOrientationUtils;
    public BottomInputHelper bottomInputHelper;
    private RealInputCommentHelper inputCommentHelper;
    private TabLayout tabLayout;
    private TabLayoutHelper tabLayoutHelper;
    private TabVarietyVideoFragment tabVarietyVideoFragment;
    private TabCommentFragment tabCommentFragment;
    private View bottomInputView;
    private View inputView;
    private View commentDetailView;
    private TextView bottomCommentNumTxt;
    private ImageView audioImg;
    private ImageView audioImg2;
    private FrameLayout mFrameLayout;
    private RelativeLayout landContainer;
    private RelativeLayout portraitContainer;
    private ImageView floatMode;
    private ImageView screenMode;
    private RecoderSeekBar dlnaSeekBar;//dlna模式下的下面按钮
    private RecoderSeekBar landSeekBar;//全屏模式下的下面按钮
    private FrameLayout dlnaViewContainer;//dlna下电视屏幕的覆盖布局
    private View container;
    private View viewTransparent;
    private LinearLayout mMorePopupLayout;
    private TextView cancelView;
    private LinearLayout mFullMorePopupLayout;
    private LinearLayout collectView2;
    private ImageView collectImg3;
    private LinearLayout projection;
    private View dlnaLandView;
    private View dlnaPortraitView;
    private LinearLayout audioMode3;
    private LinearLayout floatMode3;
    private View audioMode2;
    private View floatMode2;
    private SwitchButton switchButton;
    private RecoderSeekBar volumeSeekBar;
    private RecoderSeekBar lightSeekBar;
    private LinearLayout mDefinitionPopupLayout;
    private RecyclerView definitions;
    private List<String> dataList = new ArrayList<>();
    private DifinitionAdapter difinitionAdapter;
    private LinearLayout mPopupLayout;
    private ImageView ivClose;
    private TextView popupTitle;
    private LinearLayout mIntroPopupLayout;
    private ImageView introClose;
    private TextView introAssetName;
    private TextView introAssetDescription;
    private TextView introDirectorView;
    private TextView introActorView;
    private ImageView playOverBack;
    private LinearLayout mPlayOverPopupLayout;
    private RoundedImageView ivImg;
    private TextView time;
    private TextView summary;
    private TextView timeAfter;
    private TextView playNow;
    private TextView playCancel;
    private RelativeLayout playView;
    private LinearLayout collectView;
    private RelativeLayout collectLayout;
    private ImageView collectImg2;
    private RelativeLayout shareLayout;
    private RelativeLayout replayLayout;
    private LinearLayout playView1;
    private LinearLayout playView2;
    private DLNAMediaRenderingHelper dlnaMediaRenderingHelper;
    private List<String> tabItemData;
    private Handler handler;
    private String mVideoType;

    private  boolean flag ;

    /**
     * Reads the launch extras, builds the tabs and comment helpers, binds the player and
     * projection views, and sets the starting orientation. The order matters wherever a later
     * object takes an earlier one.
     */
    @Override
    protected void initView() {

        // The extra keys must match what the caller puts. The video type is read under the key
        // "vedioType" exactly as written.
        assetType = getIntent().getStringExtra("assetType");
        mVideoType = getIntent().getStringExtra("vedioType");
        isFull = getIntent().getBooleanExtra("isFull", false);
        mAsset = getIntent().getStringExtra("url");
        post_id = getIntent().getStringExtra("post_id");
        playNum = getIntent().getStringExtra("playNum");
        // objectTypeFlag is 3 when the url extra contains the marker substring, and 0 otherwise,
        // including a null or empty url. It must be set before the comment fragment is built,
        // because that fragment takes it in its constructor.
        if (!TextUtils.isEmpty(mAsset) && mAsset.contains("fengshows")) {
            objectTypeFlag = 3;
        } else {
            objectTypeFlag = 0;
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        bottomInputView = findViewById(R.id.bottom_input_view);
        bottomCommentNumTxt = (TextView) bottomInputView.findViewById(R.id.comment_num_txt);
        inputView = findViewById(R.id.input_container);
        commentDetailView = findViewById(R.id.comment_detail_container);
        audioImg = findViewById(R.id.audioImg);
        audioImg2 = findViewById(R.id.audioImg2);
        mFrameLayout = findViewById(R.id.frame);
        landContainer = findViewById(R.id.landContainer);
        portraitContainer = findViewById(R.id.portraitContainer);

        flag=false;
        // This local list of tab fragments shadows the field list of AssetsBean items.
        List<Fragment> list = new ArrayList<>();
        // The same photo dialog is handed to the comment fragment. This screen listens for its
        // visibility changes.
        LookupPhotoDialogFragment lookupPhotoDialogFragment = new LookupPhotoDialogFragment(this);
        lookupPhotoDialogFragment.setOnPhotoDialogFragmentVisibleChangeListener(this);
        tabVarietyVideoFragment = new TabVarietyVideoFragment(this);
        // Arguments for the episode fragment. Missing extras are passed as null.
        Bundle bundle = new Bundle();
        bundle.putString("mVideoType", mVideoType);
        bundle.putString("asset", mAsset);
        bundle.putString("assetType", assetType);
        bundle.putString("post_id", post_id);
        bundle.putString("playNum", playNum);
        //放分集列表
        tabVarietyVideoFragment.setArguments(bundle);
        tabVarietyVideoFragment.setOnAssetRequestListener(this);
        tabVarietyVideoFragment.setOnTVBAssetRequestListener(this);
        // Every request and click from the episode fragment is routed back to this activity. The
        // listeners are set before the fragment is added to the tabs.
        tabVarietyVideoFragment.setOnTVBEpisodeDataRequestListener(this);
        tabVarietyVideoFragment.setOnRecommendAssetRequestListener(this);
        tabVarietyVideoFragment.setOnAssetItemVodRequestListener(this);
        tabVarietyVideoFragment.setOnIntroViewClickListener(this);
        tabVarietyVideoFragment.setOnEpisodeWatchViewClickListener(this);
        tabVarietyVideoFragment.setOnEpisodePopAdapterNotifyListener(this);
        tabVarietyVideoFragment.setOnRecommendListItemClickListener(this);
        // The comment fragment built next needs inputView and commentDetailView, so those lookups
        // must stay above this point.
        list.add(tabVarietyVideoFragment);

        //放评论列表
        tabCommentFragment = new TabCommentFragment(objectTypeFlag, inputView, commentDetailView, lookupPhotoDialogFragment);
        list.add(tabCommentFragment);

        //设置tab标题
        tabItemData.add(getResources().getString(R.string.comment_video));
        tabItemData.add(getResources().getString(R.string.comment_title));
        // Titles and fragments are paired by position: the episode fragment comes first, then the
        // comment fragment. Reordering either list alone puts the wrong title on a tab.
        tabLayoutHelper = new TabLayoutHelper(this, tabLayout, R.id.content_view);
        tabLayoutHelper.createTabTitle(tabItemData, list);
        tabLayoutHelper.setOnCommentFragmentSelectedListener(this);
        //bottomInputView的helper类，负责初始化布局，添加监听器及方法实现
        bottomInputHelper = new BottomInputHelper(this, bottomInputView, inputView);
        bottomInputHelper.setOnBottomInputViewClickListener(this);
        //将图片放大输入框的helper作为引用传递给Comment Fragment
        Bundle args = new Bundle();
        // This needs tabLayoutHelper, so it must stay after the tab helper is created. Since it is
        // passed with putSerializable, RealInputCommentHelper must stay Serializable or this line
        // no longer compiles.
        inputCommentHelper = new RealInputCommentHelper(this, inputView, bottomInputView, tabLayoutHelper);
        args.putSerializable("inputCommentHelper", inputCommentHelper);
        tabCommentFragment.setArguments(args);
        //player
        handler = new Handler();

        video_surface_frame = (FrameLayout) findViewById(R.id.video_surface_frame);
        last = (ImageView) findViewById(R.id.last);
        nextView =  findViewById(R.id.nextView);
        landLast = (ImageView) findViewById(R.id.landLast);
        landNextView = (ImageView) findViewById(R.id.landNextView);
        screenshot = (ImageView) findViewById(R.id.screenshot);
        mShotTip =  findViewById(R.id.mShotTip);
        audioMode = (ImageView) findViewById(R.id.audioMode);
        maskLayout = (RelativeLayout) findViewById(R.id.maskLayout);
        chargeRoot =  findViewById(R.id.player_mask_charge_root);
        chargeButton =  findViewById(R.id.player_mask_charge_button);
        mStartButton = (ImageView) findViewById(R.id.start);
        landStart = (ImageView) findViewById(R.id.landStart);
        layoutTopContainer = (RelativeLayout) findViewById(R.id.layout_top);
        View backView = (View) findViewById(R.id.backView);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        floatMode = (ImageView) findViewById(R.id.floatMode);
        screenMode = (ImageView) findViewById(R.id.screenMode);
        quitAudioMode = (TextView) findViewById(R.id.quitAudioMode);
        mask = (ImageView)findViewById(R.id.mask);
        timeLayout = findViewById(R.id.timeLayout);
        currentTime = findViewById(R.id.currentTime);
        totalTime = findViewById(R.id.totalTime);
        // The cast requires timeLayout's parent to be a LinearLayout. Any other parent type throws
        // ClassCastException here.
        timeLp = (LinearLayout.LayoutParams) timeLayout.getLayoutParams();
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In fullscreen the screen is forced back to portrait before the pay dialog opens.
                if(isFullscreen){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                showPayDialog(VarietyVideoActivity.this);
            }
        });
        switchSize = findViewById(R.id.switchSize);
        switchDefinition = findViewById(R.id.switchDefinition);
        switchSpeed = findViewById(R.id.switchSpeed);
        definitionBtn = (TextView) findViewById(R.id.btn_definition);
        titleName = (TextView) findViewById(R.id.title);
        shoucang = (View) findViewById(R.id.shoucang);
        collectImg =  findViewById(R.id.collectImg);
        floatMode2 = findViewById(R.id.floatMode2);
        audioMode2 = findViewById(R.id.audioMode2);
        container = findViewById(R.id.container);
        viewTransparent = findViewById(R.id.view_transparent);
        mMorePopupLayout = findViewById(R.id.mMorePopupLayout);
        cancelView = findViewById(R.id.cancelView);
        mFullMorePopupLayout = findViewById(R.id.mFullMorePopupLayout);
        collectView2 = findViewById(R.id.collectView2);
        collectImg3 = findViewById(R.id.collectImg3);
        projection = (LinearLayout) findViewById(R.id.projection);
        audioMode3 = findViewById(R.id.audioMode3);
        floatMode3 = findViewById(R.id.floatMode3);
        switchButton = findViewById(R.id.switchButton);
        // Auto-play starts checked when the preference has never been saved.
        switchButton.setChecked(PreferencesUtil.getBoolean(AUTO_PLAY, true));
        // Audio-mode entry starts hidden.
        audioMode.setVisibility(View.INVISIBLE);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        lightSeekBar = findViewById(R.id.lightSeekBar);

        mDefinitionPopupLayout =  findViewById(R.id.mDefinitionPopupLayout);
        definitions = findViewById(R.id.definitions);
        popupTitle = findViewById(R.id.popup_title);
        // Vertical list of definition choices. The adapter reads dataList, so that list must be
        // changed in place, not replaced, for the adapter to see new entries.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        definitions.setLayoutManager(layoutManager);
        difinitionAdapter = new DifinitionAdapter(this, R.layout.item_difinition, dataList);
        definitions.setAdapter(difinitionAdapter);

        mPopupLayout =  findViewById(R.id.mPopupLayout);
        ivClose =  findViewById(R.id.ivClose);
        varietyGridView = (GridView) findViewById(R.id.varietyGridView);
        varietyRecyclerView =  findViewById(R.id.varietyRecyclerView);
        // A null or unknown assetType leaves the previous/next buttons and both episode lists at
        // their layout defaults. Movie and short video hide previous/next. Variety, news and TVB
        // types show the RecyclerView list. Series types show the GridView list.
        if (assetType != null) {
            if (assetType.equals("UTV_App_Page_Detail_Movie")
                    || assetType.equals("UTV_App_Page_Detail_ShortVideo")) {
                last.setVisibility(View.GONE);
                landLast.setVisibility(View.GONE);
                nextView.setVisibility(View.GONE);
                landNextView.setVisibility(View.GONE);
            } else if (assetType.equals("UTV_App_Page_Detail_Variety")
                    || assetType.equals("Page_Detail_Variety_Picture")
                    || assetType.equals("Page_Detail_News")
                    || assetType.equals("Page_Detail_News_Picture")
                    || assetType.equals("Page_Detail_TVB")) {
                varietyRecyclerView.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
                landLast.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
                landNextView.setVisibility(View.VISIBLE);
            } else if (assetType.equals("UTV_App_Page_Detail_Series")
                    || assetType.equals("Page_Detail_Series_Picture")) {
                varietyGridView.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
                landLast.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
                landNextView.setVisibility(View.VISIBLE);
            }
        }
        mIntroPopupLayout =  findViewById(R.id.mIntroPopupLayout);
        introClose =  findViewById(R.id.introClose);
        introAssetName = findViewById(R.id.introAssetName);
        introAssetDescription = findViewById(R.id.introAssetDescription);
        introDirectorView = findViewById(R.id.introDirectorView);
        introActorView = findViewById(R.id.introActorView);

        playOverBack = (ImageView) findViewById(R.id.play_over_back);
        playOverBack.setOnClickListener(this);
        mPlayOverPopupLayout =  findViewById(R.id.mPlayOverPopupLayout);
        ivImg =  findViewById(R.id.ivImg);
        time = findViewById(R.id.time);
        summary =  findViewById(R.id.summary);
        timeAfter = findViewById(R.id.timeAfter);
        playNow =  findViewById(R.id.playNow);
        playCancel = findViewById(R.id.playCancel);
        playView = findViewById(R.id.playView);
        collectView = findViewById(R.id.collectView);
        collectLayout = findViewById(R.id.collectLayout);
        shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
        replayLayout = findViewById(R.id.replayLayout);
        collectImg2 = findViewById(R.id.collectImg2);
        playView1 = findViewById(R.id.playView1);
        playView2 = findViewById(R.id.playView2);

        // The player reports vertical drags, double taps, video info and seek completion to this
        // activity.
        ijkPlayer = (SampleVideo)findViewById(R.id.ijkPlayer);
        ijkPlayer.setOnDirectionYMoveListener(this);
        ijkPlayer.setOnTouchDoubleTabListener(this);
        ijkPlayer.setOnVideoInfoListener(this);
        ijkPlayer.setOnVideoSeekCompleteListener(this);
        seekBar =  findViewById(R.id.seekBar);
        landSeekBar =  findViewById(R.id.landSeekBar);
        //投屏布局init
        dlnaViewContainer = findViewById(R.id.dlna_view_container);
        // The projection seek bar is handed to the DLNA helper. Its landscape and portrait
        // overlays are inflated up front so the screen can switch layouts while projecting.
        dlnaSeekBar = findViewById(R.id.dlna_seekBar);
        dlnaMediaRenderingHelper = new DLNAMediaRenderingHelper(this);
        dlnaLandView = dlnaMediaRenderingHelper.inflateLandscapeView();
        dlnaPortraitView = dlnaMediaRenderingHelper.inflatePortraitView();
        dlnaMediaRenderingHelper.setSeekBar(dlnaSeekBar);

        dlnaMediaRenderingHelper.setOnExitProjectionListener(this);
        dlnaMediaRenderingHelper.setOnDLNAFullScreenBtnClickListener(this);
        dlnaMediaRenderingHelper.setOnDLNABackBtnClickListener(this);
        dlnaMediaRenderingHelper.setOnDLNAPlayAutoCompleteListener(this);
        initShareButton();
        // The screen stays on for as long as this window is visible, not only during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //外部辅助的旋转，帮助全屏
        mOrientationUtils = new OrientationUtils(this, ijkPlayer);
        //初始化不打开外部的旋转
        mOrientationUtils.setEnable(false);

        mOrientationUtils.setRotateWithSystem(true);
        // When launched with isFull, the landscape layout is applied and the orientation is locked
        // to landscape. Automatic rotation stays disabled in both branches.
        if (isFull) {
            landscape();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mOrientationUtils.setEnable(false);
        } else {
            portrait();
        }
        // The back button is always visible on the player, and touch gestures are turned on.
        ijkPlayer.getBackButton().setVisibility(View.VISIBLE);
        ijkPlayer.setIsTouchWiget(true);
//返回键
        ijkPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves fullscreen only when the user entered it here. When the screen was
                // opened with isFull, back leaves the screen instead.
                if (isFullscreen && !isFull) {
                    resolveToFull();
                } else {
                    onBackPressed();
                }
            }
        });
        ijkPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 付费遮罩显示时不切换全屏
                if (chargeRoot.getVisibility() != View.VISIBLE) {
                    resolveToFull();
                }
            }
        });
        ijkPlayer.getFullscreenView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This view switches to fullscreen without checking the charge mask.
                resolveToFull();
            }
        });

        // The portrait and landscape seek bars are both bound so either one reflects progress.
        ijkPlayer.setSeekBar(seekBar,landSeekBar);

        initVideoBuilderMode();

        // Any floating player window already open is destroyed when this screen opens.
        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
        }
        // The player becomes the video manager's listener only after the builder mode is
        // initialised.
        ijkPlayer.getGSYVideoManager().setListener(ijkPlayer);
    }

}
