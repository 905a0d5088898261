/*
 * Supplies the header view for the SmartSwipeRefresh pull-to-refresh control: a centred text line
 * whose height comes from the dp_25 dimension. The line reads pull, release or refreshing text
 * depending on the refresh callbacks. The constructors build this content only in layout-editor
 * mode. Otherwise onInit must run before the other callbacks, because it creates the text view
 * they update.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.comp.swipe.SmartSwipeRefresh;

public class PullRefreshHeader extends FrameLayout implements SmartSwipeRefresh.SmartSwipeRefreshHeader {

    private View root;

    private TextView txt;

    private int height;

    public PullRefreshHeader(Context context) {
        super(context);
        if (isInEditMode()) {
            onInit(false);
        }
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            onInit(false);
        }
    }

    public PullRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            onInit(false);
        }
    }

    @Override
    public void onInit(boolean initWithRefreshingStatus) {
        this.height = getResources().getDimensionPixelSize(R.dimen.dp_25);
        // Inflated without a parent, so the size and centring come from the layout params passed
        // to addView below.
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_head, null);
        txt = (TextView) root.findViewById(R.id.txt_refresh);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        layoutParams.gravity = Gravity.CENTER;
        addView(root,layoutParams);

    }

    @Override
    public void onProgress(boolean isDragging, float progress) {
        if(isDragging){
            // Progress of 1 or more means the pull has gone far enough, so the text asks the user
            // to release; below that it asks them to keep pulling. Progress updates that arrive
            // while not dragging are ignored.
            txt.setText(progress >= 1? getResources().getString(R.string.txt_release_refresh)
                    :getResources().getString(R.string.txt_pull_refresh));
        }
    }

    @Override
    public void onReset() {
        txt.setText(getResources().getString(R.string.txt_pull_refresh));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartDragging() {

    }

    @Override
    public void onDataLoading() {
        txt.setText(getResources().getString(R.string.txt_refreshing));
    }

    @Override
    public long onFinish(boolean success) {
        return 0;
    }
}
