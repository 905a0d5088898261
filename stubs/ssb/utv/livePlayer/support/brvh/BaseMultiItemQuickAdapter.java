// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseMultiItemQuickAdapter),
// not served; own code with the members the app calls.
package ssb.utv.livePlayer.support.brvh;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

import ssb.utv.livePlayer.support.brvh.entity.MultiItemEntity;
import ssb.utv.livePlayer.support.brvh.util.ItemProviderException;

/**
 * Rows whose view type is the item's own getItemType(), each type with the layout given to
 * addItemType().
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : -255;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = layouts.get(viewType, -404);
        if (layoutId == -404) {
            throw new ItemProviderException("No layout registered for view type " + viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }
}
