/*
 * Supplies one pager page per navbar entry, choosing the fragment class from the entry's layout
 * string. Each page is tagged with its title, link id, the home parent page name and page type
 * "0101". Every created fragment is stored in fragmentMap under its position, so callers can reach
 * a page through getCurrentFragment. getItemPosition always returns POSITION_NONE and saveState
 * returns null. As a result, notifyDataSetChanged rebuilds every page, and no page state is kept
 * across a save and restore.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltalix.R;
import com.soltalix.bean.NavbarBean;
import com.soltalix.fragment.BaseFragment;
import com.soltalix.fragment.BaseStatisticsFragment;
import com.soltalix.fragment.H5Fragment;
import com.soltalix.fragment.HmvodFragment;
import com.soltalix.fragment.HomeTabFragment;
import com.soltalix.fragment.NewsFragment;
import com.soltalix.fragment.TvbFragment;

import java.util.HashMap;
import java.util.List;

public class ProgramPageAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is held directly, so clear() also empties the caller's list.
     */
    private List<NavbarBean>                  navbarBeans;          // tab标题
    /**
     * Maps each position to the fragment most recently created for it. Entries are overwritten on
     * re-creation and removed only by clear().
     */
    private HashMap<Integer, BaseFragment>    fragmentMap          = new HashMap<>();
    /**
     * The same map instance is passed to every HomeTabFragment, so all home tab pages share it.
     */
    private HashMap<Integer, HomeTabAdapter>  homeTabAdapterHashMap = new HashMap<>();
    private Activity                          mActivity;
    private Context                           context;
    private ViewPager                         viewPager;

    public ProgramPageAdapter(FragmentManager fm, List<NavbarBean> navbarBeans, ViewPager viewPager, Context context) {
        super(fm);
        this.navbarBeans = navbarBeans;
        this.viewPager = viewPager;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return navbarBeans.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        BaseStatisticsFragment fragment;
        // Layouts are matched exactly. A null or unrecognised layout falls through to
        // HomeTabFragment.
        if (TextUtils.equals("UTV_App_Category_HMVOD", navbarBeans.get(position).getLayout())) {
            fragment = HmvodFragment.newIntance();
            fragmentMap.put(position, fragment);
        } else if (TextUtils.equals("UTV_App_Category_NEWS", navbarBeans.get(position).getLayout())) {                            // 新闻列表
            fragment = NewsFragment.newIntance(navbarBeans.get(position));
            fragmentMap.put(position, fragment);
        } else if (TextUtils.equals("UTV_App_Category_TVB", navbarBeans.get(position).getLayout())) {                            // TVB列表
            fragment = TvbFragment.newIntance();
            fragmentMap.put(position, fragment);
        } else if(TextUtils.equals("UTV_App_Category_H5",navbarBeans.get(position).getLayout())){      //H5WebView界面
            fragment = H5Fragment.getInstance(navbarBeans.get(position));
            fragmentMap.put(position, fragment);
        } else {
            fragment = HomeTabFragment.newIntance(position,homeTabAdapterHashMap, navbarBeans.get(position), viewPager, navbarBeans);
            fragmentMap.put(position, fragment);
        }
        fragment.setFragmentName(navbarBeans.get(position).getTitle());
        fragment.setLinkObjectId(navbarBeans.get(position).getLinkObjId());
        // Reads a string resource, so the context passed in must still have valid resources.
        fragment.setParentPageName(context.getResources().getString(R.string.home_txt_main));
        fragment.setPageType("0101");
        return fragment;
    }

    @Override
    public int getCount() {
        return navbarBeans.size();
    }

    /**
     * Returns null for a position whose page has not been created yet, or after clear().
     */
    public BaseFragment getCurrentFragment(int position) {
        return fragmentMap.get(position);
    }

    /**
     * Rebuilds the "android:switcher:<pagerId>:<itemId>" tag and looks the fragment up by it.
     * Without an adapter, the position is used as the item id. A null manager yields null.
     */
    public static Fragment getFragment(FragmentManager manager, int viewPagerId, FragmentPagerAdapter fragmentPagerAdapter, int postion) {
        if (manager != null) {
            String tag;
            if (fragmentPagerAdapter != null) {
                tag = "android:switcher:" + viewPagerId + ":" + fragmentPagerAdapter.getItemId(postion);
            } else {
                tag = "android:switcher:" + viewPagerId + ":" + postion;
            }
            return manager.findFragmentByTag(tag);
        } else {
            return null;
        }
    }

    /**
     * Marking every page as changed makes the pager drop and re-create all pages on each data
     * change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the pager afterwards.
     */
    public void clear() {
        navbarBeans.clear();
        fragmentMap.clear();
    }

}
