/*
 * Binds chat-list entries into rows that show an avatar, a user name, the message content, a date
 * and a count. Every value comes straight from the PrivateMsgBean getters with no formatting or
 * fallback text, so each view shows exactly what the bean holds.
 */
package com.soltalix.adapter.ugc;

import android.content.Context;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.ugc.PrivateMsgBean;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

/**
 * 聊天列表Adapter
 */
public class PrivateMsgRecyclerAdapter extends BaseQuickAdapter<PrivateMsgBean, BaseViewHolder> {

    /**
     * Passed to ImageLoader.load, and used to read the dp_24 dimension that is given as that
     * call's last argument.
     */
    private Context mContext;

    public PrivateMsgRecyclerAdapter(Context context, int layoutResId, List<PrivateMsgBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMsgBean item) {

        ImageLoaderView userHeadImg = helper.getView(R.id.private_msg_user_head_img);

        // ic_default_head is passed as both drawable arguments, so whichever of the two
        // ImageLoader uses, the default head appears.
        ImageLoader.load(mContext, item.getHeadImgUrl(), R.mipmap.ic_default_head, R.mipmap.ic_default_head, userHeadImg, mContext.getResources().getDimensionPixelSize(R.dimen.dp_24));

        TextView privateMsgUserNameTxt = helper.getView(R.id.private_msg_user_name_txt);
        privateMsgUserNameTxt.setText(item.getUserName());

        TextView privateMsgContentTxt = helper.getView(R.id.private_msg_content_txt);
        privateMsgContentTxt.setText(item.getMsgContent());

        TextView privateMsgDateTxt = helper.getView(R.id.private_msg_date_txt);
        privateMsgDateTxt.setText(item.getMsgDate());

        TextView privateMsgCountTxt = helper.getView(R.id.private_msg_count_txt);
        privateMsgCountTxt.setText(item.getMsgCount());

    }


}
