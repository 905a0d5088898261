/*
 * A small badge: a FrameLayout holding one centered TextView, 22 dp tall with 5 dp side margins.
 * The two setCornerMarkBgColor overloads give it a solid or gradient background shaped as a
 * rectangle with a square top-left corner and 15 dp rounding on the other three. setCornerMarkTxt
 * sets the label, using bold 13 sp for text containing "VIP" or "vip" and regular 12 sp otherwise.
 */
package com.soltalix.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltalix.R;

public class CornerMarkView extends FrameLayout {
    private TextView cornerMarkTxt;

    public CornerMarkView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public CornerMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Width wraps the text, and the fixed height comes from the dp_22 dimension.
        cornerMarkTxt = new TextView(context);
        cornerMarkTxt.setGravity(Gravity.CENTER);
        LayoutParams centerLp = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            getResources().getDimensionPixelSize(R.dimen.dp_22));
        centerLp.gravity = Gravity.CENTER;
        centerLp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        centerLp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        addView(cornerMarkTxt, centerLp);
    }

    /**
     * A null or empty color returns and leaves the background unchanged; any other value must be
     * accepted by Color.parseColor, which throws IllegalArgumentException otherwise.
     */
    public void setCornerMarkBgColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the leading 0, 0 keeps only the top-left corner square.
        gradientDrawable.setCornerRadii(new float[] {
            0, 0,
            getResources().getDimension(R.dimen.dp_15), getResources().getDimension(R.dimen.dp_15),
            getResources().getDimension(R.dimen.dp_15), getResources().getDimension(R.dimen.dp_15),
            getResources().getDimension(R.dimen.dp_15), getResources().getDimension(R.dimen.dp_15)});
        gradientDrawable.setColor(Color.parseColor(color));
        this.setBackground(gradientDrawable);
    }

    /**
     * Left-to-right two-color gradient with the same corner shape; if either color is empty, the
     * background stays unchanged.
     */
    public void setCornerMarkBgColor(String startColor, String endColor) {
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[] {
            0, 0,
            getResources().getDimension(R.dimen.dp_15), getResources().getDimension(R.dimen.dp_15),
            getResources().getDimension(R.dimen.dp_15), getResources().getDimension(R.dimen.dp_15),
            getResources().getDimension(R.dimen.dp_15), getResources().getDimension(R.dimen.dp_15)});
        // 线性渐变
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 渐变方向
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // 渐变颜色
        gradientDrawable.setColors(new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        this.setBackground(gradientDrawable);
    }

    public void setCornerMarkTxt(String markTxt, String textColor) {
        // An empty label returns early, keeping the previous text and style.
        if (TextUtils.isEmpty(markTxt)) {
            return;
        }
        // The match covers only these two spellings, so "Vip" gets the regular style.
        if (markTxt.contains("VIP") || markTxt.contains("vip")) {
            cornerMarkTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // setTextSize(float) takes sp units.
            cornerMarkTxt.setTextSize(13);
        } else {
            cornerMarkTxt.setTypeface(Typeface.DEFAULT);
            cornerMarkTxt.setTextSize(12);
        }
        cornerMarkTxt.setText(markTxt);
        // An empty textColor falls back to white, while a non-empty one must parse or parseColor
        // throws.
        if (!TextUtils.isEmpty(textColor)) {
            cornerMarkTxt.setTextColor(Color.parseColor(textColor));
        } else {
            cornerMarkTxt.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}
