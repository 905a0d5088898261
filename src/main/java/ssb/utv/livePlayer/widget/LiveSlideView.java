/*
 * Turns vertical drags on the live player into moves between anchors in a list, and horizontal
 * swipes and taps into listener callbacks. initSlideView inflates three cover images, sizes the up
 * and down images to slideHeight, parks them just off-screen above and below, then attaches
 * slideTouchListener to both the window and the center image. During a drag the neighbouring cover
 * follows the finger. On a release past a fifth of slideHeight, currentIndex moves by one, the new
 * cover shows in the center, and the listener and activity are given the new anchor. initGesture
 * is a lighter path that wires only swipe and tap handling, and both paths share the same
 * touch-point and clickEnabled fields.
 */
package ssb.utv.livePlayer.widget;

import app.core.AppSession;
import app.util.DensityUtils;
import app.util.ImageLoader2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.topic.TopicSubscriber;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;

public class LiveSlideView extends LinearLayout {

    /**
     * The up and down images hold the covers of the previous and next anchors; the center image
     * shows the new anchor's cover during a switch.
     */
    public AppCompatImageView upImageView, downImageView, centerImageView;
    /**
     * Full height of each side image and also the distance each is parked off-screen; set in
     * initSlideView from the screen height plus a scaled extra.
     */
    public int slideHeight;
    /**
     * Point of the current ACTION_DOWN; every move and release is measured against it.
     */
    public float touchX, touchY;
    public float initialTouchX, initialTouchY;
    /**
     * These are the same objects the images hold, so margins are changed in place and then
     * re-applied with setLayoutParams.
     */
    public RelativeLayout.LayoutParams upLayoutParams;
    public RelativeLayout.LayoutParams downLayoutParams;
    public SlideListener slideListener;
    public int screenWidth;
    /**
     * clickEnabled turns false once the finger moves more than 2dp, so a drag that ends near its
     * start is not taken as a tap; each release or cancel sets it back to true. animating blocks
     * anchor switching and is copied from activity.loading on each touch down.
     */
    public boolean animating, clickEnabled;
    public LivePlayerActivity activity;
    public List<Anchor> anchors = new ArrayList<>();
    /**
     * Index into anchors of the anchor now playing; the bounds checks in the touch listener keep
     * it between 0 and anchors.size() - 1.
     */
    public int currentIndex;
    /**
     * Set from the index argument of both init methods and used only as an upper bound on touchY
     * in the center-click test.
     */
    public int startIndex = 0;

