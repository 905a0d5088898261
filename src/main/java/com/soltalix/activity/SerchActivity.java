/*
 * Runs a search screen with a query field in a custom action bar, history chips read from the
 * LitePal SerchKeyBean table, hot-word chips from the "mHotwords" request, and a result list
 * filled by the "mSearch" request. The keyboard search action, history chips and hot chips all
 * check the keyword first with checkSearchKeyIsSpecial against the special hot words that
 * requestSuccess collects. A match goes to jumpToDetail; anything else goes to toSearch. Both of
 * those call updateLocalData, which moves the keyword's chip to the front and saves a new row.
 * Until the hot-word response has arrived, the special list is empty and every keyword is searched
 * normally.
 */
package com.soltalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.soltalix.R;
import com.soltalix.adapter.SerchResultAdapter;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.MSearchBean;
import com.soltalix.bean.MSearchResultListBean;
import com.soltalix.bean.SerchKeyBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.MainEventBus;
import com.soltalix.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class SerchActivity extends BaseActivity {
    private FlowLayout historyWords;
    private FlowLayout hotWords;
    private View no_data;
    private EditText searchEdit;
    private ImageView clearImg, clearImg2;
    private ScrollView noDataView;
    private RecyclerView recyclerView;
    private SerchResultAdapter adapter;
    /**
     * History snapshot rebuilt in every onResume, newest first and at most 16 entries.
     */
    private List<SerchKeyBean> searchLocalKeys = new ArrayList<>();
    /**
     * Holds only hot words whose isSpecial is "1". It is refilled on each hot-word response and is
     * the lookup table for checkSearchKeyIsSpecial.
     */
    private List<SerchKeyBean> searchHotSpecialKeys = new ArrayList<>();
    /**
     * The adapter is given this same list instance, so results are swapped in place and followed
     * by notifyDataSetChanged instead of a new adapter.
     */
    private List<MSearchResultListBean> mSearchResultListBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    /**
     * Builds the action bar's custom view. The click listeners read recyclerView and noDataView
     * only when clicked, so those must be assigned by initView before any click happens.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // setElevation is only called on API 21 and up, which removes the shadow under the action
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        // The throwaway RelativeLayout parent with attachToRoot false lets the root layout params
        // from the XML be resolved without attaching the view anywhere.
        View view = LayoutInflater.from(this).inflate(R.layout.actiobar_serch, new RelativeLayout(this), false);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearImg = (ImageView) view.findViewById(R.id.clearImg);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the query hides the results and shows the history and hot-word panel
                // again.
                searchEdit.setText("");
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        });

        searchEdit = (EditText) view.findViewById(R.id.serchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so the clear icon is shown only when the
                // trimmed text has characters.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    clearImg.setVisibility(View.GONE);
                } else {
                    clearImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and it is consumed with true even when
                // the input is empty. Any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtil.hideSoftKeyboard(searchEdit);
                    String inputKey = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputKey)) {
                        // A typed keyword equal, after trimming, to a special hot word opens its
                        // target instead of running a query.
                        SerchKeyBean bean = checkSearchKeyIsSpecial(inputKey);
                        if (bean != null && TextUtils.equals(bean.getIsSpecial(), "1")) {
                            jumpToDetail(bean.getJumpType(), bean.getSpecialUrl(), bean.getName());
                            return true;
                        }
                        toSearch(inputKey);
                    }
                    return true;
                }
                return false;
            }
        });

        actionBar.setCustomView(view);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears the other display flags, such as
        // home and title, leaving the custom view alone.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void onResume() {
        // The history is reloaded from the database every time the screen resumes, so chips
        // changed elsewhere or cleared by clearImg2 are rebuilt. "id desc" with limit 16 picks the
        // 16 most recently saved rows.
        super.onResume();
        no_data.setVisibility(View.GONE);
        searchLocalKeys.clear();
        searchLocalKeys.addAll(LitePal.order("id desc").limit(16).find(SerchKeyBean.class));
        historyWords.removeAllViews();
        for (SerchKeyBean bean : searchLocalKeys) {
            View view = LayoutInflater.from(this).inflate(R.layout.serch_item, null, false);
            ((TextView) view.findViewById(R.id.textview)).setText(bean.getName());
            // The special check runs at click time, not when the chip is built. A chip created
            // before the hot words arrive can therefore still jump once they have.
            view.setOnClickListener(v -> {
                SerchKeyBean specialBean = checkSearchKeyIsSpecial(bean.getName());
                if (specialBean != null && TextUtils.equals(specialBean.getIsSpecial(), "1")) {
                    jumpToDetail(specialBean.getJumpType(), specialBean.getSpecialUrl(), specialBean.getName());
                } else {
                    toSearch(bean.getName());
                }
            });
            historyWords.addView(view);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_serch);
    }

    @Override
    protected void initView() {
        historyWords = (FlowLayout) findViewById(R.id.historyWords);
        hotWords = (FlowLayout) findViewById(R.id.hotWords);
        no_data = findViewById(R.id.no_data);
        clearImg2 = (ImageView) findViewById(R.id.clearImg2);
        noDataView = (ScrollView) findViewById(R.id.noDataView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SerchResultAdapter(SerchActivity.this, R.layout.item_serch_result, mSearchResultListBeans);
        // Load more is turned off because toSearch only ever asks for page 1 with a page size of
        // 10.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initDates() {
        // The tag "mHotwords" is what requestSuccess uses to route this response to the hot-word
        // branch.
        RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mHotwords", "mHotwords");
    }

    @Override
    protected void initListener() {
        // Deletes every saved keyword and the visible chips. searchLocalKeys is left as is and is
        // replaced on the next onResume.
        clearImg2.setOnClickListener(v -> {
            LitePal.deleteAll(SerchKeyBean.class);
            historyWords.removeAllViews();
        });
    }

    @Override
    public void requestSuccess(String tag, JSONObject jsonObject) {
        super.requestSuccess(tag, jsonObject);
        // Responses are told apart by the tag string passed to RequestManager.postEPGDS in
        // initDates and toSearch.
        if (TextUtils.equals("mHotwords", tag)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONArray hotwords = data.optJSONArray("hotwords");
            if (hotwords == null) {
                return;
            }
            searchHotSpecialKeys.clear();
            // Each entry is parsed with Gson. A chip is added only when searchVolume is not "-1"
            // and fewer than 10 chips are already in hotWords, so at most 10 are shown.
            for (int i = 0; i < hotwords.length(); i++) {
                JSONObject object = hotwords.optJSONObject(i);
                SerchKeyBean bean = new Gson().fromJson(object.toString(), SerchKeyBean.class);
                if (!TextUtils.equals(bean.getSearchVolume(), "-1") && hotWords.getChildCount() < 10) {
                    View view = LayoutInflater.from(this).inflate(R.layout.serch_item, null, false);
                    TextView keyTextView = ((TextView) view.findViewById(R.id.textview));
                    // Special hot words get their own background so they stand out from ordinary
                    // ones.
                    if (TextUtils.equals(bean.getIsSpecial(), "1")) {
                        keyTextView.setBackgroundResource(R.drawable.search_item_special_bg);
                    } else {
                        keyTextView.setBackgroundResource(R.drawable.search_item_default_bg);
                    }
                    keyTextView.setText(bean.getName());
                    view.setOnClickListener(v -> {
                        if (TextUtils.equals(bean.getIsSpecial(), "1")) {
                            jumpToDetail(bean.getJumpType(), bean.getSpecialUrl(), bean.getName());
                        } else {
                            toSearch(bean.getName());
                        }
                    });
                    hotWords.addView(view);
                }
                // Special entries are recorded whether or not they got a chip, so hidden ones
                // (searchVolume "-1") and ones past the 10-chip cap still trigger a jump when
                // typed.
                if (TextUtils.equals(bean.getIsSpecial(), "1")) {
                    searchHotSpecialKeys.add(bean);
                }
            }

        } else if (TextUtils.equals("mSearch", tag)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            MSearchBean bean = new Gson().fromJson(data.toString(), MSearchBean.class);
            // An absent or empty result array shows the no-data message inside the history panel
            // and hides the list.
            if (bean.getResult() == null || bean.getResult().size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.VISIBLE);
                return;
            }
            // Only the first result group is shown. If its list is empty, the same no-data state
            // is used.
            if (bean.getResult().get(0) == null || bean.getResult().get(0).getList().size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.VISIBLE);
                return;
            }
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The shared list is cleared and refilled from the first group, replacing any earlier
            // search's items.
            mSearchResultListBeans.clear();
            mSearchResultListBeans.addAll(bean.getResult().get(0).getList());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Records the keyword in the history before navigating. jumpType "3" posts MainEventBus(1,
     * url), closes this screen and returns. "1", "2" and "4" build an ElementBean for
     * CommonUtils.clickToDetailPage, and any other value reaches that call with an empty title,
     * layout and URL.
     */
    private void jumpToDetail(String jumpType, String url, String key) {
        Log.e("Search", "特定关键词，直接跳转到详情页");
        updateLocalData(key);
        if (TextUtils.equals(jumpType, "3")) {
            MainEventBus msg = new MainEventBus(1, url);
            EventBus.getDefault().post(msg);
            finish();
            return;
        }

        String title = "";
        String activityName = "";
        String detailUrl = "";
        switch (jumpType) {
            case "1": //直接跳转到URL
                // For type "1", url is opened as given and the keyword becomes the page title.
                title = key;
                activityName = "UTV_App_Page_Url";
                detailUrl = url;
                break;

            case "2": //跳转到详情页
                title = "";
                activityName = "UTV_App_Page_Detail_Variety";
                // url holds an asset id here, so "123" becomes EPGDS_ROOT_URL +
                // "mAsset&assetId=123".
                detailUrl = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId=" + url;
                break;

            case "4":
                title = "";
                activityName = "UTV_App_Page_Detail_Live";
                // url holds a channel id here, so "7" becomes EPGDS_ROOT_URL +
                // "mLiveChannel&channelId=7".
                detailUrl = RequestManager.EPGDS_ROOT_URL + "mLiveChannel&channelId=" + url;
                break;
        }
        ElementBean elementBean = new ElementBean();
        elementBean.setTitle(title);
        elementBean.setLayout(activityName);
        elementBean.setJsonUrl(detailUrl);

        CommonUtils.clickToDetailPage(SerchActivity.this, elementBean);
    }

    private void toSearch(String key) {
        SystemUtil.hideSoftKeyboard(searchEdit);
        // When the search comes from a chip, the field is set to the keyword and the cursor moves
        // to its end. TextUtils.equals compares the characters, so typed input that already
        // matches is left untouched.
        if (!TextUtils.equals(searchEdit.getText(), key)) {
            searchEdit.setText(key);
            searchEdit.setSelection(key.length());
        }
        updateLocalData(key);
        // A new search hides any earlier no-data message. requestSuccess shows it again if this
        // query finds nothing.
        no_data.setVisibility(View.GONE);
        //查询接口
        String encodedKey = "";
        // On failure encodedKey stays "" and the request goes out with an empty wd.
        try {
            // The keyword is URL-encoded with UTF-8 before going into the query string, so "a b"
            // becomes "a+b".
            encodedKey = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The tag "mSearch" routes the reply in requestSuccess. The path asks for the first page
        // of 10 results for wd.
        RequestManager.postEPGDS(new StringReqEntity("", new HashMap()), this, "mSearch&wd=" + encodedKey + "&pageNum=1&pageSize=10", "mSearch");
    }


    /**
     * Keeps the history chips and the database in step so the newest keyword is first. An existing
     * keyword has its first matching row deleted and its chip moved to index 0. A new keyword
     * drops the last chip when 16 are shown, then adds its chip at the front.
     */
    private void updateLocalData(String key) {
        //更新搜索历史
        //判断本地是否有此关键词，有则置顶展示，没有则添加到顶部
        List<SerchKeyBean> localKeys = LitePal.where("name=?", key).find(SerchKeyBean.class);
        if (localKeys.size() > 0) {
            // Only the first matching row is deleted. The save at the end puts one back with a new
            // id, so the keyword sorts as newest under "id desc".
            localKeys.get(0).delete();

            //移除已有的View
            for (int i = 0; i < historyWords.getChildCount(); i++) {
                View view = historyWords.getChildAt(i);
                if (((TextView) view.findViewById(R.id.textview)).getText().equals(key)) {
                    historyWords.removeViewAt(i);
                    break;
                }
            }
            View chip = LayoutInflater.from(this).inflate(R.layout.serch_item, null, false);
            ((TextView) chip.findViewById(R.id.textview)).setText(key);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SerchKeyBean bean = checkSearchKeyIsSpecial(key);
                    if (bean != null && TextUtils.equals(bean.getIsSpecial(), "1")) {
                        jumpToDetail(bean.getJumpType(), bean.getSpecialUrl(), bean.getName());
                    } else {
                        toSearch(key);
                    }
                }
            });
            historyWords.addView(chip, 0);
        } else {
            // The cap of 16 matches the limit used in onResume, so the chips on screen match what
            // a reload would show.
            if (historyWords.getChildCount() == 16) {
                historyWords.removeViewAt(historyWords.getChildCount() - 1);
            }
            View chip = LayoutInflater.from(this).inflate(R.layout.serch_item, null, false);
            ((TextView) chip.findViewById(R.id.textview)).setText(key);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SerchKeyBean bean = checkSearchKeyIsSpecial(key);
                    if (bean != null && TextUtils.equals(bean.getIsSpecial(), "1")) {
                        jumpToDetail(bean.getJumpType(), bean.getSpecialUrl(), bean.getName());
                    } else {
                        toSearch(key);
                    }
                }
            });
            historyWords.addView(chip, 0);
        }
        //保存到本地
        SerchKeyBean bean = new SerchKeyBean();
        bean.setName(key);
        bean.save();
    }


    /**
     * 检验当前关键词是否为特定关键词
     *
     * @param key 关键词
     * @return 特定关键词对应的 SerchKeyBean，否则 null
     */
    private SerchKeyBean checkSearchKeyIsSpecial(String key) {
        // Returns null until the hot-word response has filled the list, and for empty keys. Names
        // are compared after trimming on both sides, so " news " matches a hot word named "news".
        if (searchHotSpecialKeys == null || searchHotSpecialKeys.size() == 0 || TextUtils.isEmpty(key)) {
            return null;
        }

        for (SerchKeyBean key_root : searchHotSpecialKeys) {
            if (!TextUtils.equals(key_root.getName().trim(), key.trim())) {
                continue;
            }

            // Every entry in searchHotSpecialKeys already has isSpecial "1", so the first entry
            // whose name matches is returned.
            if (TextUtils.equals(key_root.getIsSpecial(), "1")) {
                return key_root;
            }
        }
        return null;
    }
}
