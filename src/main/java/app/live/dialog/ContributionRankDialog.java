/*
 * Shows a PK contribution ranking split into two pages, our side and the opposing side, each a
 * ContributionRankFragment in a ViewPager. initData reads tid and pkId from the arguments and gets
 * the activity-scoped PKViewModel, and bindViews wires the header and close clicks. initContent
 * needs both to have run, since it uses activity, tid and viewPager; it builds the pages,
 * highlights the first tab and starts one fetch. Header clicks switch pages, and the page-change
 * listener keeps the tab highlight in step.
 */
package app.live.dialog;

import app.util.ToastHelper;
import app.live.fragment.ContributionRankFragment;
import app.ui.base.BaseDialogFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.PKContribution;
import ssb.utv.livePlayer.data.model.bean.PKContributionList;
import ssb.utv.livePlayer.data.viewmodel.PKViewModel;

/**
 * PK贡献榜弹框
 */
public class ContributionRankDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public long pkId;
    public long tid;
    public int pkType;
    /**
     * Sent as the page size of the one request fetchRankList makes, which always starts at offset
     * 0.
     */
    public int pageSize = 20;//每一屏显示的条数

    public FragmentActivity activity;
    public PKViewModel viewModel;

    public List<Fragment> fragments;//fragment集合
    /**
     * 我方榜单fragment
     */
    public ContributionRankFragment ourPartFragment;
    /**
     * 对方榜单fragment
     */
    public ContributionRankFragment counterPartFragment;

    //init views
    public AppCompatTextView titleText;
    public LinearLayoutCompat rankLayout;
    public LinearLayout ourPartLayout;
    public LinearLayout counterPartLayout;
    public AppCompatTextView ourPartText;
    public AppCompatTextView counterPartText;
    public View ourPartIndicator;
    public View counterPartIndicator;
    public ViewPager viewPager;
    public AppCompatImageView closeButton;

    /**
     * initData reads back these same keys; keeping the values in the arguments Bundle lets them
     * survive the fragment being recreated.
     */
    public static ContributionRankDialog newInstance(long tid, long pkId) {
        Bundle args = new Bundle();
        args.putLong("tid", tid);
        args.putLong("pkId", pkId);
        ContributionRankDialog fragment = new ContributionRankDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog must be attached to a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        activity = (FragmentActivity) getContext();
        Bundle bundle = getArguments();
        // Without arguments, tid and pkId stay 0.
        if (null != bundle) {
            tid = bundle.getLong("tid");
            pkId = bundle.getLong("pkId");
        }

        // Scoped to the activity, so this PKViewModel instance is shared with anything else that
        // uses the same activity as owner.
        viewModel = new ViewModelProvider(activity).get(PKViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_dialog_contribution_rank;
    }

    @Override
    public void onViewCreated(View rootView) {
        bindViews(rootView);
    }

    @Override
    public void initContent() {
        ourPartFragment = new ContributionRankFragment();
        counterPartFragment = new ContributionRankFragment();
        // pkType is a public field that nothing here assigns, so both pages get whatever the
        // caller set, or 0.
        ourPartFragment.init(activity, tid, pkType);
        counterPartFragment.init(activity, tid, pkType);
        fragments = new ArrayList<>();
        fragments.add(ourPartFragment);
        fragments.add(counterPartFragment);

        // The child fragment manager ties the pages' lifecycle to this dialog rather than to the
        // activity.
        RankPagerAdapter adapter = new RankPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 2, keeps both pages alive while swiping, so neither
        // loses the list delivered by onRankLoaded.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (ourPartIndicator.getVisibility() == View.INVISIBLE) {
                        selectTab(ourPartText, ourPartIndicator);
                    }
                    checkCurrentItem();
                } else if (position == 1) {
                    if (counterPartIndicator.getVisibility() == View.INVISIBLE) {
                        selectTab(counterPartText, counterPartIndicator);
                    }
                    checkCurrentItem();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        // ViewPager does not report onPageSelected when the requested item is already current,
        // which it is here, so the first tab is highlighted directly.
        selectTab(ourPartText, ourPartIndicator);
        fetchRankList();
    }

    public void fetchRankList() {
        // A tid of 0, the value left when none was passed, is sent as null instead.
        Long qTid = tid == 0 ? null : tid;
        // The observer follows the dialog's lifecycle, not the activity's.
        viewModel.fetchPKContributionList(0, pageSize, pkId, qTid).observe(this, this::onResponse);
    }

    /**
     * Takes a raw BaseResponse to match the observer; passing it on is an unchecked conversion
     * that assumes the payload is a PKContributionList.
     */
    private void onResponse(BaseResponse response) {
        handleRankResponse(response);
    }

    public final void handleRankResponse(BaseResponse<PKContributionList> response) {
        // On failure only the server message is toasted, and both pages keep whatever they showed
        // before.
        if (response.succeed()) {
            onRankLoaded(response);
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }


    public final void onRankLoaded(BaseResponse<PKContributionList> response) {
        PKContributionList list = response.getData();
        List<PKContribution> ourPart = new ArrayList<>();
        List<PKContribution> counterPart = new ArrayList<>();
        // The self list feeds our-side page and the match list the opposing page; these replace
        // the empty lists created just above.
        ourPart = list.getSelf();
        counterPart = list.getMatch();

        ourPartFragment.showContributions(ourPart);
        counterPartFragment.showContributions(counterPart);
    }


    public final void bindViews(View rootView) {
        titleText = rootView.findViewById(R.id.tv_title);
        rankLayout = rootView.findViewById(R.id.ll_rank);
        ourPartLayout = rootView.findViewById(R.id.ll_our_part);
        counterPartLayout = rootView.findViewById(R.id.ll_counter_part);
        ourPartText = rootView.findViewById(R.id.tv_our_part);
        counterPartText = rootView.findViewById(R.id.tv_counter_part);
        ourPartIndicator = rootView.findViewById(R.id.view_our_part);
        counterPartIndicator = rootView.findViewById(R.id.view_counter_part);
        viewPager = rootView.findViewById(R.id.vp_rank);
        closeButton = rootView.findViewById(R.id.iv_close_dialog);
        //binding events
        ourPartLayout.setOnClickListener(this);
        counterPartLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tv_our_part) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.tv_counter_part) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_our_part) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_counter_part) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.iv_close_dialog) {
            // dismissAllowingStateLoss lets the close button work even after the host's state has
            // been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    public final void checkCurrentItem() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.getCurrentItem();
        }
    }

    /**
     * Resets both tabs to gray text and an INVISIBLE indicator, then highlights the given one, so
     * exactly one tab is marked. INVISIBLE keeps the indicator's space, so the header does not
     * shift.
     */
    public final void selectTab(AppCompatTextView text, View indicator) {
        ourPartText.setTextColor(getResources().getColor(R.color.gray_text));
        counterPartText.setTextColor(getResources().getColor(R.color.gray_text));
        text.setTextColor(getResources().getColor(R.color.main_color));
        ourPartIndicator.setVisibility(View.INVISIBLE);
        counterPartIndicator.setVisibility(View.INVISIBLE);
        indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the dialog's fragments list, so it needs initContent to have filled that list first;
     * getCount is then 2.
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
}
