// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.util.MultiTypeDelegate),
// not served; own code with the members the app calls.
package ssb.utv.livePlayer.support.brvh.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Maps each item to a view type (getItemType) and each view type to its row layout.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : -255;
    }

    protected abstract int getItemType(T t);

    /**
     * Throws for a view type that was never registered.
     */
    public final int getLayoutId(int viewType) {
        int layoutId = layouts.get(viewType, -404);
        if (layoutId == -404) {
            throw new ItemProviderException("No layout registered for view type " + viewType);
        }
        return layoutId;
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
