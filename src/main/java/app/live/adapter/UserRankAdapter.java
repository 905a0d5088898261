/*
 * Binds UserRank entries into ranked rows. Each row shows a rank number, a circular avatar, an
 * optional head decoration, the name, a gender icon, a VIP icon and a diamond contribution count.
 * The rank shown is the row's adapter position plus one, so the data must already be sorted by
 * rank, and the first three rows get the main colour. Taps on the content area are registered with
 * addOnClickListener and delivered through the base adapter, not through a listener field in this
 * class.
 */
package app.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserRank;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class UserRankAdapter extends BaseQuickAdapter<UserRank, BaseViewHolder> {

    public UserRankAdapter(List<UserRank> data, Context context) {
        super(R.layout.dwutv_item_live_rank, data);
        this.context = context;
        
    }

    public Context context;

    @Override
    public void convert(BaseViewHolder helper, UserRank item) {
        final AppCompatImageView ivgender = helper.getView(R.id.iv_gender);
        final AppCompatImageView ivavatar = helper.getView(R.id.iv_avatar);
        final AppCompatTextView tv_rank = helper.getView(R.id.tv_rank);
        int p = helper.getAdapterPosition();
        // Positions 0, 1 and 2 (ranks 1 to 3) get the main colour; every other rank is grey. Both
        // cases are set because rows are recycled.
        if (p < 3) {
            tv_rank.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            tv_rank.setTextColor(context.getResources().getColor(R.color.gray_FF656F7A));
        }
        // Position 0 shows "1" and position 9 shows "10".
        tv_rank.setText("" + (p + 1));
        helper.addOnClickListener(R.id.rl_content);
        UserBase user = item.getUser();
        helper.setText(R.id.tv_name, user.getName());
        // Same rule as the search result icons: equals is called on the literal, so a null gender
        // falls through to GONE.
        if ("male".equals(user.getGender())) {
            ivgender.setVisibility(View.VISIBLE);
            ivgender.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(user.getGender())) {
            ivgender.setVisibility(View.VISIBLE);
            ivgender.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            ivgender.setVisibility(View.GONE);
        }
        // Loads the avatar as a circle, and also passes the round default head image resource to
        // the loader.
        ImageLoader2.loadCircle(context, user.getAvatar(), ivavatar, R.mipmap.comm_head_round);

        AppCompatImageView ivwear = helper.getView(R.id.iv_wear);

        if (!TextUtils.isEmpty(user.getHeadwearUrl())) {
            ivwear.setVisibility(View.VISIBLE);
            ImageLoader2.load2(context, user.getHeadwearUrl(), ivwear);
        } else {
            // INVISIBLE keeps the decoration's space even when there is no image, unlike the
            // gender and VIP icons, which use GONE and take no space.
            ivwear.setVisibility(View.INVISIBLE);
        }

        // The raw count is shortened by CountFormatter, then placed into the contribution string
        // resource with String.format.
        helper.setText(R.id.tv_count, String.format(context.getString(R.string.contribution_count_diamonds_str), CountFormatter.format(item.getCount())));
        AppCompatImageView iv_vip = helper.getView(R.id.iv_vip);
        if (user.getVipLabel() != null) {
            iv_vip.setVisibility(View.VISIBLE);
            int width = DensityUtils.dpToPx(24.0F);
            int height = DensityUtils.dpToPx(14.0F);
            // The VIP icon is loaded scaled to 24 by 14dp, converted to pixels above.
            ImageLoader2.loadScaled(context, user.getVipLabel().getIconUrl(), width, height, iv_vip, true);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }


}
