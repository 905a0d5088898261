/*
 * Shows one server-wide leaderboard with daily, weekly and monthly tabs: a three-place podium, a
 * scrolling list from fourth place on, the current user's own row and a countdown to the next
 * reset. The argument position chooses the feed: 0 loads the charm ranking through UserViewModel,
 * any other value loads the value ranking, and it also picks which labels are drawn. Tab changes
 * set rankType, and then either fetch or redraw from rankCache. Every successful reply for the
 * still-selected tab goes through renderRank, which caches it by type, fills the podium, list and
 * own row, and then refreshes the reset countdown.
 */
package app.live.fragment;

import app.live.adapter.GiftRankAdapter;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.ToastHelper;
import app.core.AppSession;
import app.ui.base.BaseFragment2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.data.model.bean.LiveTag;
import ssb.utv.livePlayer.data.model.bean.UserRank;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class WholeServerRankingFragment extends BaseFragment2
{

    /**
     * Read from the arguments in initData. 0 means the charm feed with glamour labels; anything
     * else means the value feed with rich labels. It is also handed to GiftRankAdapter.
     */
    public int                    position;
    /**
     * Key of the selected tab and of the request sent; it must be one of "DAILY", "WEEKLY" or
     * "MONTHLY" for updateResetTime to show anything. It starts at "DAILY", which matches tab 0.
     */
    public String                 rankType   = "DAILY";

    /**
     * Holds entries from fourth place down. It is cleared and refilled in place on each render,
     * and item clicks index into it by adapter position, so its order must match the rows shown.
     */
    public List<UserRank>         rankList   = new ArrayList<>();

    /**
     * Last rendered reply per rank type. A hit lets a tab switch redraw with no request, while
     * pull-to-refresh always fetches again and overwrites the entry.
     */
    public Map<String, UserRankBean>  rankCache    = new HashMap<>();

    public AppCompatTextView      resetTime;
    public LinearLayout           firstPodium;
    public AppCompatImageView      firstAvatar;
    public FrameLayout            rankOneFrame;
    public LinearLayout           secondPodium;
    public AppCompatImageView      secondAvatar;
    public FrameLayout            rankTwoFrame;
    public LinearLayout           thirdPodium;
    public AppCompatImageView      thirdAvatar;
    public FrameLayout            rankThreeFrame;
    public AppCompatImageView      firstHeadBox;
    public AppCompatImageView      secondHeadBox;
    public AppCompatImageView      thirdHeadBox;

    public TabLayout              tabLayout;

    public AppCompatTextView      firstName;
    public AppCompatTextView      secondName;
    public AppCompatTextView      thirdName;
    public LinearLayout           firstLabels;
    public LinearLayout           secondLabels;
    public LinearLayout           thirdLabels;
    public AppCompatTextView      firstScore;
    public AppCompatTextView      secondScore;

    public AppCompatTextView      thirdScore;
    public AppCompatTextView      selfRank;
    public CircleImageView        selfAvatar;
    public AppCompatTextView      selfName;
    public LinearLayout           labelLayout;
    public AppCompatTextView      selfScore;
    public AppCompatTextView      selfDistance;
    public RecyclerView           rankingList;
    public SmartRefreshLayout     refreshLayout;
    public GiftRankAdapter        rankAdapter;

    /**
     * Order must match the index checks in onTabSelected: 0 day, 1 week, 2 month.
     */
    public String[]               tabTitles;

    public UserViewModel          viewModel;

    /**
     * Reads nothing itself; initData takes "position" back out of these arguments, so a fragment
     * made without this factory has no arguments to read.
     */
    public static WholeServerRankingFragment newInstance(int position)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        WholeServerRankingFragment fragment = new WholeServerRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dwutv_fragment_sub_user_whole_server_ranking;
    }

    /**
     * Fetches with the loading dialog shown; onTabSelected also calls it when the selected type
     * has no cached reply.
     */
    @Override
    public void initListener()
    {
        loadData(true);
    }

    /**
     * The ViewModel is scoped to this fragment, so each page instance has its own UserViewModel.
     */
    @Override
    public void initData(Bundle savedInstanceState)
    {
        position = getArguments().getInt("position");
        viewModel =  new ViewModelProvider(this).get(UserViewModel.class);
        if (position == 0)
        {
            getString(R.string.live_user_diamond);
        }
        else
        {
            getString(R.string.live_user_coin);
        }
    }

    /**
     * The refresh flag is the isShowProgress value from loadData: true closes the loading dialog,
     * false ends the pull-to-refresh spinner. One of the two is closed whether or not the reply
     * succeeded.
     */
    private void handleValueResponse(boolean refresh,String type,BaseResponse<UserRankBean> response) {
        if (refresh) {
            dismissLoading();
        }else {
            refreshLayout.finishRefresh();
        }
        // Any failure shows the server message as a toast, even when the reply belongs to a tab
        // that is no longer selected.
        if (response.succeed()) {
            // A reply for a tab that is no longer selected is neither shown nor cached.
            if (type.equals(rankType)) {
                renderRank(response.getData());
            }
        }else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * Binds every view, builds the three tabs and wires the list, tab and refresh listeners. It
     * runs before any reply can call renderRank, which uses these fields without null checks.
     */
    @Override
    public void initView(View contentView)
    {
        firstAvatar = contentView.findViewById(R.id.iv_1st_avatar);
        firstName = contentView.findViewById(R.id.tv_1st_name);
        firstScore = contentView.findViewById(R.id.tv_1st_diamond);

        secondAvatar = contentView.findViewById(R.id.iv_2nd_avatar);
        secondName = contentView.findViewById(R.id.tv_2nd_name);
        secondScore = contentView.findViewById(R.id.tv_2nd_diamond);

        thirdAvatar = contentView.findViewById(R.id.iv_3rd_avatar);
        thirdName = contentView.findViewById(R.id.tv_3rd_name);
        thirdScore = contentView.findViewById(R.id.tv_3rd_diamond);
        resetTime = contentView.findViewById(R.id.tv_reset_time);
        rankingList = contentView.findViewById(R.id.rv_ranking);
        labelLayout = contentView.findViewById(R.id.ll_lables);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        selfRank = contentView.findViewById(R.id.tv_self_rank);
        selfAvatar = contentView.findViewById(R.id.iv_self_avatar);
        selfName = contentView.findViewById(R.id.tv_self_name);
        selfScore = contentView.findViewById(R.id.tv_self_stone_count);
        selfDistance = contentView.findViewById(R.id.tv_self_stone_last);
        rankOneFrame = contentView.findViewById(R.id.fl_one);
        rankTwoFrame = contentView.findViewById(R.id.fl_two);
        rankThreeFrame = contentView.findViewById(R.id.fl_three);

        firstLabels = contentView.findViewById(R.id.ll_lables1);
        secondLabels = contentView.findViewById(R.id.ll_lables2);
        thirdLabels = contentView.findViewById(R.id.ll_lables3);
        secondPodium = contentView.findViewById(R.id.ll_two);
        firstPodium = contentView.findViewById(R.id.ll_one);
        thirdPodium = contentView.findViewById(R.id.ll_three);
        firstHeadBox = contentView.findViewById(R.id.iv_head_box_1st);
        secondHeadBox = contentView.findViewById(R.id.iv_head_box_2nd);
        thirdHeadBox = contentView.findViewById(R.id.iv_head_box_3rd);
        tabLayout = contentView.findViewById(R.id.tl_rank);
        tabTitles = new String[]{getString(R.string.live_user_gift_ranking_day),
                getString(R.string.live_user_gift_ranking_week),
                getString(R.string.live_user_gift_ranking_month)};
        rankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on the list, so it does not run its own nested scroll.
        rankingList.setNestedScrollingEnabled(false);
        rankAdapter = new GiftRankAdapter(rankList, getActivity(), position,true);
        rankingList.setAdapter(rankAdapter);
        rankAdapter.setListener(new GiftRankAdapter.OnRankItemClickListener()
        {
            @Override
            public void onItemClick(LiveTag item, int position)
            {
                Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                // The adapter's position is used as an index into rankList, the same list the
                // render step refills from fourth place on.
                intent.putExtra("id", getRankList().get(position).getUser().getUid());
                startActivity(intent);
            }
        });

        // Tabs are added before the selection listener is set, so adding them triggers no fetch
        // through onTabSelected.
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(this.createTabView(title)));
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Positions outside 0 to 2 leave rankType as it was, and the cache check below
                // then works on that old type.
                if (tab.getPosition() == 0)
                {
                    setRankType("DAILY");
                }
                else if (tab.getPosition() == 1)
                {
                    setRankType("WEEKLY");
                }
                else if (tab.getPosition() == 2)
                {
                    setRankType("MONTHLY");
                }
                // rankType is set first, so the fetch started by initListener asks for the newly
                // selected type and its reply passes the type check in the response handlers.
                if (getRankCache().get(getRankType()) == null)
                {
                    initListener();
                }
                else
                {
                    renderRank(getRankCache().get(getRankType()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        // Pull-to-refresh fetches without the loading dialog, and its handler ends the spinner
        // instead.
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                loadData(false);
            }
        });
        // The ranking is not paged; only pull-to-refresh is offered.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Makes a label image 14dp high whose width keeps the label's own aspect ratio, with a 6dp gap
     * after it.
     */
    public final AppCompatImageView createLabelIcon(Context activity, LabelInfo info)
    {
        AppCompatImageView imageView = new AppCompatImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        float dip2px = ScreenUtils.dip2px(activity, 14f);
        // Width is 14dp times width/height. For example, a label 60 by 20 gives 14dp times 3, or
        // 42dp, before truncation to int.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (dip2px * (Float.valueOf(info.getWidth()) / Float.valueOf(info.getHeight()))),
                (int) dip2px);
        layoutParams.setMarginEnd(ScreenUtils.dip2px(activity, 6f));
        imageView.setLayoutParams(layoutParams);
        ImageLoader2.load2(activity, info.getIconUrl(), imageView);
        return imageView;
    }

    /**
     * Makes a 14dp square gender icon with a 6dp gap after it.
     */
    public final AppCompatImageView createGenderIcon(Context activity, String gender)
    {
        AppCompatImageView imageView = new AppCompatImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        float dip2px = ScreenUtils.dip2px(activity, 14f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) dip2px,
                (int) dip2px);
        layoutParams.setMarginEnd(ScreenUtils.dip2px(activity, 6f));
        imageView.setLayoutParams(layoutParams);
        if ("male".equals(gender))
        {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.dwutv_ic_male_label);
        }
        else if ("female".equals(gender))
        {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.dwutv_ic_female_label);
        }
        else
        {
            // Any other value, null included, hides the icon with GONE. It is still added to its
            // parent, but takes no space there.
            imageView.setVisibility(View.GONE);
        }
        return imageView;
    }

    /**
     * Starts one request for the current rankType, on the charm or value feed chosen by position.
     * Each call attaches a new observer tied to this fragment's lifecycle.
     */
    public final void loadData(boolean isShowProgress)
    {
        if (isShowProgress)
        {
            this.showDefaultLoading();
        }
        // The type is captured now, because rankType may change before the reply arrives; the
        // handlers compare this copy with the current value.
        final String requestedType = rankType;
        if (position == 0)
        {
            viewModel.getCharmRanking(rankType).observe(this, response -> handleCharmResponse(isShowProgress, requestedType, response));
        }
        else
        {
            viewModel.getValueRanking(rankType).observe(this, response -> handleValueResponse(isShowProgress, requestedType, response));
        }
    }

    /**
     * Same flow as handleValueResponse, but for replies from the charm feed used when position is
     * 0.
     */
    private void handleCharmResponse(boolean refresh,String type,BaseResponse<UserRankBean> response) {
        if (refresh) {
            dismissLoading();
        }else {
            refreshLayout.finishRefresh();
        }
        if (response.succeed()) {
            // A reply for a tab that is no longer selected is neither shown nor cached.
            if (type.equals(rankType)) {
                renderRank(response.getData());
            }
        }else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * Draws one reply and stores it in rankCache under the current rankType. Entry 0 is first
     * place, 1 second, 2 third, and the rest go to the list. Missing places get placeholder
     * avatars and empty text, and a null reply changes nothing.
     */
    public final void renderRank(UserRankBean bean)
    {
        if (bean == null)
        {
            return;
        }
        // The reply is cached under the type current at render time; the handlers only call this
        // after checking that it matches the type requested.
        getRankCache().put(rankType, bean);
        if (bean.getList() != null && bean.getList().size() > 0)
        {
            // Each user on the podium is held in a final local, so the click listeners below open
            // that user's page even after later renders.
            final UserRank first = bean.getList().get(0);
            ImageLoader2.loadCircle(AppSession.getApplication(),
                    first.getUser().getAvatar(), firstAvatar, R.mipmap.dwutv_ic_default_avatar);
            firstName.setText(first.getUser().getName());
            firstScore.setText(formatScore(first.getCount()));
            // the first place shows its labels in ll_lables2, the second place in ll_lables1
            if (position == 0)
            {
                LabelInfo vip = first.getUser().getVipLabel();
                fillLabels(secondLabels, first.getUser().getGender(),
                        first.getUser().getGlamourLabel(), vip);
            }
            else
            {
                List<LabelInfo> labels = new ArrayList<>();
                labels.add(first.getUser().getRichLabel());
                if (first.getUser().getVipLabel() != null)
                {
                    labels.add(first.getUser().getVipLabel());
                }
                fillLabels(secondLabels, first.getUser().getGender(), labels);
            }
            // A frame's listener is only replaced when its place is filled, so after a shorter
            // reply an empty place still opens the user it last showed.
            rankOneFrame.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                    intent.putExtra("id", first.getUser().getUid());
                    startActivity(intent);
                }
            });
            // With two entries, for example, the second place is filled here and the third gets
            // the placeholder in the else branch below.
            if (bean.getList().size() > 1)
            {
                final UserRank second = bean.getList().get(1);
                ImageLoader2.loadCircle(AppSession.getApplication(),
                        second.getUser().getAvatar(), secondAvatar, R.mipmap.dwutv_ic_default_avatar);
                secondName.setText(second.getUser().getName());
                secondScore.setText(formatScore(second.getCount()));
                if (position == 0)
                {
                    LabelInfo vip = second.getUser().getVipLabel();
                    fillLabels(firstLabels, second.getUser().getGender(),
                            second.getUser().getGlamourLabel(), vip);
                }
                else
                {
                    List<LabelInfo> labels = new ArrayList<>();
                    labels.add(second.getUser().getRichLabel());
                    if (second.getUser().getVipLabel() != null)
                    {
                        labels.add(second.getUser().getVipLabel());
                    }
                    fillLabels(firstLabels, second.getUser().getGender(), labels);
                }
                rankTwoFrame.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                        intent.putExtra("id", second.getUser().getUid());
                        startActivity(intent);
                    }
                });
            }
            else
            {
                // An empty URL with the head2 image clears the second place to its placeholder,
                // and ll_lables1, which holds second place's labels, is emptied.
                ImageLoader2.loadCircle(AppSession.getApplication(), "", secondAvatar, R.mipmap.dwutv_img_head2);
                secondName.setText("");
                firstLabels.removeAllViews();
                secondScore.setText("");
            }
            if (bean.getList().size() > 2)
            {
                final UserRank third = bean.getList().get(2);
                ImageLoader2.loadCircle(AppSession.getApplication(),
                        third.getUser().getAvatar(), thirdAvatar, R.mipmap.dwutv_ic_default_avatar);
                thirdName.setText(third.getUser().getName());
                thirdScore.setText(formatScore(third.getCount()));
                if (position == 0)
                {
                    LabelInfo vip = third.getUser().getVipLabel();
                    fillLabels(thirdLabels, third.getUser().getGender(),
                            third.getUser().getGlamourLabel(), vip);
                }
                else
                {
                    List<LabelInfo> labels = new ArrayList<>();
                    labels.add(third.getUser().getRichLabel());
                    if (third.getUser().getVipLabel() != null)
                    {
                        labels.add(third.getUser().getVipLabel());
                    }
                    fillLabels(thirdLabels, third.getUser().getGender(), labels);
                }
                rankThreeFrame.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                        intent.putExtra("id", third.getUser().getUid());
                        startActivity(intent);
                    }
                });
            }
            else
            {
                ImageLoader2.loadCircle(AppSession.getApplication(), "", thirdAvatar, R.mipmap.dwutv_img_head3);
                thirdName.setText("");
                thirdLabels.removeAllViews();
                thirdScore.setText("");
            }
            // Cleared on every non-empty reply, so a reply of three or fewer entries leaves the
            // list with no rows.
            rankList.clear();
            if (bean.getList().size() > 3)
            {
                // With 5 entries, subList(3, 5) copies entries 3 and 4, so the list shows two rows
                // below the podium.
                rankList.addAll(bean.getList().subList(3, bean.getList().size()));
            }
            rankAdapter.notifyDataSetChanged();
        }
        else {
            // An empty or missing list resets all three places to their placeholders and empties
            // the list. The own-user row below is still drawn.
            rankList.clear();
            rankAdapter.notifyDataSetChanged();

            ImageLoader2.loadCircle(AppSession.getApplication(), "", thirdAvatar, R.mipmap.dwutv_img_head3);
            thirdName.setText("");
            thirdLabels.removeAllViews();
            thirdScore.setText("");

            ImageLoader2.loadCircle(AppSession.getApplication(), "", secondAvatar, R.mipmap.dwutv_img_head2);
            secondName.setText("");
            firstLabels.removeAllViews();
            secondScore.setText("");

            ImageLoader2.loadCircle(AppSession.getApplication(), "", firstAvatar, R.mipmap.dwutv_img_head1);
            firstName.setText("");
            secondLabels.removeAllViews();
            firstScore.setText("");
        }
        //自己的排名区域
        if (bean.getSelf() != null)
        {
            // The own row is only rewritten when the reply has a self entry; otherwise it keeps
            // what an earlier reply showed.
            selfName.setText(bean.getSelf().getUser().getName());
            // A self index of -1 means not ranked, shown as smaller text; any other index is shown
            // as given, in larger text.
            if (bean.getSelfIndex() == -1)
            {
                selfRank.setTextSize(11);
                selfRank.setText(getString(R.string.live_user_not_rank));
            }
            else
            {
                selfRank.setTextSize(18);
                selfRank.setText(bean.getSelfIndex() + "");
            }
            ImageLoader2.load2(getActivity(), bean.getSelf().getUser().getAvatar(), selfAvatar);
            // Cleared before adding, so redrawing from the cache does not stack duplicate icons.
            labelLayout.removeAllViews();
            AppCompatImageView genderIcon = createGenderIcon(getActivity(),
                    bean.getSelf().getUser().getGender());
            labelLayout.addView(genderIcon);
            // Uses the same feed split as the podium: a glamour label for position 0, otherwise
            // rich and vip labels, each added only when present.
            if (position == 0)
            {
                if (bean.getSelf().getUser().getGlamourLabel() != null)
                {
                    AppCompatImageView charms = createLabelIcon(getActivity(),
                            bean.getSelf().getUser().getGlamourLabel());
                    labelLayout.addView(charms);
                }
            }
            else
            {
                if (bean.getSelf().getUser().getRichLabel() != null)
                {
                    AppCompatImageView rich = createLabelIcon(getActivity(),
                            bean.getSelf().getUser().getRichLabel());
                    labelLayout.addView(rich);
                }
                if (bean.getSelf().getUser().getVipLabel() != null)
                {
                    AppCompatImageView vip = createLabelIcon(getActivity(),
                            bean.getSelf().getUser().getVipLabel());
                    labelLayout.addView(vip);
                }
            }
            selfScore.setText(formatScore(bean.getSelf().getCount()));
            // getDistanceCount is shown as raw text, unlike the scores, which go through
            // formatScore.
            selfDistance.setText(getString(R.string.live_user_coin_last,
                    "" + bean.getDistanceCount()));
        }
        // Runs for every non-null reply, so switching tabs also switches the countdown to the new
        // period.
        updateResetTime();
    }

    private List<UserRank> getRankList()
    {
        return rankList;
    }

    /**
     * Sets the countdown text to the time left until the next reset of the selected period,
     * measured from now to that moment plus one minute. A rankType outside the three cases leaves
     * the text unchanged.
     */
    public final void updateResetTime()
    {
        switch (rankType)
        {
            case "DAILY":
            {
                // Next midnight: at 22:30 the target is 00:00 the next day, and the one-minute pad
                // makes it 00:01.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                String duration = DateUtils.formatDurationBetween(DateUtils.toMillis(c.getTime()) + 60 * 1000,
                        System.currentTimeMillis(), 3);
                resetTime.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);
            }
            break;
            // Example: on a Wednesday, adding a week gives next Wednesday, and setting Monday
            // moves back to the Monday of that week.
            case "WEEKLY":
            {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // Adds one week and then moves to Calendar.MONDAY (value 2) within that week;
                // weeks are taken to start on Monday regardless of the default locale.
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.add(Calendar.WEEK_OF_YEAR, 1);
                c.set(Calendar.DAY_OF_WEEK, 2);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                String duration = DateUtils.formatDurationBetween(DateUtils.toMillis(c.getTime()) + 60 * 1000,
                        System.currentTimeMillis(), 3);
                resetTime.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);
            }
            break;
            case "MONTHLY":
            {
                // Adding a month before setting day 1 keeps short months correct: on 31 January,
                // adding a month clamps to the end of February, and setting the date to 1 gives 1
                // February.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.MONTH, 1);
                c.set(Calendar.DATE, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                String duration = DateUtils.formatDurationBetween(DateUtils.toMillis(c.getTime()) + 60 * 1000,
                        System.currentTimeMillis(), 3);
                resetTime.setText(getString(R.string.live_user_gift_ranking_reset) + " " + duration);
            }
            break;
        }
    }

    private void setRankType(String type)
    {
        rankType = type;
    }

    private String getRankType()
    {
        return rankType;
    }

    private Map<String, UserRankBean> getRankCache()
    {
        return rankCache;
    }

    /**
     * Used for the value feed. The parent is emptied first, so a redraw replaces its icons; the
     * gender icon always goes first, then one icon per label in list order.
     */
    public final void fillLabels(LinearLayout parent, String gender, List<LabelInfo> labels)
    {
        parent.removeAllViews();
        AppCompatImageView genderIcon = createGenderIcon(getActivity(), gender);
        parent.addView(genderIcon);
        // With an empty list only the gender icon remains.
        if (labels.isEmpty())
        {
            return;
        }
        for (LabelInfo label : labels)
        {
            AppCompatImageView labelIcon = createLabelIcon(getActivity(), label);
            parent.addView(labelIcon);
        }
    }

    /**
     * Used for the charm feed: gender icon, then the charm label, then the vip label, each only
     * when not null.
     */
    public final void fillLabels(LinearLayout parent, String gender, LabelInfo charm, LabelInfo vip)
    {
        parent.removeAllViews();
        AppCompatImageView genderIcon = createGenderIcon(getActivity(), gender);
        parent.addView(genderIcon);
        if (charm != null)
        {
            AppCompatImageView charms = createLabelIcon(getActivity(), charm);
            parent.addView(charms);
        }
        if (vip != null)
        {
            AppCompatImageView richLabel = createLabelIcon(getActivity(), vip);
            parent.addView(richLabel);
        }
    }

    public final View createTabView(String title)
    {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied; TabLayout gives the custom view its own layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dwutv_layout_ranking_tab,
                null);
        TextView title_ = view.findViewById(R.id.tv_ranking_tab_title);
        title_.setText(title);
        return view;
    }

    /**
     * Scores below 1000 are shown as they are; larger ones are shown in thousands with at most one
     * decimal and a K suffix.
     */
    public final String formatScore(long score)
    {
        if (score < 1000)
        {
            return score + "";
        }
        else
        {
            // "#.#" drops a trailing zero: 2000 gives "2K", 1500 gives "1.5K", and 1234567 gives
            // "1234.6K".
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            return decimalFormat.format(score / 1000d) + "K";
        }
    }
}
