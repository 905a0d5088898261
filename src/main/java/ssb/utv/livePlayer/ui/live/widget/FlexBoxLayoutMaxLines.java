/*
 * A FlexboxLayoutManager that can cap the number of flex lines: setMaxLine stores the cap, and
 * getFlexLinesInternal drops every line beyond it from the list the superclass returns.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * 可限制最大行数的FlexboxLayoutManager
 *
 */
public class FlexBoxLayoutMaxLines extends FlexboxLayoutManager {

    /**
     * -1, or any value up to 0, means no cap.
     */
    private int maxLines = -1;

    public FlexBoxLayoutMaxLines(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public List getFlexLinesInternal() {
        List<FlexLine> flexLineList = super.getFlexLinesInternal();
        int size = flexLineList.size();
        if (maxLines > 0 && size > maxLines) {
            flexLineList.subList(maxLines, size).clear();
        }
        return flexLineList;
    }

    @Deprecated
    @Override
    public int getMaxLine() {
        // Always reports -1; the cap is held only in maxLines.
        return -1;
    }

    @Override
    public void setMaxLine(int maxLine) {
        // Stores the cap without passing it to the superclass.
        maxLines = maxLine;
    }
}
