/*
 * Draws a horizontal bar split into a left and a right colored segment in proportion to two
 * counts, with a name and a count written in white on each end. setLeftNum and setRightNum store
 * each count and its text, then call invalidate so onDraw runs again. onMeasure stores the
 * measured size in viewWidth and viewHeight, and onDraw uses those sizes for all geometry. Each
 * segment is kept at least minRatio of the width, so a zero or very small count still shows a
 * visible bar.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ssb.utv.livePlayer.R;

public class PKProgressView extends View {

    public Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set in onDraw from the bounds of rightName measured with the name paint; used to right-align
     * rightName and to place both text baselines.
     */
    public float textWidth;//文字宽度
    public float textHeight;//文字高度

    public int leftTextSize = sp2px(11f);
    public int rightTextSize = sp2px(13f);
    public int leftColor = Color.parseColor("#29B9F9");
    public int rightColor = Color.parseColor("#F43F61");

    public float leftRatio = 0f;
    public float rightRatio = 0f;
    /**
     * Smallest share of the width either segment may take; 0.25 means a 1-to-9 score is drawn as
     * 25% to 75%.
     */
    public float minRatio = 0.25f;

    /**
     * Defaults used until the first measure pass overwrites them.
     */
    public float viewWidth = dp2px(300);
    public float viewHeight = dp2px(15);

    public int leftNum = 0;
    public int rightNum = 0;

    public String leftName = "我方";
    public String rightName = "對方";

    public String leftNumText = "0";
    public String rightNumText = "0";

    /**
     * dp2px adds 0.5 without truncating, so the default radius is density + 0.5 px, e.g. 3.5 px at
     * density 3.
     */
    public float radius = dp2px(1);

    public PKProgressView(Context context) {
        super(context);
        initPaint();
    }
    public PKProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public PKProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        leftPaint.setColor(leftColor);
        rightPaint.setColor(rightColor);
        leftTextPaint.setColor(Color.WHITE);
        leftTextPaint.setTextSize(leftTextSize);
        rightTextPaint.setColor(Color.WHITE);
        rightTextPaint.setTextSize(rightTextSize);

        BitmapFactory.decodeResource(getResources(), R.mipmap.icon_vs_mark);
    }


    public final int measureWidth(int widthMeasureSpec) {

        // Stays 0 in UNSPECIFIED mode, because only EXACTLY and AT_MOST set it.
        int result = 0;
        //宽：
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the width is capped at 300dp; e.g. at density 2 with 1000 px
            // available, (int) 600.5 gives 600.
            result = Math.min((int) dp2px(300), widthSize);
        }

        // Stored for onDraw, which never reads getWidth().
        viewWidth = result;

        return result;
    }

    public final int measureHeight(int heightMeasureSpec) {

        int result = 0;
        //高：
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height is capped at 15dp; under UNSPECIFIED it stays 0.
            result = Math.min((int) dp2px(15), heightSize);
        }

        viewHeight = result;

        return result;
    }

    public int getLeftNum() {
        return leftNum;
    }
    public int getRightNum() {
        return rightNum;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // The Rect is reused later, so textWidth and textHeight must be copied out before it is
        // overwritten.
        leftTextPaint.getTextBounds(rightName,0,rightName.length(),rect);
        textWidth = rect.width();
        textHeight = rect.height();

        // With no scores the bar is split evenly; the left segment is drawn last and extends one
        // radius over the right one, so no gap appears at the join.
        if (leftNum == 0 && rightNum == 0) {
            leftRatio = 0.5f;
            //右
            canvas.drawRoundRect(viewWidth * leftRatio, 0, viewWidth,viewHeight,radius, radius, rightPaint);
            //左
            canvas.drawRoundRect(0, 0, viewWidth * leftRatio + radius,viewHeight,radius, radius, leftPaint);
        }else if (leftNum == 0) {
            // A zero left count with a nonzero right count forces the left segment to minRatio.
            // The right segment then starts one radius before the left one ends, so the two
            // overlap.
            leftRatio = minRatio;
            rightRatio = 1.0f - leftRatio;
            if ((viewWidth * leftRatio) >= radius) {
                //左
                canvas.drawRoundRect(0, 0, viewWidth * leftRatio,viewHeight,radius, radius, leftPaint);
                //右
                canvas.drawRoundRect(viewWidth * leftRatio - radius, 0, viewWidth,viewHeight,radius, radius, rightPaint);
            }else {
                //左
                canvas.drawRoundRect(0, 0, viewWidth * leftRatio,viewHeight,radius, radius, leftPaint);
                //右
                canvas.drawRoundRect(0, 0, viewWidth,viewHeight,radius, radius, rightPaint);
            }
        }else if (rightNum == 0) {
            rightRatio = minRatio;
            leftRatio = 1.0f - rightRatio;
            if ((viewWidth * rightRatio) >= radius) {
                //右
                canvas.drawRoundRect(viewWidth * leftRatio, 0, viewWidth,viewHeight,radius, radius, rightPaint);
                //左
                canvas.drawRoundRect(0, 0, viewWidth * leftRatio + radius,viewHeight,radius, radius, leftPaint);
            }else {
                //右
                canvas.drawRoundRect(viewWidth * leftRatio, 0, viewWidth,viewHeight,radius, radius, rightPaint);
                //左
                canvas.drawRoundRect(0, 0, viewWidth * leftRatio + viewWidth * rightRatio,viewHeight,radius, radius, leftPaint);
            }
        }else {
            // Both counts are nonzero here, so the sum is not zero. For example, 1 and 9 give 0.1
            // and 0.9, which the clamp below turns into 0.25 and 0.75.
            leftRatio = leftNum / (float)(leftNum + rightNum);
            rightRatio = rightNum / (float)(leftNum + rightNum);
            if (leftRatio < minRatio) {
                leftRatio = minRatio;
                rightRatio = 1.0f - minRatio;
            }
            if (rightRatio < minRatio) {
                rightRatio = minRatio;
                leftRatio = 1.0f - minRatio;
            }

            // The smaller side is drawn first and the larger side is drawn over it. On a tie the
            // left segment is drawn last.
            if (rightNum > leftNum) {
                if ((viewWidth * leftRatio) >= radius) {
                    // 左
                    canvas.drawRoundRect(0, 0, viewWidth * leftRatio,viewHeight,radius, radius, leftPaint);
                    //右
                    canvas.drawRoundRect(viewWidth * leftRatio - radius, 0, viewWidth,viewHeight,radius, radius, rightPaint);
                }else {
                    // 左
                    canvas.drawRoundRect(0, 0, viewWidth * leftRatio,viewHeight,radius, radius, leftPaint);
                    //右
                    canvas.drawRoundRect(0, 0, viewWidth,viewHeight,radius, radius, rightPaint);
                }
            }else {
                if ((viewWidth * rightRatio) >= radius) {
                    // 右
                    canvas.drawRoundRect(viewWidth * leftRatio, 0, viewWidth,viewHeight,radius, radius, rightPaint);
                    //左
                    canvas.drawRoundRect(0, 0, viewWidth * leftRatio + radius,viewHeight,radius, radius, leftPaint);
                }else {
                    // 右
                    canvas.drawRoundRect(viewWidth * leftRatio, 0, viewWidth,viewHeight,radius, radius, rightPaint);
                    //左
                    canvas.drawRoundRect(0, 0, viewWidth * leftRatio + viewWidth * rightRatio,viewHeight,radius, radius, leftPaint);
                }
            }
        }


        // Baseline = (h + th) / 2 − (h − th) / 4. For example, h = 45 and th = 33 give 39 − 3 =
        // 36.
        canvas.drawText(leftName, dp2px(3), ((viewHeight + textHeight) / 2) - (viewHeight - textHeight) / 4, leftTextPaint);

        // rect now holds leftName measured with the number paint. The left count starts that far
        // from the left edge plus 3dp, and the right count's position below reuses the same width.
        rightTextPaint.getTextBounds(leftName,0,leftName.length(),rect);
        // The count baseline subtracts only an eighth of the gap, so it sits lower than the name;
        // with h = 45 and th = 33 it is 37.5.
        canvas.drawText( leftNumText, rect.width() + dp2px(3), ((viewHeight + textHeight) / 2) - (viewHeight - textHeight) / 8, rightTextPaint);

        canvas.drawText(rightName, viewWidth - textWidth - dp2px(3), ((viewHeight + textHeight) / 2) - (viewHeight - textHeight) / 4, leftTextPaint);

        Rect numRect = new Rect();
        rightTextPaint.getTextBounds(rightNumText,0,rightNumText.length(),numRect);
        // Right-aligns the right count just before a space as wide as leftName, which is still
        // stored in rect.
        canvas.drawText(rightNumText, viewWidth - numRect.width() - dp2px(3) - rect.width(), ((viewHeight + textHeight) / 2) - (viewHeight - textHeight) / 8, rightTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public void setLeftNum(int num) {
        leftNumText = num + "";
        this.leftNum = num;
        invalidate();
    }

    /**
     * This setter does not call invalidate, so the new radius shows only on the next redraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRightNum(int num) {
        rightNumText = num + "";
        this.rightNum = num;
        invalidate();
    }

    public void setTextSize(int leftTextSize) {
        // This changes only the name paint, and only takes effect on the next redraw; the count
        // text keeps rightTextSize.
        leftTextPaint.setTextSize(sp2px(leftTextSize));
    }

    public int sp2px(float spVal) {
        // Rounds to the nearest pixel; e.g. 11sp at scaledDensity 3 gives 33.5, truncated to 33.
        return (int) (spVal * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public float dp2px(float dpVal) {
        return (float) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics()) + 0.5);
    }
}
