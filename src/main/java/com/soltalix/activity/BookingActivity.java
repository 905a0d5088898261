/*
 * Shows the user's stored booking reminders on two pages, upcoming and past, each a
 * BookingFragment in a ViewPager under a two-tab TabLayout. initDates loads the list from
 * CalendarReminderUtils.queryLocalStorage, and the adapter splits it by the current time, so the
 * adapter from initAdapter must exist before initDates runs. Tab clicks move the pager and page
 * swipes select the tab. currTab remembers which tab carries the selected style (larger, bold,
 * coloured text with the bottom line shown) so that style can be reset when another tab is chosen.
 */
package com.soltalix.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltalix.R;
import com.soltalix.bean.BookingBean;
import com.soltalix.fragment.BookingFragment;
import com.soltalix.util.CalendarReminderUtils;

import java.util.ArrayList;

/**
 * 我的預約頁面
 */
public class BookingActivity extends BaseActivity {

    private ViewPager viewpageer;
    private TabLayout tavlayout;
    /**
     * Tab currently drawn in the selected style; both listeners in initListener update it.
     */
    private TabLayout.Tab  currTab;

    private ProgramPageAdapter adapter;

    /**
     * Tab labels; the array's length sets the page count, and each index is also the page position
     * passed to BookingFragment.
     */
    private final String [] title ={"正在預約","預約歷史"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("我的預約");
        // INVISIBLE hides the action bar's divider but keeps its space in the layout.
        findViewById(R.id.actionbar_line).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_booking);
    }

    @Override
    protected void initView() {
        tavlayout = findViewById(R.id.tablayout);
        viewpageer = findViewById(R.id.tab_viewpager);

        //第一個標籤
        TabLayout.Tab tab = tavlayout.newTab();
        // The first tab gets the selected look by hand here; the second tab keeps the layout's
        // default look until a selection event restyles it.
        View tabView = View.inflate(this, R.layout.tab_item_hmvod_view, null);
        TextView tabText = tabView.findViewById(R.id.tabText);
        tabText.setText(title[0]);
        tab.setCustomView(tabView);
        tabText.setTextSize(18f);
        tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
        LinearLayout bottomLine = tabView.findViewById(R.id.bottomLine);
        bottomLine.setVisibility(View.VISIBLE);
        tavlayout.addTab(tab);

        //第二個標籤
        TabLayout.Tab tab1 = tavlayout.newTab();
        View tabView1 = View.inflate(this, R.layout.tab_item_hmvod_view, null);
        TextView tabText1 = tabView1.findViewById(R.id.tabText);
        tabText1.setText(title[1]);
        tab1.setCustomView(tabView1);

        tavlayout.addTab(tab1);
        currTab = tavlayout.getTabAt(0);
        // With only two pages, a limit of 2 keeps both fragments attached.
        viewpageer.setOffscreenPageLimit(2);
    }

    @Override
    protected void initAdapter() {
        adapter = new ProgramPageAdapter(getSupportFragmentManager());
        viewpageer.setAdapter(adapter);

    }

    @Override
    protected void initDates() {
        // The whole list is split again on each call, against the clock at that moment.
        ArrayList<BookingBean> list = CalendarReminderUtils.queryLocalStorage();
        adapter.setData(list);
    }

    @Override
    protected void initListener() {
        tavlayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager here fires onPageSelected below whenever the page actually
                // changes, and that method restyles the tabs again.
                viewpageer.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                TextView tabText=customView.findViewById(R.id.tabText);
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
                tabText.setTextSize(18);
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                LinearLayout bottomLine= customView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.VISIBLE);
                currTab = tab;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中的tab
                View customView = tab.getCustomView();
                TextView tabText = customView.findViewById(R.id.tabText);
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                LinearLayout bottomLine = customView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.GONE);
                tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                tabText.setTextSize(14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewpageer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            /**
             * 设置选中项目
             */
            @Override
            public void onPageSelected(int  index) {
                // When the tab changes, selectTab fires onTabUnselected and onTabSelected above,
                // so currTab may already be the new tab here; resetting it and then styling the
                // tab at index still leaves only that tab with the selected look.
                tavlayout.setScrollPosition(index, 0f, true);
                tavlayout.selectTab(tavlayout.getTabAt(index));
                View previousView = currTab.getCustomView();
                if(previousView != null){
                    TextView tabText = previousView.findViewById(R.id.tabText);
                    tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    LinearLayout bottomLine = previousView.findViewById(R.id.bottomLine);
                    bottomLine.setVisibility(View.GONE);
                    tabText.setTextColor(getResources().getColor(R.color.color_ff656d78));
                    tabText.setTextSize(14);
                }
                currTab = tavlayout.getTabAt(index);
                View customView = currTab.getCustomView();
                TextView tabText = customView.findViewById(R.id.tabText);
                tabText.setTextSize(18);
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                LinearLayout bottomLine= customView.findViewById(R.id.bottomLine);
                bottomLine.setVisibility(View.VISIBLE);
                tabText.setTextColor(getResources().getColor(R.color.color_ffd94763));
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private class ProgramPageAdapter extends FragmentStatePagerAdapter {
        private ArrayList<BookingBean> hisBook;
        private ArrayList<BookingBean> curBook;

        public ProgramPageAdapter(FragmentManager fm) {
            super(fm);
            hisBook = new ArrayList<>();
            curBook = new ArrayList<>();
        }

        /**
         * Sorts each booking by comparing its time with the current clock. With curTime 1000, a
         * time of 1500 goes to curBook and a time of 1000 or less goes to hisBook, because only
         * strictly later times count as upcoming.
         */
        public void setData(ArrayList<BookingBean> book){
            // Both lists are cleared first so that repeated calls don't duplicate entries.
            hisBook.clear();
            curBook.clear();
            long curTime = System.currentTimeMillis();
            for (int i=0; i < book.size(); i++){
                if (book.get(i).getTime() > curTime)
                    curBook.add(book.get(i));
                else
                    hisBook.add(book.get(i));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 shows upcoming bookings and page 1 the history, matching the order of title.
            return  BookingFragment.newIntance(position, position == 0 ? curBook : hisBook);
        }

        @Override
        public int getCount() {
            // Fixed at the two titles, whatever the number of bookings, so an empty list still
            // yields two pages.
            return title.length;
        }
    }

}
