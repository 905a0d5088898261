// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder), not
// served; own code with the members the app's adapters call.
package ssb.utv.livePlayer.support.brvh;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that caches the views it looks up and wires child clicks to its adapter's
 * child-click listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Shows the view when visible is true, else hides it with GONE.
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Clicks on these child views go to the adapter's OnItemChildClickListener with the row's
     * data position.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int... viewIds) {
        for (final int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition();
                    if (adapter != null && adapter.getOnItemChildClickListener() != null && position >= 0) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(@IdRes final int... viewIds) {
        for (final int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setLongClickable(true);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition();
                    return adapter != null && adapter.getOnItemChildLongClickListener() != null && position >= 0
                            && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
                }
            });
        }
        return this;
    }

    private int dataPosition() {
        int position = getLayoutPosition();
        return position < 0 ? position : position - adapter.getHeaderLayoutCount();
    }

    BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
