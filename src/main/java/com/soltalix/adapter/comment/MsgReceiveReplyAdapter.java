/*
 * Binds reply messages into rows: avatar, user name, time, an ExpandableView that holds the reply
 * text, and a line quoting the parent comment. Both the reply text and the quote line are
 * registered with addOnClickListener. Item IDs are the row positions. notifyClearMsgAdapter
 * empties the inherited list and redraws every row.
 */
package com.soltalix.adapter.comment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.soltalix.R;
import com.soltalix.bean.comment.ReplyDetailListBean;
import com.soltalix.comp.ExpandableView;
import com.soltalix.util.DataUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

/**
 * describe:
 * 会员评论消息列表适配器
 */

public class MsgReceiveReplyAdapter extends BaseQuickAdapter<ReplyDetailListBean.DataBean.ReplyListBean,ssb.utv.livePlayer.support.brvh.BaseViewHolder> {

    public MsgReceiveReplyAdapter(int layoutResId, @Nullable List<ReplyDetailListBean.DataBean.ReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ssb.utv.livePlayer.support.brvh.BaseViewHolder helper, ReplyDetailListBean.DataBean.ReplyListBean item) {
        // The holder is marked not recyclable, so RecyclerView does not reuse it for a different
        // item and its bound state stays with this row.
        helper.setIsRecyclable(false);
        ImageLoaderView itemImgView = helper.getView(R.id.item_like_user_img);
        // mContext is not declared in this class, so it is the field inherited from
        // BaseQuickAdapter.
        ImageLoader.load(mContext, item.getUserImage(), R.mipmap.ic_default_oval_head,R.mipmap.ic_default_oval_head,
                itemImgView,mContext.getResources().getDimensionPixelSize(R.dimen.dp_40), true, true, true,false);
        // There is no else branch here. An empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.item_like_user_name_txt, item.getUserName());
        }

        helper.setText(R.id.item_like_time_txt, DataUtils.getYMDHMSDate(item.getCreateTime()));
        ExpandableView contentTxt = helper.getView(R.id.item_reply_content_txt);
        contentTxt.setContentText(item.getContent());
        // The quote reads @, then the my_comment string, then a full-width colon, then the parent
        // content. A null parent content appears as the text null.
        helper.setText(R.id.item_like_content_txt,"@"+mContext.getResources().getString(R.string.my_comment)+"："+item.getParContent());
        helper.addOnClickListener(R.id.item_reply_content_txt);
        helper.addOnClickListener(R.id.item_like_content_txt);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it follows the row's index rather than the item, and it
        // changes when items shift.
        return position;
    }

    public void notifyClearMsgAdapter(){
        // mData is the inherited superclass list the rows are bound from. Clearing it leaves
        // getItemCount-driven rows to disappear on the full refresh below.
        mData.clear();
        notifyDataSetChanged();
    }
}
