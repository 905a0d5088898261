package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.UserRankFragment;
import app.ui.adapter.TabPagerAdapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.support.tablayout.SlidingScaleTabLayout;

/**
 * The gifts a user received, ranked by sender, on a daily, weekly and monthly tab; the shown tab
 * reports its total. Extra "id": the user's uid, a long or a numeric String.
 */
public class UserGiftRankingActivity extends BaseActivity {

    public AppCompatTextView totalText;

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_tab_list;
    }

    /**
     * The "id" extra is put as a long by the profile screen and as a String by the page router.
     */
    public long getRankedUserId() {
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        if (id instanceof Number) return ((Number) id).longValue();
        try {
            return id == null ? 0 : Long.parseLong(id.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void initView() {
        long id = getRankedUserId();
        String[] titles = {getString(R.string.live_user_gift_ranking_day), getString(R.string.live_user_gift_ranking_week),
                getString(R.string.live_user_gift_ranking_month)};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UserRankFragment.newInstance("DAILY", id));
        fragments.add(UserRankFragment.newInstance("WEEKLY", id));
        fragments.add(UserRankFragment.newInstance("MONTHLY", id));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.live_gift_rank);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        totalText = findViewById(R.id.tv_total);
        totalText.setVisibility(View.VISIBLE);
        ViewPager viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        SlidingScaleTabLayout tabLayout = findViewById(R.id.sl_tab);
        tabLayout.setViewPager(viewPager);
    }

    public void setTotalCount(long totalCount) {
        totalText.setText(getString(R.string.live_user_gift_ranking_total, totalCount));
    }
}
