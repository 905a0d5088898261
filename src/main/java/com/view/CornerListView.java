/*
 * Rounds the corners of a ListView by giving it a rounded-rectangle outline and clipping its
 * drawing to that outline, so the rows are cut at the corners too.
 */
package com.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ListView;

/**
 * A ListView with rounded corners (the settings lists).
 */
public class CornerListView extends ListView {

	public CornerListView(Context context) {
		this(context, null);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 8 dp in pixels: at density 2 it is 16 px.
		final float radius = 8 * getResources().getDisplayMetrics().density;
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// The outline is built from the current width and height each time it is asked
				// for, so it follows size changes.
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
			}
		});
		setClipToOutline(true);
	}
}
