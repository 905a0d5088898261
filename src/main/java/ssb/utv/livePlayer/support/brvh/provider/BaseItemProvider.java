package ssb.utv.livePlayer.support.brvh.provider;

import android.content.Context;

import java.util.List;

import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

/**
 * The base class of item providers for a multi-type adapter.
 *
 * @param <T>  Raw type of data.
 * @param <V> VH type
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context mContext;
    public List<T> mData;

    public abstract int layout();

    public abstract int viewType();

    public abstract void convert(V helper, T data,
                                    int position);

    /**
     * Does nothing by default. Override it to apply partial updates from the given payloads.
     */
    public void convertPayloads(V helper, T item, int position, List<Object> payloads) {
    }

    public void onClick(V helper, T data, int position) {
    }

    /**
     * Returns false by default, so long clicks are not reported as consumed.
     */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
