/*
 * Fills a video detail page: a ListView of recommended assets whose header shows the title,
 * description, up to five tags, watch, collect and share counts, a horizontal episode strip and a
 * native ad slot. doRequest picks one of three request paths from the asset URL. A plain detail
 * URL runs "mAsset", then "mAssetRecommend" and "mAssetItemVods". A URL containing "fengshows"
 * runs resource/video, then resource/program, then episode, then material and relevance/video. An
 * empty or non-http URL posts "api/posts/detail" and then "api/posts/feed/list". Every response
 * goes into one of the two requestSuccess overloads, which update the shared fields list,
 * itemList, itemBean and mIndex and then call whichever host listener is set. Arguments are read
 * in onCreate and views are built in onCreateView before onActivityCreated builds the adapters,
 * because initAdapter reads mAssetType and recyclerView.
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
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.adapter.VarietyVideoAdapter;
import com.soltalix.adapter.VideoAdapter;
import com.soltalix.admob.AdMob;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.AssetsRecommend;
import com.soltalix.bean.CollectionListBean;
import com.soltalix.bean.DetailBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.MessageBean;
import com.soltalix.bean.TvbDetailBean;
import com.soltalix.bean.TvbItemBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.VodList;
import com.soltalix.bean.VodListBean;
import com.soltalix.bean.fengshow.FengshowMaterialBean;
import com.soltalix.bean.fengshow.FengshowProgramEpisodeBean;
import com.soltalix.bean.fengshow.FengshowRelevanceVideoBean;
import com.soltalix.bean.fengshow.FengshowResourceProgramBean;
import com.soltalix.bean.fengshow.FengshowResourceVideoBean;
import com.soltalix.comp.helper.OnAddCollectListener;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.OnDelCollectListener;
import com.soltalix.comp.helper.OnRequestCollectListListener;
import com.soltalix.comp.helper.OnRequestTVBAssetListener;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VideoCacheUtil;
import com.lanmerel.tv.framework.executor.Task;
import com.lanmerel.tv.framework.executor.impl.ReactTaskChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import lanmerel.tv.json.JSON;

/**
 * The fragment is the click listener for the header views and list rows, and the callback for the
 * postTVB requests. Those paths reach onClick, onItemClick and requestSuccess(String, JSONObject)
 * through this.
 */
