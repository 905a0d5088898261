/*
 * Wraps Glide for image loading: most methods build a request for a URL or an in-memory image,
 * apply shared options and placeholder or error images, and load into an ImageView.
 * defaultOptions, getPlaceholderRes, getErrorRes and shouldSkipMemoryCache supply the defaults
 * used by load2, loadWithRes and loadCircle. Other methods load into a SimpleTarget first, so they
 * can resize the view or pass a bitmap to a BitmapCallback before, or instead of, displaying it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.AppSession;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import ssb.utv.livePlayer.R;

public class ImageLoader2 {

    /**
     * Only String, Bitmap and Drawable models are loaded; any other type, including null, does
     * nothing. Each branch uses defaultOptions and the shared head image for placeholder, error
     * and fallback.
     */
    public static void load2(Context context, Object model, ImageView imageView) {
        if (model instanceof String) {
            RequestBuilder<Drawable> req = Glide.with(context)
                    .load(model)
                    .apply(defaultOptions())
                    .skipMemoryCache(shouldSkipMemoryCache());
            req.error(getErrorRes());
            req.fallback(getErrorRes());
            req.placeholder(getPlaceholderRes());
            req.into(imageView);
        }
        if (model instanceof Bitmap) {
            RequestBuilder<Drawable> req = Glide.with(context)
                    .load(model)
                    .apply(defaultOptions())
                    .skipMemoryCache(shouldSkipMemoryCache());
            req.error(getErrorRes());
            req.fallback(getErrorRes());
            req.placeholder(getPlaceholderRes());
            req.into(imageView);
        }
        if (model instanceof Drawable) {
            RequestBuilder<Drawable> req = Glide.with(context)
                    .load(model)
                    .apply(defaultOptions())
                    .skipMemoryCache(shouldSkipMemoryCache());
            req.error(getErrorRes());
            req.fallback(getErrorRes());
            req.placeholder(getPlaceholderRes());
            req.into(imageView);
        }
    }

    public static int getPlaceholderRes() {
        return R.mipmap.comm_head;
    }

    /**
     * Disk caching is off, so every load of a URL goes back to its source; the memory cache stays
     * in use because shouldSkipMemoryCache returns false.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .skipMemoryCache(shouldSkipMemoryCache())
                .onlyRetrieveFromCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Same as load2, except the caller's resource is used for placeholder, error and fallback.
     */
    public static void loadWithRes(Context context, Object model, ImageView imageView, int res) {
        if (model instanceof String) {
            RequestBuilder<Drawable> req = Glide.with(context)
                    .load(model)
                    .apply(defaultOptions())
                    .skipMemoryCache(shouldSkipMemoryCache());
            req.error(res);
            req.fallback(res);
            req.placeholder(res);
            req.into(imageView);
        }
        if (model instanceof Bitmap) {
            RequestBuilder<Drawable> req = Glide.with(context)
                    .load(model)
                    .apply(defaultOptions())
                    .skipMemoryCache(shouldSkipMemoryCache());
            req.error(res);
            req.fallback(res);
            req.placeholder(res);
            req.into(imageView);
        }
        if (model instanceof Drawable) {
            RequestBuilder<Drawable> req = Glide.with(context)
                    .load(model)
                    .apply(defaultOptions())
                    .skipMemoryCache(shouldSkipMemoryCache());
            req.error(res);
            req.fallback(res);
            req.placeholder(res);
            req.into(imageView);
        }
    }

    /**
     * Crops the image to a circle, using res for placeholder, error and fallback; a null url shows
     * res.
     */
    public static void loadCircle(Context context, String url, ImageView view, int res) {
        RequestBuilder<Drawable> req = Glide.with(context)
                .load(url)
                .apply(defaultOptions())
                .skipMemoryCache(shouldSkipMemoryCache());
        req.error(res);
        req.placeholder(res);
        req.fallback(res);
        req.circleCrop().into(view);
    }

    /**
     * load2, loadWithRes, loadCircle and defaultOptions all read this, so returning true would
     * bypass the memory cache for each of them.
     */
    public static boolean shouldSkipMemoryCache() {
        return false;
    }

    /**
     * Decodes the URL as a bitmap and hands it to the callback on success only; on failure the
     * callback is never called, and a null callback discards the result.
     */
    public static void loadBitmap(Context context, final String url, final BitmapCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (callback != null)
                            callback.onBitmapReady(bitmap);
                    }
                });
    }

    /**
     * Returns without loading when context is null. If either limit is zero, the first bitmap is
     * shown as is. Otherwise maxWidth is used only for that check: the view is resized from the
     * bitmap's aspect ratio, and the image is loaded a second time through load2 to fill it.
     */
    public static void loadScaled(final Context context, final String url, final int maxWidth, final int maxHeight, final AppCompatImageView view, final boolean inLinearLayout) {
        if (context == null) {
            return;
        }
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        if (maxWidth == 0 || maxHeight == 0) {
                            view.setImageBitmap(resource);
                        } else {
                            // the second size value is the target height; the width keeps the bitmap's aspect ratio
                            float vh = maxHeight;
                            float bw = resource.getWidth();
                            float bh = resource.getHeight();
                            // For example, a 400x200 bitmap with maxHeight 100 gives a width of 200
                            // and a height of 100.
                            int w = (int) (bw / bh * vh);
                            // The cast requires the view's layout params to match inLinearLayout:
                            // LinearLayout when true, RelativeLayout when false. Otherwise it
                            // throws ClassCastException.
                            if (inLinearLayout) {
                                LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) view.getLayoutParams();
                                l.height = maxHeight;
                                l.width = w;
                                view.setLayoutParams(l);
                            } else {
                                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                l.height = maxHeight;
                                l.width = w;
                                view.setLayoutParams(l);
                            }
                            load2(context.getApplicationContext(), url, view);
                        }
                    }
                });
    }

    public static int getErrorRes() {
        return R.mipmap.comm_head;
    }

    /**
     * Shows the round head image at once, then loads with CenterCrop followed by rounded corners
     * of dp converted to pixels. When ready, the view's longer side is set to mwidth and the other
     * is scaled by the intrinsic ratio, e.g. width 200 and height 100 with mwidth 120 give 120 by
     * 60. The request follows the application's lifecycle, not the view's screen.
     */
    public static void loadRounded(String headUrl, final AppCompatImageView appCompatImageView, int dp, final int mwidth) {
        appCompatImageView.setImageResource(R.mipmap.comm_head_round);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.comm_head_round)
                .transforms(new CenterCrop(),
                        new RoundedCorners(DensityUtils.dpToPx((float) dp)));

        Glide.with(AppSession.getApplication())
                .load(headUrl)
                .apply(options)

                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int height = resource.getIntrinsicHeight();
                        int width = resource.getIntrinsicWidth();

                        if (height == width) {
                            android.view.ViewGroup.LayoutParams layoutParams = appCompatImageView.getLayoutParams();
                            layoutParams.height = mwidth;
                            layoutParams.width = mwidth;
                            appCompatImageView.setLayoutParams(layoutParams);
                        } else if (height > width) {
                            android.view.ViewGroup.LayoutParams layoutParams = appCompatImageView.getLayoutParams();
                            int newWidth = mwidth * width / height;
                            layoutParams.width = newWidth;
                            layoutParams.height = mwidth;
                            appCompatImageView.setLayoutParams(layoutParams);
                        } else {
                            android.view.ViewGroup.LayoutParams layoutParams = appCompatImageView.getLayoutParams();
                            layoutParams.width = mwidth;
                            int newHeight = mwidth * height / width;
                            layoutParams.height = newHeight;
                            appCompatImageView.setLayoutParams(layoutParams);
                        }
                        appCompatImageView.setImageDrawable(resource);
                    }
                });

    }

    /**
     * Preloads the URL into Glide's caches, then loads it again into the view with identical
     * options, so the second request can reuse what the first fetched. DATA keeps the original
     * source bytes, RGB_565 uses two bytes per pixel and no alpha, and the 0.3 thumbnail shows a
     * version at 30% size first.
     */
    public static void preload2(Context context, String src, AppCompatImageView view) {
        Glide.with(context.getApplicationContext())
                .load(src)
                .format(DecodeFormat.PREFER_RGB_565)
                .dontAnimate()
                .thumbnail(0.3f)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();

        Glide.with(context.getApplicationContext())
                .load(src)
                .format(DecodeFormat.PREFER_RGB_565)
                .dontAnimate()
                .thumbnail(0.3f)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view);
    }

    /**
     * 加载带圆角的图片
     *
     * @param context
     * @param url
     * @param radius
     * @param imageView
     */
    public static void loadRoundedCorners(Context context, String url, final ImageView imageView, int radius, Integer placeholderResId) {
        // Returns silently for a null context or view or an empty URL; placeholderResId must not
        // be null, since intValue is called on it.
        if (context == null || TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        //圆角半径 单位dp
        int radiusPx = DensityUtils.dpToPx((float) radius);
        // Rounded corners are the only transformation here, so the image is not center-cropped
        // first.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radiusPx));

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .placeholder(placeholderResId.intValue())
                .error(placeholderResId.intValue())
                .into(imageView);
    }

    /**
     * Receives the decoded bitmap from loadBitmap, on success only.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

}
