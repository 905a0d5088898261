/*
 * Drives a countdown display for a live room. It is a platform CountDownTimer subclass that, on
 * every tick, writes the remaining time as minutes and seconds into one text view and styles that
 * view and a status label according to a state fixed at construction. In state 0, when the display
 * reaches 00:29 it reveals a title view and starts a separate 30-second text timer on it. On
 * finish the time view is set to 00:00.
 */
package app.live.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.AppSession;
import ssb.utv.livePlayer.R;

public class CountdownTimer extends CountDownTimer {

    public Context context;

    public TextView timeView;

    public TextView statusView;

    /**
     * Selects the styling branch in onTick: 0, 1 and 2 each set a colour and a status label, while
     * any other value only updates the time text.
     */
    public int state = 0;

    public AppCompatTextView titleView;

    public CountdownTimer(Context context, long millisInFuture, long countDownInterval, TextView timeView, TextView statusView, int state,
                          AppCompatTextView titleText) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.timeView = timeView;
        this.statusView = statusView;
        this.titleView = titleText;
        this.state = state;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The formatted text is written before the switch, so the 00:29 check in state 0 compares
        // against this tick's value.
        timeView.setText(getShowText(millisUntilFinished));
        switch (state) {
            case 0:
                timeView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.white));
                statusView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.white));
                statusView.setText("倒計時");
                if ("0:29".equals(timeView.getText().toString()) || "00:29".equals(timeView.getText().toString())) {
                    startWarningTimer();
                }
                break;
            case 1:
                timeView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.orange_f3));
                statusView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.orange_f3));
                statusView.setText("懲罰中");
                break;
            case 2:
                timeView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.blue_89));
                statusView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.blue_89));
                statusView.setText("交流中");
                break;
            default:
                break;
        }
    }

    public final void startWarningTimer() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/youshe_title_black.ttf"));
        // Runs for 30 seconds with a tick each second, on the title view that was just made
        // visible.
        CountdownTextTimer timer = new CountdownTextTimer(30 * 1000L, 1000L, titleView);
        timer.start();
    }

    public final String getShowText(long millisUntilFinished) {
        // Integer division drops partial seconds: 125900 ms gives 125 s, so minute 2 and second 5,
        // shown as 02:05. Minutes are padded only below 10, so 754000 ms gives 12:34.
        long seconds = millisUntilFinished / 1000L;
        int minute = (int) (seconds / 60L);
        int second = (int) (seconds % 60L);
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }

    @Override
    public void onFinish() {
        if (timeView == null)
            return;
        timeView.setText("00:00");

        this.cancel();
    }
}
