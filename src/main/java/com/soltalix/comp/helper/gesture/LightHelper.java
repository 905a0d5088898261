package com.soltalix.comp.helper.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.soltalix.R;

/**
 * Brightness by drag: an upward drag over the whole height brightens the screen (this activity's
 * window) from none to full; the level shows in a panel.
 */
public class LightHelper {
    private final Activity mActivity;
    private final GestureTipWindow mTip;

    public LightHelper(Context context) {
        mActivity = (Activity) context;
        mTip = new GestureTipWindow(context, null);
    }

    /**
     * distanceY: how far the finger moved up since the last call (px), height: the drag area.
     */
    public void show(float distanceY, float distanceX, int height) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        brightness = Math.max(0.01f, Math.min(1f, brightness + distanceY / Math.max(height, 1)));
        params.screenBrightness = brightness;
        mActivity.getWindow().setAttributes(params);
        mTip.show(mActivity.getString(R.string.gesture_light_tip, Math.round(brightness * 100)));
    }

    public void hide() {
        mTip.hide();
    }
}
