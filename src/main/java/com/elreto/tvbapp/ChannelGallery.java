package com.elreto.tvbapp;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ChannelGallery extends Gallery {
	public ChannelGallery(Context context) {
		super(context);
	}

	public ChannelGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * childCenter is the horizontal center of the child within the gallery. Example: gallery 480 wide,
	 * child 200 wide at left 0 gives center 240, childCenter 100 and diff 280, capped to 100. Then scale is
	 * about 0.208, so the child is drawn at about 79% size and shifted about 11 px right and down.
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		Matrix matrix = t.getMatrix();

		float childCenter = child.getLeft() + child.getWidth() / 2.0f;
		// Integer division happens before widening, so a width of 481 gives 240.
		float center = getWidth() / 2;

		float diff = Math.abs(center - childCenter);

		diff *= 2;

		if (diff > 100) diff = 100;

		final float scale = diff / getWidth();

		matrix.preScale(1.0f - scale, 1.0f - scale);

		matrix.postTranslate(diff/9, diff/9);

		// Returning true makes Gallery apply the matrix to the child.
		return true;
	}
}
