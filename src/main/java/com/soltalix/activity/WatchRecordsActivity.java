/*
 * Shows the user's watch history and lets them select and delete entries. Signed-in users (a
 * non-empty userToken) get pages of 10 from the history/list request, handled in requestSuccess.
 * Signed-out users get every row from the local LitePal store. The action bar tool switches edit
 * mode, which shows a bottom bar with select-all and delete. Selection lives in each HistoryBean's
 * bSel flag inside itemBeans, a list the adapter shares. btnDelete either removes local rows and
 * reloads, or sends history/del and reloads from page 0 when that request succeeds.
 */
package com.soltalix.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.HistoryAdapter;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.HistoryListBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.DataUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.VideoCacheUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class WatchRecordsActivity extends BaseStatisticsActivity {
    private TextView mTip;
    private MySmartRefreshLayout mySmart;
    private TextView tool;
    private View noResult;
    private View bottomPlaceholder;
    private View bottomView;
    private View checkAllView;
    private ImageView ivCheckAll;
    private TextView tvCheckAll;
    private TextView tvDelete;

    /**
     * True while edit mode is on: the bottom bar is shown, refresh and paging are off, and the
     * adapter is told to draw selection controls.
     */
    private boolean isEditor=false;
    private SwipeMenuRecyclerView recyclerView;
    private HistoryAdapter historyAdapter;
    /**
     * Handed to HistoryAdapter and changed in place before each notifyDataSetChanged, so it must
     * not be swapped for a new list.
     */
    private List<HistoryBean> itemBeans=new ArrayList<>();
    private Calendar calendar = Calendar.getInstance();
    private int yesterday = -1;
    /**
     * Only toggled when the list is empty, to flip the select-all icon when there is nothing to
     * select.
     */
    private boolean selectAllFlag=false;
    /**
     * Layout URLs of the rows in the last delete request; btnDelete fills it and the history/del
     * success branch reads it.
     */
    private List<String> deletedUrls=new ArrayList<>();

    /**
     * Zero-based page sent as pindex; page 0 replaces the list and higher pages append to it.
     */
    private int pageNum=0;
    /**
     * Sent as psize; a response whose resultNum is below this turns paging off.
     */
    private int pageSize=10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.mine_7));
    }
    @Override
    public void initActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Removes the action bar shadow on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        RelativeLayout header = new RelativeLayout(this);
        // The header is passed only for layout parameters; attachToRoot is false and setCustomView
        // installs the view below.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_nomal, header, false);
        actionBarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mTitle = (TextView) actionBarView.findViewById(R.id.title);
        tool = (TextView) actionBarView.findViewById(R.id.tool);
        mTitle.setText(title);
        tool.setText(getResources().getString(R.string.mine_14));
        tool.setVisibility(View.VISIBLE);
        // The tool label doubles as the edit toggle; its handler uses views found in initView, so
        // it must not fire before initView has run.
        tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WatchRecordsActivity.this.isEditor) {
                    // Leaving edit mode hides the bar, clears every selection, resets the
                    // select-all icon and label, and turns refresh and load more back on.
                    isEditor=false;
                    tool.setText(getResources().getString(R.string.mine_14));
                    bottomPlaceholder.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    btnNoList();
                    ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
                    tvCheckAll.setText(R.string.mine_21);
                    mySmart.setEnableLoadMore(true);
                    mySmart.setEnableRefresh(true);
                } else {
                    isEditor=true;
                    tool.setText(getResources().getString(R.string.mine_15));
                    bottomPlaceholder.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    // Delete starts unclickable because nothing is selected yet; turning off
                    // refresh and paging keeps the list from changing under the selection.
                    tvDelete.setClickable(false);
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.color_ff9500));
                    mySmart.setEnableLoadMore(false);
                    mySmart.setEnableRefresh(false);
                }
                if (historyAdapter!=null){
                    historyAdapter.setEditor(isEditor);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });
        actionBar.setCustomView(actionBarView);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM, so only the
        // custom view is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_watch_records);
    }

    @Override
    protected void initView() {
        noResult=findViewById(R.id.no_data);
        bottomPlaceholder=findViewById(R.id.bottomPlaceholder);
        bottomView=findViewById(R.id.bottomView);
        checkAllView=findViewById(R.id.checkAllView);
        ivCheckAll= (ImageView) findViewById(R.id.ivCheckAll);
        tvCheckAll=(TextView) findViewById(R.id.tvCheckAll);
        tvDelete=(TextView) findViewById(R.id.tvDelete);
        mTip=(TextView) findViewById(R.id.mTip);
        mTip.setText(R.string.mine_27);
        mySmart=(MySmartRefreshLayout)findViewById(R.id.mySmart);
        // Paging only applies to signed-in users; without a token the whole list comes from the
        // local database and both gestures stay off.
        if (!TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            mySmart.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Restarts at page 0 and turns load more back on, since a short last page may
                    // have turned it off.
                    pageNum=0;
                    initDates();
                    mySmart.setEnableLoadMore(true);
                }
            });
            mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // The page is advanced before fetching, so requestSuccess sees pageNum above 0
                    // and appends.
                    pageNum++;
                    initDates();
                }
            });
        } else {
            mySmart.setEnableLoadMore(false);
            mySmart.setEnableRefresh(false);
        }

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        historyAdapter = new HistoryAdapter(this,R.layout.item_list_watch_records, itemBeans);
        // Paging is driven by mySmart, not by the adapter's own load more.
        historyAdapter.setEnableLoadMore(false);
        SwipeMenuCreator mSwipeMenuCreator=new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets one delete item on the right, full row height and 100 times
                // density wide.
                int width = (int) (100 * density);
                rightMenu.addMenuItem(new SwipeMenuItem(WatchRecordsActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.color_ffd94763))
                        .setBackground(R.color.color_fe3b30).setText(getResources().getString(R.string.mine_22))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mItemClickListener = new SwipeMenuItemClickListener(){
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // Marks the swiped row and reuses the bulk delete, so rows already ticked in edit
                // mode are deleted along with it. The ids of all selected rows are sent with the
                // request.
                itemBeans.get(menuBridge.getAdapterPosition()).setbSel(true);
                btnDelete();
            }
        };
        recyclerView.setSwipeMenuItemClickListener(mItemClickListener);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initDates() {
        // Only the signed-in response sets the empty view visible again when the list ends up
        // empty.
        noResult.setVisibility(View.GONE);
        // 获取播放历史
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            // Newest first, all rows at once; pageNum plays no part here.
            List<HistoryBean> allList =
                    LitePal.order("historyTime desc").find(HistoryBean.class);
            itemBeans.clear();
            itemBeans.addAll(allList);
            historyAdapter.notifyDataSetChanged();
            // tool is checked for null because only initActionBar assigns it.
            if (allList.size()==0&&tool!=null){

                tool.setVisibility(View.GONE);
            }
        } else {
            // For example userId u on page 1 gives "&userId=u&historyTypes=0,2&pindex=1&psize=10".
            String params="&userId="+PreferencesUtil.getString("userId")+"&historyTypes=0,2&pindex="+pageNum+"&psize="+pageSize;
            RequestManager.getUDS(new StringReqEntity("history/list", new HashMap<>())
                    , this,params, "history/list");
        }
    }

    @Override
    public void requestSuccess(String apiFlag, JSONObject returnParams) {
        super.requestSuccess(apiFlag, returnParams);
        if (TextUtils.equals("history/list", apiFlag)) {
            // Every list response clears the edit flag, relabels the toggle and ends both the
            // refresh and load-more animations.
            isEditor=false;
            tool.setText(getResources().getString(R.string.mine_14));
            mySmart.finishRefresh();
            mySmart.finishLoadMore();
            JSONObject jsonObject = returnParams.optJSONObject("data");
            Gson gson = new Gson();
            HistoryListBean historyListBean= gson.fromJson(jsonObject.toString(), HistoryListBean.class);
            if (historyListBean.getResultList()!=null&&historyListBean.getResultList().size()>0){
                if (pageNum==0){
                    itemBeans.clear();
                }
                itemBeans.addAll(historyListBean.getResultList());
                tool.setVisibility(View.VISIBLE);
                // Scans the whole accumulated list, not only the new page, and stops at the first
                // match. historyTime is parsed as a long, and the formatted date must split on
                // dashes into at least three integers. Calendar.MONTH is zero-based, hence the +1.
                for (int i = 0; i < itemBeans.size(); i++) {
                    String formatTextDate = DataUtils.getYMDDate(Long.parseLong(itemBeans.get(i).getHistoryTime()));
                    String[] timeList = formatTextDate.split("-");
                    int year = Integer.parseInt(timeList[0]);
                    int month = Integer.parseInt(timeList[1]);
                    int day = Integer.parseInt(timeList[2]);
                    if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && (day - 1) == calendar.get(Calendar.DATE)) {
                        yesterday = i;
                        break;
                    }
                }
                // An empty resultNum counts as 0. For example resultNum "7" is below 10, so load
                // more turns off; "10" or more leaves it on.
                if (pageSize>Integer.parseInt(TextUtils.isEmpty(historyListBean.getResultNum())?"0":historyListBean.getResultNum())){
                    mySmart.setEnableLoadMore(false);
                }
                if (historyAdapter!=null){
                    historyAdapter.setEditor(isEditor);
                    historyAdapter.notifyDataSetChanged();
                }
            }else{
                // On page 0 an empty result empties the list and hides the toggle; on later pages
                // the list is kept and only load more is turned off.
                if (pageNum==0){
                    itemBeans.clear();
                    tool.setVisibility(View.GONE);
                    historyAdapter.notifyDataSetChanged();
                }
                mySmart.setEnableLoadMore(false);
            }
            if (itemBeans.size()>0){
                noResult.setVisibility(View.GONE);
            }else{
                noResult.setVisibility(View.VISIBLE);
            }
        }else if (TextUtils.equals("history/del",apiFlag)){
            // A server delete reloads from page 0 and turns load more back on, then resets the
            // cached watch state of each deleted URL.
            pageNum=0;
            initDates();
            mySmart.setEnableLoadMore(true);
            for (int i=0;i<deletedUrls.size();i++){
                VideoCacheUtil.resetWatchState(deletedUrls.get(i));
            }
        }
    }

    @Override
    protected void initListener() {
        // Both clicks are routed to onClick below.
        checkAllView.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.checkAllView:
                // isAll is true for an empty list, so with no items this branch only flips the
                // icon through selectAllFlag.
                if (itemBeans.size()==0){
                    if (selectAllFlag){
                        selectAllFlag=false;
                        ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
                    }else {
                        selectAllFlag=true;
                        ivCheckAll.setImageResource(R.mipmap.ic_select_all);
                    }
                }else {
                    // Otherwise the check acts as a toggle: all selected clears everything, and
                    // any unselected row selects all. For example, 2 of 3 selected becomes 3 of 3.
                    if (isAll()){
                        btnNoList();
                        ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
                    }else {
                        ivCheckAll.setImageResource(R.mipmap.ic_select_all);
                        btnSelectAllList();
                    }
                }
                refreshDelete();
                break;
            case R.id.tvDelete:
                btnDelete();
                break;
        }
    }

    /**
     * Redraws the list, then sets the select-all icon and the delete button from the current bSel
     * flags. It changes no flag itself.
     */
    public void upDate(){
        historyAdapter.notifyDataSetChanged();
        if (isAll()){
            ivCheckAll.setImageResource(R.mipmap.ic_select_all);
        }else {
            ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
        }
        refreshDelete();
    }
    /**
     * Delete is clickable only while at least one row is selected; an empty list counts as none
     * selected.
     */
    private void refreshDelete() {
        if (isNotAll()) {
            tvDelete.setClickable(false);
            tvDelete.setBackgroundColor(getResources().getColor(R.color.color_ff9500));
        }else {
            tvDelete.setClickable(true);
            tvDelete.setBackgroundColor(getResources().getColor(R.color.color_ff9500));
        }
    }
    /**
     * True when no row is unselected, so an empty list gives true.
     */
    private boolean isAll() {
        for (HistoryBean bean : itemBeans) {
            if (!bean.getbSel()) {
                return false;
            }
        }
        return true;
    }
    /**
     * True when no row is selected, so an empty list gives true; this and isAll are both true only
     * for an empty list.
     */
    private boolean isNotAll() {
        for (HistoryBean bean : itemBeans) {
            if (bean.getbSel()) {
                return false;
            }
        }
        return true;
    }
    public void btnSelectAllList() {
        for (int i = 0; i < itemBeans.size(); i++) {
            itemBeans.get(i).setbSel(true);
        }
        historyAdapter.notifyDataSetChanged();
    }
    public void btnNoList() {
        for (int i = 0; i < itemBeans.size(); i++) {
            itemBeans.get(i).setbSel(false);
        }
        historyAdapter.notifyDataSetChanged(); ;
    }
    /**
     * 删除操作
     */
    private void btnDelete() {
        // Collects the id and layout URL of each selected row; for example, rows 12 and 15 give
        // "12,15,".
        String ids="";
        deletedUrls.clear();
        for (int i=0;i<itemBeans.size();i++){
            if (itemBeans.get(i).getbSel()){
                ids+=itemBeans.get(i).getHistoryId()+",";
                deletedUrls.add(itemBeans.get(i).getLayoutUrl());
            }
        }
        // With nothing selected the method does nothing and edit mode stays on.
        if (!TextUtils.isEmpty(ids)){
            String params="&userId="+PreferencesUtil.getString("userId");
            // The selected ids are always sent, also when every loaded item is selected.
            // Drop the trailing comma left by the loop. A single id is sent as historyId and
            // several as historyIds, e.g. "12,15," becomes historyIds=12,15 and "12," becomes
            // historyId=12.
            String sub = ids.substring(0, ids.length() - 1);
            if (sub.contains(",")){
                params+="&historyIds="+sub;
            }else{
                params+="&historyId="+sub;
            }
            // Signed out, each selected row is deleted from LitePal and its watch state reset,
            // then the list is reloaded from the database. Signed in, the reload and the cache
            // reset wait for the history/del success, which uses deletedUrls.
            if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                for (int i=0;i<itemBeans.size();i++){
                    if (itemBeans.get(i).getbSel()){
                        itemBeans.get(i).delete();
                        //删除历史清理缓存
                        VideoCacheUtil.resetWatchState(itemBeans.get(i).getLayoutUrl());
                    }
                }
                initDates();
            } else {
                RequestManager.getUDSNOLANG(new StringReqEntity("history/del", new HashMap<>())
                        , this,params, "history/del");
            }
            // Both paths leave edit mode and clear the selection right away; the ids already sit
            // in params, so clearing the flags does not change the request.
            bottomPlaceholder.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            isEditor=false;
            tool.setText(getResources().getString(R.string.mine_14));
            btnNoList();
            ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
            tvCheckAll.setText(R.string.mine_21);
            if (historyAdapter!=null){
                historyAdapter.setEditor(isEditor);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }
}
