/*
 * Binds PKContribution entries into ranking rows. Each row shows the rank, a gender icon, the
 * avatar, the name, a diamond count, and glamour and VIP label icons. The first three positions
 * get their own badge and background, and later rows fall back to a plain style. Taps on
 * rl_content are registered with BaseQuickAdapter as child clicks rather than handled here.
 */
package app.live.adapter;

import app.util.DensityUtils;
import app.util.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.PKContribution;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class PkContributionRankAdapter extends BaseQuickAdapter<PKContribution, BaseViewHolder> {

    public Context context;

    public PkContributionRankAdapter(List<PKContribution> data, Context context) {
        super(R.layout.item_rank_pk_contribution_rank, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PKContribution item) {

        LinearLayout llParent = (LinearLayout) helper.getView(R.id.ll_parent);
        AppCompatImageView ivGender = (AppCompatImageView) helper.getView(R.id.iv_gender);
        AppCompatImageView ivAvatar = (AppCompatImageView) helper.getView(R.id.iv_avatar);
        AppCompatImageView ivLevel = (AppCompatImageView) helper.getView(R.id.iv_level);
        AppCompatTextView tvRank = (AppCompatTextView) helper.getView(R.id.tv_rank);

        int position = helper.getAdapterPosition();

        // Positions 0 to 2 use white rank text and later rows grey. The number shown is the
        // position plus one, so position 0 reads "1".
        if (position < 3) {
            tvRank.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvRank.setTextColor(context.getResources().getColor(R.color.gray_FF656F7A));
        }
        tvRank.setText(position + 1 + "");
        //设置监听事件
        helper.addOnClickListener(R.id.rl_content);

        final UserBase userRank = item.getUser();

        helper.setText(R.id.tv_name, userRank.getName());
        //设置性别
        String gender = userRank.getGender();
        // Only "male" or "female" shows an icon; anything else, null included, hides it with GONE.
        if ("male".equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            ivGender.setVisibility(View.GONE);
        }

        //设置头像
        ImageLoader2.loadWithRes(context, userRank.getAvatar(), ivAvatar, R.mipmap.comm_head_round);

        AppCompatImageView ivWear = helper.getView(R.id.iv_wear);

        // The badge and background are set on every bind because rows are recycled. Without the
        // last branch, a row scrolled past the top three would keep a medal badge and a coloured
        // background.
        ivWear.setVisibility(View.VISIBLE);
        if (position == 0) {
            ivWear.setBackgroundResource(R.mipmap.icon_contribution_1);
            llParent.setBackgroundResource(R.mipmap.dwutv_rank_bg_1);
        } else if (position == 1) {
            ivWear.setBackgroundResource(R.mipmap.icon_contribution_2);
            llParent.setBackgroundResource(R.mipmap.dwutv_rank_bg_2);
        } else if (position == 2) {
            ivWear.setBackgroundResource(R.mipmap.icon_contribution_3);
            llParent.setBackgroundResource(R.mipmap.dwutv_rank_bg_3);
        } else {
            ivWear.setVisibility(View.INVISIBLE);
            llParent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The count is filled into the contribution_count_diamonds format string.
        helper.setText(R.id.tv_count, String.format(context.getString(R.string.contribution_count_diamonds), item.getCount()));

        //设置等级
        AppCompatImageView ivVip = helper.getView(R.id.iv_vip);

        // The glamour label loads scaled to 28x14dp and is hidden with GONE when absent.
        if (userRank.getGlamourLabel() != null) {
            ivLevel.setVisibility(View.VISIBLE);
            int mWidth = DensityUtils.dpToPx(28f);
            int mHeight = DensityUtils.dpToPx(14f);
            ImageLoader2.loadScaled(context, userRank.getGlamourLabel().getIconUrl(), mWidth, mHeight, ivLevel, true);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        //设置vip等级
        if (userRank.getVipLabel() != null) {
            ivVip.setVisibility(View.VISIBLE);
            int mWidth = DensityUtils.dpToPx(24f);
            int mHeight = DensityUtils.dpToPx(14f);
            ImageLoader2.loadScaled(context, userRank.getVipLabel().getIconUrl(), mWidth, mHeight, ivVip, true);
        } else {
            ivVip.setVisibility(View.GONE);
        }
    }
}
