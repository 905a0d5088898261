// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu:gsyVideoPlayer, not served): the player
// with its fullscreen mode.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Fullscreen moves this same view over the activity's content (and back on quitting); the back
 * button quits fullscreen while in it.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    protected int mEnlargeImageRes = android.R.drawable.ic_menu_zoom;
    protected int mShrinkImageRes = android.R.drawable.ic_menu_revert;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private boolean fullHidesStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initInflate(Context context) {
        super.initInflate(context);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            }
        });
    }

    /**
     * Puts this player over the whole content of the activity; statusBar hides the status bar
     * meanwhile. Returns the player now in fullscreen (this one).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, which builds a second, fullscreen player and returns that one, this
        // stub moves this same view and returns this. The actionBar argument is ignored here,
        // whereas the library uses it to hide the support action bar.
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || mIfCurrentIsFullscreen) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        if (normalParent != null) {
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullHidesStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setIfCurrentIsFullscreen(true);
        mFullscreenButton.setImageResource(mShrinkImageRes);
        showControls();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, this);
        }
        return this;
    }

    /**
     * Puts the player back where it stood before fullscreen.
     */
    protected void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        if (fullHidesStatusBar && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setIfCurrentIsFullscreen(false);
        mFullscreenButton.setImageResource(mEnlargeImageRes);
        showControls();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /**
     * This stub always returns this view. In the library it returns the fullscreen player while
     * one exists.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        if (!mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(enlargeImageRes);
        }
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(shrinkImageRes);
        }
    }

    /** Kept for the builder: this stand-in turns the activity only through OrientationUtils. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /**
     * The flag is only stored and is read nowhere in this stub, so fullscreen never locks to
     * landscape, unlike the library.
     */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * The flag is only stored and is read nowhere in this stub, so entering and leaving fullscreen
     * are never animated, unlike the library.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }
}
