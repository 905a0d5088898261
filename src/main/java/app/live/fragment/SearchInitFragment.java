/*
 * Builds the search screen shown before a query is entered: the logged-in user's saved search
 * history, hot words, and recommended anchors. initView binds the lists and reads history from
 * SearchHistoryRepo at once, while initListener shows the loading indicator and starts the
 * hot-word and anchor requests, whose handlers each dismiss it. Tapping a history item or hot word
 * hands the text to the host LiveSearchActivity, and tapping an anchor opens the anchor's live
 * room or, with no live, the user page. onHiddenChanged rereads history whenever the fragment is
 * shown again.
 */
package app.live.fragment;

import app.live.navigation.LiveRoomNavigator;
import app.live.adapter.AnchorSearchAdapter;
import app.live.adapter.HotWordAdapter;
import app.live.adapter.SearchHistoryAdapter;
import app.ui.base.BaseFragment2;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.HotWord;
import ssb.utv.livePlayer.data.model.bean.SearchHistory;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.SearchHistoryRepo;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.ui.live.activity.LiveSearchActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.ui.live.widget.FlexBoxLayoutMaxLines;

/**
 * 搜索页 搜索前的初始页
 */
public class SearchInitFragment extends BaseFragment2 {

    public RecyclerView historyList;
    public AppCompatTextView historyTitle;
    public RecyclerView hotList;
    public RecyclerView recommendList;

    public SearchHistoryAdapter historyAdapter;
    public HotWordAdapter hotWordAdapter;
    public AnchorSearchAdapter anchorAdapter;
    public LiveListViewModel viewModel;
    /**
     * The response handlers clear and refill these lists in place and then notify the adapters
     * built on them.
     */
    public List<HotWord> hotWords = new ArrayList<>();
    public List<Anchor> anchors = new ArrayList<>();
    public List<SearchHistory> histories = new ArrayList<>();

    public static SearchInitFragment newInstance() {
        Bundle args = new Bundle();
        SearchInitFragment fragment = new SearchInitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_search_init;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
    }

    @Override
    public void initView(View view) {
        historyList = view.findViewById(R.id.rv_history);
        hotList = view.findViewById(R.id.rv_hot);
        recommendList = view.findViewById(R.id.rv_recommend);
        historyTitle = view.findViewById(R.id.tv_history_title);

        // Items flow left to right and wrap, capped at two lines by setMaxLine; vertical scrolling
        // is turned off on this manager.
        FlexBoxLayoutMaxLines flexBoxLayoutManager = new FlexBoxLayoutMaxLines(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        flexBoxLayoutManager.setMaxLine(2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Runs after the views above are bound, since it sets historyTitle and historyList.
        loadSearchHistory();

        hotWordAdapter = new HotWordAdapter(hotWords, getActivity());
        hotList.setLayoutManager(flexBoxLayoutManager);
        hotList.setAdapter(hotWordAdapter);
        hotWordAdapter.setItemClickListener(new HotWordAdapter.OnHotWordClickListener() {
            @Override
            public void onItemClick(HotWord hotWord, int position) {
                // The click is reported with the word id taken from hotWords at the clicked
                // position, and the search then runs with the clicked word's name.
                reportHotWordClick(hotWords.get(position).getWordId());
                startSearch(hotWord.getName());

            }
        });

        recommendList.setLayoutManager(linearLayoutManager);
        anchorAdapter = new AnchorSearchAdapter(anchors, getActivity());
        recommendList.setAdapter(anchorAdapter);
        anchorAdapter.setItemClickListener(new AnchorSearchAdapter.OnSearchAnchorClickListener() {
            @Override
            public void onItemClick(Anchor anchor, int position) {
                // An anchor without a live goes to its user page with the uid in the "id" extra;
                // one that is live opens the live room.
                if (anchor.getLive() == null) {
                    Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                    intent.putExtra("id", anchor.getUser().getUid());
                    startActivity(intent);
                } else {
                    LiveRoomNavigator.openLive(getActivity(), anchor);
                }
            }
        });
    }

    public final void loadSearchHistory() {
        // Only a logged-in user has history; with none, the title is hidden and nothing is read.
        if (UserManager.getInstance().getUser() != null) {
            List<SearchHistory> load = new SearchHistoryRepo().load(UserManager.getInstance().getUser().getUid());
            if (!load.isEmpty()) {
                historyTitle.setVisibility(View.VISIBLE);
                histories.clear();
                histories.addAll(load);

                // Each non-empty load builds a fresh two-line, non-scrolling flex manager and a
                // new adapter over histories, replacing any set earlier.
                FlexBoxLayoutMaxLines flexBoxLayoutManager = new FlexBoxLayoutMaxLines(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                flexBoxLayoutManager.setMaxLine(2);

                historyList.setLayoutManager(flexBoxLayoutManager);
                historyAdapter = new SearchHistoryAdapter(histories, getActivity());
                historyList.setAdapter(historyAdapter);
                historyAdapter.setItemClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
                    @Override
                    public void onItemClick(SearchHistory item, int position) {
                        startSearch(item.getSearchWords());
                    }
                });
            } else {
                // An empty history hides only the title; the list keeps whatever adapter it
                // already had.
                historyTitle.setVisibility(View.GONE);
            }
        } else {
            historyTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads history when shown again so searches made while hidden appear. Without an
        // adapter or a logged-in user, the full history load decides what is shown.
        if (!isHidden() && historyTitle != null) {
            if (historyAdapter == null || UserManager.getInstance().getUser() == null) {
                if (historyAdapter != null) {
                    histories.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                loadSearchHistory();
                return;
            }
            // Logged in with an adapter already built: the list is cleared and refilled in place,
            // so an emptied history shows no items.
            List<SearchHistory> load = new SearchHistoryRepo().load(UserManager.getInstance().getUser().getUid());
            histories.clear();
            if (!load.isEmpty()) {
                histories.addAll(load);
            }
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        // One loading indicator covers both requests; whichever response arrives first dismisses
        // it.
        showDefaultLoading();
        loadHotWords();
        loadLiveIntro();
    }

    public final void loadLiveIntro() {
        viewModel.getLiveIntro(4, 0).observe(this,
                response -> onAnchorsLoaded(response));
    }

    public final void loadHotWords() {
        viewModel.getSearchHotWord(0, 10).observe(this,
                response -> onHotWordsLoaded(response));
    }

    private void onAnchorsLoaded(BaseResponse response) {
        dismissLoading();
        if (!response.succeed()) {
            ToastHelper.showMessage(response.getMsg());
            return;
        }
        // The list is cleared before the null check, so a successful response with no data empties
        // the recommendations.
        anchors.clear();
        if (response.getData() != null) {
            anchors.addAll((Collection) response.getData());
        }
        anchorAdapter.notifyDataSetChanged();
    }

    private void onHotWordsLoaded(BaseResponse response) {
        dismissLoading();
        if (!response.succeed()) {
            ToastHelper.showMessage(response.getMsg());
            return;
        }
        // Hot words are replaced only by a non-empty list, so an empty or missing result keeps the
        // words already shown.
        if (response.getData() != null && !((List) response.getData()).isEmpty()) {
            hotWords.clear();
            hotWords.addAll((Collection) response.getData());
            hotWordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The host activity must be a LiveSearchActivity, or the cast fails; the search itself runs in
     * that activity.
     */
    public final void startSearch(String name) {
        ((LiveSearchActivity) getActivity()).searchKeyword(name);
    }

    public final void reportHotWordClick(long id) {
        // The response is observed but ignored, so a failed report shows nothing.
        viewModel.hotWordClick(id).observe(this, baseResponse -> {
        });
    }

}
