package com.soltalix.comp;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;

/**
 * The player of the floating window: no bars, a close button and a "back to the page" button over
 * the picture, the start button in the middle. It starts as soon as it is shown. Video type 1 is
 * an on-demand asset (the page is reopened at the asset and the position is saved first), type 2
 * a live channel. An OnMyViewClickListener, when set, handles the three buttons instead.
 */
public class FloatingVideo extends StatisticsIJKVideo {
    private OnMyViewClickListener mOnMyViewClickListener;
    private String mAsset;
    private String mAssetType;
    private String mPostId;
    private int mVideoType;
    private int mIndex;

    public FloatingVideo(Context context) {
        super(context);
    }

    public FloatingVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initInflate(Context context) {
        super.initInflate(context);
        mTopContainer.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
        int size = getResources().getDimensionPixelSize(R.dimen.dp_30);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        ImageView normalModeView = new ImageView(context);
        normalModeView.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(normalModeView, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyViewClickListener != null) {
                    mOnMyViewClickListener.closeViewClick();
                } else {
                    close();
                }
            }
        });
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyViewClickListener != null) {
                    mOnMyViewClickListener.startViewClick();
                } else {
                    clickStartIcon();
                }
            }
        });
        normalModeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyViewClickListener != null) {
                    mOnMyViewClickListener.normalModeViewClick();
                } else {
                    backToPage();
                }
            }
        });
    }

    @Override
    protected void showControls() {
        super.showControls();
        mTopContainer.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
    }

    /**
     * Plays once shown; a source already playing or paused goes on.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCurrentState == CURRENT_STATE_NORMAL && !mOriginUrl.isEmpty()) {
            startPlayLogic();
        }
    }

    /**
     * Cookies (for the TVB sources) are sent as the Cookie header.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title, String cookies, String postId) {
        mPostId = postId;
        mMapHeadData.put("Cookie", cookies);
        return setUp(url, cacheWithPlay, title);
    }

    private void close() {
        if (mVideoType == 1) {
            VideoCacheUtil.upDataProgress(mAsset, mIndex, getCurrentPositionWhenPlaying(), getDuration(), 0);
        }
        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
        }
        stopPlayer();
        release();
    }

    /**
     * Saves the position and reopens the asset's page, which resumes from it.
     */
    private void backToPage() {
        close();
        if (mVideoType == 1 && mAsset != null) {
            Intent intent = new Intent(getContext(), VarietyVideoActivity.class);
            intent.putExtra("url", mAsset);
            intent.putExtra("assetType", mAssetType);
            intent.putExtra("post_id", mPostId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        mIndex = index;
    }

    public void setmAsset(String asset) {
        mAsset = asset;
    }

    public void setAssetType(String assetType) {
        mAssetType = assetType;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    public void setOnMyViewClickListener(OnMyViewClickListener onMyViewClickListener) {
        mOnMyViewClickListener = onMyViewClickListener;
    }

    public interface OnMyViewClickListener {
        void closeViewClick();

        void startViewClick();

        void normalModeViewClick();
    }
}
