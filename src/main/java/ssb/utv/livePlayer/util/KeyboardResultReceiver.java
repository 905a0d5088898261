/*
 * Handles the result of an input-method request: when it reports the keyboard as hidden, whether
 * newly or already, it calls InputMethodUtils.toggleKeyboard.
 */
package ssb.utv.livePlayer.util;

import app.util.InputMethodUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardResultReceiver extends ResultReceiver {

    public KeyboardResultReceiver(Handler handler) {
        super(handler);
    }

    /**
     * Both hidden codes fall through to the same call. Shown or other result codes do nothing.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
            case InputMethodManager.RESULT_HIDDEN:
                InputMethodUtils.toggleKeyboard();
                break;
        }
    }
}
