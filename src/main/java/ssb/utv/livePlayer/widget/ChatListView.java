/*
 * A ListView with a pull-down header above its first row, driven by a small state machine: DONE,
 * PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING. Touch moves that start while item 0 is
 * visible change the header's top padding to slide it in and step through loading frames. Dragging
 * past the threshold and releasing enters REFRESHING and calls the RefreshListener, and the header
 * stays open until reset is called. onScroll keeps firstVisibleItem current so onTouchEvent knows
 * when a pull may begin. Registering a listener turns pulling on.
 */
package ssb.utv.livePlayer.widget;

import app.util.DensityUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import ssb.utv.livePlayer.R;

/**
 * 可下拉刷新的ListView
 *
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

    // 松开刷新
    private final static int RELEASE_To_REFRESH = 0;
    // 下拉刷新
    private final static int PULL_To_REFRESH = 1;
    // 刷新中
    private final static int REFRESHING = 2;
    // 完成刷新
    private final static int DONE = 3;
    /**
     * Like REFRESHING, this state blocks the pull handling in ACTION_MOVE and ACTION_UP.
     * updateHeaderState changes nothing for it.
     */
    private final static int SKELETON = 4;

    /**
     * Called through notifyRefresh when a pull is released past the threshold.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public LinearLayout headerView;
    public ImageView arrowImage;
    public ProgressBar progressBar;

    /**
     * Measured once in initView. headerHeight is both the hidden offset (top padding
     * -headerHeight) and the threshold that the drag, divided by 3, must reach.
     */
    public int headerWidth;
    public int headerHeight;

    /**
     * Gates all pull handling in onTouchEvent. It is false after initView and becomes true in
     * setonRefreshListener.
     */
    public boolean refreshable;
    public boolean hasRecordedTouch;
    public int firstVisibleItem;// 第一个可见的条目
    /**
     * Y of the gesture's start point in view pixels. The drag distance is the current Y minus
     * this.
     */
    public int startY;

    public int refreshState;// 刷新状态
    public RefreshListener refreshListener;
    public LayoutInflater inflater;

    /**
     * Twelve frames chosen by updateArrowFrame from the drag distance, one step per frameHeight
     * pixels.
     */
    public int[] loadingFrameIds = {R.drawable.dwutv_loading_1, R.drawable.dwutv_loading_2,
            R.drawable.dwutv_loading_3, R.drawable.dwutv_loading_4, R.drawable.dwutv_loading_5, R.drawable.dwutv_loading_6,
            R.drawable.dwutv_loading_7, R.drawable.dwutv_loading_8, R.drawable.dwutv_loading_9, R.drawable.dwutv_loading_10,
            R.drawable.dwutv_loading_11, R.drawable.dwutv_loading_12};
    /**
     * Pixels of drag per frame. The default of 60 is replaced with 15dp in pixels in initView.
     */
    public int frameHeight = 60;
    public int currentFrame = 0;

    public boolean pendingRefresh;// 是否要显示更多的标记

    /**
     * 初始化方法
     */
    public ChatListView(Context context) {
        super(context);
        initView(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化表头布局,ListView的滚动状态监听
     */
    public final void initView(Context context) {

        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.dwutv_head_pull_to_refresh, null);
        arrowImage = (ImageView) headerView
                .findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.pull_to_refresh_progress);
        measureView(headerView);// 预先调用,拿到控件实际宽高
        // The size must come from this pre-measure because the header has not been laid out yet. A
        // height of 0 would let any downward drag meet the release threshold.
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // 初始间隔
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        // The padding set just above equals minus the header's height, so the header sits fully
        // above the list's top edge.
        headerView.invalidate();
        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
        frameHeight = DensityUtils.dpToPx(15.0F);
        // 在构造函数中初始化表头布局,然后作为头条目加进ListView中
        addHeaderView(headerView, null, false);
        // The list listens to its own scrolling so that onScroll can track firstVisibleItem.
        // Another scroll listener set later would stop that tracking.
        setOnScrollListener(this);

        refreshState = DONE;// 默认状态
        refreshable = false;

    }

    /**
     * 当前状态改变了,后,调用此方法,主要是用来监听刷新数据的请求
     */
    public final void notifyRefresh() {
        // With no listener, a release still leaves the header in REFRESHING, and only reset clears
        // it.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The way out of REFRESHING: it returns to DONE, which hides the header and resets the frame.
     */
    public void reset() {
        refreshState = DONE;
        updateHeaderState();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    /**
     * The only place besides setFistitemIndex that sets firstVisibleItem. A pull can only begin
     * while it is 0.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;

    }

    /**
     * Handles the pull gesture, then always hands the event to ListView, so normal scrolling and
     * clicks still work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 如果当前可见的条目是第0个
                    if (firstVisibleItem == 0 && !hasRecordedTouch) {
                        // The flag keeps the start point fixed for the rest of the gesture; only
                        // ACTION_UP or ACTION_CANCEL clears it.
                        hasRecordedTouch = true;
                        startY = (int) ev.getY();
                        Log.v("ChatListView", "在down时候记录当前位置‘");
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int tempY = (int) ev.getY();
                    // A gesture that began lower down records its start point here, once scrolling
                    // brings item 0 into view.
                    if (!hasRecordedTouch && firstVisibleItem == 0) {

                        Log.v("ChatListView", "在move时候记录下位置");

                        hasRecordedTouch = true;
                        startY = tempY;
                    }
                    // Upward drags give negative offsets, and updateArrowFrame ignores those.
                    updateArrowFrame(tempY - startY);
                    if (refreshState != REFRESHING && hasRecordedTouch && refreshState != SKELETON) {// 保证在設置padding的过程中,当前的位置一直是在头部,否则如果当列表超出屏幕的话,当在上推的时候,列表会同时进行滚动

                        // These checks run in sequence, not as else-if, so a state changed by one
                        // block is seen by the later ones in the same move. For example, DONE
                        // turning into PULL_To_REFRESH still gets its padding set below.
                        if (refreshState == RELEASE_To_REFRESH) {

                            setSelection(0);
                            // 往上推了一段距离,则表示重新放回请求刷新
                            if (((tempY - startY) / 3 < headerHeight)
                                    && (tempY - startY) > 0) {
                                refreshState = PULL_To_REFRESH;
                                updateHeaderState();
                                Log.v("ChatListView",
                                        "由松开刷新状态转变到下拉刷新状态");
                            }
                            // 一下子推到顶了
                            else if (tempY - startY <= 0) {
                                refreshState = DONE;
                                updateHeaderState();
                                Log.v("ChatListView",
                                        "由松开刷新状态转变到done状态");
                            }
                        }
                        // 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
                        if (refreshState == PULL_To_REFRESH) {
                            // The drag is divided by 3, so the finger travels three times the
                            // header height. With headerHeight 50, a 150px drag (150 / 3 = 50)
                            // moves the state to RELEASE_To_REFRESH.
                            setSelection(0);
                            // 下拉到可以进入RELEASE_TO_REFRESH的状态
                            if ((tempY - startY) / 3 >= headerHeight) {
                                refreshState = RELEASE_To_REFRESH;
                                // PULL_To_REFRESH in updateHeaderState clears this flag again, and
                                // so do ACTION_UP and ACTION_CANCEL.
                                pendingRefresh = true;
                                updateHeaderState();
                                Log.v("ChatListView",
                                        "由done或者下拉刷新状态转变到松开刷新");
                            }
                            // 上推到顶了
                            else if (tempY - startY <= 0) {
                                refreshState = DONE;
                                updateHeaderState();
                                Log.v("ChatListView",
                                        "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }
                        // done状态下
                        if (refreshState == DONE) {
                            // In DONE, any downward movement from the start point begins a pull.
                            if (tempY - startY > 0) {
                                refreshState = PULL_To_REFRESH;
                                updateHeaderState();
                            }
                        }
                        // 更新headView的size
                        if (refreshState == PULL_To_REFRESH) {

                            // The top padding grows from -headerHeight toward 0 as the drag grows.
                            // With headerHeight 50 and a 60px drag it is -50 + 20 = -30.
                            headerView.setPadding(0, -1 * headerHeight
                                    + (tempY - startY) / 3, 0, 0);

                        }
                        // 更新headView的paddingTop
                        if (refreshState == RELEASE_To_REFRESH) {

                            // Past the threshold the padding turns positive. A 180px drag with
                            // height 50 gives 60 - 50 = 10, leaving space above the header.
                            headerView.setPadding(0, (tempY - startY) / 3
                                    - headerHeight, 0, 0);
                        }

                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // Releasing short of the threshold hides the header. Releasing past it opens
                    // the header in REFRESHING and notifies the listener. Both ifs cannot fire in
                    // one pass, because the first sets DONE, which the second does not match.
                    if (refreshState != REFRESHING && refreshState != SKELETON) {
                        if (refreshState == PULL_To_REFRESH) {
                            refreshState = DONE;
                            updateHeaderState();
                            Log.v("ChatListView", "由下拉刷新状态，到done状态");

                        }
                        if (refreshState == RELEASE_To_REFRESH) {
                            refreshState = REFRESHING;
                            updateHeaderState();
                            notifyRefresh();
                            Log.v("ChatListView",
                                    "由松开刷新状态，到done状态");
                        }
                    }
                    // Cleared in every state, REFRESHING included, so the next gesture records a
                    // fresh start point.
                    hasRecordedTouch = false;
                    pendingRefresh = false;
                }
                break;
                case MotionEvent.ACTION_CANCEL: {
                    // A cancelled pull hides the header again without asking for a refresh.
                    if (refreshState == PULL_To_REFRESH || refreshState == RELEASE_To_REFRESH) {
                        refreshState = DONE;
                        updateHeaderState();
                    }
                    hasRecordedTouch = false;
                    pendingRefresh = false;
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 测量控件的实际宽高
     */
    public final void measureView(View view) {
        // Lets the header report its natural size before it is attached. The width spec comes from
        // getChildMeasureSpec with a zero parent spec and no padding.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // 如果LinearLayout的Layout参数没有设置,则使用默认的
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childSpace = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpace;
        // Only a positive fixed height is measured EXACTLY. MATCH_PARENT and WRAP_CONTENT are
        // negative constants, so they fall through to UNSPECIFIED along with 0, and the content
        // decides the height.
        if (p.height > 0) {
            childHeightSpace = View.MeasureSpec
                    .makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpace = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childSpace, childHeightSpace);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 设置刷新监听
     * 设置可刷新==true
     */
    public void setonRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Any call turns pulling on, even one with a null listener, since notifyRefresh checks for
        // null.
        refreshable = true;

    }

    /**
     * Replaces the tracked first visible position until the next onScroll call overwrites it. A
     * value of 0 lets a pull begin.
     */
    public void setFistitemIndex(int index) {
        this.firstVisibleItem = index;
    }

    public void setRefreshable(boolean enable) {
        refreshable = enable;
    }

    /**
     * Maps drag pixels to a frame: frameIndex = offset / frameHeight, shown as
     * loadingFrameIds[frameIndex - 1]. Index 0 also shows the first frame, and any index above 12
     * shows the last. With frameHeight 45, a 100px drag gives frameIndex 2 and so
     * loadingFrameIds[1]. Index 12 reaches the last frame through the else branch.
     */
    public final void updateArrowFrame(int offset) {
        if(offset < 0) return;
        int frameIndex = offset / frameHeight;
        if(currentFrame == frameIndex) return;
        else currentFrame = frameIndex;

        if (frameIndex > loadingFrameIds.length) {
            currentFrame = loadingFrameIds.length - 1;
            arrowImage.setImageResource(loadingFrameIds[currentFrame]);

        } else if(frameIndex == 0) {
            currentFrame = 0;
            arrowImage.setImageResource(loadingFrameIds[currentFrame]);
        } else {
            currentFrame = frameIndex - 1;
            arrowImage.setImageResource(loadingFrameIds[currentFrame]);
        }
    }

    /**
     * 当状态改变时候,调用该方法,以更新界面
     */
    public final void updateHeaderState() {
        // PULL_To_REFRESH and RELEASE_To_REFRESH leave the padding alone, because onTouchEvent
        // sets it right after calling this. DONE and REFRESHING fix it at hidden and at fully
        // shown.
        switch (refreshState) {
            // 完成刷新,DONE
            case DONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                // Starts the next pull from the first frame. The image is set to that frame just
                // below.
                currentFrame = 0;
                progressBar.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.dwutv_loading_1);
                Log.v("ChatListView", "当前状态，done");
                break;
            // 下拉刷新，PULL_To_REFRESH
            case PULL_To_REFRESH:
                // The arrow is made visible again here because REFRESHING hides it and DONE does
                // not restore it.
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);
                // tip状态设为下拉加载更多
                if (pendingRefresh){
                    pendingRefresh = false;
                }
                Log.v("ChatListView", "当前状态，下拉加载更多");
                break;

            // 松开刷新,
            case RELEASE_To_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // tip状态设为松开加载更多
                Log.v("ChatListView", "当前状态，松开加载更多");
                break;
            // 正在刷新 REFRESHING
            case REFRESHING:
                // Padding 0 keeps the whole header in view, and the progress bar stays up until
                // reset is called.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
                Log.v("ChatListView", "当前状态,正在刷新...");
                break;
            default:
                break;
        }
    }
}
