/*
 * Binds LiveResource entries into cells that show an icon and a name, loading images through the
 * base adapter's mContext. Only the item whose id is 1 can show an unread marker, and only while
 * unreadVisible is true. setUnreadVisible only stores the flag, so the list must be bound again
 * before the marker on screen changes.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LiveResource;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class LiveResourceChildAdapter extends BaseQuickAdapter<LiveResource, BaseViewHolder> {
    public boolean unreadVisible = false;
    public LiveResourceChildAdapter(Context context) {
        super(R.layout.dwutv_item_live_resouce_child);
    }

    public void setUnreadVisible(boolean unreadVisible) {
        this.unreadVisible = unreadVisible;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveResource item) {
        final AppCompatTextView tv_more = helper.getView(R.id.tv_more);
        tv_more.setVisibility(View.VISIBLE);

        final AppCompatImageView iv_more = helper.getView(R.id.iv_more);
        final AppCompatTextView tv_unread_count = helper.getView(R.id.tv_more_unread);

        tv_more.setText(item.getName());
        ImageLoader2.load2(mContext, item.getImgUrl(), iv_more);
        // Every other id hides the marker on each bind, so a recycled cell never keeps one it
        // showed for the id 1 item.
        if(item.getId()==1) {
            tv_unread_count.setVisibility(unreadVisible?View.VISIBLE:View.GONE);
        }else {
            tv_unread_count.setVisibility(View.GONE);
        }
    }

}
