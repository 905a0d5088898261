/*
 * Binds ChatMsg entries into message-list rows with the name, content, relative time, gender icon,
 * avatar and up to two label icons. A null name or content is shown as empty text. The
 * unread-count badge is hidden on every bind. Images load through the application context from
 * AppSession rather than through an activity.
 */
package app.live.adapter;

import app.util.DateUtils;
import app.util.ImageLoader2;
import app.core.AppSession;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class RemoteMsgAdapter2 extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    public RemoteMsgAdapter2() {
        super(R.layout.item_remote_msg);
    }

    /**
     * Delegates to DateUtils.formatRelativeTime for the time text shown in each row.
     */
    public final String formatTime(long timestamp) {
        return DateUtils.formatRelativeTime(timestamp);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMsg remoteMsgInfo) {
        AppCompatTextView tvUnreadCount = (AppCompatTextView) helper.getView(R.id.item_msg_tv_unread_count);
        AppCompatImageView ivAvatar = (AppCompatImageView) helper.getView(R.id.item_msg_iv_avatar);
        AppCompatImageView ivGender = (AppCompatImageView) helper.getView(R.id.item_msg_iv_gender);
        AppCompatTextView tvUsername = (AppCompatTextView) helper.getView(R.id.item_msg_tv_username);
        AppCompatTextView tvContent = (AppCompatTextView) helper.getView(R.id.item_msg_tv_content);
        AppCompatTextView tvTime = (AppCompatTextView) helper.getView(R.id.item_msg_tv_time);
        AppCompatImageView levelImg = (AppCompatImageView) helper.getView(R.id.level_img);
        AppCompatImageView vipImg = (AppCompatImageView) helper.getView(R.id.vip_img);
        tvUsername.setText(remoteMsgInfo.getName() == null ? "" : remoteMsgInfo.getName());
        tvContent.setText(remoteMsgInfo.getContent() == null ? "" : remoteMsgInfo.getContent());
        tvTime.setText(formatTime(remoteMsgInfo.getTime()));
        tvUnreadCount.setVisibility(View.INVISIBLE);

        // Only "male" or "female" shows an icon; any other value, null included, removes it with
        // GONE.
        if ("male".equals(remoteMsgInfo.getGender())) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(remoteMsgInfo.getGender())) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        ImageLoader2.loadWithRes(AppSession.getApplication(), remoteMsgInfo.getHead(), ivAvatar, R.mipmap.comm_head_round);

        List<String> labelList = remoteMsgInfo.getLabelList();
        // Both label views are hidden first, so a recycled row never keeps icons from the message
        // it showed before.
        vipImg.setVisibility(View.GONE);
        levelImg.setVisibility(View.GONE);
        // The first label URL fills the level view and the second fills the VIP view. A one-item
        // list shows only the level icon, and any items past the second are ignored.
        if (labelList != null && labelList.size() > 0) {
            levelImg.setVisibility(View.VISIBLE);
            ImageLoader2.load2(AppSession.getApplication(), labelList.get(0), levelImg);

            if (labelList.size() > 1) {
                vipImg.setVisibility(View.VISIBLE);
                ImageLoader2.load2(AppSession.getApplication(), labelList.get(1), vipImg);
            }
        }
    }
}
