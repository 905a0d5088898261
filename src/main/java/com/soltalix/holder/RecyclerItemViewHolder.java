/*
 * Binds one list row to an element: it shows a cover image and the element's description, then
 * loads the element's first episode and hands its play URL to a shared small-video helper. onBind
 * starts an "mAsset" request. The "mAsset" branch of requestSuccess parses the details, drops
 * replies that belong to another item, caches the result and requests the first episode with the
 * tag "mAssetItemVods". That second reply either attaches the player and play button to this row,
 * or starts the next item when onAutoComplete has set autoPlay and playintPosition. setVideoHelper
 * has to be called before any "mAssetItemVods" reply arrives, since that branch uses the helper.
 */
package com.soltalix.holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.VodList;
import com.soltalix.bean.VodListBean;
import com.soltalix.comp.SampleCoverVideo;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.VideoCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;
import org.litepal.LitePal;

public class RecyclerItemViewHolder extends RecyclerItemBaseHolder implements RequestListener, VideoAllCallBack {
    /**
     * Also passed to the video helper as the play tag, together with a row position.
     */
    public static final String TAG = "RecyclerView2List";

    // Join points reported to the click statistics for the two click listeners
    private static JoinPoint.StaticPart summaryClickPart;
    private static JoinPoint.StaticPart playClickPart;

