/*
 * Shows the user's props in two tabbed pages: headwear and mounts. Each page is a MyPropFragment
 * built with its own type code. initParams builds the titles, fragments and adapter and reads the
 * starting tab from the intent. initView then attaches the adapter, links the tab strip and
 * selects that tab. Titles and fragments are added in the same order, so each index pairs a title
 * with its page.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.ui.adapter.TabPagerAdapter;
import app.live.fragment.MyPropFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.support.tablayout.SlidingScaleTabLayout;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class MyPropActivity extends BaseActivity {

  public AppCompatImageView backView;
  public SlidingScaleTabLayout tabLayout;
  public ViewPager viewPager;
  public String[] tabTitles;
  public List<Fragment> fragments = new ArrayList<>();
  public TabPagerAdapter pagerAdapter;
  public int initialPosition = 0;

  @Override public int getLayoutId() {
    return R.layout.activity_my_prop;
  }

  @Override public void initParams(Bundle savedInstanceState) {
    tabTitles = new String[] {
        getString(R.string.user_headwwear), getString(R.string.user_mount)
    };
    fragments.add(MyPropFragment.newInstance("HEADBOX"));
    fragments.add(MyPropFragment.newInstance("CAR"));
    pagerAdapter =
        new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
    Intent intent = getIntent();
    if (intent != null) {
      // Defaults to the first tab. The value is not range-checked here.
      initialPosition = intent.getIntExtra("position", 0);
    }
  }

  @Override public void initView() {
    backView = findViewById(R.id.iv_back);
    backView.setOnClickListener(this::onBackClick);
    tabLayout = findViewById(R.id.sl_tab);
    viewPager = findViewById(R.id.vp_live_list);
    viewPager.setAdapter(pagerAdapter);
    // The offscreen limit equals the tab count, so both pages stay alive while switching tabs.
    viewPager.setOffscreenPageLimit(tabTitles.length);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // The tab strip is linked before the starting page is selected, so it follows that selection.
    tabLayout.setViewPager(viewPager);
    viewPager.setCurrentItem(initialPosition);
  }

  @Override public void initData() {
  }

  private void onBackClick(View view) {
    onBackPressed();
  }
}
