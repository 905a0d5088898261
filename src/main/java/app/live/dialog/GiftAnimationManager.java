/*
 * Queues live-gift events and shows them on three gift item views, along with reward-multiple
 * overlays and SVGA effects. Gifts added through enqueueGift wait in pendingGifts.
 * GiftDispatchThread checks the head every 200 ms, and when isDuplicateGift reports that a row can
 * take the gift, it removes it and posts it as message 10 to GiftHandler, which calls
 * dispatchMessage and then showGift on the handler's thread. pendingGifts is shared between
 * threads and guarded by this object's monitor. Item views call back through hostCallback into
 * showMultipleView, which can start showSvgaEffect, and message 5 later removes each effect view.
 * release stops the thread and the sound player.
 */
package app.live.dialog;

import app.util.DensityUtils;
import app.util.RewardSoundPlayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.tools.ScreenUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.ui.live.widget.GiftAnimationItemView;
import ssb.utv.livePlayer.ui.live.widget.MultipleView10;
import ssb.utv.livePlayer.ui.live.widget.MultipleView500;

public class GiftAnimationManager {

    /**
     * Sound player started with each SVGA effect and released in stopScheduler.
     */
    public RewardSoundPlayer actionScheduler;
    /**
     * FIFO queue filled by enqueueGift and drained by the dispatch thread; every access is
     * synchronized on this manager.
     */
    public List<LiveGift> pendingGifts = new ArrayList<>();
    /**
     * Handler() binds to the Looper of the thread that runs the constructor, so that thread must
     * have a Looper, and it is where message-driven view updates run.
     */
    public GiftHandler handler;
    public RelativeLayout giftContainer, svgaContainer;
    public FragmentActivity hostActivity;
    public GiftDispatchThread dispatchThread;
    public GiftAnimationItemView primaryItemView;
    public GiftAnimationItemView secondaryItemView;
    public GiftAnimationItemView tertiaryItemView;
    /**
     * Counter that gives each SVGA effect its own key in svgaViews.
     */
    public int svgaSeq;
    public GiftAnimationItemView.PriceListener hostCallback = (long value, int index, boolean flag) -> onSlotCallback(value, index, flag);
    public SVGAParser svgaParser;
    /**
     * SVGA effect views by key, kept so that message 5 can remove the right one from
     * svgaContainer.
     */
    public Map<Integer, View> svgaViews = new HashMap<>();

    public MultipleView500 slot0Large;
    public MultipleView500 slot1Large;
    public MultipleView500 slot2Large;
    public MultipleView10 slot0Small;
    public MultipleView10 slot1Small;
    public MultipleView10 slot2Small;

    public GiftAnimationManager(GiftAnimationItemView primaryView, GiftAnimationItemView secondaryView, GiftAnimationItemView tertiaryView,
                                FragmentActivity activity, RelativeLayout container, RelativeLayout svgaLayout, int firstRowTop) {
        this.hostActivity = activity;
        this.primaryItemView = primaryView;
        this.secondaryItemView = secondaryView;
        this.tertiaryItemView = tertiaryView;
        this.giftContainer = container;
        this.svgaContainer = svgaLayout;
        // Each view gets a distinct index and the shared callback; showMultipleView places its
        // overlay by the index it receives back.
        primaryView.setHost(hostActivity, 2, hostCallback);
        secondaryView.setHost(hostActivity, 1, hostCallback);
        tertiaryView.setHost(hostActivity, 0, hostCallback);
        initHandler();
        initSvgaParser();
        // The dispatch thread starts only after handler exists, because it posts to handler as
        // soon as a gift is queued.
        startDispatchThread();
        actionScheduler = new RewardSoundPlayer();
    }

    private void onSlotCallback(long slotLevel, int slotIndex, boolean specialFlag) {
        showMultipleView(slotLevel, slotIndex, specialFlag);
    }

    public void showOnTertiary(LiveGift gift) {
        // The tertiary view counts as active when it is visible and in neither STATUS_HIDEING nor
        // STATUS_SHOWING; then setContent gets true, and otherwise the view is made visible and
        // setContent gets false.
        if (tertiaryItemView.getVisibility() == View.VISIBLE &&
                (tertiaryItemView.status != GiftAnimationItemView.STATUS_HIDEING && tertiaryItemView.status != GiftAnimationItemView.STATUS_SHOWING)) {
            tertiaryItemView.setContent(gift, true);
        } else {
            tertiaryItemView.setVisibility(View.VISIBLE);
            tertiaryItemView.setContent(gift, false);
        }
    }