public class TabVarietyVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnRequestTVBAssetListener, OnRequestCollectListListener, OnAddCollectListener,
        OnDelCollectListener, WatchShareNumHelper.OnQueryWatchShareNumListener {

    private static final String TAG = "TabVarietyVideoFragment";

    private ListView listView;
    public RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    private RelativeLayout titleLayout;

    public LinearLayout moreView1;
    private LinearLayout collectContainer;
    private ImageView collectImg;

    /**
     * Recommended assets shown as listView rows through videoAdapter. The "mAssetRecommend" and
     * "relevance/video" responses clear and refill this list in place, then pass it to
     * onRecommendAssetRequestListener.
     */
    private List<AssetsBean> list = new ArrayList<>();
    private VideoAdapter videoAdapter;
    public VarietyVideoAdapter adapter;

    /**
     * Episodes behind the horizontal strip. Every VarietyVideoAdapter built here gets this same
     * list instance, so the handlers clear and refill it rather than replacing it.
     */
    private List<ItemListBean> itemList = new ArrayList<>();

    /**
     * Set only by the "mAsset" handler and null until one succeeds. The network listener checks
     * this to decide whether to request the detail again.
     */
    private VideoBean videoBean;
    /**
     * Episode container for the current asset, either returned by VideoCacheUtil.saveVideoCache or
     * built by the api/posts path. The play-data handlers read the fee of entry mIndex from its
     * list, so it has to be set before an "mAssetItemVods" or "material" response arrives.
     */
    private ItemBean itemBean;
    /**
     * Selected position in itemBean's list and in itemList. Every handler that picks it sets it
     * back to 0 when it lies past the end of the list.
     */
    private int mIndex = 0;

    private String mVideoType;
    /**
     * Layout type from the "assetType" argument. It picks the episode item layout, the scroll
     * offset of the strip, whether the strip is shown at all, and which ad unit is loaded.
     */
    private String mAssetType;
    /**
     * Detail URL from the "asset" argument. Its form decides which request path doRequest takes.
     * The api/posts and resource/video handlers overwrite it.
     */
    private String mAssetJsonUrl = "";

    /**
     * Sent as post_id whenever doRequest gets an empty URL or one without "http".
     */
    private String post_id;

    private String playNum;
    /**
     * The requested episode, parsed from playNum, with -1 meaning none. It goes back to -1 once
     * used, so a later reload falls back to the cached index. The "episode" handler reuses it for
     * a 0-based list position instead of an episode number.
     */
    private Integer playNumInt = -1;

    /**
     * Time of the last accepted recommend-row click, used for the 500 ms gap check in onItemClick.
     */
    private long lastRecommendItemClickTime;

    /**
     * Host activity. Nearly every handler needs it for resources, bottomInputHelper and the shared
     * isCollected flag.
     */
    private VarietyVideoActivity varietyVideoActivity;

    /**
     * Host callbacks set through the setters below. Each one is null-checked before use, so the
     * host may leave any of them unset.
     */
    private OnAssetRequestListener onAssetRequestListener;
    private OnTVBAssetRequestListener onTVBAssetRequestListener;
    private OnTVBEpisodeDataRequestListener onTVBEpisodeDataRequestListener;
    private OnRecommendAssetRequestListener onRecommendAssetRequestListener;
    private OnAssetItemVodRequestListener onAssetItemVodRequestListener;


    private OnRecommendListItemClickListener onRecommendListItemClickListener;

    private OnEpisodePopAdapterNotifyListener onEpisodePopAdapterNotifyListener;

    private OnIntroViewClickListener onIntroViewClickListener;
    private OnEpisodeWatchViewClickListener onEpisodeWatchViewClickListener;

    private LinearLayout tagContainer;
    private TextView movieName;
    private TextView movieDescription;
    private View collectShareContainer;
    private TextView watchPeopleNumTxt;
    private TextView collectNumTxt;
    private TextView shareNumTxt;
    private LinearLayout shareContainer;

    /**
     * Detail from the last api/posts/detail response. The feed/list handler compares every feed
     * post_id with it to find the selected entry, so the detail response has to come first.
     */
    private TvbDetailBean tvbDetailBean;
    /**
     * Public slot in the header. A loaded native ad replaces whatever it held before.
     */
    public FrameLayout ad;
    /**
     * Set by a "resource/video" response. The "episode" handler matches its _id against each
     * episode to find the one to play first.
     */
    private FengshowResourceVideoBean fengshowResourceVideoBean;
    /**
     * Built by the "resource/program" handler and given its episode list by the "episode" handler,
     * which dereferences it. A program response must therefore come before the episode response.
     */
    private VideoBean fengVideoBean;

    /**
     * Used when the system re-creates the fragment. In that case the host is found in onCreate
     * instead of being passed in.
     */
    public TabVarietyVideoFragment() {
    }


    /**
     * Registers this fragment on the given host at once, so the host's asset and collect callbacks
     * reach it even before onCreate runs.
     */
    public TabVarietyVideoFragment(VarietyVideoActivity varietyVideoActivity) {
        this.varietyVideoActivity = varietyVideoActivity;

        varietyVideoActivity.setOnRequestTVBAssetListener(this);
        varietyVideoActivity.setOnRequestCollectListListener(this);
        varietyVideoActivity.setOnAddCollectListener(this);
        varietyVideoActivity.setOnDelCollectListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Covers the no-argument constructor: when no host was passed, the attached activity is
        // used if it is a VarietyVideoActivity, and the same four callbacks are registered on it.
        if (varietyVideoActivity == null && getActivity() instanceof VarietyVideoActivity) {
            varietyVideoActivity = (VarietyVideoActivity) getActivity();
            varietyVideoActivity.setOnRequestTVBAssetListener(this);
            varietyVideoActivity.setOnRequestCollectListListener(this);
            varietyVideoActivity.setOnAddCollectListener(this);
            varietyVideoActivity.setOnDelCollectListener(this);
        }

        Bundle bundle = getArguments();
        // Without arguments every field keeps its default, for example mAssetJsonUrl stays empty
        // and playNumInt stays -1.
        if (bundle == null) {
            return;
        }

        mVideoType = bundle.getString("mVideoType");
        mAssetType = bundle.getString("assetType");
        mAssetJsonUrl = bundle.getString("asset");
        post_id = bundle.getString("post_id");

        playNum = bundle.getString("playNum");

        // playNum is parsed only when present. For example, "3" sets playNumInt to 3, and the
        // "mAsset" handler then looks for an episode whose number is 3.
        if (!TextUtils.isEmpty(playNum)) {
            playNumInt = Integer.valueOf(playNum);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_variety_video_fragment, container, false);
        listView = view.findViewById(R.id.listView);

        // The header holds the title, tags, counts, episode strip and ad slot. It is added as a
        // ListView header so it scrolls above the recommend rows.
        View headView = View.inflate(getContext(), R.layout.head_layout_3, null);
        recyclerView = headView.findViewById(R.id.recyclerView);
        movieName = headView.findViewById(R.id.movieName);
        tagContainer = headView.findViewById(R.id.tagContainer);
        movieDescription = headView.findViewById(R.id.movieDescription);
        collectShareContainer = headView.findViewById(R.id.collect_share_container);
        watchPeopleNumTxt = headView.findViewById(R.id.watch_people_num_txt);
        collectNumTxt = headView.findViewById(R.id.collect_num_txt);
        shareNumTxt = headView.findViewById(R.id.share_num_txt);
        collectImg = headView.findViewById(R.id.collect_img);
        collectContainer = headView.findViewById(R.id.collect_container);
        shareContainer = headView.findViewById(R.id.share_container);
        // Taps on collect, share and both more views all go to onClick, which tells them apart by
        // view id.
        collectContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);

        titleLayout = headView.findViewById(R.id.titleLayout);

        moreView1 = headView.findViewById(R.id.moreView1);
        moreView1.setOnClickListener(this);

        LinearLayout moreView2 = headView.findViewById(R.id.moreView2);
        moreView2.setOnClickListener(this);

        ad = headView.findViewById(R.id.fl_adplaceholder);

        // Kept in a field so the response handlers can scroll the selected episode toward the
        // middle of the strip.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The header is added here, before onActivityCreated sets the list adapter. Because of it,
        // the row positions passed to onItemClick count the header as position 0.
        listView.addHeaderView(headView);

        listView.setOnItemClickListener(this);

        return view;
    }

    /**
     * Builds the adapters, sets the network listener and loads the ad. No detail request is sent
     * here: the first one comes from the network listener or from an outside call to the public
     * doRequest.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化RecyclerView的适配器等
        initAdapter();

        // Both network states reported here, 1 and 0, lead to the same step. The detail is
        // requested again only while no "mAsset" response has been parsed.
        listener = new NetChangeListener() {
            @Override
            public void onChangeListener(int state) {
                if (state == 1) {
                    if (videoBean == null) {
                        doRequest(mAssetJsonUrl, "mAsset");
                    }
                } else if (state == 0) {
                    if (videoBean == null) {
                        doRequest(mAssetJsonUrl, "mAsset");
                    }
                }
            }
        };


        // Two-step chain. The task calls proceed only once App.config exists, fetching it through
        // "mConfig" first when it is missing. onFinish then loads the native ad. If the config
        // request fails or parses to null, proceed is never called and no ad is loaded.
        ReactTaskChain.from(0)
                .add(new Task() {
                    @Override
                    public void execute(int index, Chain chain, Chain.Callback callback) {
                        if (App.config != null) {
                            chain.proceed(callback);
                        } else {
                            //获取广告配置
                            HttpRequest.proxy()
                                    .url(RequestManager.getUrl("mConfig"))
                                    .callback(new HttpRequest.HttpCallback<String>() {
                                        @Override
                                        public void onSuccess(String data, ResponseExtra extra) {
                                            super.onSuccess(data, extra);
                                            // The parsed config is kept in App.config, so later
                                            // calls skip the request.
                                            App.config = JSON.fromJson(data, MessageBean.class);
                                            if (App.config != null) {
                                                chain.proceed(callback);
                                            }
                                        }

                                        @Override
                                        public void onFail(int code, String data) {
                                            super.onFail(code, data);

                                        }
                                    });
                        }
                    }
                })
                .proceed(new Task.Chain.SubCallback() {
                    @Override
                    public void onFinish(int index, String data) {
                        super.onFinish(index, data);

                        // getAdByLayout maps the layout type to an ad unit id. An empty id means
                        // this layout shows no ad.
                        String adId = App.config.getAdByLayout(mAssetType);
                        if (TextUtils.isEmpty(adId)) {
                            return;
                        }

                        //请求原生广告
                        AdMob.loadAd(getActivity(), adId, new AdMob.OnAdLoadListener() {
                            @Override
                            public void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // The ad arrives asynchronously, so the activity may already be
                                // gone by then. In that case the ad is destroyed instead of
                                // attached.
                                if (getActivity() == null
                                        || getActivity().isFinishing()
                                        || getActivity().isDestroyed()) {
                                    unifiedNativeAd.destroy();
                                    return;
                                }

                                FrameLayout frameLayout = (FrameLayout) getActivity()
                                        .getLayoutInflater()
                                        .inflate(R.layout.ad_unified_img_body, null);
                                View view_bg = frameLayout.findViewById(R.id.view_bg);
                                UnifiedNativeAdView adContent = frameLayout.findViewById(R.id.native_ad_view);
                                AdMob.populateUnifiedNativeAdViewForImgAndBody(unifiedNativeAd, adContent);

                                unifiedNativeAd.getMediaContent().getAspectRatio();

                                // The ad view's own layout params are reused when it has them.
                                // Either way the height is fixed to the dp_95 dimension.
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adContent.getLayoutParams();
                                if (layoutParams == null) {
                                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                }
                                layoutParams.height = ad.getResources().getDimensionPixelSize(R.dimen.dp_95);
                                view_bg.setVisibility(View.VISIBLE);

                                // Clearing first means a repeated load replaces the ad rather than
                                // stacking a second one.
                                ad.removeAllViews();
                                ad.addView(frameLayout, layoutParams);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                            }
                        });

                    }
                });
    }

    /**
     * 初始化推荐列表与选集列表的适配器
     */
    private void initAdapter() {
        // Both adapters wrap the shared lists, so later handlers only change list or itemList and
        // then call notifyDataSetChanged.
        videoAdapter = new VideoAdapter(varietyVideoActivity, list);
        listView.setAdapter(videoAdapter);

        // These four layout types use the item_head_layout_4 item, and every other type uses
        // item_head_layout_3. setAssetJsonUrl repeats the same choice.
        if (mAssetType.equals("UTV_App_Page_Detail_Variety")
                || mAssetType.equals("Page_Detail_News_Picture")
                || mAssetType.equals("UTV_App_Page_Detail_ShortVideo")
                || mAssetType.equals("Page_Detail_TVB")) {
            adapter = new VarietyVideoAdapter(varietyVideoActivity, R.layout.item_head_layout_4, itemList);
        } else {
            adapter = new VarietyVideoAdapter(varietyVideoActivity, R.layout.item_head_layout_3, itemList);

        }

        adapter.setEnableLoadMore(false);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches one episode's play data and hands it straight to onAssetItemVodRequestListener,
     * bypassing requestSuccess. The tag argument is not read. An empty or non-http URL instead
     * posts api/posts/detail for post_id, and position is ignored.
     */
    public void doRequest(String url, String tag, int position) {
        if (TextUtils.isEmpty(url) || !url.contains("http")) {
            Map<String, String> params = new HashMap<>();
            params.put("partner", RequestManager.TVB_PARTNER);
            params.put("access_key", RequestManager.TVB_ACCESS_KEY);
            params.put("post_id", post_id);
            RequestManager.postTVB(new StringReqEntity("api/posts/detail", params), this, "api/posts/detail");
        } else {
            // mIndex is set before the request so the callback reads the chosen episode's fee.
            // With position 2 and five episodes, the third episode's fee is sent. With only two
            // episodes the fee stays empty.
            mIndex = position;
            // The language preference is appended as "&l=…". Because it starts with "&", it joins
            // a query string the URL already carries.
            Log.e("request", "doRequest1111:::url--->>>" + url + "&l=" + PreferencesUtil.getString("LANG"));
            HttpRequest.instance().get(url + "&l=" + PreferencesUtil.getString("LANG"), new HttpRequest.HttpCallback<String>() {
                @Override
                public void onSuccess(String data, ResponseExtra extra) {
                    super.onSuccess(data, extra);
                    try {
                        JSONObject rootObject = new JSONObject(data);
                        // optJSONObject returns null when "data" is absent, and the listener then
                        // receives that null.
                        JSONObject dataObject = rootObject.optJSONObject("data");
                        if (onAssetItemVodRequestListener != null) {
                            String fee = "";
                            List<ItemListBean> itemLists = itemBean.getList();
                            if (itemLists != null) {
                                if (itemLists.size() > mIndex) {
                                    ItemListBean itemListBean = itemLists.get(mIndex);
                                    if (itemListBean != null) {
                                        fee = itemListBean.getFee();
                                    }
                                }
                            }
                            onAssetItemVodRequestListener.onAssetItemVodRequestSuccess(dataObject, fee);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    super.onFail(errorNo, errorMsg);
                }
            });
        }

    }

    /**
     * Routes by URL. An empty or non-http URL posts api/posts/detail. A URL containing "fengshows"
     * is fetched without the language suffix, and its handler tag comes from the URL path rather
     * than from tag. Any other URL gets the language suffix and is handled under tag.
     */
    public void doRequest(String url, String tag) {
        if (TextUtils.isEmpty(url) || !url.contains("http")) {
            Map<String, String> params = new HashMap<>();
            params.put("partner", RequestManager.TVB_PARTNER);
            params.put("access_key", RequestManager.TVB_ACCESS_KEY);
            params.put("post_id", post_id);
            RequestManager.postTVB(new StringReqEntity("api/posts/detail", params), this, "api/posts/detail");
        } else {
            if (url.contains("fengshows")) {
                Log.e("request", "fengshows节目详情url:::" + tag + "--->>>" + url);
                HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data, ResponseExtra extra) {
                        super.onSuccess(data, extra);
                        try {
                            // The checks run in order and the first match wins. Object bodies are
                            // resource/program, resource/video and material; array bodies are
                            // relevance/video and episode. For example,
                            // ".../hub/program/ID/episode?page_size=20&page=1" contains neither
                            // "resource/" path nor "relevance/video", so it reaches "episode". A
                            // URL that matches none is ignored.
                            if (url.contains("resource/program")) {
                                JSONObject rootObject = new JSONObject(data);
                                requestSuccess("resource/program", rootObject);
                            } else if (url.contains("resource/video")) {
                                JSONObject rootObject = new JSONObject(data);
                                requestSuccess("resource/video", rootObject);
                            } else if (url.contains("relevance/video")) {
                                JSONArray rootArray = new JSONArray(data);
                                requestSuccess("relevance/video", rootArray);
                            } else if (url.contains("episode")) {
                                JSONArray rootArray = new JSONArray(data);
                                requestSuccess("episode", rootArray);
                            } else if (url.contains("material")) {
                                JSONObject rootObject = new JSONObject(data);
                                requestSuccess("material", rootObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        super.onFail(errorNo, errorMsg);
                    }
                });
            } else {
                Log.e("request", "doRequest2222:::url--->>>" + url + "&l=" + PreferencesUtil.getString("LANG"));
                HttpRequest.instance().get(url + "&l=" + PreferencesUtil.getString("LANG"), new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data, ResponseExtra extra) {
                        super.onSuccess(data, extra);
                        try {
                            JSONObject rootObject = new JSONObject(data);
                            requestSuccess(tag, rootObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        super.onFail(errorNo, errorMsg);
                    }
                });
            }
        }

    }

    /**
     * 设置视频详情地址和类型，并重建选集适配器
     *
     * @param assetJsonUrl
     */
    public void setAssetJsonUrl(String assetJsonUrl, String assetType) {
        mAssetJsonUrl = assetJsonUrl;
        mAssetType = assetType;

        if (mAssetType.equals("UTV_App_Page_Detail_Variety")
                || mAssetType.equals("Page_Detail_News_Picture")
                || mAssetType.equals("UTV_App_Page_Detail_ShortVideo")
                || mAssetType.equals("Page_Detail_TVB")) {
            adapter = new VarietyVideoAdapter(varietyVideoActivity, R.layout.item_head_layout_4, itemList);
        } else {
            adapter = new VarietyVideoAdapter(varietyVideoActivity, R.layout.item_head_layout_3, itemList);

        }

        adapter.setEnableLoadMore(false);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestSuccess(String tag, JSONObject object) {
        JSONObject dataObject = object.optJSONObject("data");

        if (varietyVideoActivity == null || varietyVideoActivity.isFinishing()) {
            return;
        }

        switch (tag) {
            // Main detail path. It shows the header, requests counts and recommendations, merges
            // the episode list with the local cache, picks the episode and requests its play data
            // under "mAssetItemVods".
            case "mAsset":
                mVideoType = "";

                videoBean = new Gson().fromJson(dataObject.toString(), VideoBean.class);

                // A null bean or null detail shows the play error toast and leaves the page as it
                // was.
                if (videoBean == null || videoBean.getDetail() == null) {
                    ToastUtils.showShort(varietyVideoActivity.getResources().getString(R.string.play_error_tip1));
                    return;
                }


                if (varietyVideoActivity.bottomInputHelper != null) {
                    varietyVideoActivity.bottomInputHelper.setViewVisible(View.VISIBLE);
                }

                // The api/posts and resource/program paths hide this row, so it is shown again
                // here.
                if (collectShareContainer.getVisibility() == View.GONE) {
                    collectShareContainer.setVisibility(View.VISIBLE);
                }

                if (videoBean.getDetail() != null) {
                    if (onAssetRequestListener != null) {
                        onAssetRequestListener.onAssetRequestSuccess(videoBean, 0);
                    }

                    moreView1.setVisibility(View.VISIBLE);
                    movieName.setText(videoBean.getDetail().getAssetName());
                    movieDescription.setText(videoBean.getDetail().getDescription());

                    List<DetailBean.TagBean> tagBeanList = videoBean.getDetail().getTags();
                    if (tagBeanList != null && tagBeanList.size() > 0) {
                        tagContainer.removeAllViews();

                        List<DetailBean.TagBean> shownTagBeans = new ArrayList<>();
                        // At most five tags are shown. For example, eight tags give the first
                        // five, and three tags give all three.
                        if (tagBeanList.size() > 5) {
                            shownTagBeans = new ArrayList<>(tagBeanList.subList(0, 5));
                        } else {
                            shownTagBeans = new ArrayList<>(tagBeanList);
                        }

                        for (DetailBean.TagBean tagBean : shownTagBeans) {
                            // Each tag view is inflated fresh and spaced by a dp_15 right margin.
                            TextView tagView = (TextView) LayoutInflater.from(varietyVideoActivity).inflate(R.layout.layout_tag_view, null).findViewById(R.id.tagView);
                            tagView.setText(String.format("#%s", tagBean.getTagName()));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.rightMargin = varietyVideoActivity.getResources().getDimensionPixelSize(R.dimen.dp_15);
                            tagContainer.addView(tagView, params);
                        }
                    }


                    /**
                     * 请求播放数、分享数
                     */
                    WatchShareNumHelper.QueryWatchShareNum(0, videoBean.getDetail().getAssetId(), this);

                    // Recommendations are requested only when the detail carries a recommend
                    // entry, and that reply is handled as "mAssetRecommend".
                    if (videoBean.getRecommend() != null) {
                        doRequest(videoBean.getRecommend().getJsonUrl(), "mAssetRecommend");
                    }

                    // itemList is cleared before the cache merge and refilled only when the merged
                    // list is non-empty, so an asset without episodes leaves the strip empty.
                    itemList.clear();

                    // Cached ItemBean rows for this assetId tell whether the asset was opened
                    // before. saveVideoCache merges the response with them, and the returned
                    // bean's list and getmIndex drive the selection below.
                    List<ItemBean> itemBeanList = LitePal.where("assetId=?", videoBean.getDetail().getAssetId()).find(ItemBean.class);
                    itemBean = VideoCacheUtil.saveVideoCache(mAssetJsonUrl, videoBean, itemBeanList, "Page_Detail_Variety");

                    if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                        // Sort numbers are 1-based positions, so the third episode gets 3.
                        for (int i = 0; i < itemBean.getList().size(); i++) {
                            itemBean.getList().get(i).setSort(i + 1);
                        }

                        if (itemBeanList != null && itemBeanList.size() > 0) {
                            // With cache rows and a requested number, the loop looks for the
                            // episode whose number equals playNumInt. On a match, mIndex is that
                            // position and playNumInt drops to -1. With no match, every pass
                            // leaves mIndex at the cached index.
                            if (playNumInt >= 0) {
                                for (int i = 0; i < itemBean.getList().size(); i++) {
                                    String episode = itemBean.getList().get(i).getEpisode();
                                    if (!TextUtils.isEmpty(episode)) {
                                        if (Integer.parseInt(episode) == playNumInt) {
                                            mIndex = i;
                                            playNumInt = -1;
                                            break;
                                        }
                                    }
                                    mIndex = itemBean.getmIndex();
                                }
                            } else {
                                mIndex = itemBean.getmIndex();
                            }

                            // Keeps a cached index inside a shorter list. For example, a stored
                            // index 7 with five episodes falls back to 0.
                            if (itemBean.getList().size() <= mIndex) {
                                mIndex = 0;
                            }
                            // Play data for the chosen episode is requested before the strip is
                            // refilled, and it is handled as "mAssetItemVods".
                            doRequest(itemBean.getList().get(mIndex).getJsonUrl(), "mAssetItemVods");

                            itemList.addAll(itemBean.getList());
                            adapter.setIndex(mIndex);
                        } else {
                            // No cache rows: a requested number is matched the same way, otherwise
                            // the first episode is chosen. The check below keeps the index inside
                            // the list.
                            if (playNumInt >= 0) {
                                for (int i = 0; i < itemBean.getList().size(); i++) {
                                    String episode = itemBean.getList().get(i).getEpisode();
                                    if (!TextUtils.isEmpty(episode)) {
                                        if (Integer.parseInt(episode) == playNumInt) {
                                            mIndex = i;
                                            playNumInt = -1;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                mIndex = 0;
                            }

                            if (mIndex >= itemBean.getList().size()) {
                                mIndex = 0;
                            }
                            doRequest(itemBean.getList().get(mIndex).getJsonUrl(), "mAssetItemVods");

                            itemList.addAll(itemBean.getList());
                            adapter.setIndex(mIndex);
                        }

                        // Scrolls the selected episode toward the middle of the strip. The offset
                        // is half of the screen width minus the item width: dp_112 for the three
                        // wide types, dp_55 for the rest. For example, a 1080 px screen and a 336
                        // px item give (1080 - 336) / 2 = 372 px.
                        if (linearLayoutManager != null) {
                            if (mAssetType.equals("UTV_App_Page_Detail_Variety")
                                    || mAssetType.equals("Page_Detail_News_Picture")
                                    || mAssetType.equals("UTV_App_Page_Detail_ShortVideo")) {
                                linearLayoutManager.scrollToPositionWithOffset(mIndex, (int) ((sceenWidth - varietyVideoActivity.getResources().getDimensionPixelSize(R.dimen.dp_112)) / 2f));
                            } else {
                                linearLayoutManager.scrollToPositionWithOffset(mIndex, (int) ((sceenWidth - varietyVideoActivity.getResources().getDimensionPixelSize(R.dimen.dp_55)) / 2f));
                            }
                        }

                    }

                    // Movie, short video and picture-news types hide the episode title and strip.
                    // Every other type, including a null type, shows them.
                    if (mAssetType != null && (mAssetType.equals("UTV_App_Page_Detail_Movie")
                            || mAssetType.equals("UTV_App_Page_Detail_ShortVideo")
                            || mAssetType.equals("Page_Detail_News_Picture"))) {
                        titleLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();

                    // The host receives the final index, list and bean after the strip has been
                    // refreshed.
                    if (onEpisodePopAdapterNotifyListener != null) {
                        onEpisodePopAdapterNotifyListener.onEpisodePopAdapterNotify(mIndex, itemList, itemBean);
                    }
                } else {
                    // This branch flags the host with isError, opens NodataActivity and finishes
                    // the host.
                    varietyVideoActivity.isError = true;
                    startActivity(new Intent(varietyVideoActivity, NodataActivity.class));
                    varietyVideoActivity.finish();
                    return;
                }
                break;

            // Replaces the recommend rows. A null result or null asset list leaves them empty, and
            // the adapter and host are told either way.
            case "mAssetRecommend":
                AssetsRecommend assetsRecommend = JSON.fromJson(dataObject.toString(), AssetsRecommend.class);

                list.clear();
                if (assetsRecommend != null && assetsRecommend.getAssets() != null) {
                    list.addAll(assetsRecommend.getAssets());
                }

                videoAdapter.notifyDataSetChanged();

                if (onRecommendAssetRequestListener != null) {
                    onRecommendAssetRequestListener.onRecommendAssetRequestSuccess(list);
                }
                break;

            case "mAssetItemVods":
                // Passes play data for the current episode to the host, together with the fee of
                // entry mIndex. The fee stays empty when mIndex is out of range or the entry is
                // null. For example, mIndex 1 with a one-episode list sends an empty fee.
                if (onAssetItemVodRequestListener != null) {
                    String fee = "";
                    List<ItemListBean> itemLists = itemBean.getList();
                    if (itemLists != null) {
                        if (itemLists.size() > mIndex) {
                            ItemListBean itemListBean = itemLists.get(mIndex);
                            if (itemListBean != null) {
                                fee = itemListBean.getFee();
                            }
                        }
                    }
                    onAssetItemVodRequestListener.onAssetItemVodRequestSuccess(dataObject, fee);
                }
                break;

            //app端TVB数据请求
            case "api/posts/detail": {
                // This path hides the collect and share row and the bottom input. It builds a
                // VideoBean from the post, then chains the recommend, count and feed requests.
                if (collectShareContainer.getVisibility() == View.VISIBLE) {
                    collectShareContainer.setVisibility(View.GONE);
                }

                if (varietyVideoActivity.bottomInputHelper != null) {
                    varietyVideoActivity.bottomInputHelper.setViewVisible(View.GONE);
                }

                tvbDetailBean = JSON.fromJson(object.optJSONObject("data").toString(), TvbDetailBean.class);


                // This local videoBean shadows the field, so the field keeps its earlier value and
                // the network listener still sees it as it was.
                VideoBean videoBean = new VideoBean();

                DetailBean detailBean = new DetailBean();
                // The user's nickname stands in as the asset name, and the user id as the shell
                // id.
                detailBean.setAssetName(tvbDetailBean.getUser_nickname());
                detailBean.setAssetImg(tvbDetailBean.getPost_thumbnail_image());
                detailBean.setDescription(tvbDetailBean.getPost_description());
                detailBean.setDirector("");
                detailBean.setActor("");
                detailBean.setAssetId(tvbDetailBean.getPost_id());
                detailBean.setAssetShellId(tvbDetailBean.getUser_id());
                videoBean.setDetail(detailBean);

                //请求猜你喜欢数据
                doRequest(RequestManager.EPGDS_mAssetRecommend_URL + tvbDetailBean.getPost_id(), "mAssetRecommend");

                /**
                 * 请求播放数、分享数
                 */
                WatchShareNumHelper.QueryWatchShareNum(0, videoBean.getDetail().getAssetId(), this);

                // A new ItemBean replaces the old one here. The feed handler fills its list later,
                // so the feed request has to follow.
                itemBean = new ItemBean();
                itemBean.setAssetName(tvbDetailBean.getUser_nickname());
                videoBean.setItem(itemBean);

                // mAssetJsonUrl now holds the bare post id, which contains no "http". A later
                // doRequest on it therefore takes the api/posts path again.
                mAssetJsonUrl = tvbDetailBean.getPost_id();
                if (onTVBAssetRequestListener != null) {
                    onTVBAssetRequestListener.onTVBAssetRequestSuccess(tvbDetailBean, videoBean, itemBean, mAssetJsonUrl);
                }


                //请求选集数据
                Map<String, String> params = new HashMap<>();
                params.put("partner", RequestManager.TVB_PARTNER);
                params.put("access_key", RequestManager.TVB_ACCESS_KEY);
                //设置artist_id
                params.put("artist_id", tvbDetailBean.getUser_id());
                RequestManager.postTVB(new StringReqEntity("api/posts/feed/list", params), this, "api/posts/feed/list");
                break;
            }

            //app端TVB选集数据请求
            case "api/posts/feed/list":
                // Turns each feed post into an episode and marks as selected the one whose post_id
                // equals the current detail's, or 0 when none match. It then updates the header
                // and the strip.
                JSONArray tvbItemListArray = object.optJSONArray("data");

                itemList.clear();
                List<ItemListBean> feedItems = new ArrayList<>();

                //设置itemBean
                itemBean.setList(feedItems);

                // For example, a feed of four posts where the third matches gives selectIndex 2
                // and sort numbers 1 to 4.
                int selectIndex = 0;
                for (int i = 0; i < tvbItemListArray.length(); i++) {
                    JSONObject itemListTvbObject = tvbItemListArray.optJSONObject(i);

                    TvbItemBean tvbItemBean = new Gson().fromJson(itemListTvbObject.toString(), TvbItemBean.class);

                    ItemListBean itemListBean = new ItemListBean();
                    itemListBean.setItemName(tvbItemBean.getPost_content());
                    itemListBean.setItemId(tvbItemBean.getPost_id());
                    itemListBean.setItemImg(tvbItemBean.getPost_thumbnail_image());
                    itemListBean.setSort(i + 1);
                    if (TextUtils.equals(tvbDetailBean.getPost_id(), tvbItemBean.getPost_id())) {
                        selectIndex = i;
                    }
                    feedItems.add(itemListBean);
                }

                itemList.addAll(feedItems);
                if (adapter != null) {
                    adapter.setIndex(selectIndex);
                    adapter.notifyDataSetChanged();
                }

                if (recyclerView != null) {
                    recyclerView.scrollToPosition(selectIndex);
                }

                moreView1.setVisibility(View.VISIBLE);
                // The title shows the text of the selected feed entry. The description comes from
                // the detail response.
                movieName.setText(itemList.get(selectIndex).getItemName());
                movieDescription.setText(tvbDetailBean.getPost_description());

                if (onTVBEpisodeDataRequestListener != null) {
                    onTVBEpisodeDataRequestListener.onTVBEpisodeDataRequestSuccess(itemList, itemBean, selectIndex);
                }

                break;

            //fengshow 具体节目信息
            case "resource/program":

                if (collectShareContainer.getVisibility() == View.VISIBLE) {
                    collectShareContainer.setVisibility(View.GONE);
                }

                if (varietyVideoActivity.bottomInputHelper != null) {
                    varietyVideoActivity.bottomInputHelper.setViewVisible(View.GONE);
                }

                FengshowResourceProgramBean resourceProgramBean = JSON.fromJson(object.toString(), FengshowResourceProgramBean.class);


                fengVideoBean = new VideoBean();

                DetailBean fengDetailBean = new DetailBean();
                fengDetailBean.setAssetName(resourceProgramBean.getTitle());
                fengDetailBean.setAssetImg(resourceProgramBean.getIcon());
                fengDetailBean.setBgImg(resourceProgramBean.getIcon());
                fengDetailBean.setDescription(resourceProgramBean.getContent());
                fengDetailBean.setDirector("");
                fengDetailBean.setActor("");
                // The same fixed assetFrom value is also set on every related-video row below.
                fengDetailBean.setAssetFrom("9999");
                fengDetailBean.setAssetType("Column");
                fengDetailBean.setAssetId(resourceProgramBean.get_id());
                // The asset URL is rebuilt from the program id, so requesting it routes back to
                // this "resource/program" branch.
                fengDetailBean.setAssetJsonUrl(String.format("%s/hub/resource/program/%s",
                        RequestManager.FENG_SHOW_ROOT_URL,
                        resourceProgramBean.get_id()));
                fengVideoBean.setDetail(fengDetailBean);

                moreView1.setVisibility(View.VISIBLE);
                movieName.setText(resourceProgramBean.getTitle());
                movieDescription.setText(resourceProgramBean.getContent());

                List<String> labels = resourceProgramBean.getLabels();
                if (labels != null && labels.size() > 0) {
                    tagContainer.removeAllViews();

                    List<String> shownLabels = new ArrayList<>();
                    if (labels.size() > 5) {
                        shownLabels = new ArrayList<>(labels.subList(0, 5));
                    } else {
                        shownLabels = new ArrayList<>(labels);
                    }

                    // Empty labels are skipped after the cut to five. For example, five labels
                    // with one empty give four tags.
                    for (String tag_ : shownLabels) {
                        if (TextUtils.isEmpty(tag_)) {
                            continue;
                        }

                        TextView tagView = (TextView) LayoutInflater.from(varietyVideoActivity).inflate(R.layout.layout_tag_view, null).findViewById(R.id.tagView);
                        tagView.setText(String.format("#%s", tag_));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = varietyVideoActivity.getResources().getDimensionPixelSize(R.dimen.dp_15);
                        tagContainer.addView(tagView, params);
                    }
                }

                /**
                 * 请求节目的分集数据
                 */
                doRequest(String.format("%s/hub/program/%s/episode?page_size=20&page=1",
                        RequestManager.FENG_SHOW_ROOT_URL,
                        resourceProgramBean.get_id()),
                        "episode");

                break;

            //fengshow 播放源信息
            case "resource/video":
                fengshowResourceVideoBean = JSON.fromJson(object.toString(), FengshowResourceVideoBean.class);
                if (fengshowResourceVideoBean == null) {
                    return;
                }
                mAssetJsonUrl = String.format("%s/hub/resource/program/%s", RequestManager.FENG_SHOW_ROOT_URL, fengshowResourceVideoBean.getProgram_id());
                varietyVideoActivity.setAsset(mAssetJsonUrl);

                /**
                 * 请求节目详情
                 */
                doRequest(mAssetJsonUrl, "resource/program");

                break;

            //fengshow 具体资源详情
            case "material":
                List<VodListBean> vodListBeans = new ArrayList<>();
                FengshowMaterialBean materialBean = JSON.fromJson(object.toString(), FengshowMaterialBean.class);


                String url_video_fhd = materialBean.getUrl_video_fhd();
                if (!TextUtils.isEmpty(url_video_fhd)) {
                    VodListBean fhdVod = new VodListBean();
                    fhdVod.setVideoBitrate("3000");
                    fhdVod.setVodId(materialBean.get_id());
                    fhdVod.setCdnType(1);
                    fhdVod.setDefinition("3");
                    fhdVod.setBitrateName("UTV小屏1080P_3M");
                    fhdVod.setAudioBitrate("");
                    fhdVod.setOutputStreamType("0");
                    fhdVod.setPlayUrl(url_video_fhd);
                    vodListBeans.add(fhdVod);
                }

                String url_video_hd = materialBean.getUrl_video_hd();
                if (!TextUtils.isEmpty(url_video_hd)) {
                    VodListBean hdVod = new VodListBean();
                    hdVod.setVideoBitrate("1500");
                    hdVod.setVodId(materialBean.get_id());
                    hdVod.setCdnType(1);
                    hdVod.setDefinition("3");
                    hdVod.setBitrateName("UTV小屏720P_1.5M");
                    hdVod.setAudioBitrate("");
                    hdVod.setOutputStreamType("0");
                    hdVod.setPlayUrl(url_video_hd);
                    vodListBeans.add(hdVod);
                }

                String url_video_sd = materialBean.getUrl_video_sd();
                if (!TextUtils.isEmpty(url_video_sd)) {
                    VodListBean sdVod = new VodListBean();
                    sdVod.setVideoBitrate("600");
                    sdVod.setVodId(materialBean.get_id());
                    sdVod.setCdnType(1);
                    sdVod.setDefinition("3");
                    sdVod.setBitrateName("UTV小屏360P_600K");
                    sdVod.setAudioBitrate("");
                    sdVod.setOutputStreamType("0");
                    sdVod.setPlayUrl(url_video_sd);
                    vodListBeans.add(sdVod);
                }

                // When all three quality URLs are empty, one source is built from the material's
                // plain url. The host therefore always receives at least one entry.
                if (TextUtils.isEmpty(url_video_sd)
                        && TextUtils.isEmpty(url_video_hd)
                        && TextUtils.isEmpty(url_video_fhd)) {
                    VodListBean sdVod = new VodListBean();
                    sdVod.setVideoBitrate("600");
                    sdVod.setVodId(materialBean.get_id());
                    sdVod.setCdnType(1);
                    sdVod.setDefinition("3");
                    sdVod.setBitrateName("UTV小屏360P_600K");
                    sdVod.setAudioBitrate("");
                    sdVod.setOutputStreamType("0");
                    sdVod.setPlayUrl(materialBean.getUrl());
                    vodListBeans.add(sdVod);
                }

                VodList vodList = new VodList();
                vodList.setVodList(vodListBeans);

                if (onAssetItemVodRequestListener != null) {
                    String fee = "";
                    List<ItemListBean> itemLists = itemBean.getList();
                    if (itemLists != null) {
                        if (itemLists.size() > mIndex) {
                            ItemListBean itemListBean = itemLists.get(mIndex);
                            if (itemListBean != null) {
                                fee = itemListBean.getFee();
                            }
                        }
                    }

                    try {
                        // The source list is serialised with JSON.toJson and parsed back, so the
                        // host receives a JSONObject like the other play-data path.
                        JSONObject jsonObject = new JSONObject(JSON.toJson(vodList));
                        onAssetItemVodRequestListener.onAssetItemVodRequestSuccess(jsonObject, fee);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Handles the array responses from "fengshows" URLs: relevance/video fills the recommend rows
     * and episode builds the episode list. Unlike the object overload, it does not check the host
     * first.
     */
    private void requestSuccess(String tag, JSONArray dataArray) {
        switch (tag) {

            //fengshow 用于视频关联的资源数据
            case "relevance/video":
                // Each related item becomes a recommend row. A "video" item is keyed and linked by
                // its own _id, any other type by its program_id. The URL embeds the type, for
                // example ".../hub/resource/video/ID", which doRequest routes to "resource/video".
                list.clear();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object_ = dataArray.optJSONObject(i);

                    FengshowRelevanceVideoBean relevanceVideoBean = JSON.fromJson(object_.toString(), FengshowRelevanceVideoBean.class);
                    AssetsBean assetsBean = new AssetsBean();
                    assetsBean.setLayout(mAssetType);

                    String resource_type = relevanceVideoBean.getResource_type();
                    if (TextUtils.equals(resource_type, "video")) {
                        assetsBean.setAssetId(relevanceVideoBean.get_id());

                        assetsBean.setJsonUrl(String.format("%s/hub/resource/%s/%s", RequestManager.FENG_SHOW_ROOT_URL, resource_type, relevanceVideoBean.get_id()));
                    } else {
                        assetsBean.setAssetId(relevanceVideoBean.getProgram_id());

                        assetsBean.setJsonUrl(String.format("%s/hub/resource/%s/%s", RequestManager.FENG_SHOW_ROOT_URL, resource_type, relevanceVideoBean.getProgram_id()));
                    }
                    assetsBean.setAssetName(relevanceVideoBean.getTitle());
                    assetsBean.setDescription(relevanceVideoBean.getBrief());

                    assetsBean.setBgImg(relevanceVideoBean.getCover());
                    assetsBean.setAssetSummary(relevanceVideoBean.getBrief());
                    assetsBean.setVideoMode("1");
                    assetsBean.setAssetFrom("9999");
                    // The counter's read value becomes the row's watch count text.
                    assetsBean.setAssetWatchTime(String.valueOf(relevanceVideoBean.getCounter().getRead()));

                    list.add(assetsBean);
                }
                videoAdapter.notifyDataSetChanged();
                if (onRecommendAssetRequestListener != null) {
                    onRecommendAssetRequestListener.onRecommendAssetRequestSuccess(list);
                }
                break;

            //fengshow 用于节目的分集数据
            case "episode":
                // Builds the episode list and finds which episode matches the opened video. It
                // then merges with the cache, picks mIndex, and requests that episode's material
                // and related videos.
                ItemBean episodeItemBean = new ItemBean();

                List<ItemListBean> episodes = new ArrayList<>();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object_ = dataArray.optJSONObject(i);


                    FengshowProgramEpisodeBean episodeBean = JSON.fromJson(object_.toString(), FengshowProgramEpisodeBean.class);

                    ItemListBean itemListBean = new ItemListBean();
                    itemListBean.setSummary(episodeBean.getBrief());
                    itemListBean.setItemId(episodeBean.getMaterial_id());
                    itemListBean.setItemName(episodeBean.getTitle());
                    itemListBean.setItemImg(episodeBean.getCover());
                    itemListBean.setJsonUrl(String.format("%s/material/%s", RequestManager.FENG_SHOW_ROOT_URL,
                            episodeBean.getMaterial_id()));
                    // Every entry gets fee "0" and a 1-based episode number, so the fee lookup for
                    // play data returns "0".
                    itemListBean.setFee("0");
                    itemListBean.setEpisode(String.valueOf(i + 1));

                    itemListBean.setItemRecommendId(episodeBean.get_id());
                    episodes.add(itemListBean);

                    //记录直接点击的节目所在位置
                    if (fengshowResourceVideoBean != null) {
                        if (TextUtils.equals(fengshowResourceVideoBean.get_id(), episodeBean.get_id())) {
                            playNumInt = i;
                        }
                    }
                }

                episodeItemBean.setList(episodes);
                fengVideoBean.setItem(episodeItemBean);
                if (onAssetRequestListener != null) {
                    onAssetRequestListener.onAssetRequestSuccess(fengVideoBean, 1);
                }

                itemList.clear();

                // The cache is looked up by the current program URL in mAssetJsonUrl, not by
                // assetId as in "mAsset".
                List<ItemBean> itemBeanList = LitePal.where("mAsset=?", mAssetJsonUrl).find(ItemBean.class);
                itemBean = VideoCacheUtil.saveVideoCache(mAssetJsonUrl, fengVideoBean, itemBeanList, "Page_Detail_Variety");

                if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                    for (int i = 0; i < itemBean.getList().size(); i++) {
                        itemBean.getList().get(i).setSort(i + 1);
                    }

                    // Selection order: a matched position first, then the cached index when this
                    // program has cache rows, otherwise 0. The check below then keeps the index
                    // inside the list.
                    if (playNumInt == -1) {
                        if (itemBeanList != null && itemBeanList.size() > 0) {
                            mIndex = itemBean.getmIndex();
                        } else {
                            mIndex = 0;
                        }
                    } else {
                        mIndex = playNumInt;
                        playNumInt = -1;
                    }

                    if (mIndex >= itemBean.getList().size()) {
                        mIndex = 0;
                    }

                    // Two follow-ups for the chosen episode: its material, handled as play
                    // sources, and up to 12 related videos keyed by the episode _id stored as
                    // itemRecommendId.
                    doRequest(itemBean.getList().get(mIndex).getJsonUrl(), "material");

                    doRequest(String.format("%s/hub/relevance/video/%s?page_size=12",
                            RequestManager.FENG_SHOW_ROOT_URL,
                            itemBean.getList().get(mIndex).getItemRecommendId()),
                            "relevance/video");

                    itemList.addAll(itemBean.getList());
                    adapter.setIndex(mIndex);

                    if (linearLayoutManager != null) {
                        if (mAssetType.equals("UTV_App_Page_Detail_Variety")
                                || mAssetType.equals("Page_Detail_News_Picture")
                                || mAssetType.equals("UTV_App_Page_Detail_ShortVideo")) {
                            linearLayoutManager.scrollToPositionWithOffset(mIndex, (int) ((sceenWidth - varietyVideoActivity.getResources().getDimensionPixelSize(R.dimen.dp_112)) / 2f));
                        } else {
                            linearLayoutManager.scrollToPositionWithOffset(mIndex, (int) ((sceenWidth - varietyVideoActivity.getResources().getDimensionPixelSize(R.dimen.dp_55)) / 2f));
                        }
                    }

                }

                if (mAssetType != null && (mAssetType.equals("UTV_App_Page_Detail_Movie")
                        || mAssetType.equals("UTV_App_Page_Detail_ShortVideo")
                        || mAssetType.equals("Page_Detail_News_Picture"))) {
                    titleLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();

                if (onEpisodePopAdapterNotifyListener != null) {
                    onEpisodePopAdapterNotifyListener.onEpisodePopAdapterNotify(mIndex, itemList, itemBean);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreView1:
                // moreView1 is disabled when tapped and stays disabled until something enables it
                // again. The field is public.
                moreView1.setEnabled(false);
                if (onIntroViewClickListener != null) {
                    onIntroViewClickListener.onIntroViewClick();
                }
                break;

            case R.id.moreView2:
                if (onEpisodeWatchViewClickListener != null) {
                    onEpisodeWatchViewClickListener.onEpisodeWatchViewClick();
                }
                break;

            case R.id.collect_container:
                // Toggles on the host's isCollected flag, which is flipped right after the host
                // call. The icon and count change only when onAddCollect or onDelCollect is called
                // back.
                if (varietyVideoActivity.isCollected) {
                    varietyVideoActivity.cancelCollection();

                    varietyVideoActivity.isCollected = false;
                } else {
                    varietyVideoActivity.addCollection();

                    varietyVideoActivity.isCollected = true;


                }

                break;

            case R.id.share_container:
                varietyVideoActivity.startMoreAnim();

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //防止重复点击，间隔控制
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRecommendItemClickTime < 500) {
            Log.e(TAG, "click duration is smaller than 500 mills, return");
            return;
        }
        lastRecommendItemClickTime = currentTime;

        if (onRecommendListItemClickListener != null) {
            onRecommendListItemClickListener.onRecommendListItemClick(parent, view, position, id);
        }
    }

    /**
     * Setters for the host callbacks. A later call replaces the earlier listener.
     */
    public void setOnAssetRequestListener(OnAssetRequestListener onAssetRequestListener) {
        this.onAssetRequestListener = onAssetRequestListener;
    }

    public void setOnTVBAssetRequestListener(OnTVBAssetRequestListener onTVBAssetRequestListener) {
        this.onTVBAssetRequestListener = onTVBAssetRequestListener;
    }

    public void setOnTVBEpisodeDataRequestListener(OnTVBEpisodeDataRequestListener onTVBEpisodeDataRequestListener) {
        this.onTVBEpisodeDataRequestListener = onTVBEpisodeDataRequestListener;
    }

    public void setOnRecommendAssetRequestListener(OnRecommendAssetRequestListener onRecommendAssetRequestListener) {
        this.onRecommendAssetRequestListener = onRecommendAssetRequestListener;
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

    public void setOnRecommendListItemClickListener(OnRecommendListItemClickListener onRecommendListItemClickListener) {
        this.onRecommendListItemClickListener = onRecommendListItemClickListener;
    }

    /**
     * The "mAsset" path passes 0 as layoutId and the "episode" array path passes 1.
     */
    public interface OnAssetRequestListener {
        void onAssetRequestSuccess(VideoBean videoBean, int layoutId);
    }

    public interface OnEpisodeWatchViewClickListener {
        void onEpisodeWatchViewClick();
    }

    public interface OnTVBAssetRequestListener {
        void onTVBAssetRequestSuccess(TvbDetailBean tvbDetailBean, VideoBean videoBean, ItemBean itemBean, String assetJsonUrl);
    }

    /**
     * selectIndex is the feed position matching the current post, or 0 when none match.
     */
    public interface OnTVBEpisodeDataRequestListener {
        void onTVBEpisodeDataRequestSuccess(List<ItemListBean> itemList, ItemBean itemBean, int selectIndex);
    }

    public interface OnIntroViewClickListener {
        void onIntroViewClick();
    }

    public interface OnRecommendAssetRequestListener {
        void onRecommendAssetRequestSuccess(List<AssetsBean> list);
    }

    public interface OnEpisodePopAdapterNotifyListener {
        void onEpisodePopAdapterNotify(int mIndex, List<ItemListBean> itemList, ItemBean itemBean);
    }


    public interface OnRecommendListItemClickListener {
        void onRecommendListItemClick(AdapterView<?> parent, View view, int position, long id);
    }


    @Override
    public void onRequestTVBAsset(Map<String, String> params) {
        RequestManager.postTVB(new StringReqEntity("api/posts/detail", params), this, "api/posts/detail");
    }


    @Override
    public void onRequestCollectList(boolean resultNum, boolean error, CollectionListBean collectionListBean) {
        if (!resultNum) {
            if (error) {
                collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);

                varietyVideoActivity.isCollected = true;

                if (collectionListBean != null) {
                    String collectUsers = collectionListBean.getCollectUsers();
                    if (TextUtils.isEmpty(collectUsers)) {
                        collectUsers = "0";
                    }
                    collectNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(Integer.parseInt(collectUsers) + 1)));
                }
            } else {
                collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);

                varietyVideoActivity.isCollected = false;

                if (collectionListBean != null) {
                    collectNumTxt.setText(CommentUtils.formatTotalCount(collectionListBean.getCollectUsers()));
                }
            }
        } else {
            if (collectionListBean != null) {
                if (collectionListBean.getResultNum()) {
                    collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);

                    varietyVideoActivity.isCollected = true;
                } else {
                    collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);

                    varietyVideoActivity.isCollected = false;
                }
                collectNumTxt.setText(CommentUtils.formatTotalCount(collectionListBean.getCollectUsers()));

            }
        }
    }

    @Override
    public void onAddCollect() {
        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);

        String count = collectNumTxt.getText().toString().trim();
        if (TextUtils.isEmpty(count) || count.contains("K+")) {
            if (varietyVideoActivity.bottomInputHelper != null) {
                varietyVideoActivity.bottomInputHelper.setCollectData(true, count);
            }
        } else {
            collectNumTxt.setText(String.valueOf(Integer.parseInt(count) + 1));

            if (varietyVideoActivity.bottomInputHelper != null) {
                varietyVideoActivity.bottomInputHelper.setCollectData(true, String.valueOf(Integer.parseInt(count) + 1));
            }
        }
    }

    @Override
    public void onDelCollect() {
        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);

        String count = collectNumTxt.getText().toString().trim();
        if (TextUtils.isEmpty(count) || count.contains("K+")) {
            if (varietyVideoActivity.bottomInputHelper != null) {
                varietyVideoActivity.bottomInputHelper.setCollectData(false, count);
            }
        } else {
            collectNumTxt.setText(String.valueOf(Integer.parseInt(count) - 1));

            if (varietyVideoActivity.bottomInputHelper != null) {
                varietyVideoActivity.bottomInputHelper.setCollectData(false, String.valueOf(Integer.parseInt(count) - 1));
            }
        }
    }

    @Override
    public void onQueryWatchNum(String s) {
        Log.e("aaa", "watchNum--->>>" + s);
        watchPeopleNumTxt.setText(s);
    }

    @Override
    public void onQueryShareNum(String s) {
        shareNumTxt.setText(s);

        if (varietyVideoActivity.bottomInputHelper != null) {
            varietyVideoActivity.bottomInputHelper.setShareNum(s);
        }
    }
}