    static {
        Factory factory = new Factory("RecyclerItemViewHolder.java", RecyclerItemViewHolder.class);
        summaryClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.holder.RecyclerItemViewHolder$1",
                        "android.view.View", "v", "", "void"), 103);
        playClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.holder.RecyclerItemViewHolder$2",
                        "android.view.View", "v", "", "void"), 192);
    }

    protected Context context = null;
    /**
     * Set in onAutoComplete and cleared after the next item starts or has no episodes; while it is
     * set, both reply branches act on the item at playintPosition instead of this row.
     */
    private boolean autoPlay = false;
    /**
     * JSON URL of the element from the latest onBind; its assetId is used to reject replies from
     * earlier binds.
     */
    private String mAsset = "";
    /**
     * Play URL of the first episode, empty until an "mAssetItemVods" reply is handled; the play
     * button reads it at click time.
     */
    private String mUrl = "";
    /**
     * Adapter position from the latest onBind, read by the play button when clicked.
     */
    private int position;
    private MyVideoHelper smallVideoHelper;
    private MyVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Index into itemDataList of the item to play after the current one finishes.
     */
    private int playintPosition;
    private ItemBean itemBean;
    private VideoBean videoBean;

    SampleCoverVideo videoPlayer;
    TextView summary;
    private View v;
    private List<ItemListBean> itemList = new ArrayList<>();
    private List<ElementBean> itemDataList;
    RoundedImageView imageView;
    FrameLayout listItemContainer;
    ImageView listItemBtn;

    /**
     * The cover image is built in code, centre-cropped, full width and 197dp high, and is given to
     * the video helper as the row's cover rather than added to the layout here.
     */
    public RecyclerItemViewHolder(Context context, View itemView, List<ElementBean> itemDataList) {
        super(itemView);
        this.v = itemView;
        this.context = context;
        this.itemDataList = itemDataList;
        imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 197.0F));
        imageView.setLayoutParams(layoutParams);
        listItemContainer = (FrameLayout) itemView.findViewById(R.id.list_item_container);
        listItemBtn = (ImageView) itemView.findViewById(R.id.list_item_btn);
        summary = (TextView) itemView.findViewById(R.id.summary);
    }

    /**
     * Each call replaces the summary listener, records the URL and position, and starts the detail
     * request; the cover is loaded only when contentImage is non-empty.
     */
    public void onBind(int position, final ElementBean videoModel) {
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(summaryClickPart, this, this, v);
                try {
                    // The cast requires the holder to be created with an Activity context.
                    CommonUtils.clickToDetailPage((Activity) context, videoModel.getJsonUrl(), videoModel.getLayout(), "", videoModel.getPlayNum());
                } finally {
                    // Placed in finally so the click is recorded even if opening the detail page
                    // throws.
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });

        mAsset = videoModel.getJsonUrl();
        this.position = position;
        doRequest(videoModel.getJsonUrl(), "mAsset");
        if (!TextUtils.isEmpty(videoModel.getContentImage())) {
            Glide.with(context)
                    .load(videoModel.getContentImage())
                    .into(imageView);
        }

    }

    public void setVideoHelper(MyVideoHelper smallVideoHelper, MyVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }

    /**
     * The tag is echoed back to requestSuccess, where it selects the branch that handles the
     * reply.
     */
    private void doRequest(String url, String tag) {
        StringReqEntity entity = new StringReqEntity(url, new HashMap<>());
        RequestManager.postEPGDS(entity, this, "", tag);
    }

    @Override
    public void requestStart(String mTag) {
    }

    @Override
    public void requestError(String tag, int errorCode, String errorMessage, String result) {
    }

    @Override
    public void requestXmlSuccess(String tag, String result) {
    }

    @Override
    public void requestSuccess(String tag, JSONObject Jobj) {
        JSONObject dataJsonObj = Jobj.optJSONObject("data");
        // Without a "data" object only the tag "busi/auth" continues, and no case below matches
        // it.
        if (dataJsonObj == null && !TextUtils.equals("busi/auth", tag)) {
            return;
        }
        switch (tag) {
            case "mAsset":
                videoBean = new Gson().fromJson(dataJsonObj.toString(), VideoBean.class);
                if (videoBean == null || videoBean.getDetail() == null) {
                    return;
                }
                // During automatic playback this response describes the next item, not this row.
                String assetUrl = autoPlay ? itemDataList.get(playintPosition).getJsonUrl() : mAsset;
                // A response to an earlier bind of this recycled holder describes another item.
                String requestedAssetId = Uri.parse(assetUrl).getQueryParameter("assetId");
                // Example: the row is bound to a URL with assetId=A, then rebound to assetId=B
                // before A's reply arrives; A's reply carries assetId A, which differs from B, so
                // it is ignored. A URL with no assetId skips this check.
                if (requestedAssetId != null && !requestedAssetId.equals(videoBean.getDetail().getAssetId())) {
                    return;
                }
                // During auto-play the row keeps its own description instead of showing the next
                // item's.
                if (!autoPlay) {
                    summary.setText(videoBean.getDetail().getDescription());
                }
                itemList.clear();
                String assetId = "";
                // A URL without an assetId query parameter leaves assetId empty.
                Uri assUri = Uri.parse(assetUrl);
                if (assUri != null && assUri.getQueryParameter("assetId") != null) {
                    assetId = assUri.getQueryParameter("assetId");
                }

                Log.e(TAG, "requestSuccess::" + "assetId--->>>" + assetId);
                List<ItemBean> itemBeans;
                // Local rows for this asset are looked up and passed to VideoCacheUtil, whose
                // returned ItemBean supplies the episode list below.
                itemBeans = LitePal.where("assetId=?", assetId).find(ItemBean.class);
                itemBean = VideoCacheUtil.saveVideoCache(assetUrl, videoBean, itemBeans, "Page_Detail_Variety");
                // Episodes get 1-based sort numbers, so three entries become 1, 2, 3; only the
                // first entry's URL is requested.
                if (itemBean.getList() != null && itemBean.getList().size() > 0) {
                    for (int i = 0; i < itemBean.getList().size(); i++) {
                        ((ItemListBean) itemBean.getList().get(i)).setSort(i + 1);
                    }
                    doRequest(((ItemListBean) itemBean.getList().get(0)).getJsonUrl(), "mAssetItemVods");
                }

                break;
            case "mAssetItemVods":
                Gson gson = new Gson();
                VodList vodList = gson.fromJson(dataJsonObj.toString(), VodList.class);
                // Clearing the flag here stops a later ordinary reply from being treated as
                // auto-play.
                if (vodList == null || vodList.getVodList() == null || vodList.getVodList().isEmpty()) {
                    autoPlay = false;
                    break;
                }
                if (autoPlay) {
                    // The play position is set and the adapter refreshed before startPlay. The
                    // title uses the index, the URL is the first episode's, and the list scrolls
                    // to that row.
                    smallVideoHelper.setPlayPositionAndTag(playintPosition, TAG);
                    getRecyclerBaseAdapter().notifyDataSetChanged();
                    String PlayUrl = ((VodListBean) vodList.getVodList().get(0)).getPlayUrl();
                    gsySmallVideoHelperBuilder.setVideoTitle("title " + playintPosition).setUrl(PlayUrl);
                    listItemRecycler.smoothScrollToPosition(playintPosition);
                    smallVideoHelper.startPlay();
                    autoPlay = false;
                } else {
                    // Registers this row's cover, container and button with the helper under this
                    // position, so the helper can place the player in the row.
                    smallVideoHelper.addVideoPlayer(position, imageView, TAG, listItemContainer, listItemBtn);
                    mUrl = ((VodListBean) vodList.getVodList().get(0)).getPlayUrl();
                    listItemBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JoinPoint point = Factory.makeJP(playClickPart, this, this, v);
                            try {
                                // These reads happen at click time, so they use the position and
                                // mUrl from the most recent bind.
                                smallVideoHelper.setPlayPositionAndTag(position, TAG);
                                getRecyclerBaseAdapter().notifyDataSetChanged();
                                gsySmallVideoHelperBuilder.setVideoTitle("title " + position).setUrl(mUrl);
                                smallVideoHelper.startPlay();
                            } finally {
                                ClickStatistics.aspectOf().click(point);
                            }
                        }
                    });

                    // Makes this holder the player's callback, so the end of playback reaches
                    // onAutoComplete here.
                    smallVideoHelper.getGsyVideoOptionBuilder().setVideoAllCallBack(this);
                }

                break;
        }

    }

    @Override
    public void requestFinish(String tag) {
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Example: with 10 elements, finishing position 4 requests element 5; finishing position 9
        // gives 10, which is not below 10, so nothing follows.
        playintPosition = smallVideoHelper.getPlayPosition() + 1;
        // The last item has no successor to continue with
        if (playintPosition >= itemDataList.size()) {
            return;
        }
        // The flag has to be true before the "mAsset" response to this request arrives, and stays
        // true until the "mAssetItemVods" response that follows it.
        autoPlay = true;
        doRequest(itemDataList.get(playintPosition).getJsonUrl(), "mAsset");
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
    }

    /**
     * Empty string until the first episode's play URL has been received.
     */
    public String getUrl() {
        return mUrl;
    }

    public View getItemView() {
        return v;
    }
}
