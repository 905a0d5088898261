/*
 * State-saving pager that creates one NewsTabFragment per component, titled by the component's
 * title, and keeps each fragment it creates in a map by position so getCurrentFragment can hand it
 * back. A map entry appears only after the pager has asked getItem for that position and is
 * overwritten when the page is created again. A position never created returns null.
 */
package com.soltalix.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.soltalix.bean.CompsBean;
import com.soltalix.fragment.NewsTabFragment;

import java.util.HashMap;
import java.util.List;

public class NewsPageAdapter extends FragmentStatePagerAdapter {

    private HashMap<Integer, NewsTabFragment> fragmentMap = new HashMap<>();
    private List<CompsBean> compsBeans;

    public NewsPageAdapter(FragmentManager fm, List<CompsBean> compsBeans) {
        super(fm);
        this.compsBeans = compsBeans;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return compsBeans.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        NewsTabFragment newsTabFragment = NewsTabFragment.newIntance(compsBeans.get(position), position);
        fragmentMap.put(position, newsTabFragment);
        return newsTabFragment;
    }

    @Override
    public int getCount() {
        return compsBeans.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages through
        // getItem.
        return PagerAdapter.POSITION_NONE;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // No fragment states are bundled by the adapter.
        return null;
    }

    public NewsTabFragment getCurrentFragment(int position) {
        return fragmentMap.get(position);
    }
}
