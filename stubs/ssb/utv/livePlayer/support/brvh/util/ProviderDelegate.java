// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.util.ProviderDelegate),
// not served; own code with the members the app calls.
package ssb.utv.livePlayer.support.brvh.util;

import android.util.SparseArray;

import ssb.utv.livePlayer.support.brvh.provider.BaseItemProvider;

/**
 * The item providers of a MultipleItemRvAdapter, keyed by their view type.
 */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    /**
     * Throws when the provider is null; a later provider of the same view type replaces the
     * earlier one.
     */
    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        providers.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return providers;
    }
}
