/*
 * Binds Anchor beans into rows of the same recommend item layout, here for search matches. Each
 * row shows the live cover, the room title (or the user's name when the title is empty) and the
 * audience count. getLive() is read with no null check, so every item given to this adapter needs
 * live data. Taps reach an optional listener, which applies only to rows bound after it is set.
 */
package app.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class AnchorSearchAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    public OnSearchAnchorClickListener itemClickListener;

    public AnchorSearchAdapter(List<Anchor> data, Context context) {
        super(R.layout.dwutv_live_search_item_recommend, data);
        this.context = context;
    }

    public void setItemClickListener(OnSearchAnchorClickListener listener) {
        this.itemClickListener = listener;

    }

    public Context context;

    @Override
    public void convert(BaseViewHolder helper, final Anchor item) {
        final RoundImageView ziv_icon = helper.getView(R.id.iv_avatar);
        final AppCompatTextView tv_name = helper.getView(R.id.tv_name);
        final AppCompatTextView tv_num = helper.getView(R.id.tv_num);
        final AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        ImageLoader2.load2(context, item.getLive().getCoverUrl(), ziv_icon);
        // A null title and an empty title both fall back to the user's name.
        if(item.getLive().getTitle()!=null&&!TextUtils.isEmpty(item.getLive().getTitle())) {
            tv_name.setText(item.getLive().getTitle());
        }else {
            tv_name.setText(item.getUser().getName());
        }

        // Uses the same suffix as recommend rows, so a count of 12 shows "12人在看".
        tv_num.setText(item.getLive().getAudienceCount()+"人在看");
        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the tap happens, so it follows any later
                    // changes to the list.
                    itemClickListener.onItemClick(item, helper.getLayoutPosition());
                }
            });

        }
    }

    public interface OnSearchAnchorClickListener {
        void onItemClick(Anchor menu, int position);
    }


}
