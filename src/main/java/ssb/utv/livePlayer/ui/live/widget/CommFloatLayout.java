package ssb.utv.livePlayer.ui.live.widget;

import app.live.webview.PageRouter;
import app.util.DensityUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.live.LiveSlide;

/****
 *普通浮窗
 */
public class CommFloatLayout extends LinearLayout {

    public CommFloatLayout(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public CommFloatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public FragmentActivity activity;
    public int scrollX;
    public int scrollStep = 0;//位移步长
    public int contentWidth;
    public int maxScroll;//最大位移
    public int containerWidth;//外部包裹容器宽度
    public volatile boolean scrolling = false;
    public List<LiveSlide> pendingSlides = new ArrayList<>();//待处理的浮屏通知列表
    public View contentView;
    public TextView contentTextView;
    public LinearLayout.LayoutParams contentParams;
    public ObjectAnimator slideIn;
    public ObjectAnimator slideOut;
    public int screenWidth;

    /**
     * Runs on the main thread. The scroll thread posts here because views may only be changed on
     * the main thread. Message 1 slides out, 3 applies scrollX as the left margin, 4 starts
     * scrolling.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //消失
                    slideOut(contentView);
                    break;
                case 3:
                    //滚动
                    contentParams.setMargins(scrollX, 0, 0, 0);
                    contentParams.gravity = Gravity.CENTER_VERTICAL;
                    contentTextView.setGravity(Gravity.CENTER_VERTICAL);
                    contentTextView.setLayoutParams(contentParams);
                    break;
                case 4:
                    //开始滚动
                    startScrolling();
                    break;

            }
        }
    };

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Inflates a fresh row for each slide. The scroll fields are shared across slides, so they are
     * reset here.
     */
    public void showSlide(LiveSlide data) {
        contentView = View.inflate(getContext(), R.layout.dwutv_inlcude_float_comm, null);
        setScroll(contentView);
        contentView.setOnClickListener(null);
        //点击popo
        contentView.findViewById(R.id.emp_view).setOnClickListener(v -> onPopoClicked(data, v));
        contentTextView = contentView.findViewById(R.id.content_tv);
        //计算容器宽度：屏幕宽度 - 74dp
        containerWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(74.0f);

        // The container is the screen width minus 74dp. maxScroll is measured against it only
        // after the slide-in ends.
        contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollX = 0;
        maxScroll = 0;
        contentWidth = 0;
        contentParams.setMargins(0, 0, 0, 0);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        contentTextView.setGravity(Gravity.CENTER_VERTICAL);
        contentTextView.setLayoutParams(contentParams);

        if (TextUtils.isEmpty(data.getText())) {
            //去掉【内容】
            contentTextView.setText("");
        } else {
            contentTextView.setText(Html.fromHtml(data.getText()));
        }
        scrolling = false;
        //滚动步长 dp
        scrollStep = DensityUtils.dpToPx(1.5f);
        addView(contentView);
        //滑入动画
        slideIn();

    }

    /**
     * Consuming every touch on the horizontal scroll view stops manual dragging, so the text moves
     * only through margin updates.
     */
    private void setScroll(View rootView) {
        //拦截触摸，禁止手动滚动
        View hs = rootView.findViewById(R.id.hs);
        hs.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

    }

    //开始往左滚动，滚动到最大位移后滑出，进入下一条浮屏
    public final void startScrolling() {
        // Moves 1.5dp every 40ms, about 37.5dp per second. Clearing scrolling ends the loop after
        // its current step.
        scrolling = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (scrolling) {
                    scrollX -= scrollStep;
                    // A negative maxScroll means the text fits, so it stays at 0 and slides out
                    // after 1.5s.
                    if (maxScroll < 0) {
                        //内容未超出容器，不用滚动直接退出动画
                        scrollX = 0;
                        scrolling = false;
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessageDelayed(1, 1500);
                    } else {
                        //开始滚动,当scrollX为负数的maxScroll的时候停止动画
                        handler.sendEmptyMessage(3);

                        // Stops once the left margin reaches -maxScroll. A 300px overflow at 4px
                        // per step stops after 75 steps, about 3s.
                        if (scrollX <= -maxScroll) {
                            //滚动结束 滑出 之后进入动画 进入下一条
                            handler.sendEmptyMessageDelayed(1, 1500);
                            scrolling = false;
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


    //添加滑动的信息 一屏保持一条的机制 多了缓存待处理
    public void addSlide(LiveSlide data) {
        // Only one slide is on screen at a time. A slide that arrives while a child exists waits
        // in pendingSlides, first in, first out.
        if (getChildCount() > 0) {
            pendingSlides.add(data);
        } else {
            showSlide(data);
        }
    }

    private void onPopoClicked(LiveSlide data, View view) {
        PageRouter.openPage(activity, data.getPopoUrl());
    }


    public final void slideOut(View view) {
        // Ends 200px past the left edge so the row is fully off screen before removal.
        slideOut = ObjectAnimator.ofFloat(view, "translationX", 0f, -screenWidth - 200f);
        slideOut.setDuration(1300);
        slideOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //隐藏就移除view
                removeView(view);
                // The next queued slide is taken only after removal, so the child count is 0 and
                // addSlide shows it at once. A finishing activity stops the queue.
                if (activity != null && !activity.isFinishing() && pendingSlides.size() > 0) {
                    addSlide(pendingSlides.remove(0));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideOut.start();

    }

    public final void slideIn() {
        slideIn = ObjectAnimator.ofFloat(contentView, "translationX", screenWidth + 200f, 0f);
        slideIn.setDuration(1300);
        slideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //进入动画结束 获取总宽度 开始滚动
                contentWidth = contentTextView.getMeasuredWidth();
                maxScroll = contentWidth - containerWidth;
                // The measured width is read after the slide-in, once layout has run. Scrolling
                // starts 1.5s later.
                handler.sendEmptyMessageDelayed(4, 1500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideIn.start();
    }

    //清理数据
    public void clearSlides() {
        // The queue is cleared before cancelling, because cancel also calls onAnimationEnd, which
        // would otherwise pull the next slide.
        try {
            pendingSlides.clear();
            scrolling = false;
            if (slideOut != null && slideOut.isRunning()) {
                slideOut.cancel();
            }
            if (slideIn != null && slideIn.isRunning()) {
                slideIn.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            removeAllViews();
        } catch (Exception ignore) {
        }
    }
}
