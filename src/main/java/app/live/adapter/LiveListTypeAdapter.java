/*
 * Binds LiveListType entries into a list of type labels. Each label's selected state follows the
 * item's isSelected flag, so any state-list drawable or colour on the text view shows which type
 * is chosen. Changing the selection means updating the flags and rebinding. Taps go to an optional
 * listener set before binding, together with the tapped type and its current position.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LiveListType;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class LiveListTypeAdapter extends BaseQuickAdapter<LiveListType, BaseViewHolder> {
    public OnTypeClickListener itemClickListener;

    public LiveListTypeAdapter(List<LiveListType> data, Context context) {
        super(R.layout.dwutv_item_live_list_type_select, data);

    }

    public void setItemClickListener(OnTypeClickListener listener) {
        this.itemClickListener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, final LiveListType item) {
        AppCompatTextView tv_type = helper.getView(R.id.tv_type);

        tv_type.setText(item.getType());
        // Rows are recycled, so the selected state is set on every bind, to true or false, and
        // never carried over from an earlier item.
        tv_type.setSelected(item.isSelected());

        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound.
                    itemClickListener.onItemClick(item, helper.getLayoutPosition());
                }
            });

        }
    }


    public interface OnTypeClickListener {
        void onItemClick(LiveListType type, int position);
    }


}
