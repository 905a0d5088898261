/*
 * Shows a two-column grid of assets for one category, narrowed by rows of selectable options built
 * from the server's category tree. initDates asks for the tree (tag "mCategorys") and an
 * unfiltered first page ("mFilterInit"). requestSuccess turns the tree into header rows through
 * initHeadView, and fills or extends the grid from filter pages. Tapping an option records its id
 * in serchMap under the row's category code and reloads page 1 with every chosen option in the
 * query, while tapping a row's title drops that row's entry. pageNum is shared by refresh,
 * load-more, option taps and error rollback.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.FilterAdapter;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.FilterBean;
import com.soltalix.bean.FilterListBean;
import com.soltalix.bean.FilterListCListBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.MySpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选页面
 */
public class FilterActivity extends BaseActivity {

    /**
     * Backing list of the grid, handed to the adapter by reference; requestSuccess clears it for
     * page 1 and appends for later pages, then notifies the adapter.
     */
    private List<AssetsBean> assetsBeans = new ArrayList<>();
    private FilterAdapter adapter ;
    private RelativeLayout serverError;
    private RelativeLayout netError;
    /**
     * Parsed from the "mCategorys" reply; while it is null, initHeadView does nothing.
     */
    private FilterBean filterBean;
    private String categoryId;
    private String categoryName;
    private LinearLayout liner;
    /**
     * Maps a row's category code to the categoryId of the option picked in that row; put replaces,
     * so a row holds at most one choice, and an empty map means no filter.
     */
    private Map<String,String> serchMap = new HashMap<>() ;
    /**
     * Maps a row's category code to its title TextView at index 0 followed by its option
     * TextViews; only rows with at least one option are stored.
     */
    private Map<String, List<TextView>> textMap = new HashMap<>();
    /**
     * Row list whose entry matched content; the handler's scroll loop reads it from index 1 to
     * skip the title.
     */
    private List<TextView> scollXInitList ;
    /**
     * Scroll view of the row last selected, taken as the grandparent of an option TextView
     * (option, then childLiner, then this view).
     */
    private HorizontalScrollView currhorizontalScrollView;
    private String content;
    private Handler handler ;
    private MySmartRefreshLayout mySmart;
    /**
     * pageNum is 1-based; pageSize is also the threshold requestSuccess uses to decide whether
     * more pages exist.
     */
    private int pageNum = 1  , pageSize = 10  ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(){

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message 0 is sent only by initContent, 200 ms after preselecting an option, so
                // the row has been laid out and getWidth returns real widths.
                if(msg.what == 0){
                    if(currhorizontalScrollView != null){
                        // 滚动到与 content 匹配的选项位置
                        int scrollX = 0 ;
                        // Starts at 1 because index 0 is the row title, not a child of the option
                        // strip; for options 120 and 150 px wide before the match, scrollX ends at
                        // 270. With no match, every option width is summed.
                        for(int i = 1 ; i < scollXInitList.size() ; i++){
                            if(TextUtils.equals(scollXInitList.get(i).getText().toString(),content)){
                                break ;
                            }else{
                                scrollX += scollXInitList.get(i).getWidth();
                            }
                        }
                        // Unlike a tap on an option, this scroll applies no 200 px offset, so the
                        // matched option lands at the left edge.
                        currhorizontalScrollView.scrollTo(scrollX,0);
                    }
                }
            }
        };
    }

    @Override
    public void initActionBar(String titleSt) {
        final ActionBar actionBar = getSupportActionBar();
        // Zero elevation removes the action bar shadow on API 21 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        RelativeLayout viewActionBar = new RelativeLayout(this);
        // Inflating against a throwaway RelativeLayout lets the layout params resolve without
        // attaching the view to it.
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_filter, viewActionBar, false);
        actionbarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterActivity.this.finish();
            }
        });
        TextView titleTxt = (TextView) actionbarView.findViewById(R.id.title);
        titleTxt.setText(titleSt);
        ((ImageView) actionbarView.findViewById(R.id.serchImg)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FilterActivity.this, SerchActivity.class);
                startActivity(intent);
            }
        });
        // setDisplayOptions below replaces the whole option mask with DISPLAY_SHOW_CUSTOM alone,
        // so this custom view is the only thing shown.
        actionBar.setCustomView(actionbarView);
        actionBar.setHomeButtonEnabled(true);//可以进行点击
        actionBar.setDisplayHomeAsUpEnabled(false);//是否在actionbar左侧的返回键
        actionBar.setDisplayShowHomeEnabled(false);//显示app icon
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_filter);
        // Any missing extra is null: a null content matches no option, and string concatenation
        // writes a null categoryId as the text "null" in the request URLs.
        content = getIntent().getStringExtra("content")  ;
        categoryId = getIntent().getStringExtra("categoryId")  ;
        categoryName = getIntent().getStringExtra("categoryName") ;
    }

    @Override
    protected void initView() {
        serverError = findViewById(R.id.serverError);
        netError = findViewById(R.id.netError);
        liner = (LinearLayout) findViewById(R.id.liner);
        mySmart = (MySmartRefreshLayout) findViewById(R.id.mySmart);
        mySmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and re-enables load-more; a short reply handled in
                // requestSuccess can disable it again.
                pageNum = 1 ;
                getSerchData() ;
                mySmart.setEnableLoadMore(true);
            }
        });
        mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; requestError steps it back if an
                // "mFilter" request fails.
                pageNum++ ;
                getSerchData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(new MySpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_9)));
        adapter = new FilterAdapter(this, R.layout.item_home_utv_horizontal_recommend_6_child, assetsBeans);
        // The adapter's own load-more is turned off because paging is driven by mySmart's
        // listeners.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {
        // Both requests are sent at once and their replies may arrive in either order;
        // requestSuccess tells them apart by the tag passed here.
        StringReqEntity requestEntity01 = new StringReqEntity("", new HashMap<String, String>());
        String url = "mCategorys&categoryId=" + categoryId ;
        RequestManager.postEPGDS(requestEntity01, this, url, "mCategorys");
        String filterUrl = "mFilter&categoryId="+categoryId+"&pageNum="+pageNum+"&pageSize="+pageSize;
        StringReqEntity requestEntity02 = new StringReqEntity("", new HashMap<String, String>());
        // A separate tag lets requestSuccess drop this reply if the user has already picked an
        // option by the time it arrives.
        RequestManager.postEPGDS(requestEntity02, this, filterUrl, "mFilterInit");
        // Hiding both error overlays here matters because the network-error overlay calls
        // initDates to retry.
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
    }

    /**
     * Appends one "&code=id" pair per serchMap entry to the base query, in HashMap order; with
     * categoryId 5, page 1 and {area=12}, the result is
     * "mFilter&categoryId=5&pageNum=1&pageSize=10&area=12".
     */
    private void getSerchData(){
        String filterUrl = "mFilter&categoryId="+categoryId+"&pageNum="+pageNum+"&pageSize="+pageSize;
        for(String key : serchMap.keySet()){
            filterUrl += "&" + key + "=" + serchMap.get(key) ;
        }
        StringReqEntity requestEntity02 = new StringReqEntity("", new HashMap<String, String>());
        RequestManager.postEPGDS(requestEntity02, this, filterUrl, "mFilter");
    }

    /**
     * Rebuilds the header from filterBean: removes the old rows, then inflates one
     * head_filter_item per FilterListBean, with its title and its options in childLiner.
     */
    private void initHeadView(){
        if(filterBean == null || filterBean.getList() == null){
            return;
        }
        liner.removeAllViews();
        for(int i = 0 ; i < filterBean.getList().size() ; i++){
            final FilterListBean filterListBean = filterBean.getList().get(i);
            final List<TextView> subTextViewList = new ArrayList<>();
            View viewItem = LayoutInflater.from(this).inflate(R.layout.head_filter_item,null,false);
            // The title works as the row's "no filter" choice, so it starts in the selected style
            // (pink, bold, rounded background).
            final TextView textview = viewItem.findViewById(R.id.textview);
            textview.setText(filterListBean.getCategoryName());
            textview.setTextColor(getResources().getColor(R.color.color_ffd94763));
            textview.setBackgroundResource(R.drawable.home_bg_20);
            textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null when the row has no options, because such rows are never put in
                    // textMap.
                    List<TextView> textViews = textMap.get(filterListBean.getCategoryCode());
                    if (textViews != null) {
                        for(TextView textView : textViews){
                            textView.setTextColor(getResources().getColor(R.color.color_ff656d78));
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            textView.setBackground(null);
                        }
                    }
                    textview.setTextColor(getResources().getColor(R.color.color_ffd94763));
                    textview.setBackgroundResource(R.drawable.home_bg_20);
                    textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Removing the key leaves this row out of the query; the other rows keep their
                    // choices.
                    serchMap.remove(filterListBean.getCategoryCode());
                    pageNum = 1 ;
                    getSerchData() ;
                }
            });
            // The title must stay at index 0: the handler's scroll loop skips that index.
            subTextViewList.add(textview);
            final LinearLayout childLiner = viewItem.findViewById(R.id.childLiner);
            if(filterListBean.getList() != null && filterListBean.getList().size() > 0){
                for(final FilterListCListBean filterListCListBean : filterListBean.getList()){
                    final TextView itemText = (TextView) LayoutInflater.from(this).
                            inflate(R.layout.head_filter_item_textview,null,false);
                    itemText.setText(filterListCListBean.getCategoryName());
                    // Width wraps the text, but height is fixed at dp_24.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = getResources().getDimensionPixelSize(R.dimen.dp_24);
                    childLiner.addView(itemText, params);
                    subTextViewList.add(itemText);
                    itemText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unselects every view in the row, title included, so only the tapped
                            // option stays highlighted.
                            for(TextView textView : textMap.get(filterListBean.getCategoryCode())){
                                textView.setTextColor(getResources().getColor(R.color.color_ff656d78));
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                textView.setBackground(null);
                            }
                            itemText.setTextColor(getResources().getColor(R.color.color_ffd94763));
                            itemText.setBackgroundResource(R.drawable.home_bg_20);
                            itemText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            serchMap.put(filterListBean.getCategoryCode(),filterListCListBean.getCategoryId());
                            // Sums the widths of the options before the tapped one, found by equal
                            // text, so duplicate names stop at the first. For widths 100 and 120,
                            // scrollX is 220 and scrollTo(20, 0) leaves about 200 px of the
                            // previous options visible; HorizontalScrollView clamps a negative
                            // result to 0.
                            LinearLayout layout = (LinearLayout) itemText.getParent();
                            int scrollX = 0 ;
                            for(int i = 0 ; i < layout.getChildCount() ; i++){
                                TextView textView = (TextView) layout.getChildAt(i);
                                if(TextUtils.equals(textView.getText().toString(),itemText.getText().toString())){
                                    break ;
                                }else{
                                    scrollX += textView.getWidth();
                                }
                            }
                            currhorizontalScrollView = (HorizontalScrollView) itemText.getParent().getParent();
                            currhorizontalScrollView.scrollTo(scrollX-200,0);
                            pageNum = 1 ;
                            getSerchData() ;
                        }
                    });
                }
                // The list is stored only when the row has options, after every option has been
                // added to it.
                textMap.put(filterListBean.getCategoryCode(),subTextViewList);
            }
            liner.addView(viewItem);
        }
        // Runs only after every row is built, so the search for content can see all options.
        initContent() ;
    }

    /**
     * Preselects the first TextView whose text equals content, in HashMap key order, then scrolls
     * its row to it. callOnClick runs the click listener right away, so an option match records
     * the filter and sends an "mFilter" request, and a title match clears that row.
     */
    private void initContent(){
        // Cleared first so the handler finds no stale row to scroll when nothing matches.
        currhorizontalScrollView = null ;
        A:for(String key : textMap.keySet()){
            for(TextView textView:textMap.get(key)){
                if(TextUtils.equals(textView.getText().toString(),content)){
                    scollXInitList = textMap.get(key);
                    currhorizontalScrollView = (HorizontalScrollView) textView.getParent().getParent();
                    textView.callOnClick();
                    // The delay gives the new rows time to be laid out, because the handler's
                    // scroll math uses measured widths.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 200);
                    // The labelled break leaves both loops after the first match.
                    break A ;
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void requestSuccess(String tag, JSONObject jsonObject) {
        super.requestSuccess(tag, jsonObject);
        if(TextUtils.equals("mCategorys",tag)){
            JSONObject data = jsonObject.optJSONObject("data");
            if(null == data) return;
            // The category name in the reply becomes the action bar title, and Gson parses the
            // same object into the row tree.
            initActionBar(data.optString("categoryName"));
            filterBean = new Gson().fromJson(data.toString(),FilterBean.class);
            initHeadView();
        }else if(TextUtils.equals("mFilter",tag) || TextUtils.equals("mFilterInit",tag)){
            // The initial unfiltered page is outdated once a filter has been selected.
            if(TextUtils.equals("mFilterInit",tag) && !serchMap.isEmpty()) return;
            // Both animations are ended, since either refresh or load-more may have started this
            // request.
            mySmart.finishRefresh();mySmart.finishLoadMore();
            JSONObject data = jsonObject.optJSONObject("data");
            if(null == data) return;
            JSONArray assetsJson = data.optJSONArray("assets");
            if (null == assetsJson) return;
            // A page shorter than pageSize is the last: 7 items with pageSize 10 disables
            // load-more, while exactly 10 keeps it on, so the next load may return nothing.
            if(assetsJson.length() < pageSize){
                mySmart.setEnableLoadMore(false);
            }else{
                mySmart.setEnableLoadMore(true);
            }
            // Page 1 replaces the grid; later pages append to it.
            if(pageNum == 1){
                assetsBeans.clear();
            }
            for (int j = 0; j < assetsJson.length(); j++) {
                JSONObject assetsObj = assetsJson.optJSONObject(j);
                final AssetsBean assetsBean = new Gson().fromJson(assetsObj.toString(), AssetsBean.class);
                assetsBeans.add(assetsBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestError(String tag, int code, String headerCode, String message) {
        super.requestError(tag, code, headerCode, message);
        // Only "mFilter" failures end the animations and step back pageNum, so a failed page 3
        // leaves pageNum at 2 and the next load-more asks for page 3 again.
        if (TextUtils.equals("mFilter", tag)) {
            mySmart.finishRefresh();mySmart.finishLoadMore();
            if (pageNum > 1) {
                pageNum-- ;
            }
        }
        // Code -1 shows the network overlay, whose tap reruns both initial requests through
        // initDates; 404 and 500 show the server overlay, which gets no retry listener here.
        if (code == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDates() ;
                }
            });

        } else if (code == 404 || code == 500) {
            serverError.setVisibility(View.VISIBLE);
        }
    }
}
