/*
 * Binds ChargeOption entries into a list built on the ListAdapter base. Each entry shows its
 * length in months and its price in Hong Kong dollars. The selected option gets a red background
 * with red text; the others get a grey background with dark text. This class never changes the
 * selection: a tap on the content area is only forwarded, with the tapped view and its position,
 * to a listener of ChargeOptionAdapter's ItemClickListener type. The selected flag lives in the
 * ChargeOption beans.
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

public class ChargeOptionAdapter2 extends ListAdapter<ChargeOption> {
             public ChargeOptionAdapter.ItemClickListener itemClickListener;


           public ChargeOptionAdapter2(Context context, List<ChargeOption> list, int resource) {
             super(context, list, resource);
          }

    @Override
    public void convert(ItemViewHolder holder, final ChargeOption item, final int position) {
        LinearLayout ll_content = (LinearLayout) holder.findView(R.id.ll_content);
        AppCompatTextView tv_gold = (AppCompatTextView) holder.findView(R.id.tv_gold);
        AppCompatTextView tv_money = (AppCompatTextView) holder.findView(R.id.tv_money);
        // For example, getMonth 3 gives "開通3月" and getPrice 88 gives "HK$ 88".
        tv_gold.setText("開通" + item.getMonth() + "月");
        tv_money.setText("HK$ " + item.getPrice());
        if (item.isSelect()) {
            ll_content.setBackgroundResource(R.drawable.dwutv_shape_red_4);
            tv_gold.setTextColor(Color.parseColor("#FFFB2D69"));
            tv_money.setTextColor(Color.parseColor("#FFFB2D69"));
        } else {
            ll_content.setBackgroundResource(R.drawable.dwutv_shape_ffdddddd_4);
            tv_gold.setTextColor(Color.parseColor("#FF000028"));
            tv_money.setTextColor(Color.parseColor("#FF656D78"));
        }
        // The handler is attached to every row, and the listener is checked only when a tap
        // happens. So a listener set after binding still receives taps.
        ll_content.setOnClickListener(new View.OnClickListener() {


                  @Override
                 public void onClick(View view) {
                       if (itemClickListener != null) {
                          // position is the index captured when the row was bound, so it is only
                          // current until the list changes without a rebind.
                          itemClickListener.onItemClick(view, position);
                     }
                }
             });
         }






          public void setItemClickListener(ChargeOptionAdapter.ItemClickListener listener) {
             this.itemClickListener = listener;

        }


}
