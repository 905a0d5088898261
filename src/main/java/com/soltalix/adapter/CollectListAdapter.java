/*
 * Draggable RecyclerView adapter that binds collected items. For each item it binds a rounded
 * cover, the name, a play count fetched asynchronously, and a select marker in edit mode. A row
 * tap reads mEditor at tap time. In edit mode it flips the item's selection and calls
 * activity.upDate(). Otherwise it opens a detail screen chosen from the item's layout2 and
 * layoutUrl values.
 */
package com.soltalix.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseItemDraggableAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.AllCollectActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.bean.CollectionBean;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommonUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

public class CollectListAdapter extends BaseItemDraggableAdapter<CollectionBean, BaseViewHolder> {
    private AllCollectActivity activity;

    private List<CollectionBean> itemBeans;

    private boolean mEditor;


    public CollectListAdapter(AllCollectActivity activity, int layout, List<CollectionBean> listData){
        super(layout, listData);
        this.activity = activity;
    }

    public void setEditor(boolean editor){
        mEditor = editor;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        ImageView ivSelect = (ImageView) helper.getView(R.id.ivSelect);
        ImageLoaderView iv_img = (ImageLoaderView) helper.getView(R.id.iv_img);
        TextView assetName = (TextView) helper.getView(R.id.assetName);
        TextView assetPlayNum = (TextView) helper.getView(R.id.assetPlayNum);
        TextView assetDescription = (TextView) helper.getView(R.id.assetDescription);
        // Corner radius for the cover, converted from the dp_5 dimension to pixels.
        int img_corners = activity.getResources().getDimensionPixelSize(R.dimen.dp_5);
        ImageLoader.load(activity, item.getCoverImg(), R.mipmap.default_bg, R.mipmap.default_bg, iv_img,  img_corners);
        assetName.setText(item.getCollectName());
        // Tags the count view with the bound item. Since holders are recycled, the async callback
        // writes only if the tag still matches. For example, if a holder is bound to A and then to
        // B, A's late reply finds tag B and is dropped.
        assetPlayNum.setTag(R.id.assetPlayNum, item);
        // Queries by collect id; only the watch count is used, and the share count callback does
        // nothing.
        WatchShareNumHelper.QueryWatchShareNum(0,item.getCollectId(),new WatchShareNumHelper.OnQueryWatchShareNumListener() {
            @Override
            public void onQueryWatchNum(String watchNum) {
                if (assetPlayNum.getTag(R.id.assetPlayNum) == item) {
                    assetPlayNum.setText(watchNum);
                }
            }

            @Override
            public void onQueryShareNum(String shareNum) {

            }
        });
        if(mEditor == true){
            ivSelect.setVisibility(View.VISIBLE);
            if(item.getbSel()==true){
                ivSelect.setImageResource(R.mipmap.ic_select_all);
            }else {
                ivSelect.setImageResource(R.mipmap.ic_unselect_all);
            }
        }else {
            ivSelect.setVisibility(View.GONE);
        }
        helper.getView(R.id.pView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mEditor is read when the row is tapped, so switching mode takes effect even on
                // rows not yet rebound.
                if(mEditor == true){
                    // Selection lives on the bean itself, so it survives rebinding, and the
                    // activity is told to update.
                    item.setbSel(!item.getbSel());
                    activity.upDate();
                }else {
                    // Used only on the layout2 path below.
                    String url  = RequestManager.EPGDS_ROOT_URL
                            + "mAsset&assetId=" + item.getCollectId();
                    String layout = item.getLayout2();
                    Log.e("assetType",String.valueOf(item.getAssetType()));
                    // An empty layout2 falls back to routing by layoutUrl. contains is
                    // case-sensitive, so a "seasonDetail.action" URL does not match the
                    // "detail.action" test and reaches the second branch.
                    if (TextUtils.isEmpty(layout)) {
                        // 如果不属于新的详情页  走老的逻辑
                        if (item.getLayoutUrl().contains("detail.action")) {
                            CommonUtils.clickToCollectDetailPage(activity, item);

                        } else if (item.getLayoutUrl().contains("seasonDetail.action")) {
                            CommonUtils.clickToCollectTvDetailPage(activity, item);

                        }
                        else {
                            // Any other layoutUrl opens VarietyVideoActivity with fixed TVB extras
                            // and the collect id as post_id.
                            Intent intent = new Intent(activity, VarietyVideoActivity.class);
                            intent.putExtra("assetType", "Page_Detail_TVB");
                            intent.putExtra("post_id", item.getCollectId());
                            intent.putExtra("vedioType","TVB");
                            activity.startActivity(intent);

                        }
                    }
                    else {
                        CommonUtils.clickToDetailPage(activity, url, layout,
                                item.getCollectId(), "", item.getAssetType());

                    }
                }
            }
        });
    }
}
