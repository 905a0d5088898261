/*
 * Binds one live anchor per list row through ListAdapter's convert hook. It fills the cover,
 * popularity, host name, city, tag line, recommend badge and PK badge from the Anchor and its live
 * record, then wires a row click to the listener. The listener is read when a row is bound, so
 * call setListener before rows are shown.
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

public class AnchorAdapter extends ListAdapter<Anchor> {

    /**
     * Optional. When it is null at bind time, the row gets no new click handler.
     */
    public OnAnchorClickListener listener;

    public AnchorAdapter(Context context, List<Anchor> mData, int layoutID) {
        super(context, mData, layoutID);
    }

    public void setListener(OnAnchorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ItemViewHolder holder, Anchor anchor, int position) {

        RoundImageView ivImage = (RoundImageView) holder.findView(R.id.iv_image);
        AppCompatTextView tvPopulariaty = (AppCompatTextView) holder.findView(R.id.tv_popularity);
        AppCompatTextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        AppCompatTextView tvTags = (AppCompatTextView) holder.findView(R.id.tv_tags);
        AppCompatTextView tvLocation = (AppCompatTextView) holder.findView(R.id.tv_location);
        AppCompatImageView vRecommend = (AppCompatImageView) holder.findView(R.id.iv_recommend_tag);
        AppCompatImageView vPk = (AppCompatImageView) holder.findView(R.id.iv_pk_tag);
        ImageLoader2 imageLoader2 = null;
        imageLoader2.preload2(mContext, anchor.getLive().getCoverUrl(), ivImage);
        // The pattern has no grouping, drops trailing zeros and keeps up to eleven fraction
        // digits, so 1200.0 prints as "1200" and 1234.5 as "1234.5". The popularity suffix is then
        // appended.
        DecimalFormat df = new DecimalFormat("###################.###########");
        tvPopulariaty.setText(df.format(anchor.getLive().getPopularityValue()) + "人氣");

        tvName.setText(anchor.getUser().getName() + "");

        // A null or empty city falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(anchor.getCity())) {
            tvLocation.setText(anchor.getCity());
        } else {
            tvLocation.setText("火星");
        }

        // Each tag is followed by one space, so ["music", "chat"] shows as "music chat " with a
        // trailing space. A null or empty list clears the text so a reused row keeps no earlier
        // tags.
        if (anchor.getLive().getLivingTags() != null && anchor.getLive().getLivingTags().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String tag : anchor.getLive().getLivingTags()) {
                builder.append(tag + " ");
            }

            tvTags.setText(builder.toString());
        } else {
            tvTags.setText("");
        }

        // The recommend badge is hidden when its URL is null or empty; otherwise it is made
        // visible and the image is loaded into it.
        if (anchor.getLive().getRecommendTag() == null || TextUtils.isEmpty(anchor.getLive().getRecommendTag())) {
            vRecommend.setVisibility(View.GONE);
        } else {
            vRecommend.setVisibility(View.VISIBLE);
            imageLoader2.load2(mContext, anchor.getLive().getRecommendTag(), vRecommend);
        }

        // Visibility is set on both branches so a recycled row never keeps the previous anchor's
        // PK state.
        if (anchor.getLive().isPk()) {
            vPk.setVisibility(View.VISIBLE);
        } else {
            vPk.setVisibility(View.GONE);
        }

        RelativeLayout rlParent = (RelativeLayout) holder.findView(R.id.rl_parent);
        // The anonymous handler captures this row's anchor and position. It is attached only when
        // a listener exists at bind time.
        if (listener != null) {
            rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAnchorClick(anchor, position);
                }
            });
        }

    }

    public interface OnAnchorClickListener {
        void onAnchorClick(Anchor anchor, int position);
    }
}
