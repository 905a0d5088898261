package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.bean.SwitchVideoModel;

import java.util.List;

/**
 * The detail pages' player: one video offered in several definitions (sources), switched with
 * switchDifinition(). Besides the standard controls it has a "more" button and a fullscreen area
 * for the pages to handle, an audio mode and a projection (DLNA) mode that hide parts of the
 * controls, a double tap that jumps 10 s back (left half) or forward (right half), and an upward
 * or downward swipe on the small player that is reported to OnDirectionYMoveListener.
 */
public class SampleVideo extends StatisticsIJKVideo {
    /** How far a double tap jumps. */
    private static final int DOUBLE_TAP_SEEK = 10 * 1000;
    private static final int TIP_SHOW_TIME = 3000;

    private ImageView mMoreView;
    private View mFullscreenView;
    private TextView mTipView;
    private List<SwitchVideoModel> mUrlList;
    private int mSourcePosition;
    private boolean mAudioMode;
    private boolean mProjectionMode;
    private boolean mTipShown;
    private SeekBar mSeekBar;
    private SeekBar mLandSeekBar;
    private float mDownX;
    private float mDownY;
    private OnDirectionYMoveListener mOnDirectionYMoveListener;
    private OnTouchDoubleTabListener mOnTouchDoubleTabListener;

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initInflate(Context context) {
        super.initInflate(context);
        int size = getResources().getDimensionPixelSize(R.dimen.dp_40);
        mMoreView = new ImageView(context);
        mMoreView.setImageResource(android.R.drawable.ic_menu_more);
        mMoreView.setVisibility(GONE);
        mTopContainer.addView(mMoreView, new ViewGroup.LayoutParams(size, size));
        // A larger touch area around the fullscreen button.
        mFullscreenView = new View(context);
        addView(mFullscreenView, new LayoutParams(size * 2, size, Gravity.BOTTOM | Gravity.END));
        mTipView = new TextView(context);
        mTipView.setText(R.string.sample_video_next_tip);
        mTipView.setTextColor(0xffffffff);
        mTipView.setBackgroundColor(0x99000000);
        mTipView.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        tipParams.bottomMargin = size + size / 4;
        addView(mTipView, tipParams);
    }

    /**
     * Sets up the sources and plays the one at the source position (the first when that position
     * is outside the list).
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        mUrlList = url;
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (mSourcePosition < 0 || mSourcePosition >= url.size()) {
            mSourcePosition = 0;
        }
        mTipShown = false;
        applyCookies(url.get(mSourcePosition));
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    private void applyCookies(SwitchVideoModel model) {
        mMapHeadData.remove("Cookie");
        if (model.getCookies() != null) {
            mMapHeadData.put("Cookie", model.getCookies());
        }
    }

    /**
     * Plays the source at position from the start; the page seeks back to where it was once the
     * new source is prepared. A position outside the sources is ignored.
     */
    public void switchDifinition(int position) {
        if (mUrlList == null || position < 0 || position >= mUrlList.size()) {
            return;
        }
        mSourcePosition = position;
        SwitchVideoModel model = mUrlList.get(position);
        applyCookies(model);
        getGSYVideoManager().releaseMediaPlayer();
        setUp(model.getUrl(), mCache, mTitle);
        startPlayLogic();
    }

    public int getSourcePosition() {
        return mSourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        mSourcePosition = sourcePosition;
    }

    /**
     * Audio only: no fullscreen, no "more" button, and the controls stay shown.
     */
    public void isAudioMode(boolean audioMode) {
        mAudioMode = audioMode;
        mFullscreenButton.setVisibility(audioMode ? GONE : VISIBLE);
        mFullscreenView.setVisibility(audioMode ? GONE : VISIBLE);
        if (audioMode) {
            mMoreView.setVisibility(GONE);
            showAllWidget();
        }
    }

    /**
     * While the video plays on another screen the player shows no controls and takes no touch.
     */
    public void setProjectionMode(boolean projectionMode) {
        mProjectionMode = projectionMode;
        if (projectionMode) {
            hideAllWidget();
            cancelDismissControlViewTimer();
        } else {
            showControls();
        }
    }

