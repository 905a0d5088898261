/*
 * Shows live-room broadcast banners one at a time: each payload is inflated into a view, slid in
 * from the right, held or scrolled, then slid out, after which the next queued payload is shown.
 * Any payload that arrives while a child view is present is kept in a FIFO list and replayed from
 * the slide-out end callback. The long-text reward type scrolls its text by moving a left margin,
 * stepped from a worker thread. Every view change is routed through a main-looper handler. The
 * prize type instead expands, flashes and collapses its banner before the same slide-out.
 */
package ssb.utv.livePlayer.ui.live.widget;

import app.core.AppSession;
import app.live.callback.LongCallback;
import app.live.webview.PageRouter;
import app.util.DensityUtils;
import app.util.ImageLoader2;
import app.util.LogUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.LiveChatBarrage;
import ssb.utv.livePlayer.data.im.payload.live.LiveGiftWorld;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class GiftFloatLayout extends LinearLayout {

    /**
     * Callback raised only when the prize banner is tapped, after its page has been opened.
     */
    public interface UserClickListener {
        void onUserClick();
    }

    /**
     * Screen width in pixels, taken at construction; slide animations start and end 200px beyond
     * it so the banner begins and finishes fully off screen.
     */
    public int screenWidth;
    public FragmentActivity activity;
    /**
     * Layout params of the scrolling text; their left margin is rewritten on every scroll tick, so
     * the same instance is reused rather than recreated.
     */
    public FrameLayout.LayoutParams contentParams;

    /**
     * Current left margin of the text, starting at 0 and only decreasing while scrolling.
     */
    public int scrollPosition;
    /**
     * Pixels moved per 40ms tick, reset to 1.5dp by each show method.
     */
    public int scrollStep = 0;

    /**
     * How many pixels the text is wider than the visible width; negative when the text already
     * fits.
     */
    public int scrollOffset;
    /**
     * Visible width available to the text: screen width minus 35dp.
     */
    public int screenMargin;
    public int textWidth;

    public TextView contentText;
    public View contentView;

    /**
     * Volatile because the worker loop reads it outside the lock, while the main thread clears it
     * in clearAnimation.
     */
    public volatile boolean scrolling = false;

    /**
     * Payloads waiting for the current banner to leave; only the slide-out end callback drains it,
     * one entry per finished banner.
     */
    public List<PayloadWrapper> pendingPayloads = new ArrayList<>();
    public UserClickListener userClickListener;

    public GiftFloatLayout(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public GiftFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnUserClickListener(LongCallback callback) {
    }

    public void setOnUserClickTypeListener(UserClickListener callback) {
        this.userClickListener = callback;
    }

    /** 待機キューのクリア処理 */
    public void clearPending() {
        pendingPayloads.clear();
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    public void enqueuePayload(PayloadWrapper wrapper) {
        // A child means a banner is still on screen, so the payload waits; slideOut removes its
        // view before dequeuing, so the replay takes one of the show branches instead of being
        // queued again.
        if (getChildCount() > 0) {
            pendingPayloads.add(wrapper);
        } else if (wrapper.getPayloadType() == PayloadType.LIVE_GIFT_500B) {
            showGiftWorld(wrapper);
        } else if (wrapper.getPayloadType() == PayloadType.LIVE_WINNING_SLIDE) {
            showPrizeBanner(wrapper);
        } else if (wrapper.getPayloadType() == PayloadType.LIVE_CHAT_WORLD) {
            showWorldChat(wrapper);
        } else {
            // Any payload type not matched above is treated as a gift reward and must carry a
            // LiveGiftWorld, or the cast in showGiftReward fails.
            showGiftReward(wrapper);
        }
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    private void onGiftWorldClick(LiveGiftWorld gift, View v) {
        PageRouter.openPage(activity, gift.getPopoUrl());
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    private void onChatWorldClick(LiveChatBarrage chat, View v) {
        PageRouter.openPage(activity, chat.getPopoUrl());
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    private void onPrizeBannerClick(LiveGiftWorld gift, View v) {
        // The prize banner differs from the other click handlers in also notifying the registered
        // listener after opening the page.
        PageRouter.openPage(activity, gift.getPopoUrl());
        if (userClickListener != null) {
            userClickListener.onUserClick();
        }
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    private void onGiftRewardClick(LiveGiftWorld gift, View v) {
        LogUtils.debug("PageRouter", new Object[]{"utvUrl2" + gift.getPopoUrl()});
        PageRouter.openPage(activity, gift.getPopoUrl());
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    public void showGiftReward(PayloadWrapper wrapper) {
        LiveGiftWorld gw = (LiveGiftWorld) wrapper.getPayload();

        contentView = View.inflate(getContext(), R.layout.dwutv_inlcude_float_gift_reward_new, null);
        // Blocks touch scrolling on the inner view, so the text moves only through the margin
        // updates below.
        setScroll(contentView);

        contentView.setOnClickListener(null);

        contentText = contentView.findViewById(R.id.content_tv);
        // Uses the activity, so setFragmentActivity must have been called before a reward payload
        // is shown.
        screenMargin = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(35.0f);

        contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Scroll state is reset per banner because the same fields serve every reward banner in
        // turn.
        scrollPosition = 0;
        scrollOffset = 0;
        textWidth = 0;

        contentParams.setMargins(0, 0, 0, 0);
        contentParams.gravity = Gravity.CENTER_VERTICAL;

        contentText.setGravity(Gravity.CENTER_VERTICAL);
        contentText.setLayoutParams(contentParams);

        LogUtils.debug("PageRouter", new Object[]{"utvUrl1" + gw.getPopoUrl()});
        contentText.setOnClickListener(v -> onGiftRewardClick(gw, v));

        StringBuffer sb = new StringBuffer();
        // The &nbsp; entities are turned into non-breaking spaces by Html.fromHtml, keeping the
        // names apart from the surrounding text.
        sb.append("全場矚目～")
                .append(gw.getUser().getName())
                .append("&nbsp;")
                .append("在")
                .append("&nbsp;")
                .append(gw.getReceiveUser().getName())
                .append("&nbsp;")
                .append("直播間贈送了")
                .append(gw.getGiftName())
                .append("！快来圍觀");

        contentText.setText(Html.fromHtml(sb.toString()));
        scrolling = false;
        scrollStep = DensityUtils.dpToPx(1.5f);

        setGravity(Gravity.START);
        addView(contentView);
        // Type 2 makes slideIn measure the text and start scrolling once the slide finishes.
        slideIn(2);
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    public void showGiftWorld(PayloadWrapper wrapper) {
        LiveGiftWorld gw = (LiveGiftWorld) wrapper.getPayload();

        contentView = View.inflate(getContext(), R.layout.dwutv_inlcude_float_gift_new, null);
        contentView.setOnClickListener(null);
        contentText = contentView.findViewById(R.id.content_tv);
        // Clicks go to the inner container, not the root, whose listener was just cleared.
        contentView.findViewById(R.id.content_ll).setOnClickListener(v -> onGiftWorldClick(gw, v));

        StringBuffer sb = new StringBuffer();
        sb.append("恭喜")
                .append("&nbsp;")
                .append(gw.getUser().getName())
                .append("&nbsp;")
                .append("在")
                .append("&nbsp;")
                .append(gw.getReceiveUser().getName())
                .append("&nbsp;")
                .append("直播間贈送")
                .append(gw.getGiftName())
                .append("觸發500倍禮物爆擊！全場祝賀");

        contentText.setText(Html.fromHtml(sb.toString()));
        scrolling = false;
        scrollStep = DensityUtils.dpToPx(1.5f);

        setGravity(Gravity.START);
        addView(contentView);
        // Type 1 only holds the banner for 1.6s before sliding it out; this text does not scroll.
        slideIn(1);
    }

    @SuppressLint({"MissingPermission", "NonConstantResourceId"})
    public void showWorldChat(PayloadWrapper wrapper) {
        LiveChatBarrage chat = (LiveChatBarrage) wrapper.getPayload();

        contentView = View.inflate(getContext(), R.layout.dwutv_inlcude_float_chat_world, null);
        contentView.setOnClickListener(null);
        contentText = contentView.findViewById(R.id.content_tv);
        contentView.findViewById(R.id.content_ll).setOnClickListener(v -> onChatWorldClick(chat, v));

        StringBuffer sb = new StringBuffer();
        sb.append(chat.getUser().getName())
                .append("：&nbsp;")
                .append("全服弹幕")
                .append("&nbsp;")
                .append(TextUtils.isEmpty(chat.getText()) ? "" : chat.getText());

        contentText.setText(Html.fromHtml(sb.toString()));
        scrolling = false;
        scrollStep = DensityUtils.dpToPx(1.5f);

        setGravity(Gravity.START);
        addView(contentView);
        // Type 3 holds the banner for 4s, then slides it out via message 5.
        slideIn(3);
    }

    @SuppressLint("NonConstantResourceId")
    public void showPrizeBanner(PayloadWrapper wrapper) {
        LiveGiftWorld gw = (LiveGiftWorld) wrapper.getPayload();

        contentView = View.inflate(getContext(), R.layout.dwutv_layout_prize_banner_view, null);
        contentView.setOnClickListener(null);

        CircleImageView giftImg   = contentView.findViewById(R.id.gift_img);
        AppCompatImageView bg     = contentView.findViewById(R.id.iv_bg);
        AppCompatImageView giftIc = contentView.findViewById(R.id.iv_gift_img);

        ImageLoader2.loadCircle(AppSession.getApplication(), gw.getUser().getAvatar(), giftImg, R.mipmap.comm_head_round);
        ImageLoader2.load2(AppSession.getApplication(), gw.getIconUrl(), giftIc);

        View root = contentView.findViewById(R.id.rly_prize_banner);
        root.setOnClickListener(v -> onPrizeBannerClick(gw, v));

        AppCompatTextView tvContent = contentView.findViewById(R.id.tv_content);
        // The payload text is shown as HTML, unlike the other types, which build their text here.
        tvContent.setText(Html.fromHtml(gw.getmText()));

        scrolling = false;
        scrollStep = DensityUtils.dpToPx(1.5f);

        addView(contentView);

        // The cast requires this layout to sit in a RelativeLayout and to already have layout
        // params; its size becomes full width by 270px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = 270;

        setGravity(Gravity.CENTER);
        setLayoutParams(lp);

        // This type does not use slideIn; expand, flash, collapse and slide-out are chained from
        // animateExpand.
        animateExpand(bg);
    }

    public final void startScrolling() {
        scrolling = true;

        // Each tick moves the margin one step and posts message 3 so the main thread applies it.
        // Example with scrollStep 5 and scrollOffset 225: after 45 ticks (about 1.8s) the position
        // reaches -225 and the slide-out is scheduled.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (scrolling) {
                    // Holding the same lock as clearAnimation means a clear cannot happen midway
                    // through a tick, so no messages are posted after it returns.
                    synchronized (GiftFloatLayout.this) {
                    if (!scrolling) {
                        break;
                    }
                    scrollPosition -= scrollStep;
                    // Text that fits is snapped back to margin 0 and left in place for 1.6s
                    // instead of being scrolled.
                    if (scrollOffset < 0) {
                        scrollPosition = 0;
                        scrolling = false;
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessageDelayed(1, 1600);
                    } else {
                        handler.sendEmptyMessage(3);
                        // Stops once the text's right edge has reached the visible edge, then
                        // leaves it there for 1.6s.
                        if (scrollPosition <= -scrollOffset) {
                            handler.sendEmptyMessageDelayed(1, 1600);
                            scrolling = false;
                        }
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

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                // Messages 1 and 5 both end a banner; they differ only in the delays that schedule
                // them.
                case 5:
                    slideOut(contentView);
                    break;
                case 3:
                    // Applies the worker's latest scrollPosition as a negative left margin,
                    // pulling the text leftward.
                    contentParams.setMargins(scrollPosition, 0, 0, 0);
                    contentParams.gravity = Gravity.CENTER_VERTICAL;
                    contentText.setGravity(Gravity.CENTER_VERTICAL);
                    contentText.setLayoutParams(contentParams);
                    break;
                case 4:
                    // Posted 1.6s after a reward banner finishes sliding in.
                    startScrolling();
                    break;
            }
        }
    };

    public final void slideIn(int type) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationX", screenWidth + 200f, 0f);
        animator.setDuration(1300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }
            @Override public void onAnimationRepeat(Animator animation) { }
            @Override public void onAnimationCancel(Animator animation) { }
            @SuppressLint("HandlerLeak")
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (type == 1) {
                    handler.sendEmptyMessageDelayed(1, 1600);
                } else if (type == 2) {
                    // Measured only after the slide-in so the text has been laid out; for example,
                    // 1200px of text against 975px of room gives scrollOffset 225.
                    textWidth = contentText.getMeasuredWidth();
                    scrollOffset = textWidth - screenMargin;
                    handler.sendEmptyMessageDelayed(4, 1600);
                } else if (type == 3) {
                    handler.sendEmptyMessageDelayed(5, 4000);
                }
            }
        });
        animator.start();
    }

    public final void slideOut(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view,
                "translationX",
                0f,
                -screenWidth - 200);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Removing first lets enqueuePayload see no children and show the next payload
                // instead of queuing it again.
                removeView(view);
                // The queue is only drained while the activity is still running; otherwise entries
                // stay until cleared.
                if (GiftFloatLayout.this.activity != null && !GiftFloatLayout.this.activity.isFinishing() && pendingPayloads.size() > 0) {
                    PayloadWrapper pw = pendingPayloads.remove(0);
                    enqueuePayload(pw);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void clearAnimation() {
        // Overrides the View method to also empty the queue and cancel every pending scroll tick,
        // start or slide-out message.
        pendingPayloads.clear();
        synchronized (this) {
            scrolling = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Grows the banner's width from 0 to screen width minus 30dp over 400ms at a fixed 90dp
     * height, flashes the background, then collapses after 2s.
     */
    public void animateExpand(View expandView) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The cast holds because addView gave contentView params generated by this
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
            layoutParams.width = (int) ((ScreenUtils.getScreenWidth(AppSession.getApplication()) - DensityUtils.dpToPx(30.0f)) * value);
            layoutParams.height = DensityUtils.dpToPx(90.0f);
            contentView.setLayoutParams(layoutParams);

        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setAnimation(expandView);
                // A plain Handler binds to the looper of the thread ending the animation, the one
                // the animator was started on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the flash before shrinking so it does not keep running on a
                        // collapsing view.
                        expandView.clearAnimation();
                        animateCollapse();
                    }
                }, 2000);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    private void setAnimation(View expandView) {
        // Uses the activity as context, so setFragmentActivity must have been called first.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dwutv_light_animation_start);
        animation.setInterpolator(new LinearInterpolator());
        expandView.startAnimation(animation);
    }

    public void animateCollapse() {
        // Mirrors animateExpand, taking the width from full back to 0 over 400ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            LinearLayout.LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
            layoutParams.width = (int) ((ScreenUtils.getScreenWidth(AppSession.getApplication()) - DensityUtils.dpToPx(30.0f)) * value);
            layoutParams.height = DensityUtils.dpToPx(90.0f);
            contentView.setLayoutParams(layoutParams);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Message 1 slides out contentView, which in turn shows the next queued payload.
                handler.sendEmptyMessageDelayed(1, 100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setScroll(View v) {
        View hs = v.findViewById(R.id.hs);
        // Returning true consumes every touch on that view, so the user cannot drag the text.
        hs.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
