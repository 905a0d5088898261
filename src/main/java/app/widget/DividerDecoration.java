package app.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * List divider drawn with the drawable given by setDrawable (androidx DividerItemDecoration).
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
