/*
 * Turns the system volume-changed broadcast into OnVolumeChangeListener calls, passing the media
 * stream's current level read from AudioManager. registerVolumeReceiver and
 * unregisterVolumeReceiver work on the Context given to the constructor and must be paired. The
 * listener can be set before or after registering, because it is read anew on each broadcast.
 */
package com.soltalix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 系统音量监听: reports each change of the media volume (its level, 0 = silent).
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface OnVolumeChangeListener {
        void onVolumeChange(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private OnVolumeChangeListener mListener;
    private BroadcastReceiver mReceiver;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentVolume() {
        // Returns -1 when no AudioManager could be obtained.
        return mAudioManager == null ? -1 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        mListener = listener;
    }

    public void registerVolumeReceiver() {
        // Repeated calls register the receiver only once.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Changes of other streams are ignored, and so are broadcasts without the stream
                // extra, which reads as -1.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && mListener != null) {
                    mListener.onVolumeChange(getCurrentVolume());
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterVolumeReceiver() {
        if (mReceiver != null) {
            try {
                // Unregistering a receiver that the Context does not know throws
                // IllegalArgumentException, which is logged below.
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // mReceiver is cleared even when unregistering threw, so registerVolumeReceiver can
            // register again.
            mReceiver = null;
        }
    }
}
