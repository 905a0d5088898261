/*
 * Fills each charge option row with its amount and an "HK$ "-prefixed price. The row is painted
 * red-tinted when the item's select flag is set and grey otherwise. Clicks on the row's content
 * area go, with the row position, to whatever ItemClickListener is set. convert itself never
 * changes an item's select flag.
 */
package app.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChargeOption;

public class ChargeOptionAdapter extends ListAdapter<ChargeOption> {
    public ItemClickListener listener;

    public ChargeOptionAdapter(Context ctx, List<ChargeOption> dataList, int layoutId) {
        super(ctx, dataList, layoutId);
    }

    @Override
    public void convert(ItemViewHolder ivHolder, ChargeOption item, int position) {
        LinearLayout llContent = (LinearLayout) ivHolder.findView(R.id.ll_content);
        AppCompatTextView tvGold = (AppCompatTextView) ivHolder.findView(R.id.tv_gold);
        AppCompatTextView tvMoney = (AppCompatTextView) ivHolder.findView(R.id.tv_money);
        // Appending an empty string makes this call the CharSequence overload of setText, so an
        // int amount is shown as digits rather than read as a resource id.
        tvGold.setText(item.getAmount() + "");
        tvMoney.setText("HK$ " + item.getPrice());
        // Both branches set the same three properties, so a row's look depends only on the current
        // item's flag.
        if (item.isSelect()) {
            llContent.setBackgroundResource(R.drawable.dwutv_shape_red_4);
            tvGold.setTextColor(Color.parseColor("#FFFB2D69"));
            tvMoney.setTextColor(Color.parseColor("#FFFB2D69"));
        } else {
            llContent.setBackgroundResource(R.drawable.dwutv_shape_ffdddddd_4);
            tvGold.setTextColor(Color.parseColor("#FF000028"));
            tvMoney.setTextColor(Color.parseColor("#FF656D78"));
        }
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, not at bind time, so one set after
                // binding still receives it; with none set the click is ignored.
                if (getListener(ChargeOptionAdapter.this) != null) {
                    getListener(ChargeOptionAdapter.this).onItemClick(view, position);
                }
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static ItemClickListener getListener(ChargeOptionAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
