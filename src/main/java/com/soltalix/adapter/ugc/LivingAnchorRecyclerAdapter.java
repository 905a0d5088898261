/*
 * Binds live-stream entries into cards that show a title, popularity, a cover image and up to
 * three tags. On every bind, convert clears the tag views first and then fills the card from the
 * item's Live. notifyData replaces the whole backing list and redraws all rows.
 */
package com.soltalix.adapter.ugc;

import android.content.Context;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.Live;

/**
 * 直播Adapter
 */
public class LivingAnchorRecyclerAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    /**
     * Passed to ImageLoader.load, and used to read the dp_5 dimension and the popularity suffix
     * string.
     */
    private Context mContext;

    public LivingAnchorRecyclerAdapter(Context context, int layoutResId, List<Anchor> data) {
        super(layoutResId, data);
        mContext = context;
    }

    /**
     * 刷新数据
     */
    public void notifyData(List<Anchor> data) {
        // data must be a different list from mData: clear runs before addAll, so passing the
        // adapter's own list would leave it empty.
        mData.clear();
        mData.addAll(data);
        // Rebinds every visible row, since no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Anchor item) {

        TextView ugcLiveAnchorNameTxt = helper.getView(R.id.ugc_live_anchor_name_txt);
        ImageLoaderView ugcLiveAnchorImg = helper.getView(R.id.ugc_live_anchor_img);
        TextView ugcLivePopularityTxt = helper.getView(R.id.ugc_live_popularity_txt);
        TextView ugcLiveAnchorLabel1Txt = helper.getView(R.id.ugc_live_anchor_label1_txt);
        TextView ugcLiveAnchorLabel2Txt = helper.getView(R.id.ugc_live_anchor_label2_txt);
        TextView ugcLiveAnchorLabel3Txt = helper.getView(R.id.ugc_live_anchor_label3_txt);

        // Cleared before the null check so that a recycled holder never keeps an earlier row's
        // tags, whether live is null or has fewer than three tags.
        ugcLiveAnchorLabel1Txt.setText("");
        ugcLiveAnchorLabel2Txt.setText("");
        ugcLiveAnchorLabel3Txt.setText("");

        Live live = item.getLive();
        // When live is null, the row's text is cleared and the cover falls back to the placeholder.
        if (live == null) {
            ugcLiveAnchorNameTxt.setText("");
            ugcLivePopularityTxt.setText("");
            ImageLoader.load(mContext, "", R.drawable.shp_5, R.drawable.shp_5, ugcLiveAnchorImg, mContext.getResources().getDimensionPixelSize(R.dimen.dp_5));
        }
        if (live != null) {

            ugcLiveAnchorNameTxt.setText(live.getTitle());
            // The int cast drops any fractional part, so a value of 1234.9 shows as "1234" with
            // the ugc_popularity_txt string appended right after it, with no separator.
            ugcLivePopularityTxt.setText(String.format("%s%s", (int) live.getPopularityValue(), mContext.getResources().getString(R.string.ugc_popularity_txt)));

            ImageLoader.load(mContext, live.getCoverUrl(), R.drawable.shp_5, R.drawable.shp_5, ugcLiveAnchorImg, mContext.getResources().getDimensionPixelSize(R.dimen.dp_5));

            // Only the first three tags are shown. Label views beyond the tag count stay empty.
            List<String> labels = live.getLivingTags();
            if (labels != null) {
                if (labels.size() > 0) {
                    // Each tag gets a leading #, so "music" becomes "#music".
                    ugcLiveAnchorLabel1Txt.setText(String.format("#%s", labels.get(0)));
                }
                if (labels.size() > 1) {
                    ugcLiveAnchorLabel2Txt.setText(String.format("#%s", labels.get(1)));
                }
                if (labels.size() > 2) {
                    ugcLiveAnchorLabel3Txt.setText(String.format("#%s", labels.get(2)));
                }
            }

        }

    }


}
