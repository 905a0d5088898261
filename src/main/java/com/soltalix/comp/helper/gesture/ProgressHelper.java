package com.soltalix.comp.helper.gesture;

import android.content.Context;

import com.lanmerel.tv.framework.window.IWindow;
import com.soltalix.util.DataUtils;
import com.talmerex.MediaPlayer.ArcMediaPlayer;

/**
 * Seeking by a sideways drag: the drag moves a chosen position (a drag over the whole width is
 * the whole length; to the right is later), shown with the length in a panel; performSeek() plays
 * from it. Hiding drops the choice.
 */
public class ProgressHelper {
    private final GestureTipWindow mTip;
    private ArcMediaPlayer mPlayer;
    private long mTarget = -1;

    public ProgressHelper(Context context, IWindow.OnWindowListener listener) {
        mTip = new GestureTipWindow(context, listener);
    }

    public void attachPlayer(ArcMediaPlayer player) {
        mPlayer = player;
    }

    /**
     * distanceX: how far the finger moved left since the last call (px), width: the drag area.
     */
    public void show(float distanceY, float distanceX, int width) {
        if (mPlayer == null) {
            return;
        }
        int duration = mPlayer.getDuration();
        if (mTarget < 0) {
            mTarget = mPlayer.getCurrentPosition();
        }
        mTarget = Math.max(0, Math.min(duration, mTarget - (long) (distanceX / Math.max(width, 1) * duration)));
        mTip.show(DataUtils.getFormatTimeMillsToStr(mTarget) + " / " + DataUtils.getFormatTimeMillsToStr(duration));
    }

    public void performSeek() {
        if (mPlayer != null && mTarget >= 0) {
            mPlayer.seekTo((int) mTarget);
        }
        hide();
    }

    public void hide() {
        mTarget = -1;
        mTip.hide();
    }
}
