/*
 * Shows one row of a live-stream gift feed: the sender's avatar and name, the gift icon and an
 * animated count, with gifts that arrive while the row is busy held in a queue. setHost must come
 * before the first setContent, because initialize inflates with the host activity and the hide
 * step checks that activity. setContent drives a small state machine on status: an idle row slides
 * in or replays its count, a busy row queues the gift, and a row waiting to hide cancels the
 * pending hide and replays with the new gift. After each count animation the row either takes the
 * next queued gift or posts a delayed hide through GiftHandler. The hide then fades it out, a show
 * animation restores it, and any queued gift starts the cycle again; status, gift and giftQueue
 * are shared by all these callbacks.
 */
package ssb.utv.livePlayer.ui.live.widget;

import app.core.AppSession;
import app.util.DensityUtils;
import app.util.ImageLoader2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;

/**
 * Inflates its own children into itself on first use, so it can be declared empty in a layout.
 */
public class GiftAnimationItemView extends LinearLayout {

    /**
     * Possible values of status: idle takes a new gift directly, playing, hiding and showing queue
     * it, and show-finished means a hide is pending and can still be cancelled.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_SHOW_FINISHED = 2;
    public static final int STATUS_HIDEING = 3;
    public static final int STATUS_SHOWING = 4;

    /**
     * The only message code handled; it is posted with a delay once a count animation ends and the
     * queue is empty.
     */
    private static final int HANDLER_WHAT_HIDE = 2;

    public AppCompatImageView headImage;
    public TextView nameText;
    public TextView toNameText;
    public AppCompatImageView giftImage;
    public LinearLayout numLayout;
    public TextView numXText;
    public RiseNumberTextView giftNumText;

    /**
     * Set once in initialize, 0 when no user is logged in, and compared with the sender's uid to
     * fill PriceListener's isBigWin flag.
     */
    public long currentUid;
    /**
     * Passed in by setHost and handed unchanged to PriceListener.onMultiple.
     */
    public int mode;

    public int status;

    public ObjectAnimator slideAnimator;
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    public AnimatorSet scaleAnimator;



    public FragmentActivity activity;

    public LiveGift gift;

    /**
     * Gifts waiting for this row, taken from index 0 first.
     */
    public List<LiveGift> giftQueue = new ArrayList<LiveGift>();

    public GiftHandler handler;
    public PriceListener listener;

    /**
     * Guards initialize so the layout, handler and uid are set up only once.
     */
    public boolean inflated;

    public GiftAnimationItemView(Context context) {
        super(context);
    }

    public GiftAnimationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires gift, its sender and its receiver to be non-null; the listener hears only about
     * gifts with a positive multiple.
     */
    public final void updateViews() {
        if (listener != null) {
            if (gift.getMultiple() > 0) {
                listener.onMultiple(gift.getMultiplePrice(), mode, gift.getUser() != null && gift.getUser().getUid() == currentUid);
            }
        }
        nameText.setText(gift.getUser().getName() != null ? gift.getUser().getName() : "");
        // 目标用户名存在时显示礼物名
        toNameText.setText(gift.getReceiveUser().getName() != null ? gift.getGiftName() : "");
        ImageLoader2.loadWithRes(AppSession.getApplication(), gift.getUser().getAvatar(), headImage, R.mipmap.comm_head_round);
        ImageLoader2.load2(AppSession.getApplication(), gift.getIconUrl(), giftImage);
    }

    public void clearGiftNum() {
        giftNumText.setText("");
    }

