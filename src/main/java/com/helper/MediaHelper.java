package com.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.loopj.android.image.WebImageCache;

import java.io.InputStream;
import java.net.URL;

/**
 * Images for sharing: the picture of a URL put into the media store.
 */
public class MediaHelper {

	/**
	 * @return the media-store Uri of the image of the URL (the cached copy, or fetched now), or
	 *         null when it cannot be had. Call it off the main thread when the image may not be
	 *         cached yet.
	 */
	public static Uri getImageUri(Context context, String url) {
		try {
			WebImageCache cache = new WebImageCache(context);
			Bitmap bitmap = cache.get(url);
			if (bitmap == null) {
				InputStream in = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap == null) {
					return null;
				}
				cache.put(url, bitmap);
			}
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, Uri.parse(url).getLastPathSegment(), null);
			return uri == null ? null : Uri.parse(uri);
		} catch (Exception e) {
			return null;
		}
	}
}
