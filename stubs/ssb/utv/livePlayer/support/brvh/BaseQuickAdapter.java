// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter), not
// served; own code with the members the app's adapters and screens call.
package ssb.utv.livePlayer.support.brvh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ssb.utv.livePlayer.support.brvh.util.MultiTypeDelegate;

/**
 * A RecyclerView adapter over a list of T: each row is inflated from a layout (one for all rows,
 * or one per view type through a MultiTypeDelegate or a subclass) and filled by convert(). It
 * adds one footer row (the footer views stacked) and an empty view shown while the list is empty.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private boolean mLoadMoreEnable;
    private RecyclerView mRecyclerView;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null for a position outside the list.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        compatibilityDataSizeChanged(0);
        notifyItemRangeChanged(internalPosition, mData.size() - internalPosition);
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public final void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /**
     * When the list has just become non-empty (or empty) the empty row comes or goes, so the whole
     * list is redrawn.
     */
    private void compatibilityDataSizeChanged(int size) {
        if ((mData == null ? 0 : mData.size()) == size) {
            notifyDataSetChanged();
        }
    }

    /**
     * No load-more listener is ever set on these adapters, so this only records the switch.
     */
    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * Headers are not used here; the data starts at row 0.
     */
    public int getHeaderLayoutCount() {
        // Fixed at 0 in this stub, so each header offset in the position math adds nothing; the
        // library returns 1 once a header view has been added.
        return 0;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            notifyItemInserted(getItemCount() - 1);
        }
        return mFooterLayout.getChildCount() - 1;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        if (mMultiTypeDelegate != null) {
            return mMultiTypeDelegate.getDefItemViewType(mData, position);
        }
        return super.getItemViewType(position);
    }

    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
            View view = viewType == EMPTY_VIEW ? mEmptyView : mFooterLayout;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder = createBaseViewHolder(view);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mLayoutResId;
        if (mMultiTypeDelegate != null) {
            layoutId = mMultiTypeDelegate.getLayoutId(viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * In this stub every holder is a plain BaseViewHolder cast to K, whereas the library tries to
     * build the adapter's own K subclass by reflection and falls back to BaseViewHolder only when
     * that fails.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (!isFixedViewType(holder.getItemViewType())) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /**
     * In a grid the empty and footer rows take the whole width.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedViewType(getItemViewType(position)) ? gridManager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    @Nullable
    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
