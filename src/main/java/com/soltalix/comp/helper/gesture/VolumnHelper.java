package com.soltalix.comp.helper.gesture;

import android.content.Context;
import android.media.AudioManager;

import com.soltalix.R;

/**
 * Volume by drag: an upward drag over the whole height turns the music volume from silent to
 * full; the level shows in a panel.
 */
public class VolumnHelper {
    private final Context mContext;
    private final AudioManager mAudioManager;
    private final GestureTipWindow mTip;
    /** The level between steps of the stream, so slow drags add up. */
    private float mLevel = -1;

    public VolumnHelper(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mTip = new GestureTipWindow(context, null);
    }

    /**
     * distanceY: how far the finger moved up since the last call (px), height: the drag area.
     */
    public void show(float distanceY, float distanceX, int height) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (mLevel < 0) {
            mLevel = max > 0 ? (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0;
        }
        mLevel = Math.max(0f, Math.min(1f, mLevel + distanceY / Math.max(height, 1)));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(mLevel * max), 0);
        mTip.show(mContext.getString(R.string.gesture_volume_tip, Math.round(mLevel * 100)));
    }

    public void hide() {
        mLevel = -1;
        mTip.hide();
    }
}
