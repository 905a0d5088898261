package com.soltalix.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.adapter.DifinitionAdapter;
import com.soltalix.adapter.VarietyAdapter;
import com.soltalix.adapter.VarietyLockGridAdapter;
import com.soltalix.bean.CollectionListBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.OnRequestCollectListListener;
import com.soltalix.comp.helper.OnRequestTVBAssetListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabCommentFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.HandlerUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.VideoCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack,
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
        SampleVideo.OnTouchDoubleTabListener, DLNAMediaRenderingHelper.OnExitProjectionListener, DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener, DLNAMediaRenderingHelper.OnDLNABackBtnClickListener, DLNAMediaRenderingHelper.OnStartPlayListener, DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {

    private TabCommentFragment tabCommentFragment;
    private TabVarietyVideoFragment tabVarietyVideoFragment;
    public BottomInputHelper bottomInputHelper;

    private VarietyLockGridAdapter varietyLockGridAdapter, varietyLockGridAdapters;
    private VarietyAdapter varietyAdapter;
    private DifinitionAdapter difinitionAdapter;
    private TabLayoutHelper tabLayoutHelper;
    private RealInputCommentHelper inputCommentHelper;
    private SampleVideo ijkPlayer;

    private GridView varietyGridView;
    private RecyclerView varietyRecyclerView;
    private View bottomInputView;
    private ImageView collectImg, collectImg2, collectImg3;
    private String mVideoType;
    private VideoBean videoBean;
    private int objectTypeFlag;
    public boolean isTVB;
    private int mIndex = 0;
    private List<ItemListBean> itemList = new ArrayList<>();
    /**
     * Both start as "" rather than null, but assetType can still be reassigned to null.
     * initAdapter guards for that.
     */
    private String mAsset = "", assetType = "";
    /**
     * This gates the mobile-data tip in the network listener.
     */
    private boolean hadPlay = false;
    private int netStatus;
    private int netSubType;
    private ItemBean itemBean;

    private HandlerUtils.IHandlerIntent iHandlerIntent;
    private HandlerUtils.MyWeakReferenceHandler myWeakReferenceHandler;

    private OnRequestCollectListListener onRequestCollectListListener;
    private OnRequestTVBAssetListener onRequestTVBAssetListener;
    private boolean isFreeFee;
    public boolean isCollected;

    private void initShareButton() {
        LinearLayout share_wx_discover = findViewById(R.id.share_wx_discover);
        LinearLayout share_wx_wechat = findViewById(R.id.share_wx_wechat);
        LinearLayout share_facebook = findViewById(R.id.share_facebook);
        LinearLayout share_whatsapp = findViewById(R.id.share_whatsapp);

        share_wx_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is allowed only for free, non-TVB assets. Every other case shows the
                // same toast on all four buttons.
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    // Each button passes its own channel code to the share helper.
                    ThirdPartyShareUtil.get().invokeShareProceed(VarietyVideoActivity.this, mAsset, videoBean, 1, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });

        share_wx_discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    ThirdPartyShareUtil.get().invokeShareProceed(VarietyVideoActivity.this, mAsset, videoBean, 2, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });

        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    ThirdPartyShareUtil.get().invokeShareProceed(VarietyVideoActivity.this, mAsset, videoBean, 3, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });

        share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeFee && !isTVB){
                    stopMoreAnim();
                    ThirdPartyShareUtil.get().invokeWhatsAppShare(VarietyVideoActivity.this, mAsset, videoBean, null);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.share_chare_asset_tip));
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        // A switch on a null String throws NullPointerException, hence the guard. Unlisted types
        // and the movie type set up no list adapter here.
        if (assetType != null) {
            switch (assetType) {
                case "UTV_App_Page_Detail_Movie":
                    break;
                case "UTV_App_Page_Detail_Variety":
                case "Page_Detail_News_Picture":
                case "Page_Detail_TVB":
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    varietyAdapter = new VarietyAdapter(this, R.layout.item_variety_child, itemList);
                    varietyRecyclerView.setLayoutManager(linearLayoutManager);
                    varietyRecyclerView.setAdapter(varietyAdapter);
                    break;
                case "UTV_App_Page_Detail_Series":
                    varietyLockGridAdapter = new VarietyLockGridAdapter(this, itemList);
                    varietyGridView.setAdapter(varietyLockGridAdapter);
                    break;
            }
        }
        // Created for every asset type. It shares itemList with the other adapters, so clearing or
        // refilling that list affects all of them.
        varietyLockGridAdapters = new VarietyLockGridAdapter(this, itemList);
    }

    @Override
    protected void initDates() {
        EventBus.getDefault().register(this);
        myWeakReferenceHandler = new HandlerUtils.MyWeakReferenceHandler(iHandlerIntent);
        listener = new NetChangeListener() {
            @Override
            public void onChangeListener(int type, int subType) {
                netSubType = subType;
                // difinitionAdapter must already exist when the first network callback arrives,
                // because it is used before the type is checked.
                difinitionAdapter.setType(type);
                // Type 1 is logged as wifi, type 0 as mobile data, and anything else as a network
                // error that leaves netStatus unchanged.
                if (type == 1) {
                    netStatus = 1;
                    Log.e("net", "wifi网络");
                } else if (type == 0) {
                    netStatus = 0;
                    Log.e("net", "4G网络");
                    // The mobile-data tip is shown only once playback has started. Switching
                    // networks before that stays silent.
                    if (hadPlay) {
                        showNetDataTipDialog(1);
                    }
                } else {
                    Log.e("net", "网络异常");
                }
            }
        };
    }

    @Override
    public void requestSuccess(String url, JSONObject response) {
        super.requestSuccess(url, response);
        JSONObject data = response.optJSONObject("data");
        // The base class sees every response first. While the activity is paused, the collection
        // results below are dropped, so the icons and counts can lag until the next request.
        if (bPause) {
            return;
        }
        // The url values are request keys, not real paths. The "1" and "2" suffixes tell the
        // collect and uncollect results apart from the plain status query.
        switch (url) {
            case "collection/account":
                CollectionListBean collectionListBean = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (onRequestCollectListListener != null) {
                    onRequestCollectListListener.onRequestCollectList(true, false, collectionListBean);
                }
                if (collectionListBean != null) {
                    if (collectionListBean.getResultNum()) {
                        collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
                        collectImg2.setImageResource(R.mipmap.ic_collect_white_edge);
                        collectImg3.setImageResource(R.mipmap.ic_collect_white_edge);
                        isCollected = true;
                    } else {
                        collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
                        collectImg2.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        collectImg3.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        isCollected = false;
                    }
                    if (bottomInputHelper != null) {
                        bottomInputHelper.setCollectData(isCollected, CommentUtils.formatTotalCount(collectionListBean.getCollectUsers()));
                    }
                }
                break;
            case "collection/account1":
                CollectionListBean narrowType = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (onRequestCollectListListener != null) {
                    onRequestCollectListListener.onRequestCollectList(false, true, narrowType);
                }
                // This branch always marks the item as collected, whatever the response says.
                if (bottomInputHelper != null) {
                    String alreadyCollect, collectUsers;
                    if (TextUtils.isEmpty(alreadyCollect = narrowType.getCollectUsers())) {
                        collectUsers = "0";
                    } else {
                        collectUsers = alreadyCollect;
                    }
                    // The new total is the server count plus one, so "41" shows as 42. An empty
                    // count is treated as "0" and shows 1. A non-numeric count throws
                    // NumberFormatException.
                    int collect = Integer.parseInt(collectUsers) + 1;
                    String count = CommentUtils.formatTotalCount(String.valueOf(collect));
                    bottomInputHelper.setCollectData(true, count);
                }
                break;
            case "collection/account2":
                CollectionListBean narrowType1 = new Gson().fromJson(data.toString(), CollectionListBean.class);
                if (onRequestCollectListListener != null) {
                    onRequestCollectListListener.onRequestCollectList(false, false, narrowType1);
                }
                // The uncollect result shows the server's count as is, with no decrement.
                if (bottomInputHelper != null) {
                    bottomInputHelper.setCollectData(false, CommentUtils.formatTotalCount(narrowType1.getCollectUsers()));
                }
                break;
        }
    }

    @Override
    public void requestError(String url, int errorNo, String strMsg, String response) {
        super.requestError(url, errorNo, strMsg, response);
    }

    private void getCommentListData(String id, String assetName) {
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                // An empty success body skips initTabLayout, so the bottom input stays hidden. A
                // failure still builds the tabs with an empty bean.
                if (!TextUtils.isEmpty(data) && !isFinishing()) {
                    CommentListDetailBean commentListDetailBean = JSON.fromJson(data, CommentListDetailBean.class);
                    initTabLayout(commentListDetailBean, id, assetName);
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                if (isFinishing()) {
                    return;
                }
                initTabLayout(new CommentListDetailBean(), id, assetName);
            }
        }, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), id, objectTypeFlag, 1, 10);
    }

    private void initTabLayout(CommentListDetailBean data, String assetId, String assetName) {
        // This stays -1 when no comment data arrived, and is passed on as the banned state.
        int isBanned = -1;
        if (data != null && data.getData() != null) {
            this.tabCommentFragment.setData(data.getData(), assetId);
            List<TabLayout.Tab> tabList = tabLayoutHelper.getTabList();
            // The comment tab is expected at index 1, so its count is written only when there are
            // at least two tabs.
            if (tabList != null && tabList.size() > 1) {
                TabLayout.Tab tab = tabList.get(1);
                if (tab.getCustomView() != null) {
                    TextView tabItemText = tab.getCustomView().findViewById(R.id.tab_item_txt);
                    tabItemText.setText(String.format(getResources().getString(R.string.comment_title) + "  %s",
                            CommentUtils.formatTotalCount(data.getData().getTotalCount())));
                }
            }
            bottomInputHelper.setCommentNum(CommentUtils.formatTotalCount(data.getData().getTotalCount()));
            if (this.tabCommentFragment != null) {
                this.tabCommentFragment.notifyRefreshAdapter(data.getData());
            }
            isBanned = data.getData().getIsBanned();
        }
        // This runs even without comment data, so the input view appears after any completed
        // request.
        inputCommentHelper.setCommonData(objectTypeFlag, assetId, assetName, assetType, isBanned);
        bottomInputView.setVisibility(View.VISIBLE);
    }

    /**
     * Choosing the episode that is already playing does nothing.
     */
    public void upDataSet(int index) {
        if (this.mIndex == index) {
            return;
        }
        // This must run before mIndex is overwritten, so it still sees the episode being left.
        saveEpisodePlayProgress();
        mIndex = index;
        upDataAssetItemVods();

    }

    /**
     * This switches playback to episode mIndex. It records history, stops the player, resets the
     * stored progress, rebuilds the episode list and requests the new episode's data.
     */
    private void upDataAssetItemVods() {
        addHistory();
        try {
            // A failing stop is only logged, so the switch still goes ahead.
            ijkPlayer.stopPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemBean != null) {
            // The new episode always starts from zero progress, duration and position.
            VideoCacheUtil.upDataProgress(mAsset, mIndex, 0, 0, 0);
            itemBean.setmIndex(mIndex);
            itemBean.setmProgress(0);
            itemBean.setmDuration(0);
            itemBean.setmPosition(0);
            itemBean.setList(VideoCacheUtil.saveJi(mAsset, null, mIndex, true));
            // The player is already stopped at this point. A null list returns here, leaving
            // itemList and the adapters unchanged.
            if (itemBean.getList() == null) {
                return;
            }
            itemList.clear();
            if (itemBean.getList() != null) {
                for (int i = 0; i < itemBean.getList().size(); i++) {
                    ItemListBean itemListBean = (ItemListBean) itemBean.getList().get(i);
                    // Sort numbers are 1-based: the first item gets 1, the third gets 3.
                    int realsort = i + 1;
                    itemListBean.setSort(realsort);
                }
                itemList.addAll(itemBean.getList());
            }

            if (tabVarietyVideoFragment.recyclerView != null) {
                tabVarietyVideoFragment.recyclerView.scrollToPosition(mIndex);
            }
            if (tabVarietyVideoFragment.adapter != null) {
                tabVarietyVideoFragment.adapter.setIndex(mIndex);
                tabVarietyVideoFragment.adapter.notifyDataSetChanged();
            }

            if (varietyAdapter != null) {
                varietyAdapter.setPosition(mIndex);
                varietyAdapter.notifyDataSetChanged();
            }

            // An index past the end of the list requests nothing and shows no message.
            if (itemList != null && mIndex < itemList.size()) {
                // TVB episodes are requested through the listener using the partner key pair and
                // the item id. The title and lock data are not updated on this path.
                if (TextUtils.equals("TVB", mVideoType)) {
                    String postId = itemList.get(mIndex).getItemId();
                    Map<String, String> params = new HashMap<>();
                    params.put("partner", RequestManager.TVB_PARTNER);
                    params.put("access_key", RequestManager.TVB_ACCESS_KEY);
                    params.put("post_id", postId);
                    if (onRequestTVBAssetListener != null) {
                        onRequestTVBAssetListener.onRequestTVBAsset(params);
                    }
                } else {
                    setTitleName(itemList.get(mIndex).getItemName());
                    String JsonUrl = itemList.get(mIndex).getJsonUrl();
                    // URLs containing "fengshows" go through two requests, one for the material
                    // and one for related videos.
                    if (JsonUrl.contains("fengshows")) {
                        tabVarietyVideoFragment.doRequest(JsonUrl, "material");
                        // This gives FENG_SHOW_ROOT_URL + "/hub/relevance/video/" + the recommend
                        // id + "?page_size=12", so up to 12 related items.
                        String relevanceUrl = String.format("%s/hub/relevance/video/%s?page_size=12",
                                RequestManager.FENG_SHOW_ROOT_URL, itemList.get(mIndex).getItemRecommendId());
                        tabVarietyVideoFragment.doRequest(relevanceUrl, "relevance/video");
                    } else {
                        // Other sources pass mIndex along with the request.
                        tabVarietyVideoFragment.doRequest(JsonUrl, "mAssetItemVods", mIndex);
                    }
                    setLockData();
                }
            }
        } else {
            // With no itemBean, nothing is stopped or reset beyond the history entry and player
            // stop above. Only this toast is shown.
            ToastUtils.showShort(getResources().getString(R.string.intenet_3));
        }
    }
}
