/*
 * Implements IImageFetcher on top of Fresco through one lazily created instance. That instance
 * must be initialised with init, which builds the pipeline from FrescoConfig and starts Fresco,
 * before any load. One attachImage overload decodes a bitmap and hands a copy to an
 * ImageFetchListener without any view. The other overloads bind a DraweeController to a
 * SimpleDraweeView and can also set resize options, placeholder and failure drawables, centre-crop
 * scaling and circle or corner rounding. Each view-based load wraps any AnimatedDrawable2 in
 * LoopCountModifyingBackend with Integer.MAX_VALUE loops and auto-plays it.
 */
package com.lanmerel.tv.imageload.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanmerel.tv.imageload.IImageFetcher;
import com.lanmerel.tv.imageload.ImageFetchListener;

public class FrescoImageFetcher implements IImageFetcher {
    private static final String TAG = "Fresco";

    /**
     * Both fields are assigned only by the init call that actually starts Fresco. They stay null
     * if Fresco was already initialised by other code.
     */
    private ImagePipelineConfig config = null;
    private Context context = null;

    /**
     * Passing null makes FrescoConfig use its defaults: RGB_565, 5-second timeouts and no proxy.
     */
    @Override
    public void init(Context appContext) {
        init(appContext, null);
    }

    @Override
    public void init(Context appContext, InitConfig initConfig) {
        // A null context is rejected before Fresco is touched or any field is set.
        if (appContext == null) {
            throw new IllegalArgumentException();
        }

        // Once Fresco is running, later init calls return here, so a different InitConfig passed
        // afterwards has no effect.
        if (Fresco.hasBeenInitialized()) {
            return;
        }

        this.context = appContext;
        this.config = FrescoConfig.getConfig(appContext, initConfig);

        Fresco.initialize(context, config);
    }

    /**
     * Private, so the only instance is the one held by Inner.
     */
    private FrescoImageFetcher() {

    }

    public static FrescoImageFetcher get() {
        return Inner.instance;
    }

    /**
     * The JVM initialises Inner on the first call to get(), so the instance is created lazily and
     * exactly once, with thread safety from class initialisation.
     */
    private static class Inner {
        private static FrescoImageFetcher instance = new FrescoImageFetcher();
    }

    /**
     * Decodes the image into memory and reports through the listener; no view is involved, and the
     * context argument is not used.
     */
    @Override
    public void attachImage(Context context, String url, final ImageFetchListener listener) {

        // Null or empty url fails fast with a null cause and starts no request; a null listener
        // means the failure is only logged.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url is null!");
            if (listener != null) {
                listener.onFetchFail(url, null);
            }
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();

        // This fetcher is passed as the caller context of the request.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,
                this);

