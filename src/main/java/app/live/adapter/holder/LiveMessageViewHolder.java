/*
 * Caches the views of a live chat message row: avatar with headwear overlay, the portrait layout,
 * the message text, the content layout and an outer message layout. Binding code fills these per
 * message without repeating findViewById.
 */
package app.live.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class LiveMessageViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView text;

    public AppCompatImageView headwear;
    public RelativeLayout portraitLayout;
    public CircleImageView avatar;
    public LinearLayoutCompat contentLl;
    public LinearLayoutCompat liveMessageLayout;
    public LiveMessageViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.item_pub_text_tv_text);
        avatar = itemView.findViewById(R.id.civ_user_portrait);
        headwear = itemView.findViewById(R.id.iv_headwear);
        contentLl = itemView.findViewById(R.id.content_ll);
        liveMessageLayout = itemView.findViewById(R.id.live_message_layout);
        // The portrait container here is a RelativeLayout, so this holder needs a layout whose
        // user_portrait_layout is a RelativeLayout.
        portraitLayout = (RelativeLayout)itemView.findViewById(R.id.user_portrait_layout);
    }
}