    /**
     * Hides the center cover; does nothing when the image is null (before initSlideView) or
     * already hidden.
     */
    public void hideCenterImage() {
        if (centerImageView != null && centerImageView.getVisibility() == View.VISIBLE) {
            centerImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives anchor switches, horizontal swipes of at least 80dp, and taps split into a center
     * region and everything else.
     */
    public interface SlideListener {
        void onAnchorChanged(Anchor anchor);
        void onSwipeLeft();
        void onSwipeRight();
        void onCenterClick();
        void onSideClick();
    }

    public View.OnTouchListener slideTouchListener;

    {
        clickEnabled = true;
        // Built in the instance initializer so one listener can be attached to both the window and
        // the center image. Every path returns true, so it keeps receiving the whole gesture.
        slideTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        initialTouchX = touchX;
                        initialTouchY = touchY;
                        animating = activity.loading;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Movement beyond 2dp on either axis from the down point cancels the tap
                        // for the rest of this gesture.
                        if (Math.abs(event.getX() - touchX) > DensityUtils.dpToPx(2.0F) ||
                                Math.abs(event.getY() - touchY) > DensityUtils.dpToPx(2.0F)) {
                            clickEnabled = false;
                        }

                        float deltaY = event.getY() - touchY;

                        // Finger moving down reveals the previous anchor from above. The up
                        // image's margin starts at -slideHeight and grows by the drag distance;
                        // for example, slideHeight 2000 and a 300px drag give -1700, showing its
                        // bottom 300px. Nothing moves at the first anchor or while animating.
                        if (deltaY > 0) {
                            if (currentIndex == 0 || animating) {
                                return true;
                            }
                            upLayoutParams.topMargin = (int) (-slideHeight + event.getY() - touchY);
                            downLayoutParams.topMargin = slideHeight;
                            upImageView.setLayoutParams(upLayoutParams);
                            downImageView.setLayoutParams(downLayoutParams);
                        } else {
                            // Finger moving up pulls the next cover in from below in the same way,
                            // with a margin of slideHeight plus the negative delta; nothing moves
                            // at the last anchor.
                            if (currentIndex == anchors.size() - 1 || animating) {
                                return true;
                            }
                            upLayoutParams.topMargin = -slideHeight;
                            downLayoutParams.topMargin = (int) (slideHeight + event.getY() - touchY);
                            upImageView.setLayoutParams(upLayoutParams);
                            downImageView.setLayoutParams(downLayoutParams);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        boolean allowClick = clickEnabled;
                        clickEnabled = true;
                        // The switch threshold is slideHeight / 5 in integer division, e.g. 400px
                        // for a slideHeight of 2000; a release past it downward selects the
                        // previous anchor.
                        if (event.getY() - touchY > slideHeight / 5) {
                            // Down
                            if (currentIndex == 0 || animating) {
                                return true;
                            }
                            // The index changes first so that the center cover, the reloaded side
                            // covers and the callbacks all use the new anchor. The live topic is
                            // unsubscribed before the listener and the activity are told of the
                            // new anchor.
                            currentIndex--;
                            ImageLoader2.load2(AppSession.getApplication(), anchors.get(currentIndex).getLive().getCoverUrl(), centerImageView);
                            centerImageView.setVisibility(View.VISIBLE);
                            restoreSlidePosition();
                            loadAdjacentCovers();
                            TopicSubscriber.unsubLiveTopic();
                            slideListener.onAnchorChanged(anchors.get(currentIndex));
                            activity.setAnchor(anchors.get(currentIndex));
                        } else if (event.getY() - touchY < -(slideHeight / 5)) {
                            // Up
                            if (anchors.size() < 2 || currentIndex == anchors.size() - 1 || animating) {
                                return true;
                            }
                            // Past the threshold upward, the next anchor is chosen only when there
                            // are at least two anchors, one exists after currentIndex, and no load
                            // is flagged; the same steps as the downward case follow.
                            currentIndex++;
                            ImageLoader2.load2(AppSession.getApplication(), anchors.get(currentIndex).getLive().getCoverUrl(), centerImageView);
                            centerImageView.setVisibility(View.VISIBLE);
                            restoreSlidePosition();
                            loadAdjacentCovers();
                            TopicSubscriber.unsubLiveTopic();
                            slideListener.onAnchorChanged(anchors.get(currentIndex));
                            activity.setAnchor(anchors.get(currentIndex));
                        } else {
                            // A release with little vertical travel snaps the images back and is
                            // then judged horizontally. A swipe needs at least 80dp sideways with
                            // under 30dp vertical drift; a tap needs under 20dp on both axes and
                            // no move past 2dp at any point.
                            restoreSlidePosition();

                            if (event.getX() - touchX > DensityUtils.dpToPx(80.0F) &&
                                    Math.abs(event.getY() - touchY) < DensityUtils.dpToPx(30.0F)) {
                                slideListener.onSwipeRight();
                            } else if (event.getX() - touchX < -DensityUtils.dpToPx(80.0F) &&
                                    Math.abs(event.getY() - touchY) < DensityUtils.dpToPx(30.0F)) {
                                slideListener.onSwipeLeft();
                            } else if (Math.abs(event.getY() - touchY) < DensityUtils.dpToPx(20.0F) &&
                                    Math.abs(event.getX() - touchX) < DensityUtils.dpToPx(20.0F) &&
                                    allowClick) {
                                // A center click needs the touch in the right half of the screen,
                                // more than 100dp from the top and with touchY under startIndex;
                                // any other tap is a side click.
                                if (touchX > screenWidth / 2 &&
                                        touchY > DensityUtils.dpToPx(100.0F) &&
                                        touchY < startIndex) {
                                    slideListener.onCenterClick();
                                } else {
                                    slideListener.onSideClick();
                                }
                            }
                        }
                        break;

                    // A cancel snaps the images back and restores the tap flag. It raises no
                    // switch, swipe or click.
                    case MotionEvent.ACTION_CANCEL:
                        clickEnabled = true;
                        restoreSlidePosition();
                        break;
                }
                return true;
            }
        };
    }

    public LiveSlideView(Context context) {
        super(context);
    }

