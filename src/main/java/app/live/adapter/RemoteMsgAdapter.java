package app.live.adapter;

import app.core.AppSession;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.EmojiHelper;
import app.util.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.event.MsgSlideEvent;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

/**
 * Remote message list adapter.
 * Rendering remote chat messages, avatar, headwear, gender, and interaction actions
 */

public class RemoteMsgAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    public Context context;
    public EmojiHelper emojiHelper;

    public RemoteMsgAdapter(Context context) {
        super(R.layout.item_remote_msg);
        this.context = context;
        emojiHelper = new EmojiHelper(context);
    }


    @Override
    public void convert(BaseViewHolder helper, ChatMsg item) {
        AppCompatTextView tvUnReadCount = helper.getView(R.id.item_msg_tv_unread_count);
        AppCompatImageView headwear = helper.getView(R.id.iv_headwear);
        AppCompatImageView ivAvatar = helper.getView(R.id.item_msg_iv_avatar);
        AppCompatImageView ivGender = helper.getView(R.id.item_msg_iv_gender);
        AppCompatTextView tvUserName = helper.getView(R.id.item_msg_tv_username);
        AppCompatTextView tvContent = helper.getView(R.id.item_msg_tv_content);
        AppCompatTextView tvTime = helper.getView(R.id.item_msg_tv_time);
        AppCompatImageView levelImg = helper.getView(R.id.level_img);
        AppCompatImageView vipImg = helper.getView(R.id.vip_img);
        RecyclerView tableList = helper.getView(R.id.rv_table_list);
        AppCompatImageView inviteShadowImg = helper.getView(R.id.invite_shadow_img);
        TextView invitText = helper.getView(R.id.invite_tv);
        LinearLayoutCompat timeUnReadLl = helper.getView(R.id.time_unread_ll);
        LinearLayoutCompat llSlideLayout = helper.getView(R.id.ll_slide_layout);
        llSlideLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(DensityUtils.dpToPx(144.0F), LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        AppCompatTextView tvMarkRead = helper.getView(R.id.tv_mark_read);
        AppCompatTextView tvDelete = helper.getView(R.id.tv_delete);

        tvMarkRead.setOnClickListener(v -> EventBus.getDefault().post(new MsgSlideEvent(0, helper.getAdapterPosition())));
        tvDelete.setOnClickListener(v -> EventBus.getDefault().post(new MsgSlideEvent(1, helper.getAdapterPosition())));

        llSlideLayout.setVisibility(View.GONE);
        inviteShadowImg.setVisibility(View.GONE);
        invitText.setVisibility(View.GONE);
        timeUnReadLl.setVisibility(View.VISIBLE);

        helper.addOnLongClickListener(R.id.content_ll);
        helper.addOnClickListener(R.id.content_ll);

        tvUserName.setText(item.getName() != null ? item.getName() : "");
        tvContent.setText(item.getRemoteContent() != null ? emojiHelper.replaceEmoji(item.getRemoteContent()) : "");
        tvTime.setText(formatTime(item.getTime()));

        long unreadCount = item.getUnreadCount();
        if (unreadCount > 0) {
            tvUnReadCount.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_msg_tv_unread_count, unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            tvUnReadCount.setVisibility(View.INVISIBLE);
        }

        String payLoadType = item.getPayLoadType();

        tableList.setVisibility(View.GONE);
        headwear.setVisibility(View.INVISIBLE);
        tvDelete.setVisibility(View.VISIBLE);

        if (payLoadType.equals(PayloadType.OFFICIAL.name())) {
            llSlideLayout.setVisibility(View.VISIBLE);
            ivGender.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.mipmap.dwutv_system_msg_icon);
            vipImg.setVisibility(View.GONE);
            levelImg.setVisibility(View.VISIBLE);
            tvUserName.setText(context.getString(R.string.system_message));
            levelImg.setImageResource(R.mipmap.official_icon);
            tvDelete.setVisibility(View.GONE);
            llSlideLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(DensityUtils.dpToPx(72.0F), LinearLayoutCompat.LayoutParams.MATCH_PARENT));

        } else if (payLoadType.equals("MESSAGE_LOCAL_INVITE")) {
            ivGender.setVisibility(View.GONE);
            vipImg.setVisibility(View.GONE);
            levelImg.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.mipmap.ic_head_invite_48);
            invitText.setVisibility(View.VISIBLE);
            timeUnReadLl.setVisibility(View.GONE);

        } else if(payLoadType.equals(PayloadType.SECRETARY.name())){
            llSlideLayout.setVisibility(View.VISIBLE);
            ivGender.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.mipmap.ic_message_head_secretary);
            tvUserName.setText(context.getString(R.string.secretary_msg));
            vipImg.setVisibility(View.GONE);
            levelImg.setVisibility(View.VISIBLE);
            levelImg.setImageResource(R.mipmap.official_icon);

        }else if (payLoadType.equals("MESSAGE_UN_FOLLOW")) {
            ivGender.setVisibility(View.GONE);
            vipImg.setVisibility(View.GONE);
            levelImg.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.mipmap.ic_message_head_unfollow);
            tvUserName.setText(context.getString(R.string.unfollow));

        } else {
            llSlideLayout.setVisibility(View.VISIBLE);
            if ("male".equals(item.getGender())) {
                ivGender.setVisibility(View.VISIBLE);
                ivGender.setImageResource(R.mipmap.dwutv_ic_male_label);
            } else if ("female".equals(item.getGender())) {
                ivGender.setVisibility(View.VISIBLE);
                ivGender.setImageResource(R.mipmap.dwutv_ic_female_label);
            } else {
                ivGender.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getHeadwear())) {
                headwear.setVisibility(View.VISIBLE);
                ImageLoader2.load2(AppSession.getApplication(), item.getHeadwear(), headwear);
            } else {
                headwear.setVisibility(View.INVISIBLE);
            }

            ImageLoader2.loadCircle(AppSession.getApplication(), item.getHead(), ivAvatar, R.mipmap.comm_head_round);

            List<String> labelList = item.getLabelList();
            vipImg.setVisibility(View.GONE);
            levelImg.setVisibility(View.GONE);
            if (labelList != null && labelList.size() > 0) {
            }
        }
        ivGender.setVisibility(View.GONE);
    }

    public final String formatTime(long time) {
        return DateUtils.formatRelativeTime(time);
    }
}
