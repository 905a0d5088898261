/*
 * Shows the user's collection list, loading it from the local LitePal table when no user token is
 * stored and otherwise paging through "collection/list" server requests whose replies arrive in
 * requestSuccess. The action bar's tool button switches edit mode, which shows the bottom bar with
 * check-all and delete and turns off pull-to-refresh and load-more so the list does not reload
 * during selection. Selection lives in each bean's bSel flag inside itemBeans, the list shared
 * with the adapter, and isAll, isNotAll, refreshDelete and btnDelete all read that flag. Deleting
 * either removes local rows and reloads, or sends "collection/del", whose success reloads from
 * page 0.
 */
package com.soltalix.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ssb.utv.livePlayer.support.brvh.callback.ItemDragAndSwipeCallback;
import ssb.utv.livePlayer.support.brvh.listener.OnItemSwipeListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.CollectListAdapter;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.CollectionRecordBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 全部收藏
 */
public class AllCollectActivity extends BaseStatisticsActivity {


    private ListView listView;
    private TextView mTip;

    /**
     * The adapter is built on this same list instance, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter showing stale data.
     */
    private List<CollectionBean> itemBeans = new ArrayList<>();
    private CollectListAdapter collectListAdapter;
    private boolean isEditor = false;
    private TextView tool,tvDelete;
    private boolean allSelected = false;
    private View noResult;
    private View bottomPlaceholder, bottomView;
    private View checkAllView;
    private ImageView ivCheckAll;
    private TextView tvCheckAll;
    private SwipeMenuRecyclerView recyclerView;
    private MySmartRefreshLayout mySmart;

