/*
 * Detects the soft keyboard showing and hiding for an activity. On each global layout pass it
 * compares the bottom of the window's visible frame with the display height, and it reports each
 * change once to a KeyBoardListener. The constructor registers on the decor view's
 * ViewTreeObserver, and destroy must be called to unregister.
 */
package com.soltalix.comp.helper.bottomInputHelper;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG="KeyboardChangeListener";
    private View mContentView;
    private boolean isShow;
    private int screenBottom;
    private KeyBoardListener mKeyBoardListen;

    /**
     * A null activity leaves mContentView null, so nothing is registered and destroy does nothing.
     * The starting state is "shown" when the window requests a visible or always-visible soft
     * input state.
     */
    public KeyboardChangeListener(Activity contextObj) {
        isShow=false;
        if(contextObj==null){
            Log.i(TAG,"contextObj is null");
            return;
        }
        int softInputMode= contextObj.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        if( softInputMode==WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE ||
                softInputMode==WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE){
            isShow=true;
        }
        mContentView=contextObj.getWindow().getDecorView();
        // The display height is read once here and serves as the keyboard-hidden bottom for the
        // rest of this object's life.
        screenBottom=contextObj.getWindowManager().getDefaultDisplay().getHeight();
        if(mContentView!=null)addContentTreeObserver();
    }

    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);

        //当的视图显示区域的底部小于顶部+原始高度（键盘未弹出时的高度）
        if (!isShow && screenBottom > rect.bottom) {
            isShow = true;
            // Example: with screenBottom 1920 and a visible frame ending at 1200, "shown" is
            // reported with height 720. isShow then blocks repeat reports until the frame bottom
            // reaches 1920 again, when "hidden" is reported with rect.bottom - screenBottom, which
            // is 0 in that case.
            if(mKeyBoardListen!=null)mKeyBoardListen.onKeyboardChange(true,screenBottom-rect.bottom);
        } else if (isShow && rect.bottom >= screenBottom) {
            isShow = false;
            if(mKeyBoardListen!=null)mKeyBoardListen.onKeyboardChange(false,rect.bottom-screenBottom);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyboardListen) {
        this.mKeyBoardListen =keyboardListen;
    }

    public void destroy() {
        if(mContentView!=null)mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface KeyBoardListener{
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
