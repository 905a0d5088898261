/*
 * Drives a TabLayout and a fragment container together. createTabTitle adds one custom-view tab
 * per title and wires selection so that each tab shows the fragment at the same index, hiding the
 * previous one. currentFragment records the visible fragment, and switchFragment relies on it.
 * Selected tabs get a bold text style and unselected ones a normal style, and selecting a
 * TabCommentFragment is reported to an optional listener.
 */
package com.soltalix.comp.helper;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.fragment.TabCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutHelper {

    private AppCompatActivity mContext;
    private TabLayout mTabLayout;
    private int mContentLayoutResourceId;
    /**
     * Holds the tabs in creation order; index 1 is the tab that setDefaultSelectCommentItem
     * selects.
     */
    private List<TabLayout.Tab> tabList = new ArrayList<>();
    private Fragment currentFragment;
    private OnCommentFragmentSelectedListener onCommentFragmentSelectedListener;

    public TabLayoutHelper(AppCompatActivity mContext, TabLayout tabLayout, int mContentLayoutResourceId) {
        this.mContext = mContext;
        this.mTabLayout = tabLayout;
        this.mContentLayoutResourceId = mContentLayoutResourceId;
    }

    public void setOnCommentFragmentSelectedListener(OnCommentFragmentSelectedListener onCommentFragmentSelectedListener) {
        this.onCommentFragmentSelectedListener = onCommentFragmentSelectedListener;
    }

    /**
     * Builds nothing if either list is null or empty. The fragment at a tab's position is read
     * only when that tab is selected, so fragments needs at least as many entries as tabItemData.
     */
    public void createTabTitle(List<String> tabItemData, List<Fragment> fragments) {
        if (mTabLayout == null || mContext == null) {
            Log.e("TabLayoutHelper", "------mTabLayout or mContext is null,return------");
            return;
        }

        if (tabItemData == null || tabItemData.size() == 0) {
            Log.e("TabLayoutHelper", "------tabItemData is null,return------");
            return;
        }

        if (fragments == null || fragments.size() == 0) {
            Log.e("TabLayoutHelper", "------fragments is null,return------");
            return;
        }

        for (int i = 0; i < tabItemData.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(getTabView(i, tabItemData));
            tabList.add(tab);
            if (i == 0) {
                // The first tab is added already selected, before the listener below is
                // registered. Its bold style and first fragment therefore have to be applied here
                // by hand.
                mTabLayout.addTab(tab, 0, true);
                changeTabItemStyle(tab, true);
                switchFragment(fragments.get(0));
            } else {
                mTabLayout.addTab(tab);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TabLayout", "-------onTabSelected-------");
                changeTabItemStyle(tab, true);
                Fragment fragment = fragments.get(tab.getPosition());
                switchFragment(fragment);
                if ((fragment instanceof TabCommentFragment) && onCommentFragmentSelectedListener != null) {
                    onCommentFragmentSelectedListener.commentFragmentSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("TabLayout", "-------onTabUnselected-------");
                changeTabItemStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("TabLayout", "-------onTabReselected-------");
            }
        });
    }

    public List<TabLayout.Tab> getTabList() {
        return tabList;
    }

    public void setDefaultSelectCommentItem() {
        // Selecting index 1 runs onTabSelected, which swaps the fragment and notifies the listener
        // when that fragment is a TabCommentFragment. With fewer than two tabs nothing happens.
        if(tabList != null && tabList.size() > 1) {
            mTabLayout.selectTab(this.tabList.get(1));
        }
    }

    private View getTabView(int index, List<String> tabItemData) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_item, null);
        TextView tabItemTxt = view.findViewById(R.id.tab_item_txt);
        tabItemTxt.setText(tabItemData.get(index));
        return view;
    }

    public void changeTabItemStyle(TabLayout.Tab tab, boolean selected) {
        if (tab == null || tab.getCustomView() == null) {
            Log.e("TabLayout", "tab.getCustomView() is null, return");
            return;
        }

        // The cast requires the root of the view inflated from layout_tab_item to be the TextView
        // itself.
        if (selected) {
            ((TextView) tab.getCustomView()).setTextAppearance(mContext, R.style.TabLayoutBoldTextSize);
        } else {
            ((TextView) tab.getCustomView()).setTextAppearance(mContext, R.style.TabLayoutNormalTextSize);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Each fragment is added once, tagged with its simple class name, and after that it is only
     * shown or hidden, so it stays alive across tab switches. commitAllowingStateLoss lets the
     * transaction run even after the activity state is saved, and the change may then be lost on
     * restore.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager fm = mContext.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(this.currentFragment);
            }
            transaction.add(mContentLayoutResourceId, fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(this.currentFragment).show(fragment).commitAllowingStateLoss();
        }
        this.currentFragment = fragment;
    }

    public interface OnCommentFragmentSelectedListener {
        public void commentFragmentSelected(TabLayout.Tab tab);
    }
}
