/*
 * Plays a three-step splash sequence, then opens MainActivity and closes itself. The steps are
 * tasks on a ReactTaskChain, and each hands over to the next by calling chain.proceed(callback).
 * The first task shows the bundled splash image and, when it is a GIF, waits for one full play of
 * it. At the same time it requests a remote start image URL and stay time, and preloads that image
 * into Glide's disk cache. The second task waits up to five seconds for that request. The third
 * task shows the remote image for the stay time. The tasks share imageUrl, stayTime and
 * startImageReqLock, and the first passes the GIF decoder to the third through the callback under
 * KEY_GIF_DECODER.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.bean.StartImageBean;
import com.soltalix.http.RequestManager;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.ExecutorPool;
import com.lanmerel.tv.framework.executor.Task;
import com.lanmerel.tv.framework.executor.impl.ReactTaskChain;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private final static String TAG = "SplashActivity";

    /**
     * Key under which the first task stores the splash GIF's decoder in the chain callback, so the
     * third task can take a frame from it as a placeholder.
     */
    private static final String KEY_GIF_DECODER = "key_gif_decoder";

    private ImageView img;

    /**
     * Count of one, released by the start-image request on success or failure, so the second
     * task's wait ends when the response arrives or after its 5-second limit.
     */
    private final CountDownLatch startImageReqLock = new CountDownLatch(1);
    /**
     * Written by the start-image request callback and read by the second and third tasks; stays
     * null if the request fails or returns no data.
     */
    private String imageUrl;
    private String stayTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        img = findViewById(R.id.img);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {
        // No chain is started for an activity already finishing, so MainActivity is not opened
        // from here in that case.
        if (isFinishing()) {
            return;
        }
        // Tasks run in the order they are added, and the SubCallback passed to proceed runs after
        // the last one.
        ReactTaskChain.from(0)
                .add(new Task() {
                    @Override
                    public void execute(int offset, Chain chain, Chain.Callback callback) {
                        RequestBuilder<Drawable> builder =
                                Glide.with(SplashActivity.this).load(R.mipmap.splash);
                        builder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed splash load still advances the chain, here without any
                                // delay.
                                MainLooper.post_(new Runnable() {
                                    @Override
                                    public void run() {
                                        chain.proceed(callback);
                                    }
                                });
                                // Returning false lets Glide go on with its own handling of the
                                // failure or result on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource instanceof GifDrawable) {
                                    final GifDrawable drawable = (GifDrawable) resource;
                                    // Playing the GIF once makes the summed frame delays below
                                    // match what the user sees before the chain moves on.
                                    drawable.setLoopCount(1);
                                    GifDecoder decoder = getGifDecoder(drawable);
                                    // May store null when reflection cannot reach the decoder; the
                                    // third task then falls back to a transparent placeholder.
                                    callback.put(KEY_GIF_DECODER, decoder);
                                    // The chain advances after one full play. For example, frames
                                    // of 100, 100 and 200 ms give a 400 ms delay, and a 0 from a
                                    // failed lookup advances at once.
                                    int delay = getGifDuration(decoder, drawable);
                                    MainLooper.postDelayed_(new Runnable() {
                                        @Override
                                        public void run() {
                                            chain.proceed(callback);
                                        }
                                    }, delay);
                                }
                                return false;
                            }
                        }).into(img);

                        // The request is started in the same task as the splash load, so it runs
                        // while the GIF plays and may finish before the second task checks
                        // imageUrl.
                        HttpRequest.proxy().url(RequestManager.getUrl("mStartImage")).
                                callback(new HttpRequest.HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data, ResponseExtra resp) {
                                        super.onSuccess(data, resp);
                                        // Returning here skips countDown, so a second task that is
                                        // already waiting runs to its 5-second limit.
                                        if (isFinishing() || isDestroyed()) {
                                            return;
                                        }
                                        Log.e(TAG, "mStartImage request success");
                                        StartImageBean bean = new Gson().fromJson(data, StartImageBean.class);
                                        if (bean != null && bean.getData() != null) {
                                            imageUrl = bean.getData().getStartImage();
                                            stayTime = bean.getData().getStayTime();
                                            if (!TextUtils.isEmpty(imageUrl)) {
                                                if (!isFinishing() && !isDestroyed()) {
                                                    // Caching the source data means the third task's
                                                    // load, which uses the same DATA strategy, can be
                                                    // served from disk.
                                                    Glide.with(SplashActivity.this)
                                                            .load(imageUrl)
                                                            .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
                                                }
                                            }
                                        }
                                        // Released even when the bean or its data is empty, so the
                                        // second task stops waiting on a response that carried no
                                        // image.
                                        startImageReqLock.countDown();
                                    }

                                    @Override
                                    public void onFail(int errCode, String errInfo) {
                                        super.onFail(errCode, errInfo);
                                        Log.e(TAG, "mStartImage request fail,fail code is--->>>" + errCode + ":::message is--->>>" + errInfo);
                                        startImageReqLock.countDown();
                                    }
                                }).perform();
                    }
                })
                .add(new Task() {
                    @Override
                    public void execute(int offset, Chain chain, Chain.Callback callback) {
                        // When the response already arrived during the GIF, the wait is skipped
                        // and the chain goes straight on.
                        if (TextUtils.isEmpty(imageUrl)) {
                            ExecutorPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The wait blocks a pool thread, not the main thread. Its
                                        // boolean result is ignored, so a timeout and a release
                                        // are treated the same.
                                        startImageReqLock.await(5000, TimeUnit.MILLISECONDS);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e(TAG, "mStartImage request imageUrl is null, await");
                                    // Moves back to the main thread before advancing, because the
                                    // third task touches views and starts Glide loads.
                                    MainLooper.post_(new Runnable() {
                                        @Override
                                        public void run() {
                                            chain.proceed(callback);
                                        }
                                    });
                                }
                            });
                        } else {
                            chain.proceed(callback);
                            Log.e(TAG, "mStartImage request imageUrl not null, jump");
                        }
                    }
                })
                .add(new Task() {
                    @Override
                    public void execute(int offset, Chain chain, Chain.Callback callback) {
                        // Returning without proceeding ends the sequence here, so the SubCallback
                        // does not run and MainActivity is not started.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        GifDecoder decoder;
                        // Null when the splash image was not a GIF, or when the decoder could not
                        // be reached.
                        decoder = (GifDecoder) callback.get(KEY_GIF_DECODER);

                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Loads with the application context, so the request is not tied to
                            // this activity's lifecycle. The placeholder is the GIF decoder's next
                            // frame, or a fully transparent colour when there is no decoder.
                            Glide.with(getApplicationContext())
                                    .load(imageUrl)
                                    .placeholder(decoder == null ? new ColorDrawable(0x00) :
                                            new BitmapDrawable(decoder.getNextFrame()))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA).addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    MainLooper.post_(new Runnable() {
                                        @Override
                                        public void run() {
                                            chain.proceed(callback);
                                        }
                                    });
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Default display time of 3 seconds, used when stayTime is
                                    // missing or not a whole number.
                                    long time = 3000L;
                                    try {
                                        // For example, "5" gives 5000 ms. A null or "2.5" makes
                                        // parseLong throw NumberFormatException, and the 3000 ms
                                        // default is kept.
                                        time = Long.parseLong(stayTime) * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    MainLooper.postDelayed_(new Runnable() {
                                        @Override
                                        public void run() {
                                            chain.proceed(callback);
                                        }
                                    }, time);
                                    return false;
                                }
                            }).into(img);
                        } else {
                            // With no remote URL, the last task ends at once and the app moves on
                            // to MainActivity.
                            chain.proceed(callback);
                        }
                    }
                })
                .proceed(new Task.Chain.SubCallback() {
                    @Override
                    public void onFinish(int state, String error) {
                        super.onFinish(state, error);
                        // Runs whatever state and error are reported, so MainActivity opens after
                        // any sequence that reaches the end.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                });

    }


    /**
     * Walks private Glide fields by reflection: GifDrawable.state, then GifState.frameLoader, then
     * GifFrameLoader.gifDecoder. Any failure along the way, such as a renamed field, is caught and
     * gives null.
     */
    private GifDecoder getGifDecoder(GifDrawable drawable) {
        try {
            Field stateField = GifDrawable.class.getDeclaredField("state");
            stateField.setAccessible(true);

            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                    .getDeclaredField("frameLoader");
            frameLoaderField.setAccessible(true);


            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                    .getDeclaredField("gifDecoder");
            gifDecoderField.setAccessible(true);

            // Loads the GifDecoder class by name before the cast. A failure here lands in the same
            // catch and also gives null.
            Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

            return (GifDecoder) gifDecoderField.get(frameLoaderField.get(stateField.get(drawable)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sums the per-frame delays through GifDecoder.getDelay(int), found by reflection, across the
     * drawable's frame count. It returns 0 when any step throws, including when the decoder is
     * null.
     */
    private int getGifDuration(GifDecoder decoder, GifDrawable drawable) {
        try {
            Method getDelay = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                    .getDeclaredMethod("getDelay", int.class);
            getDelay.setAccessible(true);
            int frameCount = drawable.getFrameCount();
            int duration = 0;
            for (int i = 0; i < frameCount; ++i) {
                duration += (int) getDelay.invoke(decoder, i);
            }
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean onBack() {

        return true;
    }
}
