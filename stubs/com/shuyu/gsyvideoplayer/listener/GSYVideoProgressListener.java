// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Called while playing: progress and secProgress (buffered) in percent, position and duration in
 * milliseconds.
 */
public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
