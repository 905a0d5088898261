/*
 * Lists the user's orders as pages in a ViewPager under a custom row of tab views. `initDates`
 * posts "product/orderlist" with a fixed platform code plus the stored language, user id and
 * token. `requestSuccess` keeps at most the first entry of the response's `data` array as a
 * `ProductsDataBean`, then `initViewData` builds one tab per bean and a pager adapter whose pages
 * are `OrderOneFragment` instances made from each bean's result. `setTab` keeps the pager position
 * and the tab highlight in step; tab clicks and pager swipes both call it. `onCreate` makes the
 * status bar transparent and lets the layout draw beneath it.
 */
package com.soltalix.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.bean.ProductsDataBean;
import com.soltalix.fragment.OrderOneFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderActivity extends BaseStatisticsActivity {

    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private ProgramPageAdapter programPageAdapter;
    private ImageView backView;
    /**
     * Filled only by the order-list response; its size sets the page count and the number of tabs.
     */
    private List<ProductsDataBean> productsDataBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setTranslucent(getWindow(), true);
        // LAYOUT_FULLSCREEN lets content extend under the status bar. Clearing
        // FLAG_TRANSLUCENT_STATUS and adding DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // `setStatusBarColor` to take effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The transparent status bar color is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.tab_viewpager);
        backView = findViewById(R.id.backView);
    }

    /**
     * Runs after each order-list response: it inflates one `item_order_tab` view per bean, titled
     * from the bean, and appends it to `tabLayout`.
     */
    private void initViewData() {
        for (ProductsDataBean bean : productsDataBeans) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_tab, null, false);
            TextView tebText = view.findViewById(R.id.tebText);
            tebText.setText(bean.getTitle());
            LinearLayout.LayoutParams mnBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabLayout.addView(view, mnBtnParams);
        }

        // Listeners are attached by walking `tabLayout`'s children, and each captures its own
        // index as `pos`. The cast relies on every tab root being a RelativeLayout.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            final int pos = i;
            RelativeLayout childAt = (RelativeLayout) tabLayout.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(pos);
                }
            });
        }

        // The offscreen limit equals the tab count so every page fragment stays alive; with a
        // single tab the limit is 1.
        viewPager.setOffscreenPageLimit(tabLayout.getChildCount());
        programPageAdapter = new ProgramPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(programPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the first tab, so it is highlighted as soon as the tabs appear.
        setTab(0);
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDates() {
        Map<String, String> paramsMap = new HashMap<>();
        // The platform code is the fixed string "65"; the other three values come from stored
        // preferences.
        paramsMap.put("platformCode", "65");
        paramsMap.put("lang", PreferencesUtil.getString("LANG"));
        paramsMap.put("userId", PreferencesUtil.getString("userId"));
        paramsMap.put("userToken", PreferencesUtil.getString("userToken"));
        StringReqEntity entity = new StringReqEntity("product/orderlist", paramsMap);
        RequestManager.postBMS(entity, this);
    }

    private class ProgramPageAdapter extends FragmentStatePagerAdapter {

        public ProgramPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs() {
            notifyDataSetChanged();
        }

        /**
         * Position 0 is titled with `hmvod_14` and every later page with `hmvod_15`. The visible
         * tab row shows each bean's own title instead.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getResources().getString(R.string.hmvod_14);
            }
            return getResources().getString(R.string.hmvod_15);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment built from the bean's result at the same index as its
            // tab.
            return OrderOneFragment.newIntance(productsDataBeans.get(position).getResult());
        }

        @Override
        public int getCount() {
            return productsDataBeans.size();
        }
    }

    /**
     * `setCurrentItem` fires `onPageSelected` only when the page actually changes, so the nested
     * `setTab` call from the pager listener ends there without looping.
     */
    private void setTab(int postion) {
        //viewpager需要切换到响应展示
        viewPager.setCurrentItem(postion);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            RelativeLayout childAt = (RelativeLayout) tabLayout.getChildAt(i);
            TextView textView = childAt.findViewById(R.id.tebText);
            LinearLayout liner = childAt.findViewById(R.id.liner);
            // The selected tab gets `color_d89f35` text and a visible underline view `liner`.
            // Every other tab gets `color_656D78` text and a hidden underline.
            if (postion == i) {
                textView.setTextColor(getResources().getColor(R.color.color_d89f35));
                liner.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_656D78));
                liner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestSuccess(String requestTag, JSONObject responseJson) {
        super.requestSuccess(requestTag, responseJson);
        //检查订购信息
        if (TextUtils.equals("product/orderlist", requestTag)) {
            // Cleared first, so the bean list reflects only this response.
            productsDataBeans.clear();
            JSONArray data = responseJson.optJSONArray("data");
            // Only index 0 of `data` is used. A missing or empty array leaves the list empty, yet
            // `initViewData` still runs and builds no tabs or pages.
            JSONObject objectPay = data == null ? null : data.optJSONObject(0);
            if (objectPay != null) {
                ProductsDataBean productsDataBean = new Gson().fromJson(objectPay.toString(), ProductsDataBean.class);
                productsDataBeans.add(productsDataBean);
            }
            initViewData();
        }
    }
}