    // 从侧面滑入动画
    public final void playSlideInAnimation() {
        // Starts 160dp to the left and moves to its resting place in 150ms, then runs the
        // non-combo count path.
        slideAnimator = ObjectAnimator.ofFloat(this, "translationX", -DensityUtils.dpToPx(160.0F),
                0.0F);
        slideAnimator.setDuration(150);

        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playScaleAnimation(false);
            }
        });

        slideAnimator.start();
    }

    public final void playHideAnimation() {
        // Fades out and rises 50dp over 350ms; the end listener hides the row, clears the count
        // and chains the show animation, which puts alpha and translation back for the next gift.
        hideAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0.0F,
                -DensityUtils.dpToPx(50.0F));
        hideAnimator.playTogether(alphaAnimator, translationAnimator);
        hideAnimator.setDuration(350);

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                setVisibility(View.GONE);

                clearGiftNum();

                status = STATUS_SHOWING;
                startShowAnimation(GiftAnimationItemView.this);
            }
        });

        hideAnimator.start();
    }

    public final void playShowAnimation() {
        // Restores alpha and position in 100ms; status goes back to idle before the next queued
        // gift is passed to setContent, so that gift takes the idle branch.
        showAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", -DensityUtils.dpToPx(50.0F), 0.0F);
        showAnimator.playTogether(alphaAnimator, translationAnimator);
        showAnimator.setDuration(100);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                status = STATUS_IDLE;
                if (giftQueue.size() > 0) {
                    setVisibility(View.VISIBLE);
                    setContent(giftQueue.remove(0), false);
                }
            }
        });

        showAnimator.start();
    }

    public static void startShowAnimation(final GiftAnimationItemView giftItemHolder) {
        giftItemHolder.playShowAnimation();
    }

    // 尖峰动画
    public void playScaleAnimation(boolean isComb) {
        if (gift.getGiftCount() < 10) {
            setNumber(gift.getLoopCount(), false, 0);
            scaleAnimator = new AnimatorSet();
            ObjectAnimator x = ObjectAnimator.ofFloat(giftNumText, "scaleX", 0.2f, 1.5f, 1f);
            ObjectAnimator y = ObjectAnimator.ofFloat(giftNumText, "scaleY", 0.2f, 1.5f, 1f);

            scaleAnimator.playTogether(x, y);
            scaleAnimator.setDuration(100);
            scaleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (giftQueue.size() > 0) {
                        setContentNew(giftQueue.remove(0));
                    } else {
                        status = STATUS_SHOW_FINISHED;
                        getHandler(GiftAnimationItemView.this).sendEmptyMessageDelayed(HANDLER_WHAT_HIDE, 1700);
                    }
                }
            });
            scaleAnimator.start();
        } else {
            if (isComb) {
                // A combo can arrive while the previous pop is still running; it is cancelled so
                // two pops don't fight over the scale of the same view.
                if (scaleAnimator != null) {
                    scaleAnimator.cancel();
                }
                setNumber(gift.getLoopCount(), true, gift.getLoopCount() - gift.getGiftCount());
                scaleAnimator = new AnimatorSet();
                ObjectAnimator x = ObjectAnimator.ofFloat(giftNumText, "scaleX", 0.2f, 1.5f, 1f);
                ObjectAnimator y = ObjectAnimator.ofFloat(giftNumText, "scaleY", 0.2f, 1.5f, 1f);
                scaleAnimator.playTogether(x, y);
                scaleAnimator.setDuration(100);
                scaleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Registered only when the pop ends, so the queue is checked after the
                        // rolling count also reports its end.
                        getGiftNumText(GiftAnimationItemView.this).setOnEnd(() -> {
                            if (giftQueue.size() > 0) {
                                combineQueuedGifts(GiftAnimationItemView.this);
                            } else {
                                status = STATUS_SHOW_FINISHED;
                                getHandler(GiftAnimationItemView.this).sendEmptyMessageDelayed(HANDLER_WHAT_HIDE, 1500);
                            }
                        });
                    }
                });
                scaleAnimator.start();
            } else {
                setNumber(gift.getLoopCount(), true, gift.getLoopCount() - gift.getGiftCount());
                getGiftNumText(this).setOnEnd(() -> {
                    if (giftQueue.size() > 0) {
                        setContentNew(giftQueue.remove(0));
                    } else {
                        status = STATUS_SHOW_FINISHED;
                        getHandler(GiftAnimationItemView.this).sendEmptyMessageDelayed(HANDLER_WHAT_HIDE, 1500);
                    }
                });
            }
        }

    }


    /**
     * Tags the count view with the current gift, then either rolls from `from` up to number or
     * shows number at once.
     */
    public final void setNumber(int number, boolean isAnimate, int from) {
        giftNumText.setTag(gift);
        if (isAnimate) {
            giftNumText.animateNumber(from, number);
        } else {
            giftNumText.setNumber(number);
        }
    }

    public void onHandlerMessage(Message message) {
        // Drops the hide when there is no host or it is finishing, so no animation starts while
        // the activity closes.
        if (this.activity == null || this.activity.isFinishing()) return;
        if (message.what != HANDLER_WHAT_HIDE) return;
        this.status = STATUS_HIDEING;
        playHideAnimation();
    }

    public static void combineQueuedGifts(GiftAnimationItemView instance) {
        instance.mergeQueuedGifts();


    }

    public final void initialize() {
        if (inflated) {
            return;
        }
        inflated = true;
        // Inflating with this as root attaches the layout's views as children of this row.
        bindViews(LayoutInflater.from(activity).inflate(R.layout.dwutv_include_gift_animation_item, this));
        handler = new GiftHandler(this);
        User user = UserManager.getInstance().getUser();
        // Read only here because of the inflated guard, so a later login or logout is not seen by
        // this row.
        currentUid = user == null ? 0 : user.getUid();
    }

    public final void bindViews(View view) {
        this.headImage = (AppCompatImageView) view.findViewById(R.id.head_img);
        this.nameText = (TextView) view.findViewById(R.id.name_tv);
        this.toNameText = (TextView) view.findViewById(R.id.to_name_tv);
        this.giftImage = (AppCompatImageView) view.findViewById(R.id.gift_img);
        this.numLayout = (LinearLayout) view.findViewById(R.id.num_ll);
        this.numXText = (TextView) view.findViewById(R.id.num_x_tv);
        this.giftNumText = (RiseNumberTextView) view.findViewById(R.id.gift_num_tv);
    }

    /**
     * Must run before setContent: the activity is used to inflate the layout and is checked before
     * each hide.
     */
    public void setHost(FragmentActivity activity, int mode, PriceListener callback) {
        this.activity = activity;
        this.mode = mode;
        listener = callback;
    }

    public void setContent(LiveGift gift, boolean showScale) {
        initialize();
        switch (status) {
            case STATUS_IDLE:
                this.status = STATUS_PLAYING;
                // With gifts already waiting, the oldest one plays first; the passed gift goes to
                // the tail after older entries from the same sender and gift are dropped.
                if (giftQueue.size() > 0) {
                    this.gift = giftQueue.remove(0);
                    removeDuplicates(gift);
                    giftQueue.add(gift);
                } else {
                    this.gift = gift;
                }
                updateViews();
                // 是否显示里面动画
                if (showScale) {
                    playScaleAnimation(true);
                } else {
                    playSlideInAnimation();
                }
                break;
            case STATUS_HIDEING:
            case STATUS_PLAYING:
            case STATUS_SHOWING:
                // Same gift from the same sender replaces its older queued entry instead of
                // playing twice.
                removeDuplicates(gift);
                giftQueue.add(gift);
                break;
            case STATUS_SHOW_FINISHED:
                // Cancels the pending hide so the row stays up and replays with the new gift on
                // the combo path.
                handler.removeMessages(HANDLER_WHAT_HIDE);

                // 恢复未结束时的状态
                status = STATUS_PLAYING;
                try {
                    if (mode == 0) {
                        gift.getGid();
                        this.gift.getGid();
                    }
                } catch (Exception e) {

                }
                this.gift = gift;
                updateViews();
                playScaleAnimation(true);
                break;
        }
    }

    /**
     * Replaces the current gift whatever the status is, and always replays on the combo path.
     */
    public void setContentNew(LiveGift gift) {
        try {
            if (mode == 0) {
                gift.getGid();
                this.gift.getGid();
            }
        } catch (Exception e) {

        }
        this.gift = gift;

        updateViews();
        playScaleAnimation(true);
    }

    public LiveGift getLiveGift() {
        return gift;
    }

    /**
     * Does nothing before initialize has run, because handler is still null.
     */
    public void reset() {
        try {
            if (handler != null) {
                giftQueue.clear();

                // Cancelling an Android animator also fires its end listener, which can post a
                // hide or change status, so messages are cleared and status is reset only after
                // all cancels.
                if (slideAnimator != null && slideAnimator.isRunning()) {
                    slideAnimator.cancel();
                }
                if (hideAnimator != null && hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                if (showAnimator != null && showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                if (scaleAnimator != null && scaleAnimator.isRunning()) {
                    scaleAnimator.cancel();
                }
                // A rising count keeps running; its end must not mark this row finished again.
                giftNumText.setOnEnd(null);
                // Removes any hide posted by the end listeners that fired during the cancels
                // above.
                handler.removeCallbacksAndMessages(null);
                status = STATUS_IDLE;
                setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Requires a non-empty queue. It pops the head, then absorbs queued combos in order while each
     * has a start number above 0, a count above 9, and a start number and loop count higher than
     * the previous one; it stops at the first that doesn't. Example: head start 1, count 10, loop
     * 11, then next start 11, count 10, loop 21 gives combo 20, loopCount 21, and the next entry
     * is removed from the queue.
     */
    public final void mergeQueuedGifts() {
        // 移除队首元素
        LiveGift head = giftQueue.remove(0);

        int combo = head.getGiftCount();
        // 倍数加起来
        int multiple = 0;
        // Only positive multiples are added, so a combo with no multiples sets the head's multiple
        // to 0.
        if (head.getMultiple() > 0)
            multiple += head.getMultiple();

        // 顺序遍历队列，合并可连击的项
        Iterator<LiveGift> it = giftQueue.iterator();
        boolean canCombine = true;
        LiveGift old = head;
        while (it.hasNext() && canCombine) {
            LiveGift next = it.next();
            // 判断是否符合连击条件
            if (next.getGiftStartNum() > 0
                    && next.getGiftCount() > 9
                    && next.getGiftStartNum() > old.getGiftStartNum()
                    && next.getLoopCount() > old.getLoopCount()) {
                if (next.getMultiple() > 0)
                    multiple += next.getMultiple();
                combo += next.getGiftCount();
                it.remove();
                old = next;
            } else {
                canCombine = false;
            }
        }
        // 用合并后的倍数和数量设置

        head.setMultiple(multiple);
        // The loop count is rebuilt from the head's start number, not taken from the last absorbed
        // gift.
        head.setLoopCount(head.getGiftStartNum() + combo);
        head.setGiftCount(combo);
        setContentNew(head);
    }

    /**
     * Static accessors used by the animator callbacks and helpers to reach this row's fields.
     */
    public static RiseNumberTextView getGiftNumText(GiftAnimationItemView instance) {
        return instance.giftNumText;
    }

    public static GiftHandler getHandler(GiftAnimationItemView instance) {
        return instance.handler;
    }

    /**
     * Returns the live queue as a raw List, so changes made through it affect this row.
     */
    public static List getGiftQueue(GiftAnimationItemView instance) {
        return instance.giftQueue;
    }

    /**
     * Removes every queued entry with the same gid and sender uid; a gift without a sender removes
     * nothing.
     */
    public void removeDuplicates(LiveGift gift) {
        Iterator<LiveGift> it = giftQueue.iterator();
        while (it.hasNext()) {
            LiveGift queued = it.next();
            if (queued.getGid() == gift.getGid() && gift.getUser() != null && queued.getUser().getUid() == gift.getUser().getUid()) {
                it.remove();
            }
        }
    }

    /**
     * Notified from updateViews each time a gift with a positive multiple is shown.
     */
    public interface PriceListener {
        /**
         * 收到礼物的多倍奖励
         *
         * @param price    多倍奖励的价格
         * @param mode     setHost 传入的模式
         * @param isBigWin 是否为当前用户送出的礼物
         */
        public void onMultiple(long price, int mode, boolean isBigWin);

    }

    /**
     * Holds the row weakly, so a pending delayed hide doesn't keep the view reachable; if the row
     * is already gone, the message is dropped.
     */
    public static class GiftHandler extends Handler {
        public WeakReference<GiftAnimationItemView> target;

        public GiftHandler(GiftAnimationItemView target) {
            this.target = new WeakReference<GiftAnimationItemView>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftAnimationItemView instance = target.get();
            if (instance != null) {
                instance.onHandlerMessage(msg);
            }
        }
    }

}
