/*
 * Shows two ranking pages in a pager kept in step with a two-tab strip, plus a dialog explaining
 * the rankings. initViews builds the tabs and two WholeServerRankingFragment pages (arguments 0
 * and 1). The inner adapter serves those pages from the shared fragments list, and listeners link
 * tab and page selection in both directions. The first page shown comes from initialPosition,
 * which initParams reads from the "position" extra. The status bar gets a fixed color through
 * ActivityHelper.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.WholeServerRankingFragment;
import app.util.ActivityHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.widget.NoScrolAndAnimationViewPager;

public class UserWholeServerRankingActivity extends BaseActivity {

    public AppCompatImageView backButton;
    public TabLayout tabLayout;
    public AppCompatImageView explainButton;
    public NoScrolAndAnimationViewPager viewPager;

    public String[] tabTitles;
    public ArrayList<Fragment> fragments;
    /**
     * Index of the page to open; stays 0 when there is no intent or no "position" extra.
     */
    public int initialPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_whole_server_ranking;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tl_ranking);
        explainButton = findViewById(R.id.iv_explain);
        viewPager = findViewById(R.id.vp_ranking);

        tabTitles = new String[]{
                getString(R.string.live_user_charm_ranking),
                getString(R.string.live_user_money_ranking)};
        // Tab order must match the fragments order, because both listeners map a tab position
        // straight to the same page index.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));

        fragments = new ArrayList<>();
        fragments.add(WholeServerRankingFragment.newInstance(0));
        fragments.add(WholeServerRankingFragment.newInstance(1));
        // With the limit equal to the page count (2), both ranking pages stay alive while
        // switching instead of being rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new RankingPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the tab at the same index; if that tab is already selected,
                // TabLayout calls onTabReselected, which does nothing, so the two listeners do not
                // bounce back and forth.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the matching page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        backButton.setOnClickListener(this::onBackClick);
        explainButton.setOnClickListener(this::onExplainClick);
        // Runs after the adapter is set; ViewPager clamps the index to the page range, so a
        // "position" of 5 opens page 1.
        viewPager.setCurrentItem(initialPosition);
    }

    public final void showExplainDialog() {
        // A new dialog is built on every explain tap; the close icon in its layout dismisses it.
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dwutv_dialog_ranking_explain);
        AppCompatImageView close = dialog.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, the default of 0 is kept.
        if (intent != null) {
            initialPosition = intent.getIntExtra("position", 0);
        }
    }

    private void onExplainClick(View view) {
        showExplainDialog();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
    }

    @Override
    public void applyStatusBar(int statusBarHeight, boolean onlyTopView) {
        // Ignores both parameters and always applies the same opaque color.
        ActivityHelper.setStatusBarColor(this, Color.parseColor("#FFFC4885"));
    }

    /**
     * Declared as an inner class so getCount and getItem read the activity's fragments list; it
     * hands out the prebuilt fragment instances rather than creating new ones per position.
     */
    public class RankingPagerAdapter extends FragmentPagerAdapter {

        public RankingPagerAdapter(FragmentManager fm) {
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
}
