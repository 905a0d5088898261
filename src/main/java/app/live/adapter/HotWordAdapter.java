/*
 * Binds HotWord entries into the search item layout, with each word's name in a single text view.
 * A tap sends the word and its current layout position to an optional listener. That listener is
 * attached only to rows bound after it is set, so set it before the data is shown.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.HotWord;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class HotWordAdapter extends BaseQuickAdapter<HotWord, BaseViewHolder> {
    public OnHotWordClickListener itemClickListener;

    public HotWordAdapter(List<HotWord> data, Context context) {
        super(R.layout.dwutv_item_live_seacrh, data);

    }

    public void setItemClickListener(OnHotWordClickListener listener) {
        this.itemClickListener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, final HotWord item) {

        final AppCompatTextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setText(item.getName());

        // Checked at bind time, so a row bound while no listener is set stays unclickable until it
        // is bound again.
        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it is still correct after
                    // items are inserted or removed.
                    itemClickListener.onItemClick(item, helper.getLayoutPosition());
                }
            });

        }
    }

    public interface OnHotWordClickListener {
        void onItemClick(HotWord hotWord, int position);
    }


}
