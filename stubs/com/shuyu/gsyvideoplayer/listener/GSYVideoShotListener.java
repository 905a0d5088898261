// Stand-in for GSYVideoPlayer's GSYVideoShotListener (not served).
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/**
 * Receives the frame taken by taskShotPic, or null when no frame could be taken.
 */
public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
