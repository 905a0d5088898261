/*
 * Shows one video row of a list and wires its inline player, play button, end panel, share and
 * favourite controls. Binding sets the title, up to three hashtags and the watch count, then
 * requests the item's detail JSON. The detail response ("mAsset") caches the episode list and
 * requests the first episode's vod list ("mAssetItemVods"), whose play URL configures the player.
 * When `autoPlay` is set after a video completes, the same two-step chain runs for the next row
 * instead, and ends by scrolling the list and starting that row's player. Favourites are kept in
 * LitePal for guests and on the server for users with a `userToken`.
 */
package com.soltalix.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.CollectionListBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.Tag;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.VodList;
import com.soltalix.bean.VodListBean;
import com.soltalix.comp.SampleCoverVideo;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.fragment.BaseFragment;
import com.soltalix.fragment.HomeTabFragment;
import com.soltalix.fragment.NewsFragment;
import com.soltalix.fragment.NewsTabFragment;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ScrollCalculatorHelper;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;
import com.lanmerel.tv.framework.MainLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

/**
 * Passes itself as the network callback in every request, so all responses arrive in
 * requestSuccess and are routed by tag. The outer share and collect icons are handled by
 * onClick(View); the other buttons use anonymous listeners.
 */
public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder implements RequestListener, View.OnClickListener {
    public static final String TAG = "RecyclerView2List";
    protected Context context = null;

    //视频详情地址
    private String mAsset = "";
    //视频播放地址
    private String mUrl = "";
    /**
     * Layout string of the bound element. It is handed to the player and to the detail activity
     * opened by the fullscreen button.
     */
    private String mAssetType = "";
    /**
     * Stays 0 in this class and is passed as the index argument of every upDataProgress call.
     */
    private int mIndex = 0;
    /**
     * Set to true between runnables issuing the next row's detail request and the handling of that
     * row's vod list. While true, responses are read as belonging to row playintPosition, and this
     * holder's videoBean, mUrl and player setup are left alone.
     */
    private boolean autoPlay = false;
    /**
     * Detail of the bound item, assigned only when autoPlay is false. All favourite methods key on
     * its assetId and do nothing (or return false) while it is null.
     */
    private VideoBean videoBean;
    /**
     * Episode list returned by saveVideoCache for the last detail response; its first entry's URL
     * drives the vod request.
     */
    private ItemBean itemBean;
    /**
     * Cleared on each detail response; nothing in this class adds to it.
     */
    private List<ItemListBean> itemList = new ArrayList<>();

    private TextView summary;
    private ImageView imageView;
    /**
     * Inline player from the row layout; configured only after the vod response arrives, not in
     * onBind.
     */
    private SampleCoverVideo gsyVideoPlayer;
    /**
     * A single builder is reused for every bind. Each build call pushes the current options (URL,
     * thumbnail, position, callbacks) onto gsyVideoPlayer.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Play button overlay. It is hidden when preparation starts and when playback completes.
     */
    private ImageView listItemBtn;
    //分享按钮
    private LinearLayout share;
    //收藏按钮
    private LinearLayout collect;
    //重播按钮
    private LinearLayout replay;
    /**
     * End-of-video panel holding replay, share and collect. It is shown on completion only when
     * the isAutoPlay preference is off.
     */
    private RelativeLayout playOver;
    private ImageView collectImg;

    private TextView tag1;
    private TextView tag2;
    private TextView tag3;

    private Handler handler;
    private BaseFragment baseFragment;

    private LinearLayout watchContainer;
    private TextView watchPeopleNumTxt;
    private ImageView outCollectImg;
    private ImageView outShareImg;

    /**
     * Adapter position of the latest bind. It is used as the player's play position and as the tag
     * read by the share handlers.
     */
    private int position;
    private List<ElementBean> itemDataList;
    private ElementBean elementBean;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Index into itemDataList of the row to auto-play next; only runnables writes it.
     */
    private int playintPosition;
    /**
     * Posted after completion when auto-play is on. It takes the helper's current row plus one:
     * with the helper at 4 and 10 items, row 5's detail is requested and autoPlay is set. With the
     * helper at 9, 10 is not below 10, so the end panel is hidden and the play button and watch
     * count are shown again.
     */
    private Runnable runnables = new Runnable() {
        @Override
        public void run() {
            playintPosition = scrollCalculatorHelper.getPosition() + 1;
            if (playintPosition < itemDataList.size()) {
                //请求数据
                doRequest(itemDataList.get(playintPosition).getJsonUrl(), "mAsset");
                autoPlay = true;
            } else {
                playOver.setVisibility(View.GONE);
                listItemBtn.setVisibility(View.VISIBLE);
                watchContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * itemDataList is the adapter's list reference and is read again later by runnables and
     * requestSuccess. The thumbnail is built in code, 197dp high, rather than taken from the
     * layout; the player builder attaches it later.
     */
    public RecyclerItemNormalHolder(Context context, View itemView, List<ElementBean> itemDataList, ScrollCalculatorHelper scrollCalculatorHelper, BaseFragment baseFragment) {
        super(itemView);
        this.context = context;
        this.itemDataList = itemDataList;
        this.scrollCalculatorHelper = scrollCalculatorHelper;
        this.gsyVideoPlayer = itemView.findViewById(R.id.video_item_player);
        gsyVideoPlayer.setEnlargeImageRes(R.mipmap.ic_full_screen);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 197)));
        listItemBtn = (ImageView) itemView.findViewById(R.id.list_item_btn);
        summary = (TextView) itemView.findViewById(R.id.summary);
        handler = new Handler();

        collect = (LinearLayout) itemView.findViewById(R.id.collect);
        share = (LinearLayout) itemView.findViewById(R.id.share);
        replay = (LinearLayout) itemView.findViewById(R.id.replay);
        playOver = (RelativeLayout) itemView.findViewById(R.id.playOver);
        collectImg = (ImageView) itemView.findViewById(R.id.collectImg);

        tag1 = itemView.findViewById(R.id.tag1);
        tag2 = itemView.findViewById(R.id.tag2);
        tag3 = itemView.findViewById(R.id.tag3);

        this.baseFragment = baseFragment;

        //观看人数容器
        watchContainer = itemView.findViewById(R.id.watch_container);
        watchPeopleNumTxt = itemView.findViewById(R.id.watch_people_num_txt);

        outCollectImg = itemView.findViewById(R.id.collect_img);
        outShareImg = itemView.findViewById(R.id.share_img);
    }

    /**
     * Runs synchronously up to the detail request. The player URL, favourite icons and button
     * listeners are set later, in requestSuccess, once both responses have arrived.
     */
    public void onBind(final int position, final ElementBean videoModel) {
        elementBean = videoModel;
        List<Tag> tags = elementBean.getTags();
        // All three tag views are hidden first, so a recycled holder does not keep the previous
        // item's tags.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                // At most three tags are shown. With five tags, tag1 to tag3 get "#" plus the name
                // and the loop stops at i == 3; with one tag, only tag1 is shown.
                if (i == 3) {
                    break;
                }
                // Tag views not filled for this item stay hidden.
                if (i == 0) {
                    tag1.setText("#" + tags.get(i).getTagName());
                    tag1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tag2.setText("#" + tags.get(i).getTagName());
                    tag2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tag3.setText("#" + tags.get(i).getTagName());
                    tag3.setVisibility(View.VISIBLE);
                }
            }
        }

        // With an empty image URL no new load is started for the thumbnail.
        if (!TextUtils.isEmpty(videoModel.getContentImage())) {
            Glide.with(context).load(videoModel.getContentImage()).into(imageView);
        }

        // The thumbnail may still sit in the player of an earlier bind; a View can have only one
        // parent, so it is detached before the builder re-adds it.
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }

        summary.setText(videoModel.getTitle());
        // Tapping the title opens the detail page through CommonUtils, using the element's JSON
        // URL, layout and play count.
        summary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.clickToDetailPage((Activity)context,videoModel.getJsonUrl(),videoModel.getLayout(),"",videoModel.getPlayNum());
            }
        });

        //获取观看人数
        WatchShareNumHelper.QueryWatchShareNum(0, videoModel.getLinkObjId(), new WatchShareNumHelper.OnQueryWatchShareNumListener() {
            // Only the watch count is shown; the share-count callback does nothing.
            @Override
            public void onQueryWatchNum(String watchNum) {
                watchPeopleNumTxt.setText(watchNum);
            }

            @Override
            public void onQueryShareNum(String shareNum) {

            }
        });

        // Stored before the request goes out, because requestSuccess compares the response against
        // mAsset to reject stale data.
        mAsset = videoModel.getJsonUrl();
        mAssetType = videoModel.getLayout();
        this.position = position;

        // Both share controls read the position back from these tags when clicked.
        outShareImg.setTag(position);
        share.setTag(position);
        // Starts the detail → vod chain for this item; everything else about the player waits for
        // it.
        doRequest(videoModel.getJsonUrl(), "mAsset");
    }


    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }


    /**
     * Start, XML, error and finish callbacks are empty. Only requestSuccess changes state.
     */
    @Override
    public void requestStart(String tag) {

    }

    /**
     * Dispatches on the request tag. Responses with a tag that matches no case, such as those from
     * collection/del, fall through and change nothing.
     */
    @Override
    public void requestSuccess(String tag, final JSONObject jsonObject) {
        // A response without a "data" object stops here, unless the tag is "busi/auth". That tag
        // has no case below, so it changes nothing either.
        JSONObject jsonData = jsonObject.optJSONObject("data");
        if (jsonData == null && !TextUtils.equals("busi/auth", tag))
            return;
        switch (tag) {
            case "mAsset":
                VideoBean detailBean = new Gson().fromJson(jsonData.toString(), VideoBean.class);
                // During auto-play, the request was made for the next row, so its JSON URL, not
                // mAsset, is the one the response must match.
                String assetUrl = autoPlay ? itemDataList.get(playintPosition).getJsonUrl() : mAsset;
                // A response to an earlier bind of this recycled holder describes another item.
                String requestedAssetId = Uri.parse(assetUrl).getQueryParameter("assetId");
                // Guards against a response arriving after the holder was re-bound. If the URL
                // asks for assetId A and the detail says B, nothing is updated. When the URL has
                // no assetId parameter, no check is made.
                if (requestedAssetId != null && detailBean != null && detailBean.getDetail() != null
                        && !requestedAssetId.equals(detailBean.getDetail().getAssetId()))
                    return;
                // An auto-play response describes another row, so this holder keeps its own
                // detail.
                if (!autoPlay)
                    videoBean = detailBean;
                if (detailBean != null && detailBean.getDetail() != null) {
                    itemList.clear();
                    Uri uri = Uri.parse(assetUrl);
                    String assetId = "";
                    if (uri != null && uri.getQueryParameter("assetId") != null) {
                        assetId = uri.getQueryParameter("assetId");
                    }
                    Log.e("RecyclerView2List","requestSuccess::assetId--->>>"+assetId);

                    // The assetId query parameter of the detail URL is the key for cached episode
                    // rows. If the parameter is absent, the lookup runs with an empty argument.
                    List<ItemBean> saveitemBeanList = LitePal.where("assetId=?", assetId).find(ItemBean.class);
                    // saveVideoCache gets the URL, the fresh detail and the cached rows found for
                    // that assetId. It returns the ItemBean whose list is numbered and used below.
                    itemBean = VideoCacheUtil.saveVideoCache(assetUrl, detailBean, saveitemBeanList, "Page_Detail_Variety");
                    if (itemBean != null && itemBean.getList() != null && itemBean.getList().size() > 0) {
                        // Episodes are numbered from 1 in list order; three entries get sort
                        // values 1, 2 and 3.
                        for (int i = 0; i < itemBean.getList().size(); i++) {
                            itemBean.getList().get(i).setSort(i + 1);
                        }
                        // Only the first episode's vod list is requested. Its response comes back
                        // under "mAssetItemVods".
                        doRequest(itemBean.getList().get(0).getJsonUrl(), "mAssetItemVods");
                    }

                    // The player is given the detail, the layout and the URL only for the item
                    // this holder shows.
                    if (!autoPlay) {
                        gsyVideoPlayer.setVideoBean(videoBean);
                        gsyVideoPlayer.setAssetType(mAssetType);
                        gsyVideoPlayer.setAsset(mAsset);
                    }
                }
                return;
            case "mAssetItemVods":
                VodList vodList = new Gson().fromJson(jsonData.toString(), VodList.class);
                // Only the first vod entry is played; an empty vod list is ignored.
                if (vodList == null || vodList.getVodList() == null || vodList.getVodList().isEmpty()) {
                    autoPlay = false;
                    return;
                }
                VodListBean list = vodList.getVodList().get(0);
                // The play URL is kept only for this holder's own item; an auto-play response
                // leaves mUrl alone.
                if (!autoPlay)
                    mUrl = list.getPlayUrl();
                // The auto-play path scrolls the list down by 261dp. It then starts the player
                // inside the next row's view, but only if that view is laid out and no floating
                // window exists. The helper's position is advanced in either case.
                if (autoPlay) {
                    listItemRecycler.scrollBy(0, DensityUtil.dip2px(context, 261));
                    // findViewByPosition gives null when the row is not laid out, and then no
                    // player is started.
                    View containerView = listItemRecycler.getLayoutManager().findViewByPosition(playintPosition);
                    if (containerView != null) {
                        GSYBaseVideoPlayer progressView = containerView.findViewById(R.id.video_item_player);
                        if (FloatWindow.get() == null) {
                            progressView.startPlayLogic();
                        }
                    }
                    // Advancing the helper means the next completion continues from this row, not
                    // the earlier one.
                    scrollCalculatorHelper.setPosition(playintPosition);
                    autoPlay = false;
                } else {
                    // One fixed header entry is sent with every play request built here.
                    HashMap<String, String> header = new HashMap<>();
                    header.put("ee", "33");

                    // The thumbnail and auto-rotation are set, cache-while-playing is off, and
                    // fullscreen is locked to landscape. TAG plus the row position identify this
                    // player among the list's players.
                    gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setThumbImageView(imageView)
                            .setCacheWithPlay(false)
                            .setRotateViewAuto(true)
                            .setLockLand(true)
                            .setUrl(mUrl)
                            .setPlayTag(TAG)
                            .setMapHeadData(header)
                            .setShowFullAnimation(true)
                            .setNeedLockFull(true)
                            .setPlayPosition(position)
                            .setVideoAllCallBack(new GSYSampleCallBack() {

                                // Hides the play button and watch count as soon as preparation
                                // begins.
                                @Override
                                public void onStartPrepared(String url, Object... objects) {
                                    listItemBtn.setVisibility(View.GONE);
                                    watchContainer.setVisibility(View.GONE);
                                }

                                // Resumes from the progress cached for this asset. The assetId
                                // comes from mAsset; if the parameter is missing, the lookup runs
                                // with an empty argument. A stored progress of 0 or less causes no
                                // seek.
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    Uri uri = Uri.parse(mAsset);
                                    String assetId = "";
                                    if (uri != null && uri.getQueryParameter("assetId") != null) {
                                        assetId = uri.getQueryParameter("assetId");
                                    }
                                    Log.e("RecyclerView2List","onPrepared::assetId--->>>"+assetId);
                                    ItemBean itemBean = LitePal.where("assetId=?", assetId).findFirst(ItemBean.class);
                                    if (itemBean != null && itemBean.getmProgress() > 0)
                                        gsyVideoPlayer.seekTo(itemBean.getmProgress());
                                }

                                // Records position 0 with the full duration for mAsset. It then
                                // either posts runnables, when isAutoPlay is on, or shows the end
                                // panel with the collect icon refreshed. Guests get the icon from
                                // the local table; logged-in users get it from the
                                // "collection/account" response.
                                @Override
                                public void onAutoComplete(String url, Object... objects) {
                                    VideoCacheUtil.upDataProgress(mAsset, mIndex, 0, gsyVideoPlayer.getDuration(), 0);
                                    listItemBtn.setVisibility(View.GONE);
                                    if (PreferencesUtil.getBoolean("isAutoPlay")) {
                                        MainLooper.post_(runnables);
                                    } else {
                                        playOver.setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                                            if (isSave())
                                                collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                                            else
                                                collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                                        } else {
                                            isNetSave(false);
                                        }
                                    }
                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    super.onQuitFullscreen(url, objects);
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                }
                            }).build(gsyVideoPlayer);

                    // Title and back button are hidden in the inline player.
                    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

                    //全屏按键跳转到详情页全屏播放
                    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        // Fullscreen is not done in place. The player's history and current
                        // position are saved, playback pauses, and VarietyVideoActivity opens with
                        // isFull, the detail URL and the asset type.
                        @Override
                        public void onClick(View v) {
                            VideoCacheUtil.addHistory(gsyVideoPlayer);
                            VideoCacheUtil.upDataProgress(mAsset, mIndex, (int) gsyVideoPlayer.getGSYVideoManager().getCurrentPosition(), gsyVideoPlayer.getDuration(), 0);
                            gsyVideoPlayer.onVideoPause();
                            Intent intent = new Intent(context, VarietyVideoActivity.class);
                            intent.putExtra("isFull", true);
                            intent.putExtra("url", mAsset);
                            intent.putExtra("assetType", mAssetType);
                            context.startActivity(intent);
                        }
                    });

                    // Makes this player the fragment's cover video and records history for the
                    // previous cover player when it differs. Any floating window is destroyed,
                    // playback starts, and the current music-stream volume is passed to the
                    // player.
                    listItemBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (baseFragment != null) {
                                SampleCoverVideo playController = null;
                                SampleCoverVideo sampleCoverVideo;
                                // playController ends up holding the cover player the fragment had
                                // before this click, or null.
                                if (baseFragment instanceof NewsTabFragment) {
                                    NewsTabFragment newsTabFragment = (NewsTabFragment) baseFragment;
                                    sampleCoverVideo = newsTabFragment.getCoverVideo();
                                    newsTabFragment.setCoverVideo(gsyVideoPlayer);
                                    playController = sampleCoverVideo;
                                }

                                if (baseFragment instanceof HomeTabFragment) {
                                    HomeTabFragment homeTabFragment = (HomeTabFragment) baseFragment;
                                    sampleCoverVideo = homeTabFragment.getCoverVideo();
                                    homeTabFragment.setCoverVideo(gsyVideoPlayer);
                                    playController = sampleCoverVideo;
                                }

                                //之前在播放的不是自己时，记录其播放历史
                                if (playController != null) {
                                    if (playController != gsyVideoPlayer) {
                                        VideoCacheUtil.addHistory(playController);
                                    }
                                }
                            }
                            // The floating window is hidden and destroyed before inline playback
                            // starts.
                            if (FloatWindow.get() != null) {
                                FloatWindow.get().hide();
                                FloatWindow.destroy();
                            }

                            gsyVideoPlayer.startPlayLogic();
                            // 获得AudioManager对象
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            //获取当前值
                            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            // Passes the current music-stream volume, read from AudioManager, to
                            // the player.
                            gsyVideoPlayer.onVolumeChange(currentVolume);
                        }
                    });

                    // Sets the initial icons. Guests check the local table; for logged-in users,
                    // the "collection/account" response sets both icons later.
                    if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                        if (isSave()) {
                            outCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                            collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        } else {
                            outCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                            collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        }
                    } else {
                        isNetSave(false);
                    }
                    // These two outer icons are routed to onClick(View) below.
                    outCollectImg.setOnClickListener(this);
                    outShareImg.setOnClickListener(this);

                    // For guests, toggles the local favourite and flips both icons at once. For
                    // logged-in users, the server is asked first; the "collection/account_click"
                    // response decides whether to add or cancel.
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                                if (isSave()) {
                                    cancelCollection();
                                    collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                                    outCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                                } else {
                                    addCollection();
                                    collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                                    outCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                                }
                            } else {
                                isNetSave(true);
                            }
                        }
                    });

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position stored by onBind; only a NewsTabFragment host
                            // reacts to it.
                            int clickPosition = (int) share.getTag();
                            Log.e("share", "clickPosition--->>>" + clickPosition);
                            if (baseFragment instanceof NewsTabFragment) {
                                ((NewsTabFragment) baseFragment).showMoreAnim(clickPosition);
                            }
                        }
                    });

                    // Replay destroys any floating window, restarts playback and hides the end
                    // panel. It also removes a pending runnables, so auto-advance does not fire
                    // after the user chose to replay.
                    replay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 如果播放单击时有浮窗播放，先销毁
                            if (FloatWindow.get() != null) {
                                FloatWindow.get().hide();
                                FloatWindow.destroy();
                            }
                            gsyVideoPlayer.startPlayLogic();
                            playOver.setVisibility(View.GONE);
                            MainLooper.removeCallbacks_(runnables);
                        }
                    });

                    // Hands the play button and watch-count container to the player, which can
                    // then change them itself.
                    gsyVideoPlayer.setItemBtn(listItemBtn, watchContainer);

                    // Only row 0 inside a NewsTabFragment becomes the cover video. It can start on
                    // its own when the parent NewsFragment is selected, has not begun news
                    // playback, and no floating window exists. The begun flag is set even when
                    // isVoluntarilyPlay is off, so later binds of row 0 never auto-start.
                    if (position == 0) {
                        if (baseFragment != null && baseFragment instanceof NewsTabFragment) {
                            NewsTabFragment newsTabFragment = (NewsTabFragment) baseFragment;
                            newsTabFragment.setCoverVideo(gsyVideoPlayer);
                            if (((NewsFragment)(newsTabFragment.getParentFragment())).getSelected()
                                    && !((NewsFragment)(newsTabFragment.getParentFragment())).isNewsBeginPlaying()
                                    && FloatWindow.get() == null) {
                                if (PreferencesUtil.getBoolean("isVoluntarilyPlay")) {
                                    gsyVideoPlayer.startPlayLogic();
                                }
                                ((NewsFragment)(newsTabFragment.getParentFragment())).setNewsBeginPlaying(true);
                            }
                        }
                    }
                }
                return;
            // Reply to the status query. A true result shows the collected icon on both controls;
            // false shows the uncollected one.
            case "collection/account":
                CollectionListBean collectionListBean = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), CollectionListBean.class);
                if (collectionListBean != null) {
                    boolean result = collectionListBean.getResultNum();
                    if (result) {
                        outCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                    } else {
                        outCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    }
                }
                return;
            // Reply to a logged-in user's collect tap. true means the item is already collected,
            // so it is cancelled; otherwise it is added. Both icons are switched right away,
            // without waiting for the add or cancel reply.
            case "collection/account_click":
                CollectionListBean collectionListBeans = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), CollectionListBean.class);
                if (collectionListBeans != null) {
                    boolean result = collectionListBeans.getResultNum();
                    if (result) {
                        cancelCollection();
                        outCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    } else {
                        addCollection();
                        outCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                    }
                }
                return;
        }

    }

    @Override
    public void requestXmlSuccess(String tag, String xml) {

    }

    /**
     * Errors are ignored; the row keeps whatever state it had before the request.
     */
    @Override
    public void requestError(String tag, final int errCode, final String errMsg, String errCodeNew) {

    }

    @Override
    public void requestFinish(String tag) {

    }

    /**
     * POSTs through postEPGDS with no extra parameters. The tag passed here is the one
     * requestSuccess switches on.
     */
    private void doRequest(String url, String tag) {
        RequestManager.postEPGDS(new StringReqEntity(url, new HashMap<String, String>()), this, "", tag);
    }

    @Override
    public void onClick(View v) {
        // Handles the outer share and collect icons, using the same logic as the end-panel
        // buttons.
        switch (v.getId()) {
            case R.id.share_img:
                int position = (int) outShareImg.getTag();
                Log.e("share", "position--->>>" + position);
                if (baseFragment instanceof NewsTabFragment) {
                    ((NewsTabFragment) baseFragment).showMoreAnim(position);
                }
                break;

            case R.id.collect_img:
                if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                    if (isSave()) {
                        cancelCollection();
                        outCollectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    } else {
                        addCollection();
                        outCollectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                    }
                } else {
                    isNetSave(true);
                }
                break;
        }
    }

    /**
     * Empty until the first vod response for this holder's own item arrives.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Asks the server whether the current detail is collected, passing userId, collectTypes=2 and
     * the assetId as query data. isAdd only chooses the reply tag: "collection/account" just sets
     * the icons, while "collection/account_click" also toggles the favourite.
     */
    private void isNetSave(boolean isAdd) {
        if (videoBean == null)
            return;
        String urlData = "&userId=" + PreferencesUtil.getString("userId") + "&collectTypes=2&collectId=" + videoBean.getDetail().getAssetId();
        if (!isAdd)
            RequestManager.getUDS(new StringReqEntity("collection/account"
                    , new HashMap<String, String>()), this, urlData
                    , "collection/account");
        else
            RequestManager.getUDS(new StringReqEntity("collection/account"
                    , new HashMap<String, String>()), this, urlData
                    , "collection/account_click");
    }

    /**
     * true only when the local table holds at least one row with this assetId. A null detail or a
     * LitePalSupportException both give false.
     */
    private boolean isSave() {
        if (videoBean == null)
            return false;
        try {
            List<CollectionBean> collectionBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
            if (collectionBeans != null && collectionBeans.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (LitePalSupportException e) {
            return false;
        }
    }

    /**
     * Guests lose the first local row matching the assetId. Logged-in users send collection/del
     * with userId and collectId, whose reply has no case in requestSuccess.
     */
    private void cancelCollection() {
        if (videoBean == null)
            return;
        String methodName = "collection/del";
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            //本地取消收藏
            List<CollectionBean> collectionBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
            if (collectionBeans != null && collectionBeans.size() > 0) {
                collectionBeans.get(0).delete();
            }
        } else {
            //网络取消收藏
            String urlData = "&userId=" + PreferencesUtil.getString("userId");
            urlData += "&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDSNOLANG(new StringReqEntity(methodName
                    , new HashMap<String, String>()), this, urlData
                    , methodName);
        }
    }

    /**
     * Builds the favourite record from the current detail and element, with an empty asset image
     * sent as the string "1". Guests replace one existing local row for the same collectId with
     * the new one. Logged-in users POST the record's fields plus userId and actualSiteId.
     */
    private void addCollection() {
        String methodName = "collection/collect";
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setAssetFrom(videoBean.getDetail().getAssetFrom());
        collectionBean.setAssetKeywords("");
        collectionBean.setAssetType(videoBean.getDetail().getAssetType());
        collectionBean.setCategoryId("");
        collectionBean.setCategoryName("");
        collectionBean.setCollectId(videoBean.getDetail().getAssetId());
        collectionBean.setCollectImg(TextUtils.isEmpty(videoBean.getDetail().getAssetImg()) ? "1" : videoBean.getDetail().getAssetImg());
        collectionBean.setCollectName(videoBean.getDetail().getAssetName());
        collectionBean.setCollectType("0");
        collectionBean.setCoverImg(videoBean.getDetail().getBgImg());
        collectionBean.setLayout2(elementBean.getLayout());
        collectionBean.setLayoutUrl(mAsset);
        // Collect time is the current epoch time in milliseconds, stored as a string.
        collectionBean.setCollectTime(System.currentTimeMillis() + "");

        // 未登录存本地，已登录提交网络
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> collectionBeans = LitePal.where("collectId=?", collectionBean.getCollectId()).find(CollectionBean.class);
            if (collectionBeans != null && collectionBeans.size() > 0) {
                collectionBeans.get(0).delete();
            }
            collectionBean.save();
        } else {
            // Getters for fields not set above are still put into the map, so they carry whatever
            // the new CollectionBean holds by default.
            Map<String, String> urlData = new HashMap<>();
            urlData.put("collectType", collectionBean.getCollectType());
            urlData.put("collectId", collectionBean.getCollectId());
            urlData.put("collectName", collectionBean.getCollectName());
            urlData.put("collectImg", collectionBean.getCollectImg());
            urlData.put("coverImg", collectionBean.getCoverImg());
            urlData.put("layout", collectionBean.getLayout());
            urlData.put("layoutUrl", collectionBean.getLayoutUrl());
            urlData.put("tagText", collectionBean.getTagText());
            urlData.put("tagTextColor", collectionBean.getTagTextColor());
            urlData.put("tagBackgroundColor", collectionBean.getTagBackgroundColor());
            urlData.put("tagImage", collectionBean.getTagImage());
            urlData.put("assetType", collectionBean.getAssetType());
            urlData.put("itemNum", collectionBean.getItemNum());
            urlData.put("score", collectionBean.getScore());
            urlData.put("assetFrom", collectionBean.getAssetFrom());
            urlData.put("assetKeywords", collectionBean.getAssetKeywords());
            urlData.put("categoryId", collectionBean.getCategoryId());
            urlData.put("categoryName", collectionBean.getCategoryName());
            urlData.put("collectTime", collectionBean.getCollectTime());
            urlData.put("userId", PreferencesUtil.getString("userId"));//用户ID
            urlData.put("actualSiteId", Constant.actualSiteId);
            RequestManager.postUDS(new StringReqEntity(methodName, urlData), this);
        }
    }
}