    /**
     * Zero-based page index sent as pindex; 0 means the first page, which replaces the list
     * instead of appending.
     */
    private int pageNum = 0;
    /**
     * Sent as psize; also compared with the server's resultNum to decide when load-more stops.
     */
    private int pageSize = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(getResources().getString(R.string.mine_16));

    }



    @Override
    public void initActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        // Inflating with a throwaway RelativeLayout parent and attach=false lets the root's layout
        // params resolve without adding the view anywhere.
        View actionBarCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_nomal, new
                RelativeLayout(this), false);
        View back = actionBarCustomView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllCollectActivity.this.finish();
            }
        });
        TextView mTitle = (TextView) actionBarCustomView.findViewById(R.id.title);
        // tool is assigned only here; initDates checks it for null so a call made before this
        // method runs does not fail.
        tool = (TextView) actionBarCustomView.findViewById(R.id.tool);
        mTitle.setText(title);
        tool.setText(getResources().getString(R.string.mine_17));
        tool.setVisibility(View.VISIBLE);
        tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode hides the bottom bar, clears every selection and restores the
                // check-all icon and label.
                if (isEditor) {
                    isEditor = false;
                    tool.setText(getResources().getString(R.string.mine_17));
                    bottomPlaceholder.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    //取消所有选中状态
                    btnNoList();
                    ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
                    tvCheckAll.setText(R.string.mine_21);

                    // Refresh and load-more come back only on leaving edit mode; while editing
                    // they stay off so a reload cannot replace the beans holding the current
                    // selection.
                    mySmart.setEnableLoadMore(true);
                    mySmart.setEnableRefresh(true);

                } else {
                    isEditor = true;
                    tool.setText(getResources().getString(R.string.mine_15));
                    bottomPlaceholder.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    // Delete starts unclickable; refreshDelete makes it clickable once at least
                    // one item is selected.
                    tvDelete.setClickable(false);
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.color_ff9500));

                    mySmart.setEnableLoadMore(false);
                    mySmart.setEnableRefresh(false);

                }
                if (null != collectListAdapter) {
                    collectListAdapter.setEditor(isEditor);
                    collectListAdapter.notifyDataSetChanged();
                }
            }
        });
        actionBar.setCustomView(actionBarCustomView);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces all display flags, so after this only the custom view is
        // shown, whatever the home flags above set.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_watch_records);
    }

    @Override
    protected void initView() {
        noResult = findViewById(R.id.no_data);

        listView = (ListView) findViewById(R.id.listView);
        mTip = (TextView) findViewById(R.id.mTip);
        mTip.setText(R.string.mine_28);

        bottomPlaceholder = findViewById(R.id.bottomPlaceholder);
        bottomView = findViewById(R.id.bottomView);
        checkAllView = findViewById(R.id.checkAllView);
        ivCheckAll = (ImageView) findViewById(R.id.ivCheckAll);
        tvCheckAll = (TextView) findViewById(R.id.tvCheckAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        mySmart = (MySmartRefreshLayout)findViewById(R.id.mySmart);
        // Only a logged-in user, meaning a non-empty token, gets paged loading; a guest has
        // refresh and load-more turned off and always sees the full local table.
        if (!TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            mySmart.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull refresh restarts at page 0 and re-enables load-more, which an earlier
                    // short page may have turned off.
                    pageNum = 0;
                    initDates();
                    mySmart.setEnableLoadMore(true);
                }
            });
            mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // pageNum is advanced before the request, so requestSuccess sees a non-zero
                    // page and appends.
                    pageNum++;
                    initDates();
                }
            });
        }else {
            mySmart.setEnableLoadMore(false);
            mySmart.setEnableRefresh(false);
        }


        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        collectListAdapter = new CollectListAdapter(this, R.layout.item_list_all_collect, itemBeans);
        collectListAdapter.setEnableLoadMore(false);


        // Attaches the adapter's drag-and-swipe callback through an ItemTouchHelper and enables
        // item swiping on the adapter.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(collectListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        collectListAdapter.enableSwipeItem();
        collectListAdapter.setOnItemSwipeListener(onItemSwipeListener);


        // 设置菜单创建器。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Multiplies 100 by the inherited density value and truncates to int to get the
                // delete button width.
                int width = (int) (100 * density);

                SwipeMenuItem deleteItem = new SwipeMenuItem(AllCollectActivity.this).setBackgroundColor(getResources().getColor(R.color.color_ffd94763))
                        .setBackground(R.color.color_fe3b30).setText(getResources().getString(R.string.mine_22)).setTextColor(Color.WHITE)
                        .setWidth(width).setHeight(-1);
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。

            }
        };

        // 设置监听器。
        SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The swipe delete reuses the batch path: it marks the swiped row selected and
                // calls btnDelete. Any rows already selected are deleted along with it. The
                // adapter position is used directly as an index into itemBeans.
                menuBridge.closeMenu();
                itemBeans.get(menuBridge.getAdapterPosition()).setbSel(true);
                btnDelete();
            }
        };

        // 添加菜单点击监听。
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(collectListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initDates() {

        noResult.setVisibility(View.GONE);
        // Guest mode reads every stored CollectionBean, newest collectTime first, and ignores
        // pageNum.
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> beans = null;
            beans = LitePal.order("collectTime desc").find(CollectionBean.class);
            itemBeans.clear();
            itemBeans.addAll(beans);
            collectListAdapter.notifyDataSetChanged();
            // With no stored items the edit button is hidden, since there is nothing to select.
            if (beans.size() == 0) {
                if (tool != null) {
                    tool.setVisibility(View.GONE);
                }
            }
        } else {
            // Example with pageNum 2: "&userId=<id>&pindex=2&psize=10&collectTypes=0,2". The flag
            // "collection/list" routes the reply to requestSuccess.
            String params = "&userId=" + PreferencesUtil.getString("userId")
                    + "&pindex="+pageNum+"&psize="+pageSize
                    +"&collectTypes=0,2";
            StringReqEntity stringReqEntity = new StringReqEntity("collection/list", new HashMap<String, String>());
            RequestManager.getUDS(stringReqEntity,
                    this, params, "collection/list");

        }


    }

    @Override
    public void requestSuccess(String flag, JSONObject jsonBody) {
        super.requestSuccess(flag, jsonBody);
        if (TextUtils.equals("collection/list", flag)) {
            // Every list reply resets the edit flag and the button label and ends both refresh and
            // load-more animations, whichever one started the request.
            isEditor = false;
            tool.setText(getResources().getString(R.string.mine_17));
            mySmart.finishRefresh();
            mySmart.finishLoadMore();
            JSONObject dataJson = jsonBody.optJSONObject("data");
            Gson gson = new Gson();
            CollectionRecordBean recordBean = gson.fromJson(dataJson.toString(), CollectionRecordBean.class);
            if (recordBean.getResultList()!=null && recordBean.getResultList().size()>0){
                // Page 0 replaces the list; later pages append to it.
                if (pageNum == 0) {
                    itemBeans.clear();
                }
                itemBeans.addAll(recordBean.getResultList());
                tool.setVisibility(View.VISIBLE);
                // An empty resultNum counts as "0". With psize 10, a resultNum of 7 or 0 turns
                // load-more off, while 25 leaves it on.
                if (pageSize>Integer.parseInt(TextUtils.isEmpty(recordBean.getResultNum()) ?"0":recordBean.getResultNum())) {
                    mySmart.setEnableLoadMore(false);
                }
                if (null != collectListAdapter) {
                    collectListAdapter.setEditor(isEditor);
                    collectListAdapter.notifyDataSetChanged();
                }
            }else {
                // An empty later page keeps the items already shown and only stops load-more; an
                // empty first page clears the list and hides the edit button.
                if (pageNum == 0) {
                    itemBeans.clear();
                    tool.setVisibility(View.GONE);
                    collectListAdapter.notifyDataSetChanged();
                }

                mySmart.setEnableLoadMore(false);
            }

            // The no-data view follows the final list size, so an empty later page never shows it
            // over existing items.
            if (itemBeans.size() > 0) {
                noResult.setVisibility(View.GONE);
            } else {
                noResult.setVisibility(View.VISIBLE);
            }

        }else if (TextUtils.equals("collection/del",flag)){
            // A successful delete reloads from page 0 and re-enables load-more, because the
            // shortened list changes which page is last.
            pageNum = 0;
            initDates();
            mySmart.setEnableLoadMore(true);
        }
    }

    @Override
    protected void initAdapter() {

    }
    @Override
    protected void initListener() {
        checkAllView.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // With an empty list, only the icon changes, chosen by allSelected. Otherwise a fully
            // selected list is cleared and anything less becomes fully selected.
            case R.id.checkAllView:
                if (itemBeans.size() == 0) {
                    if (allSelected) {
                        ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
                    } else {
                        ivCheckAll.setImageResource(R.mipmap.ic_select_all);
                    }

                } else {
                    if (isAll()) {
                        btnNoList();
                        ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
                    } else {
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
     * Redraws the rows and then syncs the check-all icon and delete button with the current bSel
     * flags. An empty list shows the select-all icon, because isAll returns true with no items.
     */
    public void upDate() {

        collectListAdapter.notifyDataSetChanged();


        if (isAll()) {
            ivCheckAll.setImageResource(R.mipmap.ic_select_all);
        } else {
            ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
        }

        refreshDelete();

    }

    private void refreshDelete() {
        // isNotAll is true when no item is selected, so delete is clickable only with at least one
        // selection. An empty list also leaves it unclickable.
        if (isNotAll()) {
            tvDelete.setClickable(false);
            tvDelete.setBackgroundColor(getResources().getColor(R.color.color_ff9500));
        } else {
            tvDelete.setClickable(true);
            tvDelete.setBackgroundColor(getResources().getColor(R.color.color_ff9500));
        }

    }

    /**
     * Stops at the first unselected bean; returns true for an empty list.
     */
    private boolean isAll() {
        boolean isAll = true;
        for (CollectionBean itemBean : itemBeans) {
            if (!itemBean.getbSel()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * Stops at the first selected bean; returns true when nothing is selected, including for an
     * empty list.
     */
    private boolean isNotAll() {
        boolean isAll = true;
        for (CollectionBean itemBean : itemBeans) {
            if (itemBean.getbSel()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }


    /**
     * Marks every loaded bean, so only pages fetched so far are affected.
     */
    public void btnSelectAllList() {
        for (int i = 0; i < itemBeans.size(); i++) {
            itemBeans.get(i).setbSel(true);
        }
        collectListAdapter.notifyDataSetChanged();
    }

    public void btnNoList() {
        for (int i = 0; i < itemBeans.size(); i++) {
            itemBeans.get(i).setbSel(false);
        }
        collectListAdapter.notifyDataSetChanged();
    }

    private void btnDelete() {
        // Joins selected ids with trailing commas and then trims the last one. Ids 5 and 9 give
        // "5,9" and are sent as collectIds; a single id 5 is sent as collectId=5. With no
        // selection the method does nothing, and edit mode stays as it is.
        String collectId = "";
        for (int i = 0; i < itemBeans.size(); i++) {
            if (itemBeans.get(i).getbSel()) {
                collectId += itemBeans.get(i).getCollectId()+",";
            }
        }
        if (!TextUtils.isEmpty(collectId)) {
            collectId = collectId.substring(0, collectId.length() - 1);
            String params = "&userId=" + PreferencesUtil.getString("userId");
            //批量删除
            if(collectId.contains(",")){
                params+="&collectIds=" + collectId;
            }else {
                params+="&collectId=" + collectId;
            }
            // Without a token, each selected bean removes its own LitePal row, and initDates then
            // reloads the table.
            if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                for (int i = 0; i < itemBeans.size(); i++) {
                    if (itemBeans.get(i).getbSel()) {
                        itemBeans.get(i).delete();
                    }
                }
                initDates();

            } else {
                // The server delete is asynchronous, and its success handler reloads the list from
                // page 0. Refresh is re-enabled here because edit mode had turned it off.
                StringReqEntity stringReqEntity = new StringReqEntity("collection/del", new HashMap<String, String>());
                RequestManager.getUDSNOLANG(stringReqEntity,
                        this, params, "collection/del");
                mySmart.setEnableRefresh(true);

            }


            // Edit mode is left and selections are cleared right after dispatch, without waiting
            // for the server reply.
            bottomPlaceholder.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            isEditor = false;
            tool.setText(getResources().getString(R.string.mine_17));
            btnNoList();
            ivCheckAll.setImageResource(R.mipmap.ic_unselect_all);
            tvCheckAll.setText(R.string.mine_21);

            if (null != collectListAdapter) {
                collectListAdapter.setEditor(isEditor);
                collectListAdapter.notifyDataSetChanged();
            }

        }

    }

}