        // The pipeline releases its bitmap reference after onNewResultImpl returns, so the bitmap
        // must not be kept past the callback. CallerThreadExecutor runs these callbacks on
        // whichever thread delivers the result, so the listener may be called off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    // copy(..., false) makes an immutable bitmap with the same config that the
                    // listener may keep. A null bitmap still produces a BitmapDrawable, just with
                    // no bitmap.
                    listener.onFetchSuccess(url, new BitmapDrawable(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false)));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    // Forwards the pipeline's failure cause, which can be any Throwable from
                    // network, decode or cache.
                    listener.onFetchFail(url, dataSource.getFailureCause());
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Minimal view load: it sets no placeholder, failure image, scale type or rounding, so
     * whatever the view's hierarchy already has stays in effect.
     */
    @Override
    public void attachImage(Context context, String url, ImageView view) {
        SimpleDraweeView imageView;

        // instanceof is false for null too, so a null or plain ImageView is logged and ignored
        // with no callback.
        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        // setOldController lets Fresco reuse the view's current controller where it can instead of
        // allocating a new one for every call.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        // Only Fresco's AnimatedDrawable2 is affected, and static images pass
                        // through unchanged. Wrapping the backend replaces the loop count from the
                        // file with Integer.MAX_VALUE, and auto-play starts it.
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();

        imageView.setController(draweeController);
    }

    /**
     * Same load as the minimal overload, plus placeholder and failure images given as drawable
     * resource ids and CENTER_CROP scaling, all applied to the hierarchy after the controller is
     * set.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder,
                            int error, ImageView view) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();

        imageView.setController(draweeController);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
    }

    /**
     * ResizeOptions(width, height) is a decode target in pixels. For example, a 1920x1080 source
     * requested at 480x270 can be decoded near that size, which works because FrescoConfig enables
     * downsampling.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder,
                            int error, ImageView view, int width, int height) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();


        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
    }

    /**
     * isShowCircle true clips the image to a circle. False sets no rounding, so rounding applied
     * to this view by an earlier call stays.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder,
                            int error, ImageView view, int width, int height, boolean isShowCircle) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();


        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);

        // Circle rounding replaces any corner radii set on this hierarchy earlier.
        if (isShowCircle) {

            imageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
    }

    /**
     * No resize; roundedWidth is used as the same corner radius for all four corners.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder,
                            int error, ImageView view, int roundedWidth) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();
        // fromCornersRadius(r) applies r to every corner, for example 12 gives 12 on top-left,
        // top-right, bottom-right and bottom-left.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(roundedWidth);

        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Like the uniform-radius overload, but each corner is rounded only when its flag is true;
     * unflagged corners get radius 0.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder,
                            int error, ImageView view, int roundedWidth, boolean roundTopLeft, boolean roundTopRight,
                            boolean roundBottomLeft, boolean roundBottomRight) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        // setCornersRadii takes top-left, top-right, bottom-right, bottom-left, which is not the
        // parameter order. For example, roundedWidth 8 with only roundTopLeft and roundBottomLeft
        // true gives (8, 0, 0, 8).
        roundingParams.setCornersRadii(roundTopLeft ? roundedWidth : 0,
                roundTopRight ? roundedWidth : 0, roundBottomRight ? roundedWidth : 0,
                roundBottomLeft ? roundedWidth : 0);


        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Combines resize to width x height with one radius on all four corners.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder,
                            int error, ImageView view, int width, int height, int roundedWidth) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(roundedWidth);


        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Combines resize to width x height with per-corner rounding, mapped in the same order as the
     * nine-argument overload.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder, int error, ImageView view, int width, int
            height, int roundedWidth, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean
                                    roundBottomRight) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable
                            animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                            AnimationBackend animBackend = anim.getAnimationBackend();

                            anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                        }
                    }
                }).setAutoPlayAnimations(true)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(roundTopLeft ? roundedWidth : 0,
                roundTopRight ? roundedWidth : 0, roundBottomRight ? roundedWidth : 0,
                roundBottomLeft ? roundedWidth : 0);


        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * View load that also reports to a listener. On success the listener gets a null drawable,
     * since the image is shown by the view.
     */
    @Override
    public void attachImage(Context context, String url, int placeholder, int error, ImageView view, final
    ImageFetchListener listener) {
        SimpleDraweeView imageView;

        if (view instanceof SimpleDraweeView) {
            imageView = (SimpleDraweeView) view;
        } else {
            Log.e(TAG, view + " is not a SimpleDraweeView!");
            return;
        }


        // Both callbacks work with a null listener, and the loop-count change still applies.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            /** 图片加载成功后的回调 */
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // The listener is notified before the animation backend is swapped.
                if (listener != null) {
                    listener.onFetchSuccess(url, null);
                }

                if (animatable instanceof AnimatedDrawable2) {
                    AnimatedDrawable2 anim = ((AnimatedDrawable2) animatable);
                    AnimationBackend animBackend = anim.getAnimationBackend();

                    anim.setAnimationBackend(new LoopCountModifyingBackend(animBackend, Integer.MAX_VALUE));
                }
            }

            /** 图片加载失败后的回调*/
            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null) {
                    listener.onFetchFail(url, throwable);
                }
            }
        };

        // Built with setUri instead of an ImageRequest and without setOldController, so each call
        // attaches a new controller.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build();


        imageView.setController(controller);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        imageView.getHierarchy().setFailureImage(error);
    }

    /**
     * Drops the pipeline's in-memory caches only; files in the disk cache stay.
     */
    @Override
    public void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void cancelTask(ImageView view) {

    }

    @Override
    public void stopAllTask() {

    }

    /**
     * Clears the pipeline's disk caches; memory caches are left as they are.
     */
    @Override
    public void clearDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * 用指定的循环次数覆盖AnimatedDrawable2动画的循环次数
     */
    public class LoopCountModifyingBackend extends AnimationBackendDelegate {

        /**
         * Loop count reported in place of the one from the wrapped backend; the view loads pass
         * Integer.MAX_VALUE.
         */
        private int mLoopCount;

        /**
         * backend is the drawable's existing backend. Every call except getLoopCount is delegated
         * to it by AnimationBackendDelegate.
         */
        public LoopCountModifyingBackend(AnimationBackend backend, int loopCount) {
            super(backend);
            mLoopCount = loopCount;
        }

        @Override
        public int getLoopCount() {
            return mLoopCount;
        }
    }
}
