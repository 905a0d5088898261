package ssb.utv.livePlayer.ui.live.widget;

import app.live.adapter.GiftAdapter;
import app.live.webview.WebViewHalfFragment;
import app.util.LogUtils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Gift;
import ssb.utv.livePlayer.data.model.event.GiftSelectedEvent;
import ssb.utv.livePlayer.data.viewmodel.GiftViewModel;
import ssb.utv.livePlayer.widget.CustomGridView;
import ssb.utv.livePlayer.widget.banner.PageControl;

/**
 * Pages a gift list into grids of pageSize cells inside a ViewPager, adds a dot indicator when
 * there is more than one page, and tracks the selected gift, its page and its count index.
 */
public class BaseGiftScrollView extends LinearLayout implements PageControl.PageControlListener, GiftAdapter.OnGiftClickListener {
    public  List<Gift> gifts = new ArrayList<>();
    public  int pageSize = 8; //分页
    public ViewPager viewPager;
    public LinearLayoutCompat pageControlView;
    public int currentPage;
    public PageControl pageControl;
    public Gift selectedGift;
    public int selectedPage;
    public int selectedIndex;
    public List<GiftAdapter> gridAdapters;
    public LinearLayoutCompat emptyView;
    public AppCompatTextView emptyTipsView, emptyTipsLinkView;
    public AppCompatTextView emptyTextView;
    public int listType;
    public boolean selectable;
    public final GiftViewModel giftViewModel;
    public FragmentActivity activity;
    public GiftSelectionListener selectionListener;


    /**
     * Preset send quantities. The "index" passed to setGifts and onGiftSelected indexes this
     * array, so the usable values are 0 to 5.
     */
    public int[] giftCounts = {1, 9, 66, 520, 1314, 3344};

    public BaseGiftScrollView(FragmentActivity activity, int listType, boolean selectable, GiftSelectionListener selectionListener) {
        super(activity);
        this.listType = listType;
        this.selectable = selectable;
        this.activity = activity;
        this.selectionListener = selectionListener;
        // The ViewModel is scoped to the activity, so every gift list in that activity shares the
        // same count and currency state.
        giftViewModel = new ViewModelProvider(activity).get(GiftViewModel.class);
        LayoutInflater.from(activity).inflate(R.layout.dwutv_gift_control_view, this);
        initViews();
    }

