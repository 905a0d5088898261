/*
 * Shows a two-page tabbed screen: page 0 is a web-view fragment that UGCManager supplies for its
 * order-manage page, and page 1 is a UtvOrderRecordFragment. The web fragment reports titles
 * through onUpdate, which renames the first tab. Back presses and the back icon both go through
 * popBack. On page 1 it finishes the screen, while on page 0 it first lets the web fragment try to
 * handle the back step. The location icon opens the address list page.
 */
package com.soltalix.activity;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.fragment.UtvOrderRecordFragment;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.ui.live.fragment.WebViewUGCFragment;

public class UgcOrderRecordActivity extends BaseStatisticsActivity implements WebViewUGCFragment.WebTitleUpdateListener {
    /**
     * Tab titles that getCount and getPageTitle read, so this array's length must match the number
     * of entries added to fragments (two).
     */
    private final String[] title = {"商品訂單", "我的權益"};
    private List<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private WebViewUGCFragment webViewUGCFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ugc_order_record);
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        webViewUGCFragment = UGCManager.ugcGetFragmentWebView(UGCManager.Page.UGC_ORDER_MANAGE);
        webViewUGCFragment.ugcSetWebTitleUpdateListener(this);
        // List order is page order: index 0 is the web view and index 1 the record list, and
        // popBack relies on index 1 being the record page.
        fragments.add(webViewUGCFragment);
        fragments.add(UtvOrderRecordFragment.getInstance());

        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.location_img).setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        for (String title : title) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles; passing false turns
        // off auto-refresh, so adapter data changes do not rebuild the tabs and wipe a title set
        // by onUpdate.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    protected void initDates() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_img:
                popBack();
                break;
            case R.id.location_img:
                UGCManager.ugcOpenPage(this, UGCManager.Page.UGC_ADDRESS_LIST);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBack() {
        popBack();
        // Always reports the back press as consumed; popBack alone decides whether the screen
        // closes.
        return true;
    }

    private void popBack() {
        int currentItem = viewPager.getCurrentItem();
        Log.e("ugc", "currentItem--->>>" + currentItem);
        if (currentItem == 1) {
            finish();
        } else {
            // On page 0, if the web fragment consumed the back step, the activity stays open and
            // registers itself again via addOnBackListener. If it did not, or there is no web
            // fragment, the activity finishes.
            if (webViewUGCFragment != null) {
                boolean handled = webViewUGCFragment.backOperation();
                Log.e("ugc","backOperation--->>>" + handled);
                if (handled) {
                    addOnBackListener(UgcOrderRecordActivity.this);
                    return;
                }
            }
            finish();
        }
    }


    @Override
    public void onUpdate(String s) {
        Log.e("ugc", "onUpdate:::s--->>>" + s);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // getTabAt returns null for an index with no tab, so in that case the title is dropped
        // instead of failing.
        if (tab!=null){
            tab.setText(s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addOnBackListener registration that popBack may have made.
        removeOnBackListener(this);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView instead of creating new ones, so the web
            // fragment this activity holds is the one on screen.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
