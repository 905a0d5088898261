/*
 * Binds past SearchHistory entries into the same search item layout used for hot words, showing
 * each entry's search words. Taps send the entry and its current layout position to an optional
 * listener. Rows bound before the listener is set stay unclickable.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.SearchHistory;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {
    public OnHistoryClickListener itemClickListener;

    public SearchHistoryAdapter(List<SearchHistory> data, Context context) {
        super(R.layout.dwutv_item_live_seacrh, data);

    }

    public void setItemClickListener(OnHistoryClickListener listener) {
        this.itemClickListener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, final SearchHistory item) {

        final AppCompatTextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setText(item.getSearchWords());

        // Checked at bind time, so set the listener before the data is shown.
        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it stays correct after the
                    // list changes.
                    itemClickListener.onItemClick(item, helper.getLayoutPosition());
                }
            });

        }
    }

    public interface OnHistoryClickListener {
        void onItemClick(SearchHistory menu, int position);
    }


}
