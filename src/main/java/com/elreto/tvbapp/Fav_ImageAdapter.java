/*
 * Supplies gallery views for featured banners. Each VODFeatureImgList entry becomes a
 * SmartImageView that shows its picture or, for type "3", an StAdView ad slot, sized at a 421:205
 * shape from the configured height. On tablets the count becomes Integer.MAX_VALUE, and getView
 * maps each position back onto the list with a modulo so the gallery cycles through it. The list
 * and the height must be set before the gallery asks for views.
 */
package com.elreto.tvbapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.object.VODFeatureImgList;

import java.util.ArrayList;

public class Fav_ImageAdapter extends BaseAdapter
{
	private Context mContext;
	private Integer width;
	/**
	 * Must be set before the first getView, because it is unboxed into an int there; a value of 0
	 * selects the 270 px default.
	 */
	private Integer height;
	private Integer[] mImageIds;
	private boolean misTablet = false;

	private ArrayList<VODFeatureImgList> mVodFeatureImgLists;

	public ArrayList<VODFeatureImgList> getmVodFeatureImgLists()
	{
		return mVodFeatureImgLists;
	}

	public void setmVodFeatureImgLists(ArrayList<VODFeatureImgList> mVodFeatureImgLists)
	{
		this.mVodFeatureImgLists = mVodFeatureImgLists;
	}

	public Fav_ImageAdapter(Context c)
	{
		mContext = c;
	}

	public Fav_ImageAdapter(Context c, boolean isTablet)
	{
		mContext = c;
		misTablet = isTablet;
	}

	public Integer getHeight()
	{
		return height;
	}

	public void setHeight(Integer height)
	{
		this.height = height;
	}

	public Integer[] getmImageIds()
	{
		return mImageIds;
	}

	public void setmImageIds(Integer[] mImageIds)
	{
		this.mImageIds = mImageIds;
	}

	public Integer getWidth()
	{
		return width;
	}

	public void setWidth(Integer width)
	{
		this.width = width;
	}

	/**
	 * The banner list must be set before the gallery asks for the count.
	 */
	public int getCount()
	{
		// On tablets with at least one banner the count is effectively unbounded, so the gallery scrolls around endlessly.
		// Positions are wrapped back onto the real list in getView.
		return misTablet && mVodFeatureImgLists.size() > 0 ? Integer.MAX_VALUE : mVodFeatureImgLists.size();
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Moves a negative position back into range by one list length before the modulo below.
		if (misTablet && position < 0)
		{
			position += mVodFeatureImgLists.size();
		}

		new View(mContext);
		View v = null;
		SmartImageView imageView = null;
		int ch = getHeight();
		if(ch == 0)
			ch = 270;
		// For example, with 4 banners, position 9 shows entry 9 % 4 = 1.
		VODFeatureImgList lodFeatureImg = mVodFeatureImgLists.get(position % mVodFeatureImgLists.size());
		String type = lodFeatureImg.getIsLive();

		// A null, empty, "1" or "2" type shows a picture, "3" shows an ad, and any other type
		// makes this method return null.
		if (type==null || type.equals("1") || type.equals("2")|| type.equals(""))
		{
			imageView = new SmartImageView(mContext);
			v = imageView;
			if (mVodFeatureImgLists.size() == 0)
			{
				imageView.setLayoutParams(new Gallery.LayoutParams(ch * 421 / 205, ch));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			else
			{
				// Width follows the 421:205 banner shape; at the default height of 270 it is
				// 113670 / 205 = 554 px after integer division.
				imageView.setLayoutParams(new Gallery.LayoutParams(ch * 421 / 205, ch));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Uses the cached bitmap when the URL is already cached; otherwise SmartImageView
				// downloads the picture.
				WebImageCache webImageCache = new WebImageCache(mContext);
				if(webImageCache.get(lodFeatureImg.getFea_url()) != null)
					imageView.setImageBitmap(webImageCache.get(lodFeatureImg.getFea_url()));
				else
					imageView.setImageUrl(lodFeatureImg.getFea_url());
			}

		}else if (type.equals("3"))
		{
			// Each ad banner carries its own resource number and requests a 421x205 creative from
			// the ads delivery path on the elreto server.
			String resource_id = lodFeatureImg.getResource_num();
			StAdView motherView = new StAdView(mContext, resource_id, com.soltalix.BuildConfig.server("elreto") + "/ads/www/delivery/", "421x205",
					true);
			motherView.setLayoutParams(new Gallery.LayoutParams(ch * 421 / 205, ch));
			v = motherView;

		}

		return v;
	}
}
