/*
 * Binds the audience contribution ranking. Each row gets its 1-based rank, with the first three
 * highlighted in the main colour, plus name, gender badge, avatar, an optional headwear frame, the
 * diamond count and a horizontal strip of label icons filled by a fresh LabelAdapter. The VIP and
 * level icons are always hidden. Clicks on rl_content are registered through the helper rather
 * than handled here.
 */
package app.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LiveAudienceUser;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class AudienceAdapter extends BaseQuickAdapter<LiveAudienceUser, BaseViewHolder> {

    /**
     * Used for colours, string formatting, image loading and the nested label list.
     */
    public Context context;

    public AudienceAdapter(List<LiveAudienceUser> data, Context context) {
        super(R.layout.dwutv_item_audience, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveAudienceUser item) {

        AppCompatImageView ivGender = helper.getView(R.id.iv_gender);
        AppCompatImageView ivHead = helper.getView(R.id.iv_avatar);
        AppCompatTextView tvRank = helper.getView(R.id.tv_rank);
        int position = helper.getAdapterPosition();
        // Positions 0, 1 and 2 (ranks 1 to 3) get the main colour; every later row gets the gray
        // colour.
        if (position < 3) {
            tvRank.setTextColor(this.context.getResources().getColor(R.color.main_color));
        } else {
            tvRank.setTextColor(this.context.getResources().getColor(R.color.gray_FF656F7A));
        }

        // The integer addition runs before the string join, so position 0 shows "1", not "01".
        tvRank.setText(position + 1 + "");
        helper.addOnClickListener(R.id.rl_content);
        helper.setText(R.id.tv_name, item.getName());
        // Only the exact strings "male" and "female" show a badge. Any other value, including
        // null, hides it.
        if ("male".equals(item.getGender())) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(item.getGender())) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            ivGender.setVisibility(View.GONE);
        }

        ImageLoader2.loadWithRes(this.context, item.getHead(), ivHead,R.mipmap.comm_head_round);

        AppCompatImageView ivWear = helper.getView(R.id.iv_wear);
        // INVISIBLE rather than GONE keeps the frame's space in the layout when there is no
        // headwear URL.
        if (TextUtils.isEmpty(item.getHeadwearUrl())) {
            ivWear.setVisibility(View.INVISIBLE);
        } else {
            ivWear.setVisibility(View.VISIBLE);
            ImageLoader2.load2(this.context, item.getHeadwearUrl(), ivWear);
        }

        AppCompatImageView ivVip = helper.getView(R.id.iv_vip);
        ivVip.setVisibility(View.GONE);

        AppCompatImageView ivLevel = helper.getView(R.id.iv_level);
        ivLevel.setVisibility(View.GONE);

        // The contribution count is inserted into the contribution_count_diamonds format string.
        helper.setText(R.id.tv_count, String.format(this.context.getString(R.string.contribution_count_diamonds), item.getCount()));

        RecyclerView rvList = helper.getView(R.id.rv_table_list);
        // A new LabelAdapter and a horizontal LinearLayoutManager are built on every bind. With no
        // labels, the adapter is cleared so a recycled row does not show the previous user's
        // icons.
        if (item.getListLabel() != null && item.getListLabel().size() > 0) {
            LabelAdapter adapter = new LabelAdapter(this.context);
            adapter.addData(item.getListLabel());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvList.setLayoutManager(layoutManager);
            rvList.setAdapter(adapter);
        } else {
            rvList.setAdapter(null);
        }


    }
}