    public final void initHandler() {
        handler = new GiftHandler(this);
    }

    public final void initSvgaParser() {
        svgaParser = new SVGAParser(hostActivity);
    }

    public void clearGifts() {
        if (primaryItemView != null && secondaryItemView != null) {
            // Only the queue needs the lock, because the dispatch thread may be reading it at the
            // same time.
            synchronized (this) {
                pendingGifts.clear();
            }
            handler.removeCallbacksAndMessages(null);
            // Only the primary and secondary views are reset; the tertiary view is left as it is.
            primaryItemView.reset();
            secondaryItemView.reset();
            handler.removeCallbacksAndMessages(null);
        }
        clearSlotAnimations();
    }

    /**
     * Can be called from any thread; the gift is shown only once the dispatch thread picks it up.
     */
    public synchronized void enqueueGift(LiveGift gift) {
        pendingGifts.add(gift);
    }

    public void showGift(LiveGift gift) {
        // Primary is active: a gift with the same gid from the same uid continues on primary, and
        // any other gift goes to showOnAvailableSlot.
        if (primaryItemView.getVisibility() == View.VISIBLE &&
                (primaryItemView.status != GiftAnimationItemView.STATUS_HIDEING && primaryItemView.status != GiftAnimationItemView.STATUS_SHOWING)) {
            if (primaryItemView.getLiveGift() != null &&
                    primaryItemView.getLiveGift().getGid() == gift.getGid() &&
                    primaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid()) {
                primaryItemView.setContent(gift, true);
            } else {
                showOnAvailableSlot(gift);
            }
        } else if (secondaryItemView.getVisibility() == View.VISIBLE &&
                (secondaryItemView.status != GiftAnimationItemView.STATUS_HIDEING && secondaryItemView.status != GiftAnimationItemView.STATUS_SHOWING) &&
                secondaryItemView.getLiveGift() != null &&
                secondaryItemView.getLiveGift().getGid() == gift.getGid() &&
                secondaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid()) {
            // Primary is idle but secondary is active with the same gid and uid, so the gift
            // continues there instead of starting on primary.
            secondaryItemView.setContent(gift, true);
        } else {
            // No active row matches, so the gift starts fresh on primary.
            primaryItemView.setVisibility(View.VISIBLE);
            primaryItemView.setContent(gift, false);
        }
    }

    /**
     * Bypasses the queue and goes straight to the tertiary view.
     */
    public synchronized void playGift(LiveGift gift) {
        showOnTertiary(gift);
    }

