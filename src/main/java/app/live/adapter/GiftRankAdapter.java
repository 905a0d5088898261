/*
 * Binds UserRank entries into gift-ranking rows. Each row shows a rank number, an avatar with an
 * optional headwear frame, a row of small label icons, the user's name and a compact count. The
 * type field picks which label set is shown, and topRankStyle shifts the numbering so the first
 * row reads 4. convert builds the label icons through createGenderView and createLabelView and
 * formats the count with formatCount. It forwards taps on the content area to the
 * OnRankItemClickListener given to setListener.
 */
package app.live.adapter;

import app.util.ImageLoader2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.tools.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.data.model.bean.LiveTag;
import ssb.utv.livePlayer.data.model.bean.UserRank;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class GiftRankAdapter extends BaseQuickAdapter<UserRank, BaseViewHolder> {

    public Context context;
    /**
     * 0 selects the glamour and VIP labels; any other value selects the rich and VIP labels.
     */
    public int type;
    /**
     * When true, every row uses the plain rank colour and numbering starts at 4. It can be set
     * only through the four-argument constructor.
     */
    public boolean topRankStyle = false; //是否是头部排名样式

    public GiftRankAdapter(List<UserRank> mHeroList, Context context, int type) {
        super(R.layout.dwutv_item_gift_ranking, mHeroList);
        this.context = context;
        this.type = type;
    }

    public GiftRankAdapter(List<UserRank> mHeroList, Context context, int type, boolean topRankStyle) {
        super(R.layout.dwutv_item_gift_ranking, mHeroList);
        this.context = context;
        this.type = type;
        this.topRankStyle = topRankStyle;
    }

    @Override
    public void convert(BaseViewHolder helper, final UserRank userRank) {
        AppCompatTextView tvRank = helper.getView(R.id.tv_rank);
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        AppCompatImageView ivHeadBox = helper.getView(R.id.iv_head_box);
        AppCompatTextView tvStoneCount = helper.getView(R.id.tv_stone_count);
        AppCompatTextView tvName = helper.getView(R.id.tv_name);
        LinearLayout llLabels = helper.getView(R.id.ll_lables);
        LinearLayout llContent = helper.getView(R.id.ll_content);

        tvName.setText(userRank.getUser().getName());
        // In top style, position 0 reads "4", position 1 reads "5", and so on, all in the plain
        // colour.
        if (topRankStyle) {
            tvRank.setTextColor(Color.parseColor("#FF656F7A"));
            tvRank.setText(""+(helper.getAdapterPosition() + 4));
        } else {
            // Otherwise the first three positions get the highlight colour and numbering starts at
            // 1. For example, position 2 shows a highlighted "3" while position 3 shows "4" in the
            // plain colour.
            if (helper.getAdapterPosition() < 3) {
                tvRank.setTextColor(Color.parseColor("#FFFB2D69"));
            } else {
                tvRank.setTextColor(Color.parseColor("#FF656F7A"));
            }
            tvRank.setText(""+(helper.getAdapterPosition() + 1));
        }
        ImageLoader2.load2(context,userRank.getUser().getAvatar(),ivAvatar);
        // INVISIBLE rather than GONE keeps the frame's space, so avatars line up whether or not a
        // user has headwear.
        if (!TextUtils.isEmpty(userRank.getUser().getHeadwearUrl())) {
            ivHeadBox.setVisibility(View.VISIBLE);
            ImageLoader2.load2(context,userRank.getUser().getHeadwearUrl(),ivHeadBox);
        } else {
            ivHeadBox.setVisibility(View.INVISIBLE);
        }

        // Rows are recycled, so labels added on an earlier bind must be cleared here or they would
        // pile up as the list scrolls.
        llLabels.removeAllViews();

        //显示标签列表
        llLabels.addView(createGenderView(context,userRank.getUser().getGender()));
        if(type==0) {
            if(userRank.getUser().getGlamourLabel()!=null){
                llLabels.addView(createLabelView(context,userRank.getUser().getGlamourLabel()));
            }

            if(userRank.getUser().getVipLabel()!=null){
                llLabels.addView(createLabelView(context,userRank.getUser().getVipLabel()));
            }

        }else{

            if(userRank.getUser().getRichLabel()!=null){
                llLabels.addView(createLabelView(context,userRank.getUser().getRichLabel()));
            }

            if(userRank.getUser().getVipLabel()!=null){
                llLabels.addView(createLabelView(context,userRank.getUser().getVipLabel()));
            }
        }


        if(type==0){
            tvStoneCount.setText(formatCount(userRank.getCount()));
        }else{
            tvStoneCount.setText(formatCount(userRank.getCount()));
        }



        // The position is read when the tap happens, not at bind time, so a row that has moved
        // reports its current position. With no listener set, taps do nothing.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    LiveTag liveTag=new LiveTag(userRank.getUser().getUid());
                    listener.onItemClick(liveTag, helper.getAdapterPosition());
                }
            }
        });


    }

    /**
     * Counts below 1000 print in full. Larger counts are divided by 1000 and shown with at most
     * one decimal plus "K": 999 gives "999", 1000 gives "1K", 1500 gives "1.5K" and 12340 gives
     * "12.3K".
     */
    public final String formatCount(long count) {
        if(count < 1000) {
            return count + "";
        } else {
            return new DecimalFormat("#.#").format(count / 1000.0) + "K";
        }
    }

    /**
     * Builds an image view 14dp tall whose width keeps the label's width-to-height ratio, so a
     * 60x20 label gets a box three times as wide as it is tall. FIT_XY stretches the loaded icon
     * into that box, and a 6dp end margin spaces it from the next label.
     */
    public final AppCompatImageView createLabelView(Context context, LabelInfo labelInfo) {
        AppCompatImageView ivLabel = new AppCompatImageView(context);
        ivLabel.setScaleType(ImageView.ScaleType.FIT_XY);
        float fHeight = ScreenUtils.dip2px(context, 14);
        float fScale = Float.valueOf(labelInfo.getWidth()) / Float.valueOf(labelInfo.getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (fHeight * fScale), (int) fHeight);
        layoutParams.setMarginEnd(ScreenUtils.dip2px(context, 6));
        ivLabel.setLayoutParams(layoutParams);

        ImageLoader2.load2(context, labelInfo.getIconUrl(), ivLabel);
        return ivLabel;
    }

    /**
     * Builds a 14dp square icon for "male" or "female". Any other value, null included, gives a
     * GONE view that takes no width in the label row.
     */
    public final AppCompatImageView createGenderView(Context context, String gender) {
        AppCompatImageView ivGender = new AppCompatImageView(context);
        ivGender.setScaleType(ImageView.ScaleType.FIT_XY);
        float fSize = ScreenUtils.dip2px(context, 14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) fSize, (int) fSize);
        layoutParams.setMarginEnd(ScreenUtils.dip2px(context, 6));
        ivGender.setLayoutParams(layoutParams);
        if ("male".equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        return ivGender;
    }

    /**
     * Receives row taps from convert; it may stay null, in which case taps are ignored.
     */
    public OnRankItemClickListener listener;

    public void setListener(OnRankItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback given a LiveTag built from the tapped user's uid, plus the row's adapter position.
     */
    public static interface OnRankItemClickListener{
        public void onItemClick(LiveTag liveTag,int position);
    }
}
