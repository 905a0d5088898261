/*
 * Backs a grid of numbered episode squares, each showing the episode's sort number. The cell at
 * the index from setPosition gets the live background, selected white text and a live badge, while
 * every other cell shares the plain style. Tapping a cell's image passes its position to the
 * host's upDataSet, so the host must be a VarietyVideoActivity.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.bean.ItemListBean;
import com.soltalix.util.DensityUtil;

import java.util.List;

public class VarietyLockGridAdapter extends BaseAdapter {
    private List<ItemListBean> mDatas;
    private Activity context;
    /**
     * Holds the same Activity as context, so the two fields can be used interchangeably.
     */
    private Activity activity;
    /**
     * Index of the current episode. It is 0 until setPosition is called, and the grid shows the
     * change only after it is redrawn.
     */
    private int mPosition;
    public VarietyLockGridAdapter(Activity context, List<ItemListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
        activity = context;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not used, so no styling
        // carries over from one cell to another.
        View view = LayoutInflater.from(context).inflate(R.layout.item_head_layout_3, null);
        final ItemListBean bean = mDatas.get(position);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        TextView numView = (TextView) view.findViewById(R.id.numView);
        RelativeLayout living = (RelativeLayout) view.findViewById(R.id.living);
        ImageView vip_img = (ImageView) view.findViewById(R.id.vip_img);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);
        // The cast requires the container's parent in item_head_layout_3 to be a FrameLayout. The
        // container is forced to a 50dp square with a 9dp bottom margin, each size converted to
        // pixels through DensityUtil.dip2px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(activity, 50);
        layoutParams.width = DensityUtil.dip2px(activity, 50);
        layoutParams.setMargins(0,0,0,DensityUtil.dip2px(activity, 9));
        container.setLayoutParams(layoutParams);
        numView.setText(String.valueOf(bean.getSort()));
        if(position==mPosition){//当前集
            iv_img.setBackgroundResource(R.drawable.live_bg_8);
            numView.setSelected(true);
            numView.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
            living.setVisibility(View.VISIBLE);
        }else{
            // Watched and unwatched episodes get the same background, text color and hidden badge,
            // so only the current cell looks different.
            if(TextUtils.equals("watch",bean.getState())){//看过集
                iv_img.setBackgroundResource(R.drawable.live_bg_9);
                numView.setSelected(false);
                numView.setTextColor(activity.getResources().getColor(R.color.color_ff656d78));
                living.setVisibility(View.GONE);
            }else{//没看过集
                iv_img.setBackgroundResource(R.drawable.live_bg_9);
                numView.setSelected(false);
                numView.setTextColor(activity.getResources().getColor(R.color.color_ff656d78));
                living.setVisibility(View.GONE);
            }
        }
        // Casts the host to VarietyVideoActivity on every tap and passes the grid position to its
        // upDataSet.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VarietyVideoActivity)activity).upDataSet(position);
            }
        });
        return view;
    }
}
