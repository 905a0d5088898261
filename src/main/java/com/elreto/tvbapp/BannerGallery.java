package com.elreto.tvbapp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feature banner gallery of the home and VOD screens: a VanGallery (the children shrink as
 * they leave the centre).
 */
public class BannerGallery extends VanGallery {

	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
