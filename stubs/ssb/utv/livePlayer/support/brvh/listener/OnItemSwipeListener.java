// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener.OnItemSwipeListener),
// not served.
package ssb.utv.livePlayer.support.brvh.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told about a row being swiped away: start, the removal, the end of the gesture and each drawn
 * frame while moving. pos is the data position.
 */
public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
