/*
 * Binds a list of image addresses into cells, each with a picture and a delete button, and
 * forwards taps on either to one listener with the cell's position. An empty string in the last
 * slot is drawn as an add button with its delete button hidden.
 */
package ssb.utv.livePlayer.data.http.adapter;

import app.live.adapter.ItemViewHolder;
import app.live.adapter.ListAdapter;
import app.util.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class UserInfoPhotoAdapter extends ListAdapter<String> {

    public OnItemClickListener mOnItemClickListener;

    public UserInfoPhotoAdapter(Context context, List<String> dataList,
            int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<String> getDataList() {
        return mDataList;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void convert(ItemViewHolder holder, String bean, int pos) {
        RoundImageView imageView = (RoundImageView) holder.findView(R.id.iv_image);
        AppCompatImageView iv_delete = (AppCompatImageView) holder.findView(R.id.iv_delete);
        // Example: for [a, b, ""] the third cell shows the add icon with no delete button; for [a,
        // b, c] every cell shows its image with delete. An empty string at an earlier position
        // goes to ImageLoader2 like any other entry.
        if (pos == mDataList.size() - 1) {
            // 最后一个是加号
            if (TextUtils.isEmpty(bean)) {
                Glide.with(mContext).load(R.mipmap.dwutv_btn_add).into(imageView);
                // INVISIBLE keeps the button's space, so cells stay the same size.
                iv_delete.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader2.load2(mContext, bean, imageView);
                iv_delete.setVisibility(View.VISIBLE);
            }
        } else {
            ImageLoader2.load2(mContext, bean, imageView);
            iv_delete.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every bind and capture this bind's position, so a reused view
        // reports its current cell.
        imageView.setOnClickListener(v -> dispatchItemClick(pos, v));
        iv_delete.setOnClickListener(v -> dispatchDeleteClick(pos, v));
    }

    /**
     * Taps are ignored while no listener is set.
     */
    private void dispatchItemClick(int pos, View v) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(v, pos);
        }
    }

    private void dispatchDeleteClick(int pos, View v) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onDeleteClick(v, pos);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View v, int position);

        void onDeleteClick(View v, int position);
    }

}
