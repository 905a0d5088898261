/*
 * Shows the detail panel under the player for one asset, plus a list of recommended assets below
 * it. It loads the asset JSON by URL and fills a list header with the name, description, up to
 * five tags, an optional horizontal episode strip, and the collection, watch and share counts.
 * Every network reply comes back through requestSuccess and is routed by its tag string. The
 * "mAsset" reply starts the follow-up requests: the watch/share count query, the recommendations,
 * the chosen episode's vod data and the collection-status check. Collection state is held in
 * isCollected and copied onto the host PlayerActivity's icons and its bottomInputHelper. A native
 * ad is loaded once App.config is present, and the host learns of loads and clicks through
 * listeners registered with the setters.
 */
package com.soltalix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.activity.NodataActivity;
import com.soltalix.activity.vr.PlayerActivity;
import com.soltalix.adapter.VarietyVideoAdapter;
import com.soltalix.adapter.VideoAdapter;
import com.soltalix.admob.AdMob;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.AssetsRecommend;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.CollectionListBean;
import com.soltalix.bean.DetailBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.MessageBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VideoCacheUtil;
import com.lanmerel.tv.framework.executor.Task;
import com.lanmerel.tv.framework.executor.impl.ReactTaskChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

import lanmerel.tv.json.JSON;

/**
 * 播放页综艺详情
 */

public class TabPlayerFragment extends BaseFragment implements AdapterView.OnItemClickListener, WatchShareNumHelper.OnQueryWatchShareNumListener {
    /**
     * Whether the current asset counts as collected. It is set from the local LitePal lookup or
     * the "collection/account" reply, and onClick flips it as soon as the collect button is
     * tapped, without waiting for any server reply.
     */
    public boolean isCollected = false;
    /**
     * Read from the "assetType" argument. It selects the ad code from App.config and is stored as
     * layout2 in collection records.
     */
    private String mAssetType;
    private OnAssetRequestListener onAssetRequestListener;
    private OnEpisodePopAdapterNotifyListener onEpisodePopAdapterNotifyListener;
    private OnAssetItemVodRequestListener onAssetItemVodRequestListener;
    private OnIntroViewClickListener onIntroViewClickListener;
    private OnEpisodeWatchViewClickListener onEpisodeWatchViewClickListener;
    private OnRecommendItemClickListener onRecommendItemClickListener;
    /**
     * URL of the asset shown now, which also keys the watch-history cache. onItemClick replaces it
     * when a recommendation with video mode "2" is played in place.
     */
    private String mAssetJsonUrl = "";
    /**
     * Recommended assets behind videoAdapter. The adapter holds this same list object, so the
     * "mAssetRecommend" reply clears and refills it and then only needs notifyDataSetChanged.
     */
    public List<AssetsBean> list = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Episodes behind the strip adapter. This same object is passed to onEpisodePopAdapterNotify,
     * so a later clear-and-refill here changes the list that call received.
     */
    private List<ItemListBean> itemList = new ArrayList<>();
    /**
     * Built only when the asset type is "Column" or "Series". For any other type it keeps whatever
     * value it had before.
     */
    public VarietyVideoAdapter adapter;
    public LinearLayout moreView1;
    private LinearLayout moreView2;
    public FrameLayout ad;
    public ImageView collectImg;
    private TextView watchPeopleNumTxt;
    private TextView collectNumTxt;
    private TextView shareNumTxt;
    private LinearLayout collectContainer;
    private LinearLayout shareContainer;

    /**
     * Parsed data of the last "mAsset" reply. addCollection, cancelCollection and isSave return
     * early, or return false, while it is null.
     */
    private VideoBean videoBean;
    /**
     * Cache record returned by VideoCacheUtil.saveVideoCache. Its list gives each episode's
     * jsonUrl, fee and sort, and its mIndex gives the resume position.
     */
    private ItemBean itemBean;

