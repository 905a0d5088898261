/*
 * Binds LiveResourceInfo entries into icon rows that carry an unread-count badge. Binding also has
 * side effects that depend on the item's url value. A "new_user_gift" item hands its icon view to
 * the more-click listener during binding. A "gift" item stores its chat container in giftView, so
 * other code can reach that view later. Both side effects happen only once the row has been bound,
 * and giftView holds whichever "gift" row was bound most recently.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LiveResourceInfo;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class LiveResourceAdapter extends BaseQuickAdapter<LiveResourceInfo, BaseViewHolder> {
    public OnMoreClickListener moreClickListener;

    public LiveResourceAdapter(Context context) {
        super(R.layout.dwutv_item_live_resouce);
    }

    public void setMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }


    @Override
    public void convert(BaseViewHolder helper, LiveResourceInfo item) {
        final AppCompatImageView iv_more = helper.getView(R.id.iv_more);
        final RelativeLayout rl_chat = helper.getView(R.id.live_chat_fl);
        final AppCompatTextView tv_unread_count = helper.getView(R.id.live_unread_count_tv);
        bindUnreadCount(item.getUnreadCount(), tv_unread_count);
        // Uses the mContext held by the base adapter, since the context passed to the constructor
        // is not kept.
        ImageLoader2.load2(mContext, item.getImgUrl(), iv_more);
        // The listener is called while the row is bound, not when it is tapped, and it is called
        // again every time that row is rebound.
        if ("new_user_gift".equals(item.getUrl())) {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick(iv_more);
            }
        } else if ("gift".equals(item.getUrl())) {
            giftView = rl_chat;
        }
    }

    /**
     * Holds a row view, which the list may recycle for another item after scrolling.
     */
    public View giftView;

    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }

    /**
     * 设置未读消息条数
     */
    public final void bindUnreadCount(int unreadCount, AppCompatTextView tv_unread_count) {
        // Badge rule: a count of 0 or less hides the badge, 1 to 99 shows the number itself, and
        // anything higher shows "99+". For example, 150 shows "99+".
        if (unreadCount > 0) {
            tv_unread_count.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                tv_unread_count.setText("99+");
            } else {
                tv_unread_count.setText("" + unreadCount);
            }
        } else {
            tv_unread_count.setVisibility(View.GONE);
        }
    }

}