    public final void initViews() {
        viewPager = findViewById(R.id.view_pager);
        pageControlView = findViewById(R.id.page_control_view);
        emptyView = findViewById(R.id.ll_empty);
        emptyTipsView = findViewById(R.id.tv_empty_tips);
        emptyTipsLinkView = findViewById(R.id.tv_empty_tips_2);
        emptyTextView = findViewById(R.id.tv_empty);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageControl != null) {
                    pageControl.setCurrentPage(position);
                }

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        emptyTipsLinkView.setOnClickListener(this::onEmptyTipsClick);
    }

    private void onEmptyTipsClick(View view) {
        showTaskCenter();
    }


    public final void showTaskCenter() {
        if (activity == null) {
            return;
        }

        WebViewHalfFragment.newInstance(com.soltalix.BuildConfig.server("h5") + "/taskCenter", 0L, "", "", 0L, "", false, false, false)
                .show(activity.getSupportFragmentManager(), "webViewTaskHalfFragment");
    }

    /**
     * Rebuilds every page from scratch. index is the count index and selectedPosition is the cell
     * within currentPage; 0 and -1 are handled specially below.
     */
    public void setGifts(List<Gift> gifts, int index, int selectedPosition, int currentPage) {
        LogUtils.log("giftsIndex", new Object[]{"index" + listType});
        if (emptyView != null) {

            // An empty list shows the empty view. List type 100 shows the bag-empty text and the
            // task-center link. Other types hide the link but keep its space.
            if (gifts == null || gifts.size() == 0) {
                emptyView.setVisibility(VISIBLE);
                if (listType == 100) {
                    emptyTipsView.setText(activity.getString(R.string.live_gifts_tips_bag_empty));
                    emptyTipsLinkView.setVisibility(VISIBLE);
                } else {
                    emptyTipsView.setText(activity.getString(R.string.no_data));
                    emptyTipsLinkView.setVisibility(INVISIBLE);
                }
            } else {
                emptyView.setVisibility(GONE);
            }
        }
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        this.gifts = gifts;
        this.currentPage = currentPage;
        List<View> pages = new ArrayList<>();
        // Ceiling division: 17 gifts with pageSize 8 give 3 pages holding 8, 8 and 1 gifts.
        int count = gifts.size() % pageSize == 0 ? gifts.size() / pageSize : gifts.size() / pageSize + 1;
        pageControlView.removeAllViews();
        gridAdapters = new ArrayList<>();
        // A single page gets no indicator, and pageControl keeps whatever instance it held before.
        if (count > 1) {
            pageControl = new PageControl(activity, count, Color.WHITE, 4);
            pageControl.setOnPageControlListener(this);
            pageControlView.addView(pageControl);
        }
        // Keeps every page instantiated, so swiping never destroys a grid whose adapter is still
        // held in gridAdapters.
        viewPager.setOffscreenPageLimit(count);
        for (int i = 0; i < count; i++) {
            List<Gift> sources = new ArrayList<>();
            int length;
            // The last page ends at gifts.size(). With 17 gifts, page 2 covers only index 16.
            if (pageSize * i + pageSize > gifts.size()) {
                length = gifts.size();
            } else {
                length = pageSize + pageSize * i;
            }
            for (int j = pageSize * i; j < length; j++) {
                sources.add(gifts.get(j));
            }
            int size = pageSize - sources.size();
            // Except for list type 100, a short page is padded with empty Gift placeholders so
            // every grid shows pageSize cells. One real gift leaves 7 placeholders.
            if (listType != 100) {
                if (size > 0) {
                    for (int j = 0; j < size; j++) {
                        Gift gift = new Gift();
                        gift.setEmpty(true);
                        sources.add(gift);
                    }
                }
            }

            @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dwutv_include_gift_recycler_view, null); CustomGridView recyclerView = view.findViewById(R.id.grid_view);
            GiftAdapter adapter = new GiftAdapter(activity, sources, i, listType, selectable, this);
            gridAdapters.add(adapter);
            recyclerView.setAdapter(adapter);
            // With selectedPosition 0, only list type 100 selects the first cell of currentPage.
            // The count and currency update then runs for every page once selectedGift is
            // non-null, including a gift left from an earlier call.
            if (selectedPosition == 0) {
                   if (listType == 100 && currentPage == i) {
                        adapter.setSelectedPosition(selectedPosition);
                        adapter.setFrameIndex(index);
                        if (sources.size() > 0) selectedGift = sources.get(0);
                        selectedIndex = index;
                    }
                    if (giftViewModel != null && selectedGift != null && index >= 0) {
                        giftViewModel.setGiftCountSelected(giftCounts[index]);
                        if ("jewel".equals(selectedGift.getPriceUnit())) {
                            giftViewModel.setIsSilvery(false);
                        } else if ("silver".equals(selectedGift.getPriceUnit())) {
                            giftViewModel.setIsSilvery(true);
                        }
                    }
                } else {
                    if (currentPage == i) {
                        // -1 clears the selection and resets the count frame to the first preset.
                        if (selectedPosition == -1) {
                            selectedGift = null;
                            adapter.setSelectedPosition(selectedPosition);
                            adapter.setFrameIndex(0);
                        } else {
                            adapter.setSelectedPosition(selectedPosition);
                            adapter.setFrameIndex(index);
                            if (sources.size() > selectedPosition) selectedGift = sources.get(selectedPosition);
                            selectedIndex = index;
                        }
                    }
                }
            pages.add(view);
        }
        viewPager.setAdapter(new GiftPagerAdapter(pages));
        // Only jumps when currentPage exists; otherwise the ViewPager stays on its default page.
        if (pages.size() > currentPage) {
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public void onDataChanged(Object obj) {

    }

    /**
     * Called when a grid cell is tapped. onGiftChanged fires only when the gift id differs from
     * the held one. onGiftPrepared fires on every tap, before the fields update.
     */
    @Override
    public void onGiftSelected(Gift gift, int pageIndex, int index, int selectedPosition) {
        if (selectedGift == null || selectedGift.getGid() != gift.getGid()) {
            if (selectionListener != null) {
                selectionListener.onGiftChanged();
            }
        }
        if (selectionListener != null) {
            selectionListener.onGiftPrepared();
        }
        selectedGift = gift;
        selectedPage = pageIndex;
        selectedIndex = index;
        // When the selection moves to another page, the other pages' adapters are cleared so only
        // one cell stays highlighted.
        if (currentPage != pageIndex) {
            currentPage = pageIndex;
            for (int i = 0; i < gridAdapters.size(); i++) {
                if (i != pageIndex) {  gridAdapters.get(i).setSelectedPosition(-1); }
            }
        }


        // Only the "jewel" and "silver" units change the currency flag; any other unit keeps the
        // previous value.
        if (giftViewModel != null && selectedGift != null && index >= 0) {
            giftViewModel.setGiftCountSelected(giftCounts[index]);
            if ("jewel".equals(selectedGift.getPriceUnit())) {
                giftViewModel.setIsSilvery(false);
            } else if ("silver".equals(selectedGift.getPriceUnit())) {
                giftViewModel.setIsSilvery(true);
            }
        }

        if (selectedGift != null) {
            LogUtils.log("jdoe", new Object[]{"currentGift" + selectedGift.toString()});
            // Every selection posts the gift's banner to EventBus subscribers.
            EventBus.getDefault().post(new GiftSelectedEvent(selectedGift.getBanner(), true));
        }

    }

    /**
     * 礼物选择状态变化回调
     */
    public interface GiftSelectionListener {
        void onGiftPrepared();

        /**
         * 礼物选择状态发生变化
         */
        void onGiftChanged();
    }


    /**
     * Pages are prebuilt views. instantiateItem attaches the same view each time, and identity
     * comparison in isViewFromObject matches it.
     */
    public static class GiftPagerAdapter extends PagerAdapter {
        public List<View> pages;

        public GiftPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so a changed list needs a new adapter, which
            // setGifts creates.
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }


}