    private LinearLayoutManager linearLayoutManager;
    private TextView movieName;
    private TextView movieDescription;
    private RelativeLayout titleLayout;
    private LinearLayout tagContainer;
    public RecyclerView recyclerView;
    private ListView listView;
    /**
     * Restored from itemBean.getmIndex() when local records exist, and reset to 0 when that stored
     * value is past the end of the episode list.
     */
    private int mIndex = 0;//当前播放剧集的位置
    /**
     * Row index with the list header subtracted, so 0 is the first recommendation.
     */
    private int mPosition = 0;//点击的位置
    /**
     * Host activity. The click and reply handlers read its views, media player and
     * bottomInputHelper, so they depend on the fragment having been built with the one-argument
     * constructor.
     */
    private PlayerActivity playerActivity;


    /**
     * Leaves playerActivity null.
     */
    public TabPlayerFragment() {

    }

    public TabPlayerFragment(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    /**
     * Reads the fragment arguments. With no arguments, mAssetType stays null and mAssetJsonUrl
     * stays "", so onActivityCreated sends no asset request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        mAssetType = bundle.getString("assetType");
        mAssetJsonUrl = bundle.getString("asset");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the list screen and builds a separate header view holding the title, tags,
        // episode strip, counts and ad slot. The collect, share and "more" buttons route their
        // clicks to onClick.
        View view = inflater.inflate(R.layout.layout_tab_variety_video_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        View head = View.inflate(getContext(), R.layout.head_layout_3, null);
        recyclerView = (RecyclerView) head.findViewById(R.id.recyclerView);
        movieName = (TextView) head.findViewById(R.id.movieName);
        tagContainer = (LinearLayout) head.findViewById(R.id.tagContainer);
        movieDescription = (TextView) head.findViewById(R.id.movieDescription);
        titleLayout = (RelativeLayout) head.findViewById(R.id.titleLayout);
        moreView1 = (LinearLayout) head.findViewById(R.id.moreView1);
        moreView1.setOnClickListener(this);
        moreView2 = (LinearLayout) head.findViewById(R.id.moreView2);
        moreView2.setOnClickListener(this);
        View collect_share_container = head.findViewById(R.id.collect_share_container);
        // The collect/share row is made visible every time the view is created.
        collect_share_container.setVisibility(View.VISIBLE);
        watchPeopleNumTxt = (TextView) head.findViewById(R.id.watch_people_num_txt);
        collectNumTxt = (TextView) head.findViewById(R.id.collect_num_txt);
        shareNumTxt = (TextView) head.findViewById(R.id.share_num_txt);
        collectImg = (ImageView) head.findViewById(R.id.collect_img);
        collectContainer = (LinearLayout) head.findViewById(R.id.collect_container);
        shareContainer = (LinearLayout) head.findViewById(R.id.share_container);
        collectContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        ad = (FrameLayout) head.findViewById(R.id.fl_adplaceholder);

        // The strip scrolls horizontally. The manager is kept in a field so the "mAsset" handling
        // can scroll the current episode into view.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header is added here, before initAdapter sets the adapter in onActivityCreated;
        // older platform versions reject a header added after setAdapter. It takes list position
        // 0, which is why onItemClick subtracts one.
        listView.addHeaderView(head);
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Sets the recommendation adapter, requests the asset if a URL was given, and then runs a
     * one-step task chain whose final callback loads a native ad.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any "mAssetRecommend" reply arrives, because that case calls
        // videoAdapter.notifyDataSetChanged.
        initAdapter();
        if (!TextUtils.isEmpty(mAssetJsonUrl)) {
            doRequest(mAssetJsonUrl, "mAsset");
        }

        // The single task proceeds at once when App.config is already loaded; otherwise it fetches
        // the config first. If the fetch fails or parses to null, proceed is never called and no
        // ad is requested.
        ReactTaskChain.from(0)
                .add(new Task() {
                    @Override
                    public void execute(int flag, Task.Chain chain, Task.Chain.Callback callback) {
                        if (App.config != null) {
                            chain.proceed(callback);
                        } else {
                            HttpRequest.proxy()
                                    .url(RequestManager.getUrl("mConfig"))
                                    .callback(new HttpRequest.HttpCallback<String>() {

                                        @Override
                                        public void onSuccess(String result, ResponseExtra extra) {
                                            super.onSuccess(result, extra);
                                            // Stored on App, so later screens that find the config
                                            // set skip this fetch.
                                            App.config = JSON.fromJson(result, MessageBean.class);
                                            if (App.config != null) {
                                                chain.proceed(callback);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            super.onFail(errCode, errMsg);

                                        }
                                    });
                        }
                    }
                })
                .proceed(new Task.Chain.SubCallback() {
                    @Override
                    public void onFinish(int code, String result) {
                        super.onFinish(code, result);
                        // The ad unit is looked up by this screen's asset type. An empty code
                        // means no ad is shown for this layout.
                        String adCode = App.config.getAdByLayout(mAssetType);
                        if (TextUtils.isEmpty(adCode))
                            return;
                        AdMob.loadAd(getActivity(), adCode, new AdMob.OnAdLoadListener() {
                            @Override
                            public void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // The ad arrives asynchronously, so the activity may already be
                                // finishing or destroyed. In that case the ad is destroyed instead
                                // of being attached.
                                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                    unifiedNativeAd.destroy();
                                    return;
                                }
                                FrameLayout frameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.ad_unified_img_body, null);
                                View view_bg = frameLayout.findViewById(R.id.view_bg);
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) frameLayout.findViewById(R.id.native_ad_view);
                                AdMob.populateUnifiedNativeAdViewForImgAndBody(unifiedNativeAd, adView);
                                float aspectRatio = unifiedNativeAd.getMediaContent().getAspectRatio();
                                FrameLayout.LayoutParams adLayoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
                                if (adLayoutParams == null)
                                    adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                // The ad height is fixed to the dp_95 dimension whatever the media
                                // content is.
                                int adHeight = ad.getResources().getDimensionPixelSize(R.dimen.dp_95);
                                adLayoutParams.height = adHeight;
                                view_bg.setVisibility(View.VISIBLE);
                                // Clears the slot first, so a second successful load replaces the
                                // earlier ad instead of stacking below it.
                                ad.removeAllViews();
                                ad.addView(frameLayout, adLayoutParams);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {

                            }
                        });
                    }
                });

    }

    private void initAdapter() {
        // The adapter is given the shared list field, so refilling that list and notifying is
        // enough to refresh the rows.
        videoAdapter = new VideoAdapter(playerActivity, list);
        listView.setAdapter(videoAdapter);
    }

    /**
     * Handles clicks from the header buttons that were registered in onCreateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_container:
                // The collection request or local save runs first. Both methods also adjust the
                // shown count. Then this fragment's icon, both activity icons and isCollected are
                // switched to the new state.
                if (isCollected) {
                    cancelCollection();
                    collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    playerActivity.collectImg2.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                    playerActivity.collectImg3.setImageResource(R.mipmap.ic_uncollect_white_edge);
                    isCollected = false;
                } else {
                    addCollection();
                    collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                    playerActivity.collectImg2.setImageResource(R.mipmap.ic_collect_gray_edge);
                    playerActivity.collectImg3.setImageResource(R.mipmap.ic_collect_white_edge);
                    isCollected = true;
                }
                break;
            case R.id.share_container:
                // Sharing only shows a tip toast here; nothing is sent.
                ToastUtils.showShort(playerActivity.getResources().getString(R.string.share_chare_asset_tip));
                break;
            case R.id.moreView1:
                // Disabled on click, so taps made while it stays disabled do not fire the intro
                // callback again.
                moreView1.setEnabled(false);
                if (onIntroViewClickListener != null) {
                    onIntroViewClickListener.onIntroViewClick();
                }
                break;
            case R.id.moreView2:
                if (onEpisodeWatchViewClickListener != null) {
                    onEpisodeWatchViewClickListener.onEpisodeWatchViewClick();
                }
        }
    }

    /**
     * Posts the JSON URL with an empty parameter map. The tag comes back with the reply and
     * chooses the case in requestSuccess.
     */
    public void doRequest(String jsonUrl, String tag) {
        RequestManager.postEPGDS(new StringReqEntity(jsonUrl, new HashMap<>()), this, "", tag);
    }

    /**
     * Routes each reply by its tag. "mAsset" fills the header and sends the follow-up requests;
     * the "collection/account*" tags update the collection count and icons.
     */
    @Override
    public void requestSuccess(String tag, JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A reply with no data object is dropped, except when the tag is "busi/auth".
        if (data == null && !TextUtils.equals("busi/auth", tag)) {
            return;
        }
        // Replies that arrive while the activity is paused are dropped, not kept for later.
        if (playerActivity.bPause) {
            return;
        }
        switch (tag) {
            case "mAsset"://综艺详情
                videoBean = new Gson().fromJson(data.toString(), VideoBean.class);
                if (videoBean == null || videoBean.getDetail() == null) {
                    ToastUtils.showShort(getResources().getString(R.string.play_error_tip1));
                    return;
                } else {
                    if (videoBean.getDetail() == null) {
                        startActivity(new Intent(getContext(), NodataActivity.class));
                        playerActivity.finish();
                        return;
                    } else {
                        moreView1.setVisibility(View.VISIBLE);
                        movieName.setText(videoBean.getDetail().getAssetName());
                        movieDescription.setText(videoBean.getDetail().getDescription());
                        List<DetailBean.TagBean> tagList = videoBean.getDetail().getTags();
                        if (tagList != null && tagList.size() > 0) {
                            tagContainer.removeAllViews();
                            // Keeps at most five tags; with seven tags, only the first five are
                            // shown. Both branches copy into a new list, so the code never works
                            // on a subList view of the bean's list.
                            if (tagList.size() > 5) {
                                tagList = new ArrayList<>(tagList.subList(0, 5));
                            } else {
                                tagList = new ArrayList<>(tagList);
                            }
                            for (DetailBean.TagBean tagBean : tagList) {
                                View textTagLayout = LayoutInflater.from(playerActivity).inflate(R.layout.layout_tag_view, null);
                                TextView textTag = textTagLayout.findViewById(R.id.tagView);
                                // Each tag is shown with a leading '#', so a tag named "Comedy"
                                // reads "#Comedy", with a dp_15 right margin between tags.
                                textTag.setText(String.format("#%s", tagBean.getTagName()));
                                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp3.rightMargin = playerActivity.getResources().getDimensionPixelSize(R.dimen.dp_15);
                                tagContainer.addView(textTag, lp3);
                            }
                        }

                        String assetType = videoBean.getDetail().getAssetType();
                        Log.e("TAG", "TabPlayer assetType is--->>>" + assetType);
                        // "Column" and "Series" differ only in the item layout given to the strip
                        // adapter. Any other type hides both the title row and the strip.
                        if (TextUtils.equals(assetType, "Column")) {//栏目
                            adapter = new VarietyVideoAdapter(playerActivity, R.layout.item_head_layout_4, itemList);
                            titleLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(adapter);
                        } else if (TextUtils.equals(assetType, "Series")) {//电视剧
                            adapter = new VarietyVideoAdapter(playerActivity, R.layout.item_head_layout_3, itemList);
                            titleLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(adapter);
                        } else {
                            titleLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        // For guests, isSave answers from the local database. For a logged-in user
                        // it returns false here, and the "collection/account" reply later sets the
                        // real icon and state.
                        if (isSave()) {
                            collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                            isCollected = true;
                        } else {
                            collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                            isCollected = false;
                        }

                        if (onAssetRequestListener != null) {
                            onAssetRequestListener.onAssetRequestSuccess(videoBean);
                        }
                        // The watch and share counts come back through onQueryWatchNum and
                        // onQueryShareNum.
                        WatchShareNumHelper.QueryWatchShareNum(0, videoBean.getDetail().getAssetId(), this);
                        //推荐请求
                        if (videoBean.getRecommend() != null) {
                            doRequest(videoBean.getRecommend().getJsonUrl(), "mAssetRecommend");
                        }
                        // Cleared before refilling. If the cached episode list is empty, the strip
                        // stays empty and no vod request is sent.
                        itemList.clear();
                        // Local rows for this asset are used by saveVideoCache. When there are
                        // any, the stored episode index is resumed; when there are none, playback
                        // starts at episode 0.
                        List<ItemBean> list = LitePal.where("assetId=?", videoBean.getDetail().getAssetId()).find(ItemBean.class);
                        itemBean = VideoCacheUtil.saveVideoCache(mAssetJsonUrl, videoBean, list, "Page_Detail_Variety");//保存播放回看记录
                        if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                            for (int i = 0; i < itemBean.getList().size(); i++) {
                                // Numbers the episodes from 1: the first episode gets sort 1 and
                                // the fifth gets sort 5.
                                itemBean.getList().get(i).setSort(i + 1);
                            }
                            if (list != null && list.size() > 0) {
                                mIndex = itemBean.getmIndex();
                                // Guards against a stored index that is out of range. For example,
                                // a stored index of 7 with only 5 episodes falls back to 0.
                                if (itemBean.getList().size() <= mIndex) {
                                    mIndex = 0;
                                }
                                doRequest(itemBean.getList().get(mIndex).getJsonUrl(), "mAssetItemVods");
                                itemList.addAll(itemBean.getList());
                                if (adapter != null) {
                                    adapter.setIndex(mIndex);
                                }
                            } else {
                                mIndex = 0;
                                // A first visit starts at the first episode.
                                doRequest(itemBean.getList().get(0).getJsonUrl(), "mAssetItemVods");
                                itemList.addAll(itemBean.getList());
                                if (adapter != null) {
                                    adapter.setIndex(0);
                                }
                            }
                            if (linearLayoutManager != null) {
                                // The offset is half of the screen width left after subtracting
                                // dp_112, which centers an item of that width. For example, with a
                                // 1080px screen and dp_112 equal to 336px, the offset is (1080 -
                                // 336) / 2 = 372.
                                linearLayoutManager.scrollToPositionWithOffset(mIndex, (int) ((sceenWidth - getResources().getDimensionPixelSize(R.dimen.dp_112)) / 2.0f));
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (onEpisodePopAdapterNotifyListener != null) {
                            // Sends the current index, the refilled itemList and the cache record,
                            // so the host's episode pop-up can refresh.
                            onEpisodePopAdapterNotifyListener.onEpisodePopAdapterNotify(mIndex, itemList, itemBean);
                        }
                    }
                }
                break;
            // Passes the episode's vod data together with the fee of the episode at mIndex.
            case "mAssetItemVods"://剧集
                if (onAssetItemVodRequestListener != null) {
                    // The fee is read from mIndex when the reply arrives. It matches this reply
                    // only while mIndex still points at the episode that was requested.
                    String fee = itemBean.getList().get(mIndex).getFee();
                    onAssetItemVodRequestListener.onAssetItemVodRequestSuccess(data, fee);
                }
                break;
            case "mAssetRecommend":
                AssetsRecommend assetsRecommend = new Gson().fromJson(data.toString(), AssetsRecommend.class);
                // Cleared before the null checks, so a reply without assets empties the
                // recommendation list.
                list.clear();
                if (assetsRecommend != null && assetsRecommend.getAssets() != null) {
                    list.addAll(assetsRecommend.getAssets());
                }
                videoAdapter.notifyDataSetChanged();
                break;
            // Reply for a logged-in user's status check. It sets all four collect icons and
            // isCollected, and copies the formatted count to the bottom input bar.
            case "collection/account"://是否收藏
                CollectionListBean collectionListBean = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (collectionListBean != null) {
                    if (collectionListBean.getResultNum() == true) {
                        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        playerActivity.collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        playerActivity.collectImg2.setImageResource(R.mipmap.ic_collect_gray_edge);
                        playerActivity.collectImg3.setImageResource(R.mipmap.ic_collect_white_edge);
                        isCollected = true;
                    } else {
                        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        playerActivity.collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        playerActivity.collectImg2.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        playerActivity.collectImg3.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        isCollected = false;
                    }
                    collectNumTxt.setText(CommentUtils.formatTotalCount(collectionListBean.getCollectUsers()));
                    if (playerActivity.bottomInputHelper != null) {
                        playerActivity.bottomInputHelper.setCollectData(isCollected, CommentUtils.formatTotalCount(collectionListBean.getCollectUsers()));
                    }

                }
                break;
            // Guest whose collection exists only in the local database. The count shown is the
            // server count plus one; for example "12" becomes "13", and an empty count is treated
            // as "0" and becomes "1".
            case "collection/account1"://是否收藏
                CollectionListBean collectionListBean1 = new Gson().fromJson(data.toString(), CollectionListBean.class);
                String cnum1 = collectionListBean1.getCollectUsers();
                if (TextUtils.isEmpty(cnum1)) {
                    cnum1 = "0";
                }
                collectNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(Integer.parseInt(cnum1) + 1)));
                if (playerActivity.bottomInputHelper != null) {
                    playerActivity.bottomInputHelper.setCollectData(true, CommentUtils.formatTotalCount(String.valueOf(Integer.parseInt(cnum1) + 1)));
                }
                break;
            // Guest with no local collection. The server count is shown unchanged.
            case "collection/account2":
                CollectionListBean collectionListBean2 = new Gson().fromJson(data.toString(), CollectionListBean.class);
                collectNumTxt.setText(CommentUtils.formatTotalCount(collectionListBean2.getCollectUsers()));
                if (playerActivity.bottomInputHelper != null) {
                    playerActivity.bottomInputHelper.setCollectData(false, CommentUtils.formatTotalCount(collectionListBean2.getCollectUsers()));
                }
                break;

        }
    }

    /**
     * Builds a collection record from the loaded asset and stores it. Guests store it in LitePal;
     * logged-in users post it to "collection/collect". The shown count is then raised by one.
     */
    public void addCollection() {
        if (videoBean == null || videoBean.getDetail() == null) {
            return;
        }
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setAssetFrom(videoBean.getDetail().getAssetFrom());
        collectionBean.setAssetKeywords("");
        collectionBean.setAssetType(videoBean.getDetail().getAssetType());
        collectionBean.setCategoryId("");
        collectionBean.setCategoryName("");
        collectionBean.setCollectId(videoBean.getDetail().getAssetId());
        collectionBean.setCollectImg(TextUtils.isEmpty(videoBean.getDetail().getAssetImg()) ? "" : videoBean.getDetail().getAssetImg());
        collectionBean.setCollectName(videoBean.getDetail().getAssetName());
        collectionBean.setCollectType("0");
        collectionBean.setCoverImg(videoBean.getDetail().getBgImg());
        collectionBean.setLayout2(mAssetType);
        collectionBean.setLayoutUrl(mAssetJsonUrl);
        // The collect time is the current epoch time in milliseconds, stored as a string.
        collectionBean.setCollectTime(System.currentTimeMillis() + "");
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            // For a guest, the first existing row with the same collectId is deleted before
            // saving, so adding the same asset again replaces that row.
            List<CollectionBean> list = LitePal.where("collectId=?", collectionBean.getCollectId()).find(CollectionBean.class);
            if (list != null && list.size() > 0) {
                list.get(0).delete();
            }
            collectionBean.save();
        } else {
            Map<String, String> params = new HashMap<>();
            // For a logged-in user, every field of the record goes into the request, along with
            // the user and site IDs.
            params.put("collectType", collectionBean.getCollectType());
            params.put("collectId", collectionBean.getCollectId());
            params.put("collectName", collectionBean.getCollectName());
            params.put("collectImg", collectionBean.getCollectImg());
            params.put("coverImg", collectionBean.getCoverImg());
            params.put("layout2", collectionBean.getLayout2());
            params.put("layoutUrl", collectionBean.getLayoutUrl());
            params.put("tagText", collectionBean.getTagText());
            params.put("tagTextColor", collectionBean.getTagTextColor());
            params.put("tagBackgroundColor", collectionBean.getTagBackgroundColor());
            params.put("tagImage", collectionBean.getTagImage());
            params.put("assetType", collectionBean.getAssetType());
            params.put("itemNum", collectionBean.getItemNum());
            params.put("score", collectionBean.getScore());
            params.put("assetFrom", collectionBean.getAssetFrom());
            params.put("assetKeywords", collectionBean.getAssetKeywords());
            params.put("categoryId", collectionBean.getCategoryId());
            params.put("categoryName", collectionBean.getCategoryName());
            params.put("collectTime", collectionBean.getCollectTime());
            params.put("userId", PreferencesUtil.getString("userId"));
            params.put("actualSiteId", Constant.actualSiteId);
            params.put("siteId", "65");
            RequestManager.postUDS(new StringReqEntity("collection/collect", params), this);
        }

        // The count is raised in place only when it is a plain number, so "41" becomes "42". An
        // empty count, or an abbreviated one containing "K+", is left as it is and forwarded
        // unchanged.
        String collectNum = collectNumTxt.getText().toString().trim();
        if (!TextUtils.isEmpty(collectNum) && (!collectNum.contains("K+"))) {
            collectNumTxt.setText(String.valueOf(Integer.parseInt(collectNum) + 1));
            if (playerActivity.bottomInputHelper != null) {
                playerActivity.bottomInputHelper.setCollectData(true, CommentUtils.formatTotalCount(String.valueOf(Integer.parseInt(collectNum) + 1)));
            }
        } else {
            if (playerActivity.bottomInputHelper != null) {
                playerActivity.bottomInputHelper.setCollectData(true, collectNum);
            }
        }
    }

