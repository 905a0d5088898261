/*
 * Shows search results for a keyword passed in the "serchKey" intent extra and lets the user
 * search again from an edit box in a custom action bar. A keyboard search saves the keyword once
 * to the LitePal SerchKeyBean table and calls initDates, which posts an "mSearch" request.
 * requestSuccess fills the result list from the first result group, or shows the no-result view. A
 * second request kind, "mAssetSearch", is built by getSerchData from a stored bean's jsonUrl plus
 * pageNum and pageSize, and serves pull-to-refresh and load-more paging. requestError rolls the
 * page counter back and shows network or server error views.
 */
package com.soltalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.R;
import com.soltalix.adapter.SerchResultAdapter;
import com.soltalix.bean.MSearchBean;
import com.soltalix.bean.MSearchResultBean;
import com.soltalix.bean.MSearchResultListBean;
import com.soltalix.bean.SerchKeyBean;
import com.soltalix.comp.MySmartRefreshLayout;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class SerchResultActivity extends BaseActivity {
    /**
     * Its jsonUrl is the base for paged mAssetSearch requests. While it is null, getSerchData only
     * stops the indicators.
     */
    private MSearchResultBean mSearchResultBean;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place, so assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<MSearchResultListBean> mSearchResultListBeans=new ArrayList<>();
    private ImageView cancel,clearImg;
    private RelativeLayout serverError,netError,noResult;
    private MySmartRefreshLayout mySmart;
    private RecyclerView recyclerView;
    private SerchResultAdapter adapter;
    private String wd="";
    /**
     * The one-based page for the next mAssetSearch request. Load-more raises it, refresh resets
     * it, and a failed page request lowers it again.
     */
    private int pageNum=1;
    /**
     * Sent to the server as the page size. It is also the end-of-data test: a page with fewer
     * items turns load-more off.
     */
    private int pageSize=10;
    private EditText serchEdit;
    private String serchKey="";
    private List<MSearchResultBean> mSearchResultBeans=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        //5.0以上去掉影子
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0.f);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.actiobar_serch_result,new RelativeLayout(this),false);
        cancel=view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SerchResultActivity.this.finish();
            }
        });
        clearImg=view.findViewById(R.id.clearImg);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serchEdit.setText("");
            }
        });
        serchEdit=view.findViewById(R.id.serchEdit);
        serchEdit.setText(serchKey);
        // The clear icon shows only while the trimmed text is non-empty. This sets it once for the
        // prefilled text, and the watcher below updates it on every edit.
        if (TextUtils.isEmpty(serchEdit.getText().toString().trim())){
            clearImg.setVisibility(View.GONE);
        }else {
            clearImg.setVisibility(View.VISIBLE);
        }
        serchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(serchEdit.getText().toString().trim())){
                    clearImg.setVisibility(View.GONE);
                }else {
                    clearImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        serchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for the search action even when the box is empty, so the key is
                // used up without running a search.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    SystemUtil.hideSoftKeyboard(serchEdit);
                    //查询操作
                    serchKey=serchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(serchKey)){
                        //保存未记录过的搜索关键字
                        if (LitePal.where("name=?",serchKey).count("SerchKeyBean")==0){
                            SerchKeyBean serchKeyBean=new SerchKeyBean();
                            serchKeyBean.setName(serchKey);
                            serchKeyBean.save();
                        }
                        initDates();
                    }
                    return  true;
                }
                return false;
            }
        });
        actionBar.setCustomView(view);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void initLayout() {
        serchKey=getIntent().getStringExtra("serchKey");
        setContentView(R.layout.activity_serch_result);
    }

    @Override
    protected void initView() {
        serverError=findViewById(R.id.serverError);
        netError=findViewById(R.id.netError);
        noResult=findViewById(R.id.noResult);
        mySmart=findViewById(R.id.mySmart);
        mySmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again at page one and turns load-more back on, because an earlier
                // short page may have turned it off.
                pageNum=1;
                getSerchData();
                mySmart.setEnableLoadMore(true);
            }
        });
        mySmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request is sent; requestError undoes this if
                // the request fails.
                pageNum++;
                getSerchData();
            }
        });
        recyclerView=findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new SerchResultAdapter(this,R.layout.item_serch_result,mSearchResultListBeans);
        // Paging is handled by the refresh layout, not by the adapter's own load-more.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDates() {
        // For example, the key "a b" encodes to "a+b", giving
        // "mSearch&wd=a+b&pageNum=1&pageSize=10". This request always asks for the first page of
        // ten.
        String wd="";
        try {
            wd= URLEncoder.encode(serchKey,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestManager.postEPGDS(new StringReqEntity("", new HashMap<>()), this, "mSearch" + "&wd=" + wd + "&pageNum=1&pageSize=10", "mSearch");
        // Error and no-result views left from an earlier attempt are hidden while the new request
        // runs.
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
        noResult.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void requestSuccess(String interfaceName, JSONObject result) {
        super.requestSuccess(interfaceName, result);
        if (TextUtils.equals("mSearch",interfaceName)){
            // After an mSearch response both refresh and load-more are turned off, and only the
            // first result group's list is shown.
            mySmart.setEnableLoadMore(false);
            mySmart.setEnableRefresh(false);
           JSONObject data=result.optJSONObject("data");
           if (data==null){
               return;
           }
           MSearchBean mSearchBean=new Gson().fromJson(data.toString(),MSearchBean.class);
           // Clearing first means a response with no usable group leaves an empty list and the
           // no-result view, not stale rows.
           mSearchResultListBeans.clear();
           adapter.notifyDataSetChanged();
           if (mSearchBean.getResult()!=null&&mSearchBean.getResult().size()>0){
               if (mSearchBean.getResult().get(0)!=null&&mSearchBean.getResult().get(0).getList().size()>0){
                   mSearchResultListBeans.clear();
                   mSearchResultListBeans.addAll(mSearchBean.getResult().get(0).getList());
                   adapter.notifyDataSetChanged();
               }else {
                   noResult.setVisibility(View.VISIBLE);
               }
           }else {
               noResult.setVisibility(View.VISIBLE);
           }
        }else if (TextUtils.equals("mAssetSearch",interfaceName)){
            mySmart.finishRefresh();
            mySmart.finishLoadMore();
            JSONObject data=result.optJSONObject("data");
            if (data==null){
                return;
            }
            MSearchBean mSearchBean=new Gson().fromJson(data.toString(),MSearchBean.class);
            if (mSearchBean.getResult()!=null&&mSearchBean.getResult().size()>0){
                // Page one replaces the list and later pages are appended. For example, a page of
                // 7 items is below pageSize 10, so load-more is turned off.
                if (pageNum==1){
                    mSearchResultListBeans.clear();
                }
                mSearchResultListBeans.addAll(mSearchBean.getResult().get(0).getList());
                if (mSearchBean.getResult().get(0).getList().size()<pageSize){
                    mySmart.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            }else {
                mySmart.setEnableLoadMore(false);
            }
            // The no-result view follows the final list size, so an empty later page still leaves
            // earlier rows on screen.
            if (mSearchResultListBeans.size()>0){
                noResult.setVisibility(View.GONE);
            }else {
                noResult.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestError(String interfaceName, int err, String e,String msg) {
        super.requestError(interfaceName, err, e,msg);
        // Only a failed load-more page is rolled back. If page 3 fails, pageNum goes back to 2 and
        // the next load-more asks for 3 again.
        if (TextUtils.equals("mAssetSearch",interfaceName)&&pageNum>1){
            pageNum--;
        }
        // Code -1 shows the network error view, and tapping it reruns the first-page search. Codes
        // 404 and 500 show the server error view; other codes show neither.
        if (err==-1){
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDates();
                }
            });
        }else if (err==404){
            serverError.setVisibility(View.VISIBLE);
        }else if (err==500){
            serverError.setVisibility(View.VISIBLE);
        }
        mySmart.finishRefresh();
        mySmart.finishLoadMore();
        // If fewer than pageSize rows are held, for example 4, load-more stays off after the
        // error.
        if (mSearchResultListBeans.size()<pageSize){
            mySmart.setEnableLoadMore(false);
        }
    }

    private void initViewData(){
        // Only the first result group is used as the paging source; if there is none, the
        // no-result view is shown.
        if (mSearchResultBeans.size()>0){
            mSearchResultBean=mSearchResultBeans.get(0);
            getSerchData();
        }else {
            noResult.setVisibility(View.VISIBLE);
        }

    }
    private void getSerchData(){
        // With no result bean there is nothing to page, so the indicators are stopped here instead
        // of spinning.
        if (mSearchResultBean==null){
            mySmart.finishRefresh();
            mySmart.finishLoadMore();
            return;
        }
        // For example, a jsonUrl of "list?id=5" on page 2 becomes
        // "list?id=5&pageNum=2&pageSize=10". The encoded form replaces it only when ecodeUrl
        // returns text.
        String url=mSearchResultBean.getJsonUrl()+"&pageNum="+pageNum+"&pageSize="+pageSize;
        String encodedUrl=SystemUtil.ecodeUrl(url);
        if (!TextUtils.isEmpty(encodedUrl))url=encodedUrl;
        // The "mAssetSearch" tag is how requestSuccess and requestError tell these responses apart
        // from the first search.
        RequestManager.postEPGDS(new StringReqEntity(url, new HashMap<>()), this, "", "mAssetSearch");
    }

}
