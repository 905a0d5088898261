/*
 * Shows a grid of numbered items split into pages of 50, where mIndexs is the page this adapter
 * displays. An item is drawn as "playing" only when the playing page mIndex equals mIndexs and its
 * position equals mPosition; otherwise its background shows whether its state is "watch" (open) or
 * not (locked). An icon appears when the item's fee parses to a positive integer. mTag picks one
 * of two row layouts and matching background drawables. The setters only store values, and rows
 * change look when getView runs again.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.bean.ItemListBean;

import java.util.List;

public class TVLockGridAdapter extends BaseAdapter {

    private List<ItemListBean> mDatas;

    /**
     * Both fields are set to the same Activity in the constructor.
     */
    private Activity context, activity;

    // 正在播放的电视
    private int mPosition = 0;

    // 正在播放的组
    private int mIndex = 0;

    /**
     * The page shown by this adapter; each page adds 50 to the numbers shown.
     */
    private int mIndexs;

    /**
     * Only the value 1 selects layout 1 and the _15 drawables; any other value selects layout 2
     * and the _10 drawables.
     */
    private int mTag; // 布局类型：1 或 2


    public TVLockGridAdapter(Activity context, List<ItemListBean> mData, int tag) {

        this.mDatas = mData;

        this.context = context;

        this.activity = context;

        mTag = tag;

    }

    public void setPosition(int position) {

        mPosition = position;

    }

    public void setIndex(int index) {

        mIndex = index;

    }

    public void setIndexs(int indexs) {
        mIndexs = indexs;
    }

    public int getmIndexs() {
        return mIndexs;
    }

    @Override
    public int getCount() {

        return mDatas.size();

    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, boxed as an Integer, and not the ItemListBean.
        return position;

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled views are reused as they are, which works because mTag is fixed for each
        // adapter, so a recycled view always has the right layout; below, every bind sets the
        // background and the icon visibility in all branches.
        if (convertView == null) {

            if (mTag == 1){

                convertView = LayoutInflater.from(context).inflate(R.layout.item_lock_grid_layout_1, null);

            }else {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_lock_grid_layout_2, null);

            }

        }

        ItemListBean listBean = mDatas.get(position);

        TextView tvSet = (TextView) convertView.findViewById(R.id.tvSet); // 第几集或TV

        ImageView ivVip = (ImageView) convertView.findViewById(R.id.ivVip); // 是否是vip

        // Example: with mIndexs 2 and position 4, the text is 4 + 1 + 100 = 105.
        tvSet.setText((position + 1 + (mIndexs * 50)) + "");

        if (mTag == 1){

            // Both the page and the position must match; if playback is on page 1 at position 3,
            // only the adapter with mIndexs 1 highlights its fourth cell.
            if (mIndex == mIndexs && position == mPosition) { // 是正在看的

                tvSet.setBackgroundResource(R.drawable.textview_bg_5cb8e6_15);

            } else {

                // The state must equal "watch" exactly; a null state or any other value gets the
                // locked background.
                if (TextUtils.equals("watch", listBean.getState())){ // 不锁

                    tvSet.setBackgroundResource(R.drawable.textview_bg_black_15);

                }else { // 锁

                    tvSet.setBackgroundResource(R.drawable.textview_bg_272727_15);

                }

            }

        }else {

            if (mIndex == mIndexs && position == mPosition) { // 是正在看的

                tvSet.setBackgroundResource(R.drawable.textview_bg_5cb8e6_10);

            } else {

                if (TextUtils.equals("watch", listBean.getState())){ // 不锁

                    tvSet.setBackgroundResource(R.drawable.textview_bg_black_10);

                }else { // 锁

                    tvSet.setBackgroundResource(R.drawable.textview_bg_272727_10);

                }

            }

        }

            // A fee of "0" or below hides the icon, and a fee that is not an integer makes
            // Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(listBean.getFee())) { // 是vip
                if (Integer.parseInt(listBean.getFee()) > 0) { // 是vip
                    ivVip.setVisibility(View.VISIBLE);
                } else { // 不是
                    ivVip.setVisibility(View.GONE);
                }
            } else { // 不是
                ivVip.setVisibility(View.GONE);
            }

        return convertView;
    }
}
