/*
 * Shows a gift ranking for one target across four periods (hour, day, week and month) as ViewPager
 * pages, each backed by a LiveRankFragment. Tab clicks only move the pager; onPageSelected
 * highlights the matching tab and rewrites the countdown to that period's next reset. targetId and
 * rankType come from the arguments written by newInstance and are passed to every page, along with
 * the shared rank listener and the user-click listener. setListener therefore has to be called
 * before initData for the pages to receive it.
 */
package app.live.dialog;

import app.util.DateUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.live.callback.LongCallback;
import app.live.fragment.LiveRankFragment;
import app.ui.base.BaseDialogFragment;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.RankPeriod;

/**
 * 直播间排行榜对话框
 */
public class RankDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Handed to each page as its user-click listener when initData runs; setting it later does not
     * reach pages already set up.
     */
    public LongCallback listener = null;
    /**
     * Read from the "tid" and "type" arguments; both stay 0 if no arguments were set.
     */
    public long targetId;
    public int rankType;

    public AppCompatTextView titleText;
    public LinearLayoutCompat rankLayout;
    // 每小时、每日、每周、本月
    public LinearLayout hourTab, todayTab, weekTab, monthTab;
    public AppCompatTextView hourText, todayText, weekText, monthText;
    public View hourIndicator, todayIndicator, weekIndicator, monthIndicator;

    public AppCompatTextView resetTimeText;
    public ViewPager pager;

    /**
     * Created in initData and kept in fragments in pager order: 0 hour, 1 today, 2 week, 3 month.
     * Tab clicks, onPageSelected and updateResetTime all rely on this order.
     */
    public LiveRankFragment hourFragment, todayFragment, weekFragment, monthFragment;
    public List<Fragment> fragments;


    /**
     * 设置监听者
     *
     * @param listener 监听者
     */
    public void setListener(LongCallback listener) {
        this.listener = listener;
    }

    public static RankDialog newInstance(long targetId, int rankType) {
        Bundle bundle = new Bundle();
        bundle.putLong("tid", targetId);
        bundle.putInt("type", rankType);
        RankDialog pictureDialog = new RankDialog();
        pictureDialog.setArguments(bundle);
        return pictureDialog;
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getLong("tid");
            rankType = bundle.getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_dialog_live_rank;
    }

    @Override
    public void onViewCreated(View view) {
        bindViews(view);
    }

    @Override
    public void initData() {
        titleText.setText(R.string.live_gift_rank);

        // Each page gets the same target, rank type and listeners and differs only in its
        // RankPeriod.
        hourFragment = new LiveRankFragment();
        todayFragment = new LiveRankFragment();
        weekFragment = new LiveRankFragment();
        monthFragment = new LiveRankFragment();
        hourFragment.setup(activity, targetId, RankPeriod.HOUR, rankType);
        hourFragment.setRankListener(pageListener);
        hourFragment.setOnUserClickListener(listener);
        todayFragment.setup(activity, targetId, RankPeriod.DAILY, rankType);
        todayFragment.setRankListener(pageListener);
        todayFragment.setOnUserClickListener(listener);
        weekFragment.setup(activity, targetId, RankPeriod.WEEKLY, rankType);
        weekFragment.setRankListener(pageListener);
        weekFragment.setOnUserClickListener(listener);
        monthFragment.setup(activity, targetId, RankPeriod.MONTHLY, rankType);
        monthFragment.setRankListener(pageListener);
        monthFragment.setOnUserClickListener(listener);

        fragments = new ArrayList<>();
        fragments.add(hourFragment);
        fragments.add(todayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        // The child fragment manager nests the pages inside this dialog's fragment.
        RankPagerAdapter pagerAdapter = new RankPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // rebuild a page.
        pager.setOffscreenPageLimit(fragments.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlighting is skipped when the page's indicator is already visible, that is,
                // when it is already the highlighted tab.
                if (position == 0) {
                    if (hourIndicator.getVisibility() == View.INVISIBLE) {
                        highlightTab(hourText, hourIndicator);
                    }
                    checkPagerItem();
                } else if (position == 1) {
                    if (todayIndicator.getVisibility() == View.INVISIBLE) {
                        highlightTab(todayText, todayIndicator);
                    }
                    checkPagerItem();
                } else if (position == 2) {
                    if (weekIndicator.getVisibility() == View.INVISIBLE) {
                        highlightTab(weekText, weekIndicator);
                    }
                    checkPagerItem();
                } else if (position == 3) {
                    if (monthIndicator.getVisibility() == View.INVISIBLE) {
                        highlightTab(monthText, monthIndicator);
                    }
                    checkPagerItem();
                }
                // Runs on every selection, so the countdown is recomputed each time a page is
                // shown.
                updateResetTime(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The hour tab highlight and its countdown are also applied directly here rather than left
        // to onPageSelected.
        pager.setCurrentItem(0);
        highlightTab(hourText, hourIndicator);
        updateResetTime(0);
    }

    public final void checkPagerItem() {
        if (pager.getCurrentItem() == 0) {

        } else if (pager.getCurrentItem() == 1) {

        } else if (pager.getCurrentItem() == 2) {

        } else if (pager.getCurrentItem() == 3) {

        }
    }

    public final void bindViews(View view) {
        titleText = view.findViewById(R.id.tv_title);
        rankLayout = view.findViewById(R.id.ll_rank);
        hourTab = view.findViewById(R.id.ll_hour);
        todayTab = view.findViewById(R.id.ll_today);
        weekTab = view.findViewById(R.id.ll_week);
        monthTab = view.findViewById(R.id.ll_month);
        hourText = view.findViewById(R.id.tv_hour);
        todayText = view.findViewById(R.id.tv_today);
        weekText = view.findViewById(R.id.tv_week);
        monthText = view.findViewById(R.id.tv_month);
        hourIndicator = view.findViewById(R.id.view_hour);
        todayIndicator = view.findViewById(R.id.view_today);
        weekIndicator = view.findViewById(R.id.view_week);
        monthIndicator = view.findViewById(R.id.view_month);
        pager = view.findViewById(R.id.vp_rank);
        resetTimeText = view.findViewById(R.id.tv_reset_time);

        hourTab.setOnClickListener(this);
        todayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
    }

    /**
     * Tabs only move the pager; the highlight follows through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_hour) {
            pager.setCurrentItem(0);

        } else if (id == R.id.ll_today) {
            pager.setCurrentItem(1);

        } else if (id == R.id.ll_week) {
            pager.setCurrentItem(2);

        } else if (id == R.id.ll_month) {
            pager.setCurrentItem(3);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tv_hour) {
            pager.setCurrentItem(0);

        } else if (checkedId == R.id.tv_today) {
            pager.setCurrentItem(1);

        } else if (checkedId == R.id.tv_week) {
            pager.setCurrentItem(2);

        } else if (checkedId == R.id.tv_month) {
            pager.setCurrentItem(3);
        }
    }


    /**
     * Serves the fragments list by index, so that list's size and order define the pages.
     */
    public class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Resets all four tabs to gray text with hidden indicators, then colors the given tab and
     * shows its indicator, leaving exactly one tab highlighted. Indicators are hidden with
     * INVISIBLE rather than GONE, so they keep their space in the tab row.
     */
    public final void highlightTab(AppCompatTextView tab, View indicator) {
        hourText.setTextColor(getResources().getColor(R.color.gray_text));
        todayText.setTextColor(getResources().getColor(R.color.gray_text));
        weekText.setTextColor(getResources().getColor(R.color.gray_text));
        monthText.setTextColor(getResources().getColor(R.color.gray_text));
        tab.setTextColor(getResources().getColor(R.color.main_color));
        hourIndicator.setVisibility(View.INVISIBLE);
        todayIndicator.setVisibility(View.INVISIBLE);
        weekIndicator.setVisibility(View.INVISIBLE);
        monthIndicator.setVisibility(View.INVISIBLE);
        indicator.setVisibility(View.VISIBLE);
    }

    public LiveRankFragment.RankListener pageListener = new LiveRankFragment.RankListener() {

    };

    /**
     * type is the pager position. Each branch finds the next period boundary in the default time
     * zone, adds one minute, and shows the time from now until then after the reset label. Any
     * other type leaves the text unchanged.
     */
    public final void updateResetTime(int type) {
        if (type == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Next hour on the hour: at 14:37:20 this gives 15:00:00, so the countdown runs to
            // 15:01, about 24 minutes away.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long time = DateUtils.toMillis(calendar.getTime());
            String duration = DateUtils.formatDurationBetween(time + 1 * 60 * 1000, System.currentTimeMillis(), 3);

            resetTimeText.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);

        } else if (type == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Midnight starting tomorrow: at 22:10 on the 5th this gives 00:00 on the 6th, counted
            // to 00:01.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long time = DateUtils.toMillis(calendar.getTime());
            String duration = DateUtils.formatDurationBetween(time + 1 * 60 * 1000, System.currentTimeMillis(), 3);

            resetTimeText.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);

        } else if (type == 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Monday of next week at 00:00. Weeks are taken to start on Monday whatever the
            // default locale, so on a Sunday this gives the next day.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long time = DateUtils.toMillis(calendar.getTime());
            String duration = DateUtils.formatDurationBetween(time + 1 * 60 * 1000, System.currentTimeMillis(), 3);

            resetTimeText.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);

        } else if (type == 3) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // First day of next month: adding a month to 31 January lands on the last day of
            // February, and setting the day to 1 then gives 1 February at 00:00.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long time = DateUtils.toMillis(calendar.getTime());
            String duration = DateUtils.formatDurationBetween(time + 1 * 60 * 1000, System.currentTimeMillis(), 3);

            resetTimeText.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);
        }
    }

}
