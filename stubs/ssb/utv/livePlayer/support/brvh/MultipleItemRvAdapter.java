// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.MultipleItemRvAdapter),
// not served; own code with the members the app calls.
package ssb.utv.livePlayer.support.brvh;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import ssb.utv.livePlayer.support.brvh.provider.BaseItemProvider;
import ssb.utv.livePlayer.support.brvh.util.MultiTypeDelegate;
import ssb.utv.livePlayer.support.brvh.util.ProviderDelegate;

/**
 * Each view type is drawn by its own BaseItemProvider. Subclasses register the providers in
 * registerItemProvider() and call finishInitialize() once their fields are set. While no item
 * click listener is set on the adapter, row clicks go to the provider's onClick/onLongClick.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    private SparseArray<BaseItemProvider> mItemProviders;
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        setMultiTypeDelegate(new MultiTypeDelegate<T>() {
            @Override
            protected int getItemType(T t) {
                return getViewType(t);
            }
        });
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
        for (int i = 0; i < mItemProviders.size(); i++) {
            BaseItemProvider provider = mItemProviders.valueAt(i);
            provider.mData = mData;
            getMultiTypeDelegate().registerItemType(mItemProviders.keyAt(i), provider.layout());
        }
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(final V helper, final T item) {
        final BaseItemProvider provider = mItemProviders.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onClick(helper, item, position);
                }
            });
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return provider.onLongClick(helper, item, position);
                }
            });
        }
    }
}
