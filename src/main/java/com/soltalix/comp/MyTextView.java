/*
 * Shows text in a collapsible view that starts clipped to two lines, with a tap target that
 * expands it to its full line count and collapses it again. Both setText overloads count the lines
 * of the new text, clip it, show the toggle only when the text runs past two lines, and reset to
 * the collapsed state. The one-argument form also reports that state to the listener. The click
 * handler and that overload call the listener without a null check, so setOnStateChangeListener
 * must run first. Two static helpers work on any TextView: one estimates its line count by
 * measuring it, and the other hard-wraps its text by inserting newlines.
 */
package com.soltalix.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.util.DensityUtil;

public class MyTextView extends FrameLayout {

    TextView contentView;
    TextView tvOpen;
    ImageView ivOpen;
    View openView;
    //是否展开
    protected boolean isExpand = false;
    /**
     * Number of lines shown while collapsed; text with more lines than this gets the toggle.
     */
    private int defaultLine = 2;
    public OnStateChangeListener onStateChangeListener;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_text_layout, this);
        openView = findViewById(R.id.openView);
        contentView = (TextView) findViewById(R.id.content_text);
        tvOpen = (TextView) findViewById(R.id.tvOpen);
        ivOpen = (ImageView) findViewById(R.id.ivOpen);
        openView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips isExpand. Expanding sets the lines to the content view's
                // current line count, collapsing returns to defaultLine, and the label and arrow
                // switch to match.
                isExpand = !isExpand;
                if (isExpand) {
                    contentView.setLines(contentView.getLineCount());
                    tvOpen.setText(R.string.video_22);
                    ivOpen.setBackgroundResource(R.mipmap.ic_red_up_arrow);
                } else {
                    contentView.setLines(defaultLine);
                    tvOpen.setText(R.string.video_21);
                    ivOpen.setBackgroundResource(R.mipmap.ic_red_right_arrow);
                }
                onStateChangeListener.onStateChange(isExpand);
            }
        });
    }

    public void setText(String text) {
        contentView.setText(text);
        // Empty or null text only hides the toggle; the line setting, isExpand and the listener
        // are left as they were.
        if (!TextUtils.isEmpty(text)) {
            int lineCount;
            // 尚未布局时无法获取行数，手动测量
            if (contentView.getLayout() == null) {
                lineCount = getLineNumber(contentView);
            } else {
                lineCount = contentView.getLineCount();
            }

            // Example: text measured at 5 lines is clipped to 2 with the toggle shown, while text
            // of 1 line is set to exactly 1 and the toggle is hidden.
            if (lineCount > defaultLine) {
                // 如果大于 默认的行数
                contentView.setLines(defaultLine);
                openView.setVisibility(VISIBLE);
            } else {
                contentView.setLines(lineCount);
                openView.setVisibility(GONE);
            }
            // Whatever the previous state, new non-empty text starts collapsed, with the collapsed
            // label and arrow.
            isExpand = false;
            tvOpen.setText(R.string.video_21);
            ivOpen.setBackgroundResource(R.mipmap.ic_red_right_arrow);
            onStateChangeListener.onStateChange(isExpand);
        }else{
            openView.setVisibility(GONE);
        }
    }

    /**
     * Same truncation as setText(String), but the listener is not called. activity is not used.
     */
    public void setText(Activity activity, String text) {
        contentView.setText(text);
        if (!TextUtils.isEmpty(text)) {
            int lineCount;
            // 尚未布局时无法获取行数，手动测量
            if (contentView.getLayout() == null) {
                lineCount = getLineNumber(contentView);
            } else {
                lineCount = contentView.getLineCount();
            }

            if (lineCount > defaultLine) {
                // 如果大于 默认的行数
                contentView.setLines(defaultLine);
                openView.setVisibility(VISIBLE);
            } else {
                contentView.setLines(lineCount);
                openView.setVisibility(GONE);
            }
            isExpand = false;
            tvOpen.setText(R.string.video_21);
            ivOpen.setBackgroundResource(R.mipmap.ic_red_right_arrow);
        }else{
            openView.setVisibility(GONE);
        }
    }

    /**
     * Estimates the line count by measuring the view with at most the default display's width and
     * unbounded height, then dividing the measured height by the line height. The integer division
     * drops any remainder, so 130 px over 40 px lines gives 3. Calling it changes the view's
     * measured size as a side effect.
     */
    public static int getLineNumber(TextView textView) {
        int w = View.MeasureSpec.makeMeasureSpec(((WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().
                getWidth(), View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        int textHeight = textView.getLineHeight();
        return textView.getMeasuredHeight() / textHeight;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * 自动分割文本
     *
     * @param tv 需要分割文本的控件
     * @return 一个分割后的字符串
     */
    public static String autoSplitText(Activity activity, final TextView tv) {
        // Returns the wrapped string and does not set it on tv; the available width is fixed at
        // 560 px, whatever the view's real width.
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        DensityUtil.screenWidth(activity);
        DensityUtil.dip2px(App.getContext(), 80);
        final float tvWidth = 560; //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();

        // Each raw line is copied whole if it fits; otherwise it is split character by character.
        // Either way it is followed by a newline.
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Stepping back makes the character that overflowed be measured again as
                        // the first character of the new line. Example at 200 px per character:
                        // widths 200 and 400 fit, the third reaches 600, so a newline goes in and
                        // counting restarts at 200, turning abcd into ab, newline, cd.
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n"))
            sbNewText.deleteCharAt(sbNewText.length() - 1);

        return sbNewText.toString();
    }

    /**
     * Receives the new expanded state after each toggle click and after each non-empty
     * one-argument setText.
     */
    public interface OnStateChangeListener {
        void onStateChange(boolean isExpandState);
    }


}
