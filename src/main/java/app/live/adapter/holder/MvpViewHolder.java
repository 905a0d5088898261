/*
 * Caches the text, title mark and content layout of an MVP announcement row. The constructor also
 * sets the title mark's visibility from the view type it was created for.
 */
package app.live.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.live.adapter.PubViewType;

public class MvpViewHolder extends RecyclerView.ViewHolder {
    public TextView text;
    public AppCompatImageView titleMark;
    public RelativeLayout contentLl;
    public MvpViewHolder(View itemView, int type) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.item_pub_text_tv_text);
        titleMark = itemView.findViewById(R.id.iv_title_mark);
        contentLl = itemView.findViewById(R.id.content_ll);
        // The type is compared against PubViewType ordinals. A PK MVP row hides the mark, and a
        // title row shows the notice icon. Any other type leaves the mark as the layout inflated
        // it.
        if (type == PubViewType.PK_WIN_MVP.ordinal()) {
            titleMark.setVisibility(android.view.View.GONE);
        } else if (type == PubViewType.TITLE.ordinal()) {
            titleMark.setVisibility(android.view.View.VISIBLE);
            titleMark.setImageResource(R.mipmap.dwutv_notice_icon);
        }
    }
}
