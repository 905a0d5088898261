/*
 * Multi-type adapter for the personal center list. Each ElementBean whose layout equals "Personal
 * center" renders through PersonalItemProvider as type 0, and every other entry renders through
 * HistoryItemProvider as type 1. The adapter keeps a reference to the history provider so outside
 * code can reach the watch-history grid or push a new history list into it.
 */
package com.soltalix.adapter.personal;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.support.brvh.MultipleItemRvAdapter;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.HistoryBean;

import java.util.List;

/**
 * @descripition:个人中心多布局adapter
 */
public class PersonalCenterAdapter extends MultipleItemRvAdapter<ElementBean, BaseViewHolder> {
    private Context mContext;
    private HistoryItemProvider historyItemProvider;

    public PersonalCenterAdapter(Context context, List<ElementBean> data) {
        super(data);
        mContext = context;
        // Called after mContext is assigned; registerItemProvider reads mContext when it builds
        // both providers.
        finishInitialize();
    }

    @Override
    protected int getViewType(ElementBean data) {
        if (TextUtils.equals(data.getLayout(), "Personal center")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void registerItemProvider() {
        historyItemProvider = new HistoryItemProvider(mContext);
        mProviderDelegate.registerProvider(historyItemProvider);
        mProviderDelegate.registerProvider(new PersonalItemProvider(mContext));
    }

    public RecyclerView getWatchHistoryRecyclerView() {
        // Stays null until registerItemProvider has run.
        if (historyItemProvider == null) {
            return null;
        }
        return historyItemProvider.getWatchRecordsContent();
    }

    public void notifyWatchHistoryAdapter(List<HistoryBean> historyBeans) {
        if (historyItemProvider == null) {
            return;
        }
        historyItemProvider.initWatchRecordView(historyBeans);
    }
}
