/*
 * Binds anchor rows the same way as the plain anchor list, but the headline prefers the live room
 * title. Through ListAdapter's convert it loads the cover, formats popularity, picks the title or
 * host name, joins tags, sets the city, toggles the recommend and PK badges, and attaches a click
 * that reports the anchor and its position. The listener is read at bind time, so it must be set
 * before rows are bound for clicks to reach it.
 */
package app.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;
import java.util.List;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class AnchorTitleAdapter extends ListAdapter<Anchor> {

    /**
     * Click target. While it is null, rows bound in that time get no click handler.
     */
    public OnAnchorTitleClickListener listener;

    public AnchorTitleAdapter(Context context, List<Anchor> mData, int layoutID) {
        super(context, mData, layoutID);
    }

    public void setListener(OnAnchorTitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ItemViewHolder holder, Anchor anchor, int position) {

        AppCompatTextView tvPopulariaty = (AppCompatTextView) holder.findView(R.id.tv_populiarty);
        AppCompatTextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        AppCompatTextView tvTags = (AppCompatTextView) holder.findView(R.id.tv_tags);
        AppCompatTextView tvLocation = (AppCompatTextView) holder.findView(R.id.tv_location);
        RoundImageView ivImage = (RoundImageView) holder.findView(R.id.iv_image);
        AppCompatImageView vRecommend = (AppCompatImageView) holder.findView(R.id.iv_recommend_tag);
        AppCompatImageView vPk = (AppCompatImageView) holder.findView(R.id.iv_pk_tag);
        ImageLoader2 imageLoader2 = null;
        imageLoader2.preload2(mContext, anchor.getLive().getCoverUrl(), ivImage);
        // There is no grouping, no trailing zeros and up to eleven decimals, so 98765.0 shows as
        // "98765" and 12.25 as "12.25", followed by the popularity suffix.
        DecimalFormat df = new DecimalFormat("###################.###########");
        tvPopulariaty.setText(df.format(anchor.getLive().getPopularityValue()) + "人氣");
        // A non-empty live title wins. A null or empty title falls back to the host user's name.
        if (!TextUtils.isEmpty(anchor.getLive().getTitle())) {
            tvName.setText(anchor.getLive().getTitle());
        } else {
            tvName.setText(anchor.getUser().getName() + "");
        }
        // Tags are joined with a space after each one. A null or empty list clears the view so a
        // reused row shows no stale tags.
        if (anchor.getLive().getLivingTags() != null && anchor.getLive().getLivingTags().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String tag : anchor.getLive().getLivingTags()) {
                builder.append(tag + " ");
            }

            tvTags.setText(builder.toString());
        } else {
            tvTags.setText("");
        }

        // A null or empty city uses a fixed placeholder text.
        if (!TextUtils.isEmpty(anchor.getCity())) {
            tvLocation.setText(anchor.getCity());
        } else {
            tvLocation.setText("火星");
        }

        // The badge is hidden for a null or empty URL; otherwise it is made visible and the image
        // is loaded into it.
        if (anchor.getLive().getRecommendTag() == null || TextUtils.isEmpty(anchor.getLive().getRecommendTag())) {
            vRecommend.setVisibility(View.GONE);
        } else {
            vRecommend.setVisibility(View.VISIBLE);
            imageLoader2.load2(mContext, anchor.getLive().getRecommendTag(), vRecommend);
        }

        // Both branches set visibility, so a recycled row never shows the previous anchor's PK
        // badge by mistake.
        if (anchor.getLive().isPk()) {
            vPk.setVisibility(View.VISIBLE);
        } else {
            vPk.setVisibility(View.GONE);
        }

        RelativeLayout rlParent = (RelativeLayout) holder.findView(R.id.rl_parent);
        // The handler captures this anchor and position. It is attached only when a listener
        // exists at bind time.
        if (listener != null) {
            rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAnchorClick(anchor, position);
                }
            });
        }

    }

    public interface OnAnchorTitleClickListener {
        void onAnchorClick(Anchor anchor, int position);
    }
}
