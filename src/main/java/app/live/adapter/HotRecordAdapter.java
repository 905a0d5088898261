/*
 * Binds hot replay records into a list through ListAdapter's convert. Each row gets the cover
 * image, a watch count formatted by the live_watch_time string, the title and the tag, plus a
 * click on the content layout that reports the record and its position.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.HotRecord;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class HotRecordAdapter extends ListAdapter<HotRecord> {

    /**
     * Read when a row is clicked, not when it is bound, so setting it later still reaches rows
     * already shown.
     */
    public OnHotRecordClickListener listener;

    public HotRecordAdapter(Context context, List<HotRecord> mData, int layoutID) {
        super(context, mData, layoutID);
    }

    public void setListener(OnHotRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ItemViewHolder holder, HotRecord autoInviteItem, int position) {
        LinearLayout content = (LinearLayout) holder.findView(R.id.content);
        RoundImageView ivImage = (RoundImageView) holder.findView(R.id.iv_image);
        AppCompatTextView tvViews = (AppCompatTextView) holder.findView(R.id.tv_view);
        AppCompatTextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        AppCompatTextView tvTags = (AppCompatTextView) holder.findView(R.id.tv_tags);
        ImageLoader2 imageLoader2 = null;
        imageLoader2.preload2(mContext, autoInviteItem.getCoverImgUrl(), ivImage);
        // getVirtualWatchTimes is passed as the format argument of the live_watch_time resource.
        tvViews.setText(mContext.getString(R.string.live_watch_time, autoInviteItem.getVirtualWatchTimes()));
        tvName.setText(autoInviteItem.getTitle());
        tvTags.setText(autoInviteItem.getTag());

        // A handler is attached on every bind. With no listener set, a click does nothing.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotRecordClick(autoInviteItem, position);
                }
            }
        });

    }

    public interface OnHotRecordClickListener {
        void onHotRecordClick(HotRecord autoInviteItem, int position);
    }
}
