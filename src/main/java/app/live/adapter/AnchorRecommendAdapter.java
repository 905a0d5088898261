/*
 * Binds a list of Anchor beans into rows of the recommend search item layout, using the
 * BaseQuickAdapter base, which calls convert once for each row it shows. Each row shows the
 * anchor's live cover, room title and audience count. Taps go to an optional listener, along with
 * the row's current layout position. Set the listener before rows are bound, because convert only
 * attaches a click handler when one is present at bind time.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class AnchorRecommendAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    /**
     * Read in convert at bind time. A row bound while this is null gets no click handler until it
     * is bound again.
     */
    public OnAnchorClickListener itemClickListener;

    public AnchorRecommendAdapter(List<Anchor> data, Context context) {
        super(R.layout.dwutv_live_search_item_recommend, data);
        // Kept so that convert can pass it to ImageLoader2 for the cover image.
        this.context = context;
    }

    public void setItemClickListener(OnAnchorClickListener listener) {
        this.itemClickListener = listener;

    }

    public Context context;

    @Override
    public void convert(BaseViewHolder helper, final Anchor item) {
        final RoundImageView ziv_icon = helper.getView(R.id.iv_avatar);
        final AppCompatTextView tv_name = helper.getView(R.id.tv_name);
        final AppCompatTextView tv_num = helper.getView(R.id.tv_num);
        final AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // Only anchors with live data get a cover, title and audience count; for the others these
        // views are cleared.
        if (item.getLive() != null) {
            ImageLoader2.load2(context, item.getLive().getCoverUrl(), ziv_icon);
            tv_name.setText(item.getLive().getTitle());//直播间名字
            // The count gets a Chinese "people watching" suffix, so an audience count of 12 reads
            // "12人在看".
            tv_num.setText(item.getLive().getAudienceCount()+"人在看");
        } else {
            ziv_icon.setImageDrawable(null);
            tv_name.setText("");
            tv_num.setText("");
        }
        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, not when the row was bound,
                    // so the reported position stays correct after later inserts or removals.
                    itemClickListener.onItemClick(item, helper.getLayoutPosition());
                }
            });

        }
    }

    public interface OnAnchorClickListener {
        void onItemClick(Anchor menu, int position);
    }


}
