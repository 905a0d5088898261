/*
 * Caches the views of a prize announcement row: avatar with headwear overlay, the portrait frame,
 * a prize image, the message text, a separate text background layout and the outer content layout.
 * The adapter sets them per item after creation.
 */
package app.live.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class PrizeViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView text;

    public AppCompatImageView headwear;
    public FrameLayout portraitLayout;
    public AppCompatImageView prize;
    public CircleImageView avatar;
    public LinearLayoutCompat contentLl;
    public LinearLayoutCompat textBackground;

    public PrizeViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.item_pub_text_tv_text);
        prize = itemView.findViewById(R.id.iv_prize);
        contentLl = itemView.findViewById(R.id.content_ll);
        avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_portrait);
        headwear = itemView.findViewById(R.id.iv_headwear);
        portraitLayout = (FrameLayout) itemView.findViewById(R.id.user_portrait_layout);
        // The text background is a layout of its own, apart from contentLl, so the two can be
        // styled separately.
        textBackground = itemView.findViewById(R.id.text_background_layout);
    }
}
