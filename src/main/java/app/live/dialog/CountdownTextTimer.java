/*
 * Counts down and shows the remaining whole seconds in a text view, drawn in a font loaded from
 * the app's assets, then hides the view when time runs out. The CountDownTimer base class drives
 * it, calling onTick at each interval and onFinish at the end.
 */
package app.live.dialog;

import app.core.AppSession;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @class CountdownTextTimer
 * @description 自定义字体倒计时器
 */
public class CountdownTextTimer extends CountDownTimer {
    public AppCompatTextView countdownView;

    public CountdownTextTimer(long millisInFuture, long countDownInterval, AppCompatTextView view) {
        super(millisInFuture, countDownInterval);
        countdownView = view;
    }

    @Override
    public void onFinish() {
        if (null == countdownView) {
            return;
        }
        countdownView.setVisibility(View.GONE);
        this.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Long division already truncates, so 2999 ms left shows as 2; the floor adds nothing.
        int time = (int) Math.floor(millisUntilFinished / 1000L);
        // The typeface is created from assets again on every tick.
        Typeface tf = Typeface.createFromAsset(AppSession.getApplication().getAssets(), "fonts/youshe_title_black.ttf");
        countdownView.setTypeface(tf);
        countdownView.setText(time + "");
    }
}
