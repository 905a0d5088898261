/*
 * Shows a block of text and, when it lays out to more than three lines, replaces it with a
 * shortened three-line preview plus a checkbox toggle that expands and collapses it with a height
 * animation. setContentText puts the full text in place, then posts one runnable to measure the
 * full height and line count and build the preview. A second runnable measures the collapsed
 * height and pins this view's height to it. onCheckedChanged swaps the text and calls
 * animationExpand, which resizes this view frame by frame. The toggle relies on layout, lineCount
 * and both heights, so it only works after both posted runnables have run.
 */
package com.soltalix.comp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalix.R;

public class ExpandableView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ExpandableView";
    /**
     * Label shown on the toggle while collapsed, set at start and on uncheck; the next constant is
     * shown while expanded.
     */
    private static final String DEFAULT_OPEN_SUFFIX_TEXT = "展开";
    private static final String DEFAULT_CLOSE_SUFFIX_TEXT = "收起";
    private Context mContext;
    private TextView textView;
    private CheckBox checkBox;
    private int screenWidth;
    /**
     * Collapsed preview: the first two laid-out lines, two thirds of the third line and an
     * ellipsis. setContentText rebuilds it, and a collapse puts it back.
     */
    private String substring="";
    private Layout layout;
    /**
     * originHeight is the TextView height with the full text and textViewCloseHeight its height
     * with the preview; they are the end points of the expand and collapse animations. All three
     * stay 0 until the work posted by setContentText runs.
     */
    private int originHeight, lineCount, textViewCloseHeight;
    private String expandableContent;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        mContext=context;
        // Attributes are read by index 0 to 4, so this code depends on the order of entries in the
        // ExpandableView styleable.
        TypedArray tArray=context.obtainStyledAttributes(attrs, R.styleable.ExpandableView);
        expandableContent=tArray.getString(0);
        int expandableTextColor=tArray.getColor(1,
                Color.parseColor("#656D78"));
        // This float is a sentinel default: the size is applied below only when the attribute
        // gives a different value, otherwise the TextView keeps its own size.
        float expandableTextSize=tArray.getDimension(2,
                2.1311654E09F);
        int expandToggleTextColor=tArray.getColor(3,
                Color.parseColor("#F4C381"));
        float expandToggleTextSize=tArray.getDimension(4,
                2.1311654E09F);
        tArray.recycle();
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater inflater=LayoutInflater.from(context);
        // With attachToRoot true the inflated children are added to this layout and the returned
        // view is this layout itself, so the lookups below search its children.
        View view=inflater.inflate(R.layout.layout_expandable_view, this, true);
        textView=view.findViewById(R.id.content);
        checkBox=view.findViewById(R.id.toggle);
        checkBox.setText(DEFAULT_OPEN_SUFFIX_TEXT);
        checkBox.setOnCheckedChangeListener(this);
        textView.setTextColor(expandableTextColor);
        checkBox.setTextColor(expandToggleTextColor);
        if (expandableTextSize!=2.1311654E09F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandableTextSize);
        }
        if (expandToggleTextSize!=2.1311654E09F) {
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandToggleTextSize);
        }
        if (expandableContent!=null) {
            setContentText(expandableContent);
        }
    }

    public int getLineCount() {
        return lineCount;
    }

    public boolean isCheckboxVisible(){
        return checkBox.getVisibility()==VISIBLE;
    }

    public void setContentText(final String str) {
        expandableContent=str;
        textView.setText(str);
        // Posted so it runs after the TextView has been laid out with the new text; getLayout and
        // getHeight are not meaningful before that.
        textView.post(new Runnable() {
            @Override
            public void run() {
                originHeight=textView.getHeight();
                layout=textView.getLayout();
                lineCount=layout.getLineCount();
                // At three lines or fewer the toggle is hidden, and textViewCloseHeight and
                // substring keep their earlier values.
                if (lineCount>3) {
                    checkBox.setVisibility(VISIBLE);
                    textView.setMaxLines(3);
                    substring="";
                    try {
                        for (int i=0; i<lineCount; i++) {
                            if (i==2) {
                                String firstLineStr=str.substring(layout.getLineStart(i),
                                        layout.getLineEnd(i));
                                substring+=firstLineStr.substring(0, (layout.getLineEnd(i)-layout.getLineStart(i))*2/3)+"...";
                                break;
                            }
                            substring=String.format("%s%s", substring, str.substring(layout.getLineStart(i),
                                    layout.getLineEnd(i)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(substring);
                    // Posted again so the height is read after the preview text has been laid out.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textViewCloseHeight=textView.getHeight();
                            // Replaces this view's layout params with a fixed height equal to the
                            // collapsed text height. It places the view after and below the
                            // siblings with these ids, so it only fits a RelativeLayout parent
                            // that holds them.
                            RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.
                                    LayoutParams(LayoutParams.MATCH_PARENT, textViewCloseHeight);
                            mLayoutParams.addRule(END_OF, R.id.item_like_user_img);
                            mLayoutParams.addRule(BELOW, R.id.item_like_time_txt);
                            mLayoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8),
                                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_5), 0,
                                    0);
                            setLayoutParams(mLayoutParams);
                        }
                    });
                } else {
                    checkBox.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked means expanded.
        if (b) {
            compoundButton.setText(DEFAULT_CLOSE_SUFFIX_TEXT);
            // The full text and unlimited lines go in before the animation, so the text is already
            // complete while the container grows from the collapsed height to the full height.
            textView.setText(expandableContent);
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.postInvalidate();
            textView.post(new Runnable() {
                @Override
                public void run() {
                    animationExpand(true, textViewCloseHeight, originHeight);
                }
            });
        } else {
            compoundButton.setText(DEFAULT_OPEN_SUFFIX_TEXT);
            // Collapsing keeps the full text here; animationExpand swaps the preview back in.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    animationExpand(false, originHeight, textViewCloseHeight);
                }
            });
        }
    }

    /**
     * Animates this view's own height from startValue to endValue over 200 ms. Every frame
     * re-applies the same rules and margins because it rewrites the whole params object.
     */
    private void animationExpand(final boolean isShow, final int startValue, final int endValue) {
        ValueAnimator animator=ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value=(int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams tParams=(RelativeLayout.LayoutParams) getLayoutParams();
                tParams.addRule(END_OF, R.id.item_like_user_img);
                tParams.addRule(BELOW, R.id.item_like_time_txt);
                tParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_5), 0,
                        0);
                tParams.height=value;
                setLayoutParams(tParams);
                // On the last frame of an expand, the width of the last text line plus the toggle
                // label is compared with the screen width minus the dp_52 and dp_15 insets. If it
                // does not fit, the height grows by the checkbox height so the toggle gets room
                // below. Example: 700 + 90 = 790 px against a 1080 px screen with 300 px of insets
                // (780 px left), so the height is raised.
                if (value==endValue && isShow) {
                    // This local shadows the substring field, so the stored preview is left
                    // unchanged.
                    String substring=expandableContent
                            .substring(layout.getLineStart(lineCount-1), layout.
                                    getLineEnd(lineCount-1));
                    float measureText=textView.getPaint().measureText(substring);
                    float checkboxMeasureWidth=checkBox.getPaint().measureText(checkBox
                            .getText().toString());
                    Log.e(TAG, "measureText--->>>"+measureText+":::checkboxMeasureWidth--->>>"+checkboxMeasureWidth);
                    if (measureText+checkboxMeasureWidth>screenWidth-mContext.getResources()
                            .getDimensionPixelSize(R.dimen.dp_52) - mContext.getResources().
                            getDimensionPixelSize(R.dimen.dp_15)) {
                        RelativeLayout.LayoutParams temParams=(RelativeLayout.LayoutParams)
                                getLayoutParams();
                        temParams.addRule(END_OF, R.id.item_like_user_img);
                        temParams.addRule(BELOW, R.id.item_like_time_txt);
                        temParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8),
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp_5), 0,
                                0);
                        temParams.height=value+checkBox.getHeight();
                        setLayoutParams(temParams);
                    }
                } else if (value==startValue && !isShow) {
                    textView.setMaxLines(3);
                    textView.setText(substring);
                    textView.postInvalidate();
                }
            }
        });
        animator.start();
    }

}
