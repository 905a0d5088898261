/*
 * Binds received-like messages into rows: the avatar through ImageLoader, the user's name, a
 * formatted creation time, and a content line that joins the object name and the message text. The
 * content line is registered for child clicks. The constructor also keeps its own copy of the
 * initial list, and notifyClearMsgAdapter empties both that copy and the superclass list.
 */
package com.soltalix.adapter.comment;

import android.content.Context;
import android.text.TextUtils;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import com.soltalix.R;
import com.soltalix.bean.MessageReceiveLikeBean;
import com.soltalix.util.DataUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

public class MsgReceiveLikeAdapter extends BaseQuickAdapter<MessageReceiveLikeBean.DataBean.LikeMsgListBean,ssb.utv.livePlayer.support.brvh.BaseViewHolder> {

    /**
     * Filled only in the constructor. Changes made later through the superclass are not reflected
     * here.
     */
    private List<MessageReceiveLikeBean.DataBean.LikeMsgListBean> mData = new ArrayList<>();
    private Context mContext;

    public MsgReceiveLikeAdapter(Context context, int layoutResId, List<MessageReceiveLikeBean.DataBean.LikeMsgListBean> data) {
        super(layoutResId, data);
        mContext=context;
        mData.clear();
        // data must be non-null, because addAll reads it.
        mData.addAll(data);
    }

    @Override
    protected void convert(ssb.utv.livePlayer.support.brvh.BaseViewHolder helper, MessageReceiveLikeBean.DataBean.LikeMsgListBean item) {
        ImageLoaderView itemImgView = helper.getView(R.id.item_like_user_img);
        // The same image is used as placeholder and error image. The size from dp_40 and the
        // boolean flags go to ImageLoader unchanged.
        ImageLoader.load(mContext, item.getUserImage(), R.mipmap.ic_default_oval_head,R.mipmap.ic_default_oval_head,
                itemImgView,mContext.getResources().getDimensionPixelSize(R.dimen.dp_40), true, true, true,false);
        // An empty name clears whatever text a recycled row already had.
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.item_like_user_name_txt, item.getUserName());
        } else {
            helper.setText(R.id.item_like_user_name_txt, "");
        }
        helper.setText(R.id.item_like_time_txt, DataUtils.getYMDHMSDate(item.getCreateTime()));
        // For object name X and content Y the line reads @《X》：Y. String concatenation turns a null
        // value into the text null.
        helper.setText(R.id.item_like_content_txt, "@《" + item.getObjectName()+"》：" + item.getContent());
        // Registers the content text view ID with the holder's addOnClickListener. No other view
        // in the row is registered.
        helper.addOnClickListener(R.id.item_like_content_txt);
    }

    public void notifyClearMsgAdapter(){
        // Clears this class's copy and the superclass list the rows are bound from.
        mData.clear();
        getData().clear();
        notifyDataSetChanged();
    }
}