    /**
     * Returns true when showGift can place the gift: primary is inactive, primary shows the same
     * gid and uid, secondary is inactive, or secondary shows the same gid and uid. It returns
     * false only when both rows are active with other gifts, which keeps the gift at the head of
     * the queue until a row frees up. Example: primary shows gift 5 from user 1 and secondary
     * shows gift 7 from user 2; gift 9 waits, while gift 7 from user 2 passes.
     */
    public final synchronized boolean isDuplicateGift(LiveGift gift) {
        if (primaryItemView.getVisibility() == View.VISIBLE &&
                (primaryItemView.status != GiftAnimationItemView.STATUS_HIDEING && primaryItemView.status != GiftAnimationItemView.STATUS_SHOWING)) {
            if (primaryItemView.getLiveGift() != null &&
                    primaryItemView.getLiveGift().getGid() == gift.getGid() &&
                    primaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid()) {
                return true;
            } else {
                if (secondaryItemView.getVisibility() == View.VISIBLE &&
                        (secondaryItemView.status != GiftAnimationItemView.STATUS_HIDEING && secondaryItemView.status != GiftAnimationItemView.STATUS_SHOWING)) {
                    return secondaryItemView.getLiveGift() != null &&
                            secondaryItemView.getLiveGift().getGid() == gift.getGid() &&
                            secondaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid();
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    public final void clearSlotAnimations() {
        // The null checks are needed because showMultipleView creates the overlays lazily.
        if (slot0Large != null) slot0Large.clearAnimation();
        if (slot1Large != null) slot1Large.clearAnimation();
        if (slot2Large != null) slot2Large.clearAnimation();
        if (slot0Small != null) slot0Small.clearAnimation();
        if (slot1Small != null) slot1Small.clearAnimation();
        if (slot2Small != null) slot2Small.clearAnimation();
    }

    public final void dispatchMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped, so no views are
        // touched on a finishing activity.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            if (msg.what == 10) {
                // obj is null when the queue was emptied between the dispatch thread's peek and
                // its poll.
                if (msg.obj != null) {
                    showGift((LiveGift) msg.obj);
                }
            } else if (msg.what == 5) {
                // arg1 carries the seq key set by showSvgaEffect; remove returns null if the view
                // is already gone.
                int key = msg.arg1;
                View view = svgaViews.remove(key);
                if (view != null) {
                    svgaContainer.removeView(view);
                }
            }
        }
    }

    public final synchronized LiveGift pollPendingGift() {
        // remove(0) throws on an empty list, and that exception becomes a null return.
        try {
            return pendingGifts.remove(0);
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        if (dispatchThread != null) {
            // The loop ends at its next check of running, which can come up to 200 ms later.
            dispatchThread.halt();
        }
        if (!(primaryItemView == null || secondaryItemView == null)) {
            synchronized (this) {
                pendingGifts.clear();
            }
            handler.removeCallbacksAndMessages(null);
            primaryItemView.reset();
            secondaryItemView.reset();
        }
        clearSlotAnimations();
        // Drops pending SVGA-removal messages and releases the sound player.
        stopScheduler();
    }

    public final void showOnAvailableSlot(LiveGift gift) {
        // Reached when primary is active with another gift. If secondary is active and matches,
        // the gift continues there, or on primary when primary also matches; if secondary is
        // active with a different gift, nothing is shown.
        if (secondaryItemView.getVisibility() == View.VISIBLE &&
                (secondaryItemView.status != GiftAnimationItemView.STATUS_HIDEING && secondaryItemView.status != GiftAnimationItemView.STATUS_SHOWING)) {
            if (secondaryItemView.getLiveGift() != null &&
                    secondaryItemView.getLiveGift().getGid() == gift.getGid() &&
                    secondaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid()) {
                if (primaryItemView.getLiveGift() != null &&
                        primaryItemView.getLiveGift().getGid() == gift.getGid() &&
                        primaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid()) {
                    primaryItemView.setContent(gift, true);
                } else {
                    secondaryItemView.setContent(gift, true);
                }
            }
        } else if (primaryItemView.getLiveGift() != null &&
                primaryItemView.getLiveGift().getGid() == gift.getGid() &&
                primaryItemView.getLiveGift().getUser().getUid() == gift.getUser().getUid()) {
            // Secondary is idle but primary shows the same gid and uid, so the gift continues on
            // primary.
            primaryItemView.setContent(gift, true);
        } else {
            // Otherwise secondary starts the gift fresh.
            secondaryItemView.setVisibility(View.VISIBLE);
            secondaryItemView.setContent(gift, false);
        }
    }

    public void stopScheduler() {
        handler.removeCallbacksAndMessages(null);
        actionScheduler.release();
    }

    public final void startDispatchThread() {
        dispatchThread = new GiftDispatchThread(this);
        dispatchThread.start();
    }

    public final void showSvgaEffect(int effectType) {
        // At most three effects run at once; further requests are ignored, and so is their sound.
        if (svgaContainer.getChildCount() >= 3) {
            return;
        }
        svgaSeq++;
        // key under which this effect's view is stored, for its later removal
        final int seq = svgaSeq;
        SVGAImageView svgaView = new SVGAImageView(hostActivity);
        // Plays once; message 5 removes the view after a fixed delay, not at the end of the
        // animation.
        svgaView.setLoops(1);
        // Height in dp by effect type: 518 for 0, 442 for 2 and 500 otherwise; the width is the
        // full screen width.
        int heightPx = effectType == 0 ? 518 : (effectType == 2 ? 442 : 500);
        int screenWidth = ScreenUtils.getScreenWidth(hostActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, DensityUtils.dpToPx(heightPx));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtils.dpToPx(32f);
        svgaContainer.addView(svgaView, params);
        // Stored before parsing, because the callbacks carry only seq and the handler looks up the
        // view by it.
        svgaViews.put(svgaSeq, svgaView);
        // The same asset plays for every effectType; only the view size differs.
        svgaParser.parse("svga/gold1.svga", new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity videoEntity) {
                SVGADrawable drawable = new SVGADrawable(videoEntity);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = seq;
                // Removal comes 1500 ms after the animation starts; on a parse failure the empty
                // view is removed after 500 ms instead.
                handler.sendMessageDelayed(msg, 1500);
            }

            public void onError() {
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = seq;
                handler.sendMessageDelayed(msg, 500);
            }
        });
        // The sound starts right away, without waiting for parsing to finish.
        actionScheduler.play();
    }

