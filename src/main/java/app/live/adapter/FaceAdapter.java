/*
 * Feeds an emoji grid. Each cell shows one drawable resource id from the faces list, and one extra
 * delete cell comes at the end. The constructor works out a single cell size from the screen
 * width, sized for seven cells across and four rows in the grid height, and every newly inflated
 * cell is given that size. Views are recycled through a holder stored in the view's tag.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.List;

import app.util.DensityUtils;
import ssb.utv.livePlayer.R;

/**
 * Emoji 表情
 */

public class FaceAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<Integer> faces;
    public AbsListView.LayoutParams itemLayoutParams;

    public FaceAdapter(List<Integer> faces, Context mContext, int screenWidth) {
        this.faces = faces;
        inflater = LayoutInflater.from(mContext);

        // 64dp of horizontal padding is taken off the screen width and the rest is split into 7
        // columns. For example, a 1080 px screen at a density of 3 gives (1080 - 192) / 7 = 126 px
        // per cell.
        int h_dadding = DensityUtils.dpToPx(64.0F);
        int w_item = (screenWidth - h_dadding) / 7;
        int v_padding = DensityUtils.dpToPx(20.0F);
        // 190dp, less 20dp of vertical padding, is split into 4 rows. At a density of 3 that gives
        // (570 - 60) / 4 = 127 px, since integer division drops the remainder.
        int gridviewh = DensityUtils.dpToPx(190.0F) - v_padding;

        int h_item = gridviewh / 4;

        itemLayoutParams = new AbsListView.LayoutParams(w_item, h_item);
    }

    @Override
    public int getCount() {
        // One more than the number of faces, to make room for the trailing delete cell.
        return faces.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the face resource. Callers map a position to a face, or
        // to delete when it equals faces.size().
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        FaceViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.dwutv_item_message_face, null);
            holder = new FaceViewHolder();
            holder.iconView = view.findViewById(R.id.iv_face);
            holder.parentLayout = view.findViewById(R.id.ll_parent);
            // Layout params are set only when a view is first inflated; recycled views keep the
            // ones they already have.
            holder.parentLayout.setLayoutParams(itemLayoutParams);
            view.setTag(holder);
        } else {
            holder = (FaceViewHolder) view.getTag();
        }

        // The last position, equal to faces.size(), is the delete cell. Every other position
        // indexes straight into faces.
        if (i == faces.size()) {
            holder.iconView.setImageResource(R.drawable.dwutv_selector_ic_chat_delete);
        } else {
            int res = faces.get(i);
            holder.iconView.setImageResource(res);
        }

        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public final static class FaceViewHolder {
        public AppCompatImageView iconView;
        public LinearLayoutCompat parentLayout;
    }

}
