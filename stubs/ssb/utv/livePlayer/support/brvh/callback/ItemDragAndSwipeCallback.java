// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback),
// not served; own code with the members the app calls.
package ssb.utv.livePlayer.support.brvh.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseItemDraggableAdapter;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;

/**
 * ItemTouchHelper callback that lets data rows of a BaseItemDraggableAdapter be swiped towards the
 * end edge when its swipe is enabled, and reports the swipe to the adapter.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter mAdapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Always false in this stub; the library turns long-press drag on when the adapter's item
        // drag is enabled and no toggle view is set.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mAdapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        if (type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.HEADER_VIEW) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(0, ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Never allows a move in this stub; the library allows a move between two rows of the same
        // view type.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            mAdapter.onItemSwipeStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemSwipeClear(viewHolder);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemSwiped(viewHolder);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            mAdapter.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
