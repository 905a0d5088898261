/*
 * Holds the text view and content layout of a basic text row in the chat list, looked up when the
 * holder is built.
 */
package app.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.R;

public class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView text;
    public LinearLayoutCompat contentLl;

    public TextViewHolder(View itemView) {
        super(itemView);
        text = (TextView)itemView.findViewById(R.id.item_pub_text_tv_text);
        contentLl = itemView.findViewById(R.id.content_ll);
    }
}
