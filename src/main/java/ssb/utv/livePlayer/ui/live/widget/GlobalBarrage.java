/*
 * Shows one chat barrage at a time in a strip that fades in, scrolls its text sideways, and fades
 * out, and queues the barrages that arrive meanwhile. addBarrage either shows a barrage at once
 * through showBarrage or appends it to pendingQueue. showBarrage fills the views and fades in,
 * fadeInCurrent measures the text and posts message 4, and startScrolling then runs a background
 * loop that moves currentMargin and posts codes 3, 6 and 1 to the main-thread handler. The handler
 * applies the margins and later fades the strip out through fadeOutCurrent, whose end hands the
 * head of the queue back to addBarrage. The flags showing, waiting, fading and running are shared
 * by these steps and the scroll thread.
 */
package ssb.utv.livePlayer.ui.live.widget;

import app.core.AppSession;
import app.live.webview.PageRouter;
import app.util.DensityUtils;
import app.util.ImageLoader2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.live.LiveChatBarrage;

/**
 * 全局弹幕视图
 */
public class GlobalBarrage extends LinearLayout {
    private LinearLayout contentLayout;
    private AppCompatImageView headImage;
    private TextView nameText;
    private HorizontalScrollView scrollView;
    private TextView contentText;
    private AppCompatImageView vipImage;
    private View emptyView;
    private Context context;
    private View barrageView;
    private FragmentActivity activity;
    private LiveChatBarrage barrage;
    /**
     * inflated makes inflateView inflate the layout into this view only once; showing stays true
     * from showBarrage until a fade-out finishes or clearBarrages runs.
     */
    private boolean inflated;
    private boolean showing;
    /**
     * Set by message 1 once the current barrage has had its display time; addBarrage then cuts it
     * short for a newcomer instead of leaving the newcomer to wait.
     */
    private boolean waiting = false;
    /**
     * True while a fade-out is running, so addBarrage does not start a second fade-out on top of
     * it.
     */
    private boolean fading = false;
    /**
     * Written on the main thread and read by the scroll thread's loop; setting it false ends the
     * loop on its next check, after the current 40 ms sleep.
     */
    private boolean running = false;
    private int scrollStep = 0;
    /**
     * First-in, first-out list of barrages that arrived while another was showing; its head is
     * taken when a fade-out ends.
     */
    private List<LiveChatBarrage> pendingQueue = new ArrayList<>();
    private LinearLayout.LayoutParams barrageLayoutParams;
    private int contentWidth;   //内容宽度
    private int initialMargin; //初始margin
    private int scrollDistance; //滚动总距离
    /**
     * The scroll thread must not touch views, so it posts message codes here to run on the main
     * thread; every message is dropped once the activity is missing or finishing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == activity || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // The display time is over: with barrages queued the strip fades out now; with
                // none it stays up to 55 more seconds, unless addBarrage ends it sooner.
                case 1:
                    waiting = true;
                    if (pendingQueue.size() > 0) {
                        fadeOutCurrent();
                    } else {
                        handler.sendEmptyMessageDelayed(5, 55 * 1000);
                    }
                    break;
                // Applies the currentMargin computed by the scroll thread as the text's left
                // margin, which moves the text one step to the left.
                case 3:
                    barrageLayoutParams.setMargins(currentMargin, 0, 0, 0);
                    barrageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    contentText.setGravity(Gravity.CENTER_VERTICAL);
                    contentText.setLayoutParams(barrageLayoutParams);
                    break;
                case 4:
                    startScrolling();
                    break;
                case 5:
                    fadeOutCurrent();
                    break;
                // After a wrap the text is hidden while its margin jumps back to initialMargin,
                // then shown again.
                case 6:
                    contentText.setVisibility(View.GONE);
                    barrageLayoutParams.setMargins(currentMargin, 0, 0, 0);
                    barrageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    contentText.setGravity(Gravity.CENTER_VERTICAL);
                    contentText.setLayoutParams(barrageLayoutParams);
                    contentText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private int currentMargin; //当前的Margin

    /**
     * 开始滚动
     */
    private void startScrolling() {
        running = true;
        // Each tick, every 40 ms, moves the text left by scrollStep pixels until running is
        // cleared.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (running) {
                    currentMargin = currentMargin - scrollStep;
                    // A negative scrollDistance means the text fits in the space after the name,
                    // so it is pinned at margin 0, the loop ends, and the fade countdown starts 3
                    // s later.
                    if (scrollDistance < 0) {
                        currentMargin = 0;
                        running = false;
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessageDelayed(1, 3 * 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                        // Once the margin reaches -contentWidth the text has fully left the strip.
                        // For example, with contentWidth 600 px and a step of 3 px this takes 200
                        // ticks, about 8 s. The loop then schedules message 1 and restarts from
                        // initialMargin, and it keeps looping, scheduling another message 1 on
                        // each pass.
                        if (currentMargin <= -contentWidth) {
                            handler.sendEmptyMessageDelayed(1, 3 * 1000);
                            currentMargin = initialMargin;
                            handler.sendEmptyMessage(6);
                        }
                    }
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public GlobalBarrage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GlobalBarrage(Context context) {
        super(context);
        this.context = context;
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 首次使用时加载布局
     */
    private void inflateView() {
        if (!inflated) {
            inflated = true;
            barrageView = LayoutInflater.from(context).inflate(R.layout.dwutv_global_barrage_view, this);
            bindViews(barrageView);
            //点击打开链接
            emptyView.setOnClickListener(this::onPopoClicked);
            //禁止手动滚动
            scrollView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            //弹幕布局
            barrageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Opens the link of the barrage now stored in the barrage field, and does nothing when that
     * link is empty or null.
     */
    private void onPopoClicked(View view) {
        if (!TextUtils.isEmpty(barrage.getPopoUrl())) {
            PageRouter.openPage(activity, barrage.getPopoUrl());
        }
    }


    /**
     * 添加弹幕到动画队列
     */
    public void addBarrage(LiveChatBarrage barrage) {
        // A hidden strip shows the barrage at once. Behind a non-empty queue the barrage is only
        // appended, which keeps the order. With an empty queue and the current barrage past its
        // display time, the scroll and pending messages are stopped and the fade-out starts now;
        // otherwise the barrage waits for message 1.
        if (showing) {
            if (pendingQueue.size() > 0) {
                pendingQueue.add(barrage);
            } else {
                if (waiting && !fading) {
                    running = false;
                    handler.removeCallbacksAndMessages(null);
                    pendingQueue.add(barrage);
                    fadeOutCurrent();
                } else {
                    pendingQueue.add(barrage);
                }
            }
        } else {
            showBarrage(barrage);
        }
    }

    /**
     * Stops the scroll loop and fades the whole layout out over 600 ms; the end listener then
     * hides this view and starts the next queued barrage.
     */
    private void fadeOutCurrent() {
        running = false;
        fading = true;
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(barrageView, "alpha", 1f, 0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束时，隐藏整个视图
                GlobalBarrage.this.setVisibility(GONE);
                // showing is cleared before addBarrage so that the head of the queue takes the
                // showBarrage path instead of being queued again.
                showing = false;
                fading = false;
                if (pendingQueue.size() > 0) {
                    running = false;
                    addBarrage(pendingQueue.remove(0));
                } else {
                    running = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        alphaAnimation.start();
    }

    private void showBarrage(LiveChatBarrage bar) {
        // Resets the scroll state and refills the views for the new barrage, then fades in. This
        // must come after inflateView, which creates barrageLayoutParams and the views used here.
        this.barrage = bar;
        showing = true;
        inflateView();
        ImageLoader2.loadCircle(AppSession.getApplication(), bar.getUser().getAvatar(), headImage, R.mipmap.comm_head_round);
        waiting = false;
        currentMargin = 0;
        scrollDistance = 0;
        contentWidth = 0;
        // Drops any messages 1, 4 or 5 left from the previous barrage, so they cannot fade out or
        // scroll the new one early.
        handler.removeCallbacksAndMessages(null);
        barrageLayoutParams.setMargins(currentMargin, 0, 0, 0);
        contentText.setText(TextUtils.isEmpty(bar.getText()) ? "" : Html.fromHtml(bar.getText()));
        nameText.setText(bar.getUser() != null && bar.getUser().getName() != null ? bar.getUser().getName() : "");
        running = false;
        // A tick moves 1.5 dp, converted to pixels for the screen density.
        scrollStep = DensityUtils.dpToPx(1.5f);
        this.setVisibility(View.VISIBLE);
        fadeInCurrent();
    }

    /**
     * Hides the strip and empties the queue. Clearing running ends the scroll thread's loop on its
     * next check, and removing the messages cancels any scheduled scroll or fade-out.
     */
    public void clearBarrages() {
        try {
            this.setVisibility(GONE);
            showing = false;
            running = false;
            waiting = false;
            pendingQueue.clear();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception exception) {
        }
    }

    private void fadeInCurrent() {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(barrageView, "alpha", 0f, 1f);
        alphaAnimation.setDuration(600);
        alphaAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The text and name are measured only once fade-in ends, after the new text has
                // been laid out.
                contentWidth = contentText.getMeasuredWidth();
                // The space left for the text is 194 dp minus the name's width. For example, if
                // that gives 300 px and the text measures 500 px, scrollDistance is 200 and the
                // text scrolls; at 250 px it would be -50 and the text stays put.
                initialMargin = DensityUtils.dpToPx(194) - nameText.getMeasuredWidth();
                scrollDistance = contentWidth - initialMargin;
                // Scrolling starts 200 ms after the text becomes fully visible.
                handler.sendEmptyMessageDelayed(4, 200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimation.start();
    }

    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.content_ll);
        headImage = view.findViewById(R.id.head_img);
        nameText = view.findViewById(R.id.name_tv);
        scrollView = view.findViewById(R.id.hs);
        contentText = view.findViewById(R.id.content_text_tv);
        vipImage = view.findViewById(R.id.vip_img);
        emptyView = view.findViewById(R.id.emp_view);
    }
}
