/*
 * Emoji picker that splits EmojiHelper.emojiIds into pages of 27, shows each page as a
 * seven-column grid in a ViewPager, and keeps a PageControl indicator in step with the selected
 * page. init must run first: it inflates the layout, finds the pager and the indicator container,
 * then calls setEmojiFace to build every page up front. Taps on a grid reach FaceClickListener
 * either as a delete or as an emoji index counted across all pages.
 */
package ssb.utv.livePlayer.widget;

import app.live.adapter.FaceAdapter;
import app.util.EmojiHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.widget.banner.PageControl;

/**
 * 主要是操作聊天状态的表情
 */
public class ScrollFaceOperationChat extends LinearLayout implements PageControl.PageControlListener {

    public Context context;
    public FacePagerAdapter faceAdapter;
    public PageControl pageControl; // 分页控制器
    public LinearLayoutCompat pageControlLayout = null; // 分页ll
    public ViewPager viewPager = null; // 表情控件
    public List<View> faceViews; // 多个表情页Page
    public FaceClickListener clickListener = null;
    public int screenWidth;
    public boolean initialized = false;

    public ScrollFaceOperationChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setEmojiFace() {
        faceViews = new ArrayList<View>();

        // The page count rounds up: for example, 60 ids give 60 / 27 = 2 full pages plus a
        // remainder of 6, so 3 pages, with the last holding ids 54 to 59.
        int size = EmojiHelper.emojiIds.length;
        // 每页表情数
        int number = 27;
        int flag = EmojiHelper.emojiIds.length % number;
        int pageSize = EmojiHelper.emojiIds.length / number;
        if (flag != 0) {
            pageSize++;
        }

        pageControl = new PageControl(context, pageSize, Color.WHITE, 5);
        pageControl.setOnPageControlListener(this);
        // Old indicators are removed first, so calling this again replaces the PageControl instead
        // of stacking a second one.
        pageControlLayout.removeAllViews();
        pageControlLayout.addView(pageControl);

        for (int j = 0; j < pageSize; j++) {
            // Page j covers ids from j*27 up to, but not including, (j+1)*27, with the end clamped
            // to size for a short last page.
            int endIndex = (j + 1) * number;
            int startIndex = j * number;
            if (endIndex > size) {
                endIndex = size;
            }
            List<Integer> eList = new ArrayList<>();
            for (int k = startIndex; k < endIndex; k++) {
                eList.add(EmojiHelper.emojiIds[k]);
            }
            // Each page view is inflated without a parent because FacePagerAdapter adds it to and
            // removes it from the pager itself.
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.dwutv_include_face_gridview, null);
            CustomGridView gview = view.findViewById(R.id.message_face_gv_emotes);
            FaceAdapter gAdapter = new FaceAdapter(eList, context,  screenWidth);
            gview.setAdapter(gAdapter);
            gview.setNumColumns(7); // 设置每行显示的个数
            // The page index j is passed as page, to turn a grid position into a global emoji
            // index.
            gview.setOnItemClickListener(createItemClickListener(gAdapter.getCount(), 2, j));
            faceViews.add(view);
        }

        faceAdapter = new FacePagerAdapter(faceViews);
        viewPager.setAdapter(faceAdapter);
        viewPager.setCurrentItem(0);
    }


    /**
     * Both setters change the existing layout params of this view and of the pager in place, so
     * this view must already have layout params and init must have run to set viewPager.
     */
    public void setHeight(int height) {
        this.getLayoutParams().height = height;
        this.viewPager.getLayoutParams().height = height;
    }

    public void setWidth(int width) {
        this.getLayoutParams().width = width;
        this.viewPager.getLayoutParams().width = width;
    }

    /**
     * screenWidth is read before setEmojiFace passes it to each FaceAdapter, and the views are
     * found before setEmojiFace uses pageControlLayout and viewPager.
     */
    public void init(FaceClickListener facelistener) {
        clickListener = facelistener;
        screenWidth = ScreenUtils.getScreenWidth(context);
        LayoutInflater.from(context).inflate(R.layout.dwutv_include_chat_bottom_face, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageControlLayout = findViewById(R.id.ll_page_control_view);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        initialized = true;
        setEmojiFace();
    }


    /**
     * 表情监听器
     */
    public interface FaceClickListener {
        /**
         * index is the emoji's position across all pages; this class always passes 1 as the second
         * value.
         */
        public void onFaceSelected(final int index, final int rowid);
        public void onDeleteClick();
    }

    @Override
    public void onPageControlChanged(Object obj) {

    }

    /**
     * 需要换一页表情
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Moves the indicator to the page the pager settled on, so both swipes and
            // setCurrentItem keep it in step.
            pageControl.setCurrentPage(position);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Only changes the flag; it neither builds nor tears down any views.
     */
    public void setInit(boolean init) {
        initialized = init;
    }

    /**
     * 表情页
     */
    public class FacePagerAdapter extends PagerAdapter {

        /**
         * Holds every page for the life of the adapter, so no page is ever rebuilt.
         */
        public List<View> faceViews = null;

        public FacePagerAdapter(List<View> facesViews) {
            this.faceViews = facesViews;
        }

        @Override
        public int getCount() {
            return faceViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * Removing a page only detaches its view; the view stays in faceViews and is added back by
         * instantiateItem, which returns the view itself as the key that isViewFromObject compares
         * by identity.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(faceViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(faceViews.get(position));
            return faceViews.get(position);
        }
    }

    public AdapterView.OnItemClickListener createItemClickListener(final int count, final int number, final int page) {
        return (parent, view, position, id) -> onFaceItemClick(count, page, parent, view, position, id);
    }

    private void onFaceItemClick(final int count, final int page,
                                 AdapterView<?> parent, View view, int position, long id) {


        // The last position the page's adapter reports is treated as the delete key. Any other
        // position maps to a global emoji index; for example, page 2 at position 5 gives 2 * 27 +
        // 5 = 59.
        if (position == count - 1) {
            clickListener.onDeleteClick();
        } else {
            int emoteIdentifier = page * 27 + position;
            clickListener.onFaceSelected(emoteIdentifier, 1);
        }
    }

}
