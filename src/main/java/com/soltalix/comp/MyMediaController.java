/*
 * Restyles the platform MediaController. Once the anchor is set, it reaches the controller's
 * private root view through reflection, hides the stock buttons and time labels, and adds a time
 * display that follows the seek bar. The hidden current-time label serves as an update signal.
 * Each time the controller rewrites it, a watcher copies the total time, caps the shown time at
 * the total, and moves the display's left margin to match the seek bar's progress. Every view and
 * the date format are set up in setAnchorView, so it must run before any update.
 */
package com.soltalix.comp;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.util.DensityUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyMediaController extends MediaController {

    private LinearLayout timeLayout;
    private TextView currentTime;
    private TextView totalTime;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private SeekBar seekBar;
    private int sceenWidth;
    private SimpleDateFormat dateFormat;

    public MyMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public MyMediaController(Context context) {
        super(context);
    }

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // Screen width in pixels, used by the margin math in the watcher below.
        sceenWidth = DensityUtil.getWindowWidth(getContext());
        // Used only to turn times into comparable millisecond values, not to show them.
        dateFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            // Reads the private mRoot field of MediaController. If the field is absent, the
            // exception is printed and the controller keeps its stock look.
            Field mRoot = MediaController.class.getDeclaredField("mRoot");
            mRoot.setAccessible(true);

            ViewGroup mediaControll =  (ViewGroup) mRoot.get(this); //内置MediaController的根布局
            mediaControll.setBackground(null);
            // The first row holds the stock buttons. Hiding all of them leaves the added time
            // layout as the only visible child.
            LinearLayout ll = (LinearLayout) mediaControll.getChildAt(0);
            ll.setGravity(Gravity.START);
            int childCount = ll.getChildCount();
            for(int i = 0; i < childCount ; i ++) { //屏蔽原来的按钮
                ll.getChildAt(i).setVisibility(View.GONE);
            }

            timeLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.timer_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The time layout is added after the hidden buttons with START gravity, so its left
            // margin alone sets where it appears.
            ll.addView(timeLayout, params);
            currentTime = timeLayout.findViewById(R.id.currentTime);
            totalTime = timeLayout.findViewById(R.id.totalTime);

            LinearLayout ll2 = (LinearLayout) mediaControll.getChildAt(1); //进度条所在的第二层
            // 100dp of padding on each side shortens the seek bar. The watcher's margin math uses
            // the same 100dp and 200dp offsets.
            ll2.setPadding(DensityUtil.dip2px(getContext(),100), 0, DensityUtil.dip2px(getContext(),100), 20);
            // This assumes the stock row order: current-time label, seek bar, then end-time label.
            mCurrentTime = (TextView) ll2.getChildAt(0);
            mCurrentTime.setVisibility(View.GONE);
            mEndTime = (TextView) ll2.getChildAt(2);
            mEndTime.setVisibility(View.GONE);
            this.seekBar = (SeekBar) ll2.getChildAt(1);

            mCurrentTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {//在text改变后，最后调用
                    // The total is copied again on every update, so a changed duration also
                    // appears.
                    totalTime.setText(mEndTime.getText().toString());
                    int width = timeLayout.getWidth();//获取跟随显示时间布局容器的宽度
                    // Both strings are parsed with the same format and time zone, so comparing
                    // them is valid. Text in neither HH:mm:ss nor mm:ss form throws and is shown
                    // as it is.
                    try {
                        String total = totalTime.getText().toString();
                        String current = mCurrentTime.getText().toString();
                        long totalMs = parseTime(total);
                        long currentMs = parseTime(current);
                        //不让当前时间大于总时间
                        if(currentMs > totalMs){
                            currentTime.setText(total);
                        }else{
                            currentTime.setText(current);
                        }
                    } catch (ParseException e) {
                        currentTime.setText(mCurrentTime.getText().toString());
                        e.printStackTrace();
                    }
                    int max = seekBar.getMax();
                    int progress = seekBar.getProgress();
                    float maginProgress = (float) progress / max;

                    //按进度计算时间布局的左边距，使其跟随进度条居中显示，且不超出右侧边界
                    int magin = (int) (maginProgress * (sceenWidth - DensityUtil.dip2px(getContext(),200))+DensityUtil.dip2px(getContext(),100)-width/2);
                    if (magin > sceenWidth - DensityUtil.dip2px(getContext(),100)){
                        magin = sceenWidth - DensityUtil.dip2px(getContext(),100);
                    }

                    // Changing the margin on the existing params and setting them again makes the
                    // layout update.
                    LinearLayout.LayoutParams Layoutparams = (LinearLayout.LayoutParams) timeLayout.getLayoutParams();
                    Layoutparams.setMargins(magin, 0, 0, 0);
                    timeLayout.setLayoutParams(Layoutparams);
                }
            });

            seekBar.setProgressDrawableTiled(getResources().getDrawable(R.drawable.media_play_seekbar));
            seekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_thumb));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings mm:ss text into the HH:mm:ss format: "05:30" becomes "00:05:30". Text with no colon
     * also gets the prefix and then fails to parse. The result counts from the epoch in the
     * format's time zone and is only used for comparing.
     */
    private long parseTime(String text) throws ParseException {
        if (text.indexOf(':') == text.lastIndexOf(':')) {
            text = "00:" + text;
        }
        return dateFormat.parse(text).getTime();
    }
}
