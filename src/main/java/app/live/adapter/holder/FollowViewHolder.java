/*
 * Caches the views of a follow-style chat row: avatar, headwear overlay, portrait frame, message
 * text, content layout and a follow button. They are looked up once per inflated item, so binding
 * code only assigns data. The item layout must contain every one of these ids, or the matching
 * field stays null.
 */
package app.live.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.widget.image.CircleImageView;

/**
 * Each lookup runs once per inflated row, so onBind code can reuse these references.
 */
public class FollowViewHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public AppCompatImageView headwear;
    public FrameLayout portraitLayout;
    public CircleImageView avatar;
    public LinearLayoutCompat contentLl;
    public AppCompatTextView follow;
    public FollowViewHolder(View itemView) {
        super(itemView);
        follow = itemView.findViewById(R.id.item_pub_follow_tv_follow);
        avatar = itemView.findViewById(R.id.civ_user_portrait);
        headwear = itemView.findViewById(R.id.iv_headwear);
        contentLl = itemView.findViewById(R.id.content_ll);
        portraitLayout = itemView.findViewById(R.id.user_portrait_layout);
        text = (TextView) itemView.findViewById(R.id.item_pub_text_tv_text);
    }
}
