/*
 * Shows a short text in a floating panel centred on the screen while a drag changes something.
 * show() only updates the text when the panel is already open, so repeated calls during a drag do
 * not reopen it; hide() closes it. Window events go to the listener given to the constructor.
 */
package com.soltalix.comp.helper.gesture;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmerel.tv.framework.window.FloatWindowManager;
import com.lanmerel.tv.framework.window.FloatWindowParams;
import com.lanmerel.tv.framework.window.IWindow;

/**
 * The small panel in the middle of the screen that shows what a drag changes (brightness, volume,
 * position); it lets touches through.
 */
class GestureTipWindow {
    private final FloatWindowManager mWindow;
    private final TextView mText;

    GestureTipWindow(Context context, IWindow.OnWindowListener listener) {
        mText = new TextView(context);
        // 12 dp in pixels, used both as the padding and as the corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mText.setPadding(padding, padding, padding, padding);
        mText.setTextColor(0xffffffff);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xb3000000);
        background.setCornerRadius(padding);
        mText.setBackground(background);
        // The window wraps the text and takes no touch, so the drag underneath keeps getting its
        // events.
        FloatWindowParams params = new FloatWindowParams(FloatWindowParams.Mode.WRAP_CONTENT_NOT_TOUCHABLE, false,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL).setGravity(Gravity.CENTER);
        // Dragging is off, so the panel stays centred.
        mWindow = FloatWindowManager.build(context, params).setView(mText).setDragEnable(false).setOnWindowListener(listener);
    }

    void show(CharSequence text) {
        mText.setText(text);
        if (!mWindow.isWindowShow()) {
            mWindow.show();
        }
    }

    void hide() {
        mWindow.close();
    }

}