    /**
     * Shows the "next episode" tip for a few seconds, once per source.
     */
    public void showTip() {
        if (mTipShown) {
            return;
        }
        mTipShown = true;
        mTipView.setVisibility(VISIBLE);
        mTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTipView.setVisibility(GONE);
            }
        }, TIP_SHOW_TIME);
    }

    /**
     * The page's own seek bars (portrait and landscape), which follow a drag on the picture.
     */
    public void setSeekBar(SeekBar seekBar, SeekBar landSeekBar) {
        mSeekBar = seekBar;
        mLandSeekBar = landSeekBar;
    }

    /**
     * False while a drag on the picture or on the player's bar is choosing a position; the page
     * then leaves its seek bars to the drag.
     */
    public boolean isTracking() {
        return !mTouchingProgressBar;
    }

    public ImageView getMoreView() {
        return mMoreView;
    }

    public View getFullscreenView() {
        return mFullscreenView;
    }

    /**
     * Shows the controls of the fullscreen player: the "more" button (not in audio mode).
     */
    public void changeUiToFullscreen() {
        mMoreView.setVisibility(mAudioMode ? GONE : VISIBLE);
        showControls();
    }

    public void backToNormalscreen() {
        mMoreView.setVisibility(GONE);
        if (mLockCurScreen) {
            mLockCurScreen = false;
            mLockScreen.setImageResource(android.R.drawable.ic_lock_idle_lock);
        }
        showControls();
    }

    public void showAllWidget() {
        if (!mProjectionMode) {
            showControls();
        }
    }

    @Override
    public void hideAllWidget() {
        if (mAudioMode && !mProjectionMode) {
            return;
        }
        super.hideAllWidget();
    }

    public void cancelDismissViewTimer() {
        cancelDismissControlViewTimer();
    }

    public void startDismissViewTimer() {
        startDismissControlViewTimer();
    }

    @Override
    protected void setTextAndProgress() {
        super.setTextAndProgress();
        if (mTouchingProgressBar && getDuration() > 0) {
            int position = mProgressBar.getProgress() * getDuration() / 100;
            if (mSeekBar != null) {
                mSeekBar.setProgress(position);
            }
            if (mLandSeekBar != null) {
                mLandSeekBar.setProgress(position);
            }
        }
    }

    /**
     * Vertical drags change volume and brightness only in fullscreen; on the small player they
     * are swipes for OnDirectionYMoveListener.
     */
    @Override
    protected boolean allowVerticalGesture() {
        return mIfCurrentIsFullscreen;
    }

    @Override
    protected boolean onSurfaceTouch(MotionEvent event) {
        if (mProjectionMode) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !mIfCurrentIsFullscreen && mOnDirectionYMoveListener != null) {
            float dy = event.getY() - mDownY;
            if (Math.abs(dy) > getHeight() / 4f && Math.abs(dy) > Math.abs(event.getX() - mDownX)) {
                mOnDirectionYMoveListener.onDirectionYMove(dy < 0);
            }
        }
        return super.onSurfaceTouch(event);
    }

    /**
     * Left half: 10 s back; right half: 10 s forward (within the video).
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        int duration = getDuration();
        int position = getCurrentPositionWhenPlaying() + (e.getX() < getWidth() / 2f ? -DOUBLE_TAP_SEEK : DOUBLE_TAP_SEEK);
        position = Math.max(0, Math.min(duration, position));
        getGSYVideoManager().seekTo(position);
        if (mOnTouchDoubleTabListener != null) {
            mOnTouchDoubleTabListener.onTouchDoubleTab(position);
        }
    }

    public void setOnDirectionYMoveListener(OnDirectionYMoveListener onDirectionYMoveListener) {
        mOnDirectionYMoveListener = onDirectionYMoveListener;
    }

    public void setOnTouchDoubleTabListener(OnTouchDoubleTabListener onTouchDoubleTabListener) {
        mOnTouchDoubleTabListener = onTouchDoubleTabListener;
    }

    /**
     * A swipe up (true) or down (false) on the small player.
     */
    public interface OnDirectionYMoveListener {
        void onDirectionYMove(boolean directionY);
    }

    /**
     * A double tap jumped to currentPos (ms).
     */
    public interface OnTouchDoubleTabListener {
        void onTouchDoubleTab(int currentPos);
    }
}
