/*
 * Binds received "like" messages into list rows: the sender's avatar, the sender's name, the
 * formatted creation time, and a line made from the liked object's name and the message text. The
 * constructor hands the list to the base adapter and also keeps its own copy.
 * notifyClearMsgAdapter empties both lists and refreshes the view, so that path is how the adapter
 * is reset to empty.
 */
package com.soltalix.adapter;

import android.content.Context;
import android.text.TextUtils;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.MessageReceiveLikeBean;
import com.soltalix.util.DataUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

public class MsgReceiveLikeAdapter extends BaseQuickAdapter<MessageReceiveLikeBean.DataBean.LikeMsgListBean, BaseViewHolder> {

    /**
     * A separate list that holds the same entries as the constructor argument; it is cleared only
     * in notifyClearMsgAdapter.
     */
    private List<MessageReceiveLikeBean.DataBean.LikeMsgListBean> mData = new ArrayList<>();
    private Context mContext;

    public MsgReceiveLikeAdapter(Context context,int layoutResId, List<MessageReceiveLikeBean.DataBean.LikeMsgListBean> data) {
        super(layoutResId,data);
        this.mContext = context;
        mData.clear();
        // addAll copies the element references into this adapter's own list, so it does not share
        // the caller's list object.
        mData.addAll(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageReceiveLikeBean.DataBean.LikeMsgListBean bean) {
        ImageLoaderView imgAvatar = helper.getView(R.id.item_like_user_img);
        // The same pic_204 image is passed for both fallback-image arguments, and the size is the
        // dp_40 dimension converted to pixels.
        ImageLoader.load(mContext, bean.getUserImage(), R.mipmap.pic_204, R.mipmap.pic_204,
                imgAvatar, mContext.getResources().getDimensionPixelSize(R.dimen.dp_40), true, true, true, false);
        // An empty or null name sets an empty text, so no previous name stays in the view.
        if (!TextUtils.isEmpty(bean.getUserName())) {
            helper.setText(R.id.item_like_user_name_txt, bean.getUserName());
        } else {
            helper.setText(R.id.item_like_user_name_txt, "");
        }
        helper.setText(R.id.item_like_time_txt, DataUtils.getYMDHMSDate(bean.getCreateTime()));
        // String concatenation writes a null object name or a null content as the text "null"; for
        // example, the name "Song" with the content "nice" gives @《Song》：nice.
        helper.setText(R.id.item_like_content_txt, "@《" + bean.getObjectName() + "》：" + bean.getContent());
    }

    /**
     * Clears this adapter's copy and the base adapter's data, then notifies, so the view redraws
     * with no rows.
     */
    public void notifyClearMsgAdapter(){
        mData.clear();
        getData().clear();
        notifyDataSetChanged();
    }

}
