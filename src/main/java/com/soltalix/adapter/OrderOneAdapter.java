/*
 * Binds each product to a row whose background marks a single selected position, and shows the
 * product's price. Tapping a row stores its position as the selection, passes the product to the
 * fragment, and redraws the list so the old and new rows swap backgrounds. Position 0 starts out
 * selected.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.ProductsBean;
import com.soltalix.fragment.OrderOneFragment;

import java.util.List;

public class OrderOneAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {
    private Activity activity;
    private OrderOneFragment orderOneFragment;
    /**
     * Starts at 0, so the first row is highlighted before any tap, but the fragment is not given
     * that product here.
     */
    private int                currIndex = 0;

    public OrderOneAdapter(Activity activity, OrderOneFragment orderOneFragment, int layoutResId, List<ProductsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.orderOneFragment = orderOneFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {
        View pView = helper.getView(R.id.pView);
        if (helper.getAdapterPosition() == currIndex) {
            pView.setBackground(activity.getResources().getDrawable(R.drawable.order_bg_1));
        } else {
            pView.setBackground(activity.getResources().getDrawable(R.drawable.order_bg_2));
        }
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row was bound.
                currIndex = helper.getAdapterPosition();
                orderOneFragment.setCurrProductBean(item);
                // A full refresh is needed because the previously selected row must be rebound to
                // order_bg_2.
                notifyDataSetChanged();
            }
        });

        TextView priceText = helper.getView(R.id.priceText);
        priceText.setText(item.getPrice());
    }
}
