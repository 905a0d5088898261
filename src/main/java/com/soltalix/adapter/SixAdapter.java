/*
 * Pager adapter that turns a list of ElementBean tabs into one SixFragment page each, titled by
 * the element's id. setTabs swaps in a shallow copy of the list and refreshes the pager.
 */
package com.soltalix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltalix.bean.ElementBean;
import com.soltalix.fragment.SixFragment;

import java.util.ArrayList;

public class SixAdapter extends FragmentPagerAdapter {

    private ArrayList<ElementBean> elementBeans = new ArrayList<>();

    public SixAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabs(ArrayList<ElementBean> elementBeans) {
        // Because the list is cloned, later edits to the caller's list do not change the pages
        // until setTabs is called again.
        this.elementBeans = (ArrayList<ElementBean>) elementBeans.clone();
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return elementBeans.get(position).getElementId();
    }

    @Override
    public Fragment getItem(int position) {
        return SixFragment.newIntance(elementBeans.get(position));
    }

    @Override
    public int getCount() {
        return elementBeans.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 90% of the pager width, which leaves part of the next page showing.
        return 0.9f;
    }
}
