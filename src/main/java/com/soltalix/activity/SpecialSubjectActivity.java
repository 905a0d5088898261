/*
 * Loads one special-subject page from the url in its launch intent and shows it as a vertical list
 * through HomeTabAdapter. The response's comps are flattened into compsBeans behind a fixed header
 * row, and each horizontal big-picture comp is split into one row per element. The detail object
 * sets the action bar title and the background image. The adapter holds the same compsBeans list,
 * so the list is refilled in place and the adapter is then notified.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.adapter.HomeTabAdapter;
import com.soltalix.bean.CompsBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ugc.GlobalUGCAuthCallback;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class SpecialSubjectActivity extends BaseActivity {
    /**
     * Handed to the adapter by reference, so it must be cleared and refilled rather than replaced.
     */
    private List<CompsBean> compsBeans = new ArrayList<>();
    private HomeTabAdapter homeTabAdapter;
    private String url;
    private ImageLoaderView imageBgView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so it is already set should the base creation step call
        // initDates, which posts it.
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayout() {
       setContentView(R.layout.activity_special_subject);
    }

    @Override
    protected void initView() {
        imageBgView = (ImageLoaderView) findViewById(R.id.subjectBgView);

        RecyclerView subjectRecyclerView = (RecyclerView) findViewById(R.id.subjectRecyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(SpecialSubjectActivity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subjectRecyclerView.setLayoutManager(mLinearLayoutManager);
        homeTabAdapter = new HomeTabAdapter(compsBeans, subjectRecyclerView, SpecialSubjectActivity.this,null);
        //关闭加载更多
        homeTabAdapter.setEnableLoadMore(false);
        subjectRecyclerView.setAdapter(homeTabAdapter);
    }

    @Override
    protected void initDates() {
        Map<String, String> params = new HashMap<>();
        // The url from the intent is the whole endpoint, and no parameters are sent.
        RequestManager.postEPGDS(new StringReqEntity(url, params), this,"","");
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void requestSuccess(String url, JSONObject json) {
        super.requestSuccess(url, json);
        JSONObject dataObject = json.optJSONObject("data");
        // A response without data or comps leaves the current rows as they are.
        if (dataObject == null) return;
        JSONArray compsArray = dataObject.optJSONArray("comps");
        if (compsArray == null) return;
        // Clearing before re-adding means a repeated response replaces the rows instead of
        // appending to them.
        compsBeans.clear();
        // Row 0 is always a bare bean with the special-subject item layout, and the comps follow
        // it.
        CompsBean specialBean = new CompsBean();
        specialBean.setLayout("UTV_App_Special_Subject_Item");
        compsBeans.add(specialBean);
        for (int i=0;i<compsArray.length();i++){
            CompsBean compsBean = JSON.fromJson(compsArray.optJSONObject(i).toString() ,CompsBean.class);
            // A big-picture comp with n elements becomes n rows, each copying its fields with one
            // element and total "1"; one with no elements adds no row. For comps [A with 3
            // elements, B] the list becomes header, A1, A2, A3, B.
            if (TextUtils.equals(compsBean.getLayout(),"UTV_App_Horizontal_Big_Pic")){
                List elementBeans = compsBean.getElements();
                if (elementBeans!=null && elementBeans.size()>0){
                    for (int k=0;k<elementBeans.size();k++){
                        CompsBean twoCompsBean = new CompsBean();
                        twoCompsBean.setBgImage(compsBean.getBgImage()); twoCompsBean.setIconImage(compsBean.getIconImage());
                        twoCompsBean.setJsonUrl(compsBean.getJsonUrl()); twoCompsBean.setLayout(compsBean.getLayout());
                        twoCompsBean.setPages(compsBean.getPages()); twoCompsBean.setSummary(compsBean.getSummary());
                        twoCompsBean.setSummaryColor(compsBean.getSummaryColor()); twoCompsBean.setTitle(compsBean.getTitle());
                        twoCompsBean.setTitleColor(compsBean.getTitleColor()); twoCompsBean.setTotal("1");
                        List twoBeans = new ArrayList<>();
                        twoBeans.add(elementBeans.get(k));
                        twoCompsBean.setElements(twoBeans);
                        compsBeans.add(twoCompsBean);
                    }
                }
            }  else {
                compsBeans.add(compsBean);
            }
        }

        JSONObject detail  = dataObject.optJSONObject("detail");
        if (detail != null) {
            initActionBar(detail.optString("catName"));
            ImageLoader.load(SpecialSubjectActivity.this,detail.optString("bgImage"),imageBgView);
        }
        homeTabAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the adapter from the GlobalUGCAuthCallback singleton under the key
        // "HomeTabAdapter", so the singleton no longer refers to it once the screen is gone.
        GlobalUGCAuthCallback.getInstance().removeOnUgcAuthExpireCallback("HomeTabAdapter", homeTabAdapter);
    }

}
