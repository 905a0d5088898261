/*
 * Binds push messages to rows showing a title, an optional image, body text and a time. All text
 * in a row is recoloured by the item's click flag. clearPushMsgData empties the list the adapter
 * was built with and refreshes the view.
 */
package com.soltalix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.PushMsgBean;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

public class PushMsgAdapter extends BaseQuickAdapter<PushMsgBean, BaseViewHolder> {

    private Context context;

    /**
     * Keeps the list passed to the constructor, so clearPushMsgData clears that same list.
     */
    private List<PushMsgBean> mData;

    public PushMsgAdapter(Context context, int layoutResId, List<PushMsgBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PushMsgBean item) {
        if (item.isClickFlag()) { //选中
            // "#9C656D78" is ARGB: the same gray as the unselected colour at alpha 0x9C (156 of
            // 255, about 61 percent opacity), so selected rows look faded.
            changeTxtColor(helper.itemView, "#9C656D78");
        } else { //未选中
            changeTxtColor(helper.itemView, "#656D78");
        }


        String title = item.getTitle();
        // An empty title is written as "" rather than skipped, so a recycled row never shows the
        // previous item's text.
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.push_msg_title_txt, title);
        } else {
            helper.setText(R.id.push_msg_title_txt, "");
        }

        String img = item.getImg();
        // Visibility follows whether an image URL exists. The shp_5 drawable is passed for both
        // drawable arguments of the load.
        if (!TextUtils.isEmpty(img)) {
            helper.setGone(R.id.push_msg_img, true);
            ImageLoaderView pic =  helper.getView(R.id.push_msg_img);
            ImageLoader.load(context, img, R.drawable.shp_5, R.drawable.shp_5, pic,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_5));//previews img
        } else {
            helper.setGone(R.id.push_msg_img, false);
        }

        String text = item.getText();
        if (!TextUtils.isEmpty(text)) {
            helper.setText(R.id.push_msg_content_txt, text);
        } else {
            helper.setText(R.id.push_msg_content_txt, "");
        }

        // Written without an empty check, so the time shows whatever getTimeStr returns.
        helper.setText(R.id.push_msg_time_txt, item.getTimeStr());
    }

    public void clearPushMsgData() {
        if (mData != null && mData.size() > 0) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    //改变字体颜色
    public void changeTxtColor(View v, String flagColor) {
        TextView titleTxt = (TextView) v.findViewById(R.id.push_msg_title_txt); //主标题 标题
        TextView contentTxt = v.findViewById(R.id.push_msg_content_txt); //简介 内容
        TextView timeTxt = v.findViewById(R.id.push_msg_time_txt);       //时长 时间

        TextView tag1Txt = (TextView) v.findViewById(R.id.push_msg_tag1_txt); //标签一
        TextView tag2Txt = (TextView) v.findViewById(R.id.push_msg_tag2_txt); //标签二
        TextView tag3Txt = (TextView) v.findViewById(R.id.push_msg_tag3_txt); //标签三

        titleTxt.setTextColor(Color.parseColor(flagColor));
        contentTxt.setTextColor(Color.parseColor(flagColor));
        timeTxt.setTextColor(Color.parseColor(flagColor));

        tag1Txt.setTextColor(Color.parseColor(flagColor));
        tag2Txt.setTextColor(Color.parseColor(flagColor));
        tag3Txt.setTextColor(Color.parseColor(flagColor));
    }

}
