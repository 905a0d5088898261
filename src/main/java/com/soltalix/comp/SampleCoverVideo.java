package com.soltalix.comp;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltalix.R;

/**
 * The inline player of a news/home list row. The row's own play button and viewer count stand
 * over it while it does not play (its own start button stays hidden then), and a sound button
 * mutes or restores the music volume. It keeps the row's asset address and type for the history.
 */
public class SampleCoverVideo extends StatisticsIJKVideo {
    private ImageView mVolumeButton;
    private ImageView mItemBtn;
    private View mWatchContainer;
    private String mAsset;
    private String mAssetType;
    private int mVolumeBeforeMute;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initInflate(Context context) {
        super.initInflate(context);
        int size = getResources().getDimensionPixelSize(R.dimen.dp_40);
        mVolumeButton = new ImageView(context);
        mBottomContainer.addView(mVolumeButton, mBottomContainer.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
        mVolumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume > 0) {
                    mVolumeBeforeMute = volume;
                    volume = 0;
                } else {
                    volume = mVolumeBeforeMute > 0 ? mVolumeBeforeMute : mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                onVolumeChange(volume);
            }
        });
        onVolumeChange(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Shows the sound button as muted at volume 0.
     */
    public void onVolumeChange(int volume) {
        mVolumeButton.setImageResource(volume == 0 ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }

    /**
     * The row's play button and viewer count, shown again when the play stops or fails.
     */
    public void setItemBtn(ImageView itemBtn, View watchContainer) {
        mItemBtn = itemBtn;
        mWatchContainer = watchContainer;
        setStateAndUi(mCurrentState);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mItemBtn == null) {
            return;
        }
        boolean idle = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR || state == -1;
        if (idle) {
            mItemBtn.setVisibility(VISIBLE);
            mWatchContainer.setVisibility(VISIBLE);
        } else if (state != CURRENT_STATE_AUTO_COMPLETE) {
            mItemBtn.setVisibility(GONE);
            mWatchContainer.setVisibility(GONE);
        }
        mStartButton.setVisibility(idle ? INVISIBLE : mStartButton.getVisibility());
    }

    public String getAsset() {
        return mAsset;
    }

    public void setAsset(String asset) {
        mAsset = asset;
    }

    public String getAssetType() {
        return mAssetType;
    }

    public void setAssetType(String assetType) {
        mAssetType = assetType;
    }
}