    public LiveSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles swipe and tap gestures only, without sliding between anchors.
     */
    public void initGesture(RelativeLayout window, LivePlayerActivity activity, SlideListener slideListener,
                            int index) {
        // Sets only activity, startIndex, the listener and screenWidth. The images and layout
        // params stay unset, so slideTouchListener needs initSlideView before it can handle a
        // move.
        this.activity = activity;
        startIndex = index;
        this.slideListener = slideListener;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        // Uses the same swipe and tap thresholds as slideTouchListener but has no vertical
        // switching; the local index parameter takes the place of startIndex in the center-click
        // test.
        window.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - touchX) > DensityUtils.dpToPx(2.0F) ||
                                Math.abs(event.getY() - touchY) > DensityUtils.dpToPx(2.0F)) {
                            clickEnabled = false;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        boolean allowClick = clickEnabled;
                        clickEnabled = true;
                        if (event.getX() - touchX > DensityUtils.dpToPx(80.0F) &&
                                Math.abs(event.getY() - touchY) < DensityUtils.dpToPx(30.0F)) {
                            slideListener.onSwipeRight();
                        } else if (event.getX() - touchX < -DensityUtils.dpToPx(80.0F) &&
                                Math.abs(event.getY() - touchY) < DensityUtils.dpToPx(30.0F)) {
                            slideListener.onSwipeLeft();
                        } else if (Math.abs(event.getY() - touchY) < DensityUtils.dpToPx(20.0F) &&
                                Math.abs(event.getX() - touchX) < DensityUtils.dpToPx(20.0F) &&
                                allowClick) {
                            if (touchX > screenWidth / 2 &&
                                    touchY > DensityUtils.dpToPx(100.0F) &&
                                    touchY < index) {
                                slideListener.onCenterClick();
                            } else {
                                slideListener.onSideClick();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        clickEnabled = true;
                        break;
                }
                return true;
            }
        });
    }

    public void initSlideView(RelativeLayout window, LivePlayerActivity activity, SlideListener slideListener,
                              ArrayList<Anchor> anchors, int currentIndex, int index) {
        // anchors is stored by reference, so the caller's list and this view share one list.
        startIndex = index;
        this.activity = activity;
        this.slideListener = slideListener;
        this.anchors = anchors;
        this.currentIndex = currentIndex;

        // Inflated with this view as the parent, so the three images become children of this view.
        View view = LayoutInflater.from(activity).inflate(R.layout.live_slide_view, this);
        upImageView = view.findViewById(R.id.up_img);
        downImageView = view.findViewById(R.id.down_img);
        centerImageView = view.findViewById(R.id.center_img);

        screenWidth = ScreenUtils.getScreenWidth(activity);
        // slideHeight is the screen height plus a width-scaled extra, and the larger extra is used
        // when the screen is taller than 1920px.
        slideHeight = DensityUtils.getScreenHeight() > 1920 ?
                DensityUtils.getScreenHeight() + DensityUtils.scaleToScreenWidth(76) :
                DensityUtils.getScreenHeight() + DensityUtils.scaleToScreenWidth(48);

        // Layout params must be captured before the listener is attached, because the first move
        // writes into them; the covers are then loaded for the starting index.
        updateLayoutParams();
        loadAdjacentCovers();
        window.setOnTouchListener(slideTouchListener);
        centerImageView.setOnTouchListener(slideTouchListener);
    }

    /**
     * Gives both side images the screen width and slideHeight as height, and parks them with
     * margins of -slideHeight and +slideHeight, just outside the visible area above and below.
     * screenWidth and slideHeight must be set first, as initSlideView does.
     */
    public final void updateLayoutParams() {
        upLayoutParams = (RelativeLayout.LayoutParams) upImageView.getLayoutParams();
        upLayoutParams.width = screenWidth;
        upLayoutParams.height = slideHeight;
        upLayoutParams.topMargin = -slideHeight;
        upImageView.setLayoutParams(upLayoutParams);

        downLayoutParams = (RelativeLayout.LayoutParams) downImageView.getLayoutParams();
        downLayoutParams.width = screenWidth;
        downLayoutParams.height = slideHeight;
        downLayoutParams.topMargin = slideHeight;
        downImageView.setLayoutParams(downLayoutParams);
    }

    /**
     * At the first or last anchor the matching side image is not reloaded and keeps its earlier
     * cover; it cannot be dragged into view there, because the move handler stops at those ends.
     */
    public final void loadAdjacentCovers() {
        if (currentIndex > 0) {
            ImageLoader2.load2(AppSession.getApplication(),
                    anchors.get(currentIndex - 1).getLive().getCoverUrl(), upImageView);
        }

        if (currentIndex < anchors.size() - 1) {
            ImageLoader2.load2(AppSession.getApplication(),
                    anchors.get(currentIndex + 1).getLive().getCoverUrl(), downImageView);
        }
    }

    /**
     * Returns both side images to their parked margins; setLayoutParams is called again because
     * changing fields of the held params alone does not trigger a new layout.
     */
    public final void restoreSlidePosition() {
        upLayoutParams.topMargin = -slideHeight;
        downLayoutParams.topMargin = slideHeight;
        upImageView.setLayoutParams(upLayoutParams);
        downImageView.setLayoutParams(downLayoutParams);
    }

}
