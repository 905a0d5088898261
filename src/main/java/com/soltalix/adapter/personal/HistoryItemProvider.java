/*
 * Item provider that draws the recent-watch section of the personal center: a three-column grid of
 * up to three history entries, a more link that opens the full watch record screen, and a no-data
 * label. convert runs when the row is bound; it stores the three views in fields and sets the
 * grid's layout manager. initWatchRecordView later fills those views from a history list, so it
 * has no effect until a row has been bound. getWatchRecordsContent exposes the grid to the owning
 * adapter.
 */
package com.soltalix.adapter.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.support.brvh.provider.BaseItemProvider;
import com.soltalix.R;
import com.soltalix.activity.WatchRecordsActivity;
import com.soltalix.adapter.MineRecordAdapter;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.HistoryBean;

import java.util.List;

/**
 * @descripition:个人中心-》观看记录
 */
public class HistoryItemProvider extends BaseItemProvider<ElementBean, BaseViewHolder> {

    /**
     * These view fields hold whichever row was bound last; the provider keeps a single set, not
     * one per holder.
     */
    private LinearLayout watchRecordsMore;
    private TextView watchRecords_nodata;
    private RecyclerView watchRecordsContent;
    private Context mContext;

    public HistoryItemProvider(Context context) {
        mContext = context;
    }

    @Override
    public int viewType() {
        // Matches the type 1 that PersonalCenterAdapter returns for any layout other than the
        // personal-center entries.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_history_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, ElementBean data, int position) {
        watchRecordsMore = helper.getView(R.id.watchRecordsMore);
        watchRecords_nodata = helper.getView(R.id.watchRecords_nodata);
        watchRecordsContent = helper.getView(R.id.watchRecordsContent);

        // A new three-column manager is created on every bind.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        watchRecordsContent.setLayoutManager(layoutManager);
        watchRecordsMore.setOnClickListener(new View.OnClickListener() {//观看记录更多
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WatchRecordsActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public RecyclerView getWatchRecordsContent() {
        return watchRecordsContent;
    }

    /**
     * @param historyBeans
     * @return void
     * @description: 显示最近观看记录
     */
    public void initWatchRecordView(List<HistoryBean> historyBeans) {
        // Returns early when convert has not yet run, so a history list that arrives before the
        // row is bound is dropped.
        if (watchRecordsMore == null || watchRecordsContent == null || watchRecords_nodata == null) {
            return;
        }
        if (historyBeans != null && historyBeans.size() > 0) {
            if (historyBeans.size() > 3) {
                watchRecordsMore.setVisibility(View.VISIBLE);
                // With five entries the more link shows and only the first three are passed on;
                // subList is a view over the caller's list.
                historyBeans = historyBeans.subList(0, 3);
            } else {
                watchRecordsMore.setVisibility(View.GONE);
            }
            // mContext is cast to Activity here, because the record adapter takes one.
            MineRecordAdapter recordAdapter = new MineRecordAdapter((Activity) mContext, R.layout.item_watch_records, historyBeans);
            recordAdapter.setEnableLoadMore(false);
            watchRecordsContent.setAdapter(recordAdapter);
            watchRecordsContent.setVisibility(View.VISIBLE);
            watchRecords_nodata.setVisibility(View.GONE);
        } else {
            watchRecordsContent.setVisibility(View.GONE);
            watchRecords_nodata.setVisibility(View.VISIBLE);
            watchRecordsMore.setVisibility(View.GONE);
        }
    }
}