    public final void showMultipleView(long multiple, int slotIndex, boolean specialFlag) {
        // The overlay container may have been hidden, so it is made visible before any overlay is
        // added.
        if (giftContainer.getVisibility() == View.GONE) {
            giftContainer.setVisibility(View.VISIBLE);
        }
        // Slots stack downward at 95, 155 and 215 dp from the top, all 42 dp from the left; each
        // MultipleView500 is created and added once and then reused.
        switch (slotIndex) {
            case 0:
                if (slot0Large == null) {
                    slot0Large = new MultipleView500(hostActivity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtils.dpToPx(42f);
                    params.topMargin = DensityUtils.dpToPx(155 - 60);
                    giftContainer.addView(slot0Large, params);
                }
                slot0Large.showReward(multiple, hostActivity);
                // Only slot 0 can start the SVGA effect.
                if (specialFlag) {
                    showSvgaEffect(0);
                }
                break;
            case 1:
                if (slot1Large == null) {
                    slot1Large = new MultipleView500(hostActivity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtils.dpToPx(42f);
                    params.topMargin = DensityUtils.dpToPx(155f);
                    giftContainer.addView(slot1Large, params);
                }
                slot1Large.showReward(multiple, hostActivity);
                break;
            case 2:
                if (slot2Large == null) {
                    slot2Large = new MultipleView500(hostActivity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtils.dpToPx(42f);
                    params.topMargin = DensityUtils.dpToPx(215f);
                    giftContainer.addView(slot2Large, params);
                }
                slot2Large.showReward(multiple, hostActivity);
                break;
        }
    }

    /**
     * Polling loop that moves queued gifts to the handler; it holds the manager weakly, so the
     * thread alone does not keep it reachable.
     */
    public static class GiftDispatchThread extends Thread {
        public WeakReference<GiftAnimationManager> ownerRef;
        public volatile boolean running = true;

        public GiftDispatchThread(GiftAnimationManager owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        public void run() {
            super.run();
            while (running) {
                if (ownerRef != null) {
                    GiftAnimationManager owner = ownerRef.get();
                    // Once the owner has been collected, the thread ends on its own.
                    if (owner == null) {
                        return;
                    }
                    LiveGift head;
                    synchronized (owner) {
                        // Peeks instead of removing, so a gift that cannot be shown yet stays at
                        // the head and later gifts wait behind it.
                        head = owner.pendingGifts.isEmpty() ? null : owner.pendingGifts.get(0);
                    }
                    if (head != null && owner.isDuplicateGift(head)) {
                        Message msg = new Message();
                        msg.what = 10;
                        // Polled only after the check passes; the lock is released between peek
                        // and poll, so obj may differ from head, or be null if the queue changed.
                        msg.obj = owner.pollPendingGift();
                        owner.handler.sendMessage(msg);
                    }
                }
                try {
                    // A fixed 200 ms pause between checks means at most five gifts are dispatched
                    // per second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public final void halt() {
            running = false;
        }
    }

    public static class GiftHandler extends Handler {
        /**
         * The weak owner reference lets queued messages outlive the manager without keeping it
         * reachable.
         */
        public WeakReference<GiftAnimationManager> ownerRef;

        public GiftHandler(GiftAnimationManager owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef != null) {
                GiftAnimationManager owner = ownerRef.get();
                if (owner == null) {
                    return;
                }
                owner.dispatchMessage(msg);
            }
        }
    }
}
