/*
 * Shows one user's follow and fan lists as two FansFragment pages in a view pager, with a sliding
 * tab strip bound to it. Page type 0 holds the follows and type 1 the fans.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.FansFragment;
import app.ui.adapter.TabPagerAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.support.tablayout.SlidingScaleTabLayout;
import ssb.utv.livePlayer.ui.base.BaseActivity;

/**
 * A user's follow and fan lists on two tabs. Extras: "uid" (long), "type" ("follows" or "fans",
 * the tab shown first).
 */
public class UserFansActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_tab_list;
    }

    @Override
    public void initView() {
        // Without a "uid" extra, the signed-in user's uid is used; it is 0 when nobody is signed
        // in.
        long uid = getIntent().getLongExtra("uid", getUid());
        String[] titles = {getString(R.string.live_user_follows), getString(R.string.live_user_fans)};
        // The fragment order must match titles: index 0 is the follows page and index 1 the fans
        // page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FansFragment.newInstance(0, uid));
        fragments.add(FansFragment.newInstance(1, uid));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.live_user_fans_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        SlidingScaleTabLayout tabLayout = findViewById(R.id.sl_tab);
        // Binds the strip after the pager has its adapter, so the tabs can take their titles from
        // it.
        tabLayout.setViewPager(viewPager);
        // Any type other than "fans", including a missing one, opens the follows tab at index 0.
        viewPager.setCurrentItem("fans".equals(getIntent().getStringExtra("type")) ? 1 : 0);
    }
}