    /**
     * Mirrors addCollection. Guests delete the first local row with this asset's ID; logged-in
     * users request "collection/del". The shown count is then lowered by one.
     */
    public void cancelCollection() {
        if (videoBean == null || videoBean.getDetail() == null) {
            return;
        }
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> list = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
            if (list != null && list.size() > 0) {
                list.get(0).delete();
            }
        } else {
            // Sent as a query string in the form "&userId=<id>&collectId=<assetId>".
            String params = "&userId=" + PreferencesUtil.getString("userId");
            params += "&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDSNOLANG(new StringReqEntity("collection/del", new HashMap<>()), this, params, "collection/del");
        }
        String collectNum = collectNumTxt.getText().toString().trim();
        // A plain number is lowered in place, so "42" becomes "41". Empty counts and "K+" counts
        // are passed on unchanged.
        if (!TextUtils.isEmpty(collectNum) && (!collectNum.contains("K+"))) {
            collectNumTxt.setText(String.valueOf(Integer.parseInt(collectNum) - 1));
            if (playerActivity.bottomInputHelper != null) {
                playerActivity.bottomInputHelper.setCollectData(false, CommentUtils.formatTotalCount(String.valueOf(Integer.parseInt(collectNum) - 1)));
            }
        } else {
            if (playerActivity.bottomInputHelper != null) {
                playerActivity.bottomInputHelper.setCollectData(false, collectNum);
            }
        }

    }

    /**
     * Returns the guest collection state at once from LitePal, and also asks the server for the
     * count under tag "collection/account1" or "collection/account2" so the reply knows whether to
     * add the local one. A LitePalSupportException counts as not collected. A logged-in user
     * always gets false here, and the real state arrives with the "collection/account" reply.
     */
    public boolean isSave() {
        if (videoBean == null) {
            return false;
        }
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            // Guests query the server with userId=0.
            String params = "&userId=0&collectTypes=0&collectId=" + videoBean.getDetail().getAssetId();
            try {
                List<CollectionBean> list = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
                if (list != null && list.size() > 0) {
                    RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this, params, "collection/account1");
                    return true;

                } else {
                    RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this, params, "collection/account2");
                    return false;
                }
            } catch (LitePalSupportException e) {
                RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this, params, "collection/account2");
                return false;
            }

        } else {
            isNetSave();
            return false;
        }

    }

    /**
     * Asks the server whether the logged-in user has collected this asset. The reply is handled in
     * the "collection/account" case.
     */
    private void isNetSave() {
        if (videoBean != null) {
            String params = "&userId=" + PreferencesUtil.getString("userId");
            params += "&collectTypes=0&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this, params, "collection/account");
        }

    }

    /**
     * Each setter replaces the listener set before it. Every call site checks for null, so passing
     * null turns that callback off.
     */
    public void setOnAssetRequestListener(OnAssetRequestListener onAssetRequestListener) {
        this.onAssetRequestListener = onAssetRequestListener;
    }

    public void setOnAssetItemVodRequestListener(OnAssetItemVodRequestListener onAssetItemVodRequestListener) {
        this.onAssetItemVodRequestListener = onAssetItemVodRequestListener;
    }

    public void setOnEpisodePopAdapterNotifyListener(OnEpisodePopAdapterNotifyListener onEpisodePopAdapterNotifyListener) {
        this.onEpisodePopAdapterNotifyListener = onEpisodePopAdapterNotifyListener;
    }

    public void setOnIntroViewClickListener(OnIntroViewClickListener onIntroViewClickListener) {
        this.onIntroViewClickListener = onIntroViewClickListener;
    }

    public void setOnEpisodeWatchViewClickListener(OnEpisodeWatchViewClickListener onEpisodeWatchViewClickListener) {
        this.onEpisodeWatchViewClickListener = onEpisodeWatchViewClickListener;
    }

    public void setOnRecommendItemClickListener(OnRecommendItemClickListener onRecommendItemClickListener) {
        this.onRecommendItemClickListener = onRecommendItemClickListener;
    }

    /**
     * Handles taps on recommendation rows. Position 0 is the header, which gives -1 after the
     * shift and is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position - 1;
        if (mPosition < 0) {
            return;
        }
        // Saves the playback position of the current episode under the old asset URL, before that
        // URL may be replaced below.
        VideoCacheUtil.upDataProgress(mAssetJsonUrl, mIndex, playerActivity.mMediaPlayer.getCurrentPosition(), playerActivity.mMediaPlayer.getDuration(), 0);
        // Video mode "2" reloads this same screen with the new asset, re-running all the "mAsset"
        // steps. Any other mode opens that item's detail page and closes this player.
        if (TextUtils.equals("2", list.get(mPosition).getVideoMode())) {
            mAssetJsonUrl = list.get(mPosition).getJsonUrl();
            doRequest(list.get(mPosition).getJsonUrl(), "mAsset");
        } else {
            CommonUtils.clickToDetailPage(playerActivity, list.get(mPosition).getJsonUrl(), list.get(mPosition).getLayout(), "", "");
            playerActivity.finish();
        }
        if (onRecommendItemClickListener != null) {
            // Fires after the navigation above, with the position already shifted past the header.
            onRecommendItemClickListener.onRecommendItemClick(parent, view, mPosition, id);
        }
    }


    /**
     * Shows the watch count just as the helper supplied it.
     */
    @Override
    public void onQueryWatchNum(String num) {
        watchPeopleNumTxt.setText(num);
    }

    /**
     * Shows the share count and also copies it to the bottom input bar when one exists.
     */
    @Override
    public void onQueryShareNum(String num) {
        shareNumTxt.setText(num);
        if (playerActivity.bottomInputHelper != null) {
            playerActivity.bottomInputHelper.setShareNum(num);
        }
    }

    /**
     * Called after the "mAsset" reply has filled the header, with the parsed bean.
     */
    public interface OnAssetRequestListener {
        public void onAssetRequestSuccess(VideoBean videoBean);
    }

    /**
     * Called at the end of "mAsset" handling, after the episode list and index are set.
     */
    public interface OnEpisodePopAdapterNotifyListener {
        public void onEpisodePopAdapterNotify(int index, List<ItemListBean> itemList, ItemBean itemBean);
    }

    /**
     * Fired by a click on moreView1.
     */
    public interface OnIntroViewClickListener {
        public void onIntroViewClick();
    }

    /**
     * Fired by a click on moreView2.
     */
    public interface OnEpisodeWatchViewClickListener {
        public void onEpisodeWatchViewClick();
    }

    /**
     * The position it receives already has the header row subtracted.
     */
    public interface OnRecommendItemClickListener {
        public void onRecommendItemClick(AdapterView<?> parent, View v, int position, long id);
    }

}
