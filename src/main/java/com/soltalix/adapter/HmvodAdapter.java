/*
 * Binds one row per navbar category. Each row holds a title and a horizontal list whose child
 * adapter and page state live in a shared map keyed by category id. Binding stores the row's
 * refresh layout in the map entry, turns off pull-to-refresh but keeps load-more, and asks the
 * fragment for data. Load-more increments the entry's page number and asks again. Every category
 * id in the list needs an entry in the map before its row is bound.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.soltalix.R;
import com.soltalix.bean.HmvodChildAdapterContainerBean;
import com.soltalix.bean.HmvodNavbarItemBean;
import com.soltalix.fragment.HmvodTabFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HmvodAdapter extends BaseQuickAdapter<HmvodNavbarItemBean, BaseViewHolder> {

    private Activity activity;
    /**
     * The empty initial map is replaced by the constructor's argument, which is shared with the
     * caller rather than copied.
     */
    private Map<String,HmvodChildAdapterContainerBean> map= new HashMap<>();
    private HmvodTabFragment hmvodTabFragment;

    public HmvodAdapter(Activity activity, int layoutResId, List<HmvodNavbarItemBean> list,
                        Map<String, HmvodChildAdapterContainerBean> map, HmvodTabFragment hmvodTabFragment) {
        super(layoutResId, list);
        this.activity = activity;
        this.map = map;
        this.hmvodTabFragment = hmvodTabFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HmvodNavbarItemBean item) {
        TextView title = (TextView) helper.getView(R.id.title);
        title.setText(item.getTitle());
        SmartRefreshHorizontal mySmart = (SmartRefreshHorizontal) helper.getView(R.id.mySmart);
        mySmart.setEnableRefresh(false);
        mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                map.get(item.getCategoryId()).setPageNum(map.get(item.getCategoryId()).getPageNum()+1);
                getSerchData(map.get(item.getCategoryId()));
            }
        });
        // The refresh layout is stored on the entry on every bind, so the entry points to the
        // layout that currently shows that category.
        map.get(item.getCategoryId()).setMySmart(mySmart);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(map.get(item.getCategoryId()).getHmvodChildAdapter());
        // Each bind requests data for the entry's current page number, including rebinds that
        // happen while scrolling.
        getSerchData(map.get(item.getCategoryId()));
    }

    /**
     * Does nothing when no fragment was given.
     */
    private void getSerchData(HmvodChildAdapterContainerBean bean){
        if(hmvodTabFragment != null){
            hmvodTabFragment.getSerchData(bean);
        }
    }
}
