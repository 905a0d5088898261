/*
 * Plays gift and mount (entrance) animations one at a time in a RelativeLayout overlay. The asset
 * URL's suffix picks the player: Fresco for WebP/GIF, an SVGA player, or a GiftVideoView for MP4.
 * Each play inflates a fresh content layout, sizes its three media views and shows one of them.
 * When the animation ends or fails, the view removes all child views and hides itself. The busy
 * flag gates new requests: while it is set, gifts wait in giftQueue and mounts in mountQueue.
 * Completion arrives either from player callbacks, which call playNext and prefer mounts, or from
 * the main-looper handler's timed messages, which resume only gifts.
 */
package ssb.utv.livePlayer.ui.live.widget;

import app.util.ResourceLoader;
import app.util.StorageUtils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.luck.picture.lib.tools.ScreenUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.im.payload.live.LiveMount;
import ssb.utv.livePlayer.widget.giftplayer.GiftVideoView;

public class WebpAnimationView extends RelativeLayout {

	/**
	 * Saved by init and used to re-read the screen height at each layout call.
	 */
	public Context context;

    public SimpleDraweeView imageView;
    public GiftVideoView videoView;
    public SVGAImageView svgaView;
    public SVGAParser svgaParser;
    /**
     * Set by showMount and used by setLocalSVGA to build the SVGA parser, so SVGA mounts rely on
     * showMount having run first.
     */
    public FragmentActivity activity;

    public ResourceLoader videoDownloader;

    public View contentView;

    /**
     * screenWidth and statusBarHeight are read once in init, while screenHeight is refreshed by
     * every layout call.
     */
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    /**
     * True from the start of any playback until its end or failure; while set, queueGift and
     * showMount defer instead of playing.
     */
    public boolean busy;
    /**
     * Set and cleared together with busy by the players, but handler message 2 clears only busy;
     * showMount queues a mount only while busy and not active.
     */
    public boolean active;
    /**
     * Created in init on the main looper; carries the timed hide (1) and resume (2) messages for
     * WebP/GIF playback.
     */
    public Handler handler;
    public List<LiveGift> giftQueue = new ArrayList<>();
    public List<LiveMount> mountQueue = new ArrayList<>();

    public WebpAnimationView(Context context) {
        super(context);
        init(context);
    }

    public WebpAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebpAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every finish path calls removeAllViews, which discards the previous children, so each play
     * re-inflates and replaces the three view references before using them.
     */
    public final void inflateViews() {
        contentView = View.inflate(getContext(), R.layout.include_webp_animation, null);
        imageView = contentView.findViewById(R.id.webp_view);
        videoView = contentView.findViewById(R.id.gv_view);
        svgaView = contentView.findViewById(R.id.svga_view);
        addView(contentView);
    }

    /**
     * Pending gifts and child views are dropped only when children exist; mountQueue, busy and
     * active are left as they are.
     */
    public void setViewGone() {
        setVisibility(GONE);
        if (getChildCount() > 0) {
            removeAllViews();
            giftQueue.clear();
        }
    }

    /**
     * Parameters arrive as height then width; this path serves SVGA and MP4 mounts.
     */
    public final void setMediaLayout(int giftHeight, int giftWidth) {
        screenHeight = ScreenUtils.getScreenHeight(this.context);
        inflateViews();

        // A missing dimension falls back to full screen size, anchored to the bottom.
        if (giftWidth == 0 || giftHeight == 0) {
            LayoutParams layoutParams = new LayoutParams(this.screenWidth, this.screenHeight);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            this.imageView.setLayoutParams(layoutParams);
            this.videoView.setLayoutParams(layoutParams);
            svgaView.setLayoutParams(layoutParams);
        } else {
            // Scales the asset to screen width, e.g. a 750x1624 asset on a 1080-wide screen gives
            // 1080*1624/750 = 2338 by integer division.
            int adjustedHeight = screenWidth * giftHeight / giftWidth;

            RelativeLayout.LayoutParams relativeParams;
            FrameLayout.LayoutParams frameParams;
            // Assets taller than the screen keep their scaled height and overflow upward from the
            // bottom; shorter ones just fill the parent's height.
            if (adjustedHeight >= screenHeight) {
                frameParams = new FrameLayout.LayoutParams(screenWidth, adjustedHeight);
                relativeParams = new LayoutParams(screenWidth, adjustedHeight);
            } else {
                frameParams = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                relativeParams = new LayoutParams(screenWidth, LayoutParams.MATCH_PARENT);
            }
            relativeParams.addRule(ALIGN_PARENT_BOTTOM);

            setGravity(Gravity.BOTTOM);
            // Unlike setWebpLayout, this also resizes the widget itself with FrameLayout params
            // and bottom gravity.
            setLayoutParams(frameParams);
            this.imageView.setLayoutParams(relativeParams);
            this.videoView.setLayoutParams(relativeParams);
            svgaView.setLayoutParams(relativeParams);
        }
        setVisibility(View.VISIBLE);
    }

    public final void setWebpLayout(int webpHeight, int webpWidth, int webpMillisecond) {
        // A zero duration returns before inflating or showing anything; queueGift and startMount
        // substitute 5000 ms for zero first.
        if (webpMillisecond == 0) return;

        screenHeight = ScreenUtils.getScreenHeight(this.context);
        inflateViews();

        if (webpWidth == 0 || webpHeight == 0) {
            LayoutParams layoutParams = new LayoutParams(this.screenWidth, this.screenHeight);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            this.imageView.setLayoutParams(layoutParams);
            this.videoView.setLayoutParams(layoutParams);
            svgaView.setLayoutParams(layoutParams);
        } else {
            // Example on a 1080x2200 screen: a 750x1000 WebP gives 1440 < 2200, so the width
            // becomes 2200*750/1000 = 1650, wider than the screen. A 750x2000 WebP gives 2880 and
            // keeps the screen width. Both branches use screenHeight plus statusBarHeight as the
            // height.
            int adjustedHeight = screenWidth * webpHeight / webpWidth;
            int finalWidth;
            int finalHeight;
            if (adjustedHeight >= screenHeight) {
                finalHeight = screenHeight + statusBarHeight;
                finalWidth = screenWidth;
            } else {
                finalHeight = screenHeight + statusBarHeight;
                finalWidth = screenHeight * webpWidth / webpHeight;
            }

            LayoutParams relativeParams = new LayoutParams(finalWidth, finalHeight);
            relativeParams.addRule(ALIGN_PARENT_BOTTOM);
            this.imageView.setLayoutParams(relativeParams);
            this.videoView.setLayoutParams(relativeParams);
            svgaView.setLayoutParams(relativeParams);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Queued mounts always play before queued gifts; each call removes the head of the chosen
     * queue, and with both queues empty it does nothing.
     */
    public final void playNext() {
        if (mountQueue.size() > 0) {
            playMount(mountQueue.remove(0));
        } else if (giftQueue.size() > 0) {
            showGift(giftQueue.remove(0));
        }
    }

    /**
     * Dispatch is by the URL's ending only. An empty URL or any other suffix plays nothing and
     * leaves busy unchanged, so neither queue advances from this call.
     */
    public void playMount(LiveMount liveMount) {
        if (!TextUtils.isEmpty(liveMount.getCarAnimationUrl())) {
            if (liveMount.getCarAnimationUrl().endsWith("svga")) {
                setMediaLayout(liveMount.getWebpHeight(), liveMount.getWebpWidth());
                playSvga(liveMount.getCarAnimationUrl());
            } else if (liveMount.getCarAnimationUrl().endsWith("webp") || liveMount.getCarAnimationUrl().endsWith("gif")) {
                startMount(liveMount);
            } else if (liveMount.getCarAnimationUrl().endsWith("mp4")) {
                setMediaLayout(liveMount.getWebpHeight(), liveMount.getWebpWidth());
                playLocalVideo(liveMount.getCarAnimationUrl());
            }
        }
    }

    public void playLocalVideo(String url) {
        busy = true;
        active = true;

        if (!TextUtils.isEmpty(url)) {
            setLocalVideo(url);
        }
    }

    public void playSvga(String url) {
        busy = true;
        active = true;

        if (!TextUtils.isEmpty(url)) {
            setLocalSVGA(url);
        }
    }

    /**
     * Shows only the SVGA view and parses the asset from a URL. It finishes through onFinished, or
     * through onError or a malformed URL, and each of these clears the flags and calls playNext.
     */
    private void setLocalSVGA(String url) {
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        svgaView.setVisibility(View.VISIBLE);

        if (svgaParser == null) {
            svgaParser = new SVGAParser(activity);
        }

        // One loop means onFinished fires after a single pass, which ends this play.
        svgaView.setLoops(1);
        URL svgaUrl = null;
        try {
            svgaUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A URL that cannot be parsed skips straight to the next queued item without hiding the
        // view.
        if (svgaUrl == null) {
            busy = false;
            active = false;
            playNext();
            return;
        }

        // Parsing completes asynchronously, so the finish callback set below is in place before
        // the animation can start.
        svgaParser.parse(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The drawable is only attached and started if the view reference still exists
                // when parsing completes.
                if (svgaView != null) {

                    svgaView.setImageDrawable(new SVGADrawable(videoItem));
                    svgaView.startAnimation();
                }
            }

            @Override
            public void onError() {
                busy = false;
                active = false;
                removeAllViews();
                setVisibility(GONE);
                playNext();
            }
        });
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                busy = false;
                active = false;
                removeAllViews();
                setVisibility(GONE);
                playNext();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * Plays from a local copy when the path derived from the URL names an existing file, and
     * downloads it otherwise. The end listener then tears the view down and advances the queue.
     */
    private void setLocalVideo(String url) {
        if (videoDownloader == null) videoDownloader = new ResourceLoader();
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        svgaView.setVisibility(View.GONE);
        String path = StorageUtils.getVideoPath(url);

        if (!TextUtils.isEmpty(path)) {
            if (new File(path).exists()) {
                videoView.setVideoFromSD(path);
            } else {
                downloadVideo(url, path);
            }
        } else {
            downloadVideo(url, path);
        }
        // The start listener is empty; only the end listener drives the queue.
        videoView.setOnVideoStartedListener(new GiftVideoView.OnVideoStartedListener() {
            @Override
            public void onVideoStarted() {
            }
        });

        videoView.setOnVideoEndedListener(new GiftVideoView.OnVideoEndedListener() {
            @Override
            public void onVideoEnded() {
                busy = false;
                active = false;
                removeAllViews();
                setVisibility(GONE);
                playNext();
            }
        });
    }

    /**
     * The download callback plays the previously computed path rather than the URL it receives.
     * postDelayed with zero delay hands playback to the view's message queue instead of running it
     * inside the callback.
     */
    public final void downloadVideo(String url, String path) {
        videoDownloader.startDownload(url, new ResourceLoader.DownloadCallback() {
            @Override
            public void onDownloaded(String url) {
                if (videoView == null) return;

                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setVideoFromSD(path);
                    }
                }, 0);
            }
        });
    }

    public void showGift(final LiveGift liveGift) {
        startGift(liveGift);
    }

    /**
     * A busy view keeps the mount only when nothing is active and no mount is already waiting;
     * otherwise the request is dropped.
     */
    public void showMount(LiveMount liveMount, FragmentActivity activity) {
        this.activity = activity;
        if (busy) {
            if (!active && mountQueue.size() == 0) mountQueue.add(liveMount);
        } else {
            playMount(liveMount);
        }
    }

    /**
     * Gift durations normally come from queueGift, which replaces zero with 5000 ms before this
     * runs.
     */
    public void startGift(final LiveGift liveGift) {
        busy = true;
        active = true;
        setWebpLayout(liveGift.getWebpHeight(), liveGift.getWebpWidth(), liveGift.getWebpMillisecond());
        // An empty cache path means no local copy, so the WebP is loaded from its URL.
        String cachePath = StorageUtils.getWebpCachePath(liveGift.getWebpUrl());

        if (TextUtils.isEmpty(cachePath)) {
            loadWebp(liveGift.getWebpUrl(), liveGift.getWebpMillisecond());
        } else {
            loadCachedWebp(liveGift.getWebpUrl(), cachePath, liveGift.getWebpMillisecond());
        }
    }

    public void startMount(LiveMount liveMount) {
        busy = true;
        active = true;
        // A zero duration becomes 5000 ms here, so setWebpLayout never returns early for mounts.
        int duration = liveMount.getWebpMillisecond() == 0 ? 5000 : liveMount.getWebpMillisecond();
        setWebpLayout(liveMount.getWebpHeight(), liveMount.getWebpWidth(), duration);
        String cachePath = StorageUtils.getWebpCachePath(liveMount.getCarAnimationUrl());

        if (TextUtils.isEmpty(cachePath)) {
            loadWebp(liveMount.getCarAnimationUrl(), duration);
        } else {
            loadCachedWebp(liveMount.getCarAnimationUrl(), cachePath, duration);
        }
    }

    /**
     * The 5000 ms default is written into the gift object itself, so it also applies when the gift
     * is later taken from the queue.
     */
    public void queueGift(LiveGift liveGift) {
        if (liveGift.getWebpMillisecond() == 0) liveGift.setWebpMillisecond(5000);
        if (busy) {
            giftQueue.add(liveGift);
        } else {
            showGift(liveGift);
        }
    }

    /**
     * Stops everything: hides the view, empties both queues, clears the flags and removes every
     * pending handler message, so no delayed hide or resume fires later. Any exception during this
     * is swallowed.
     */
    public void reset() {
        try {
            setVisibility(GONE);
            giftQueue.clear();
            mountQueue.clear();
            removeAllViews();
            busy = false;
            active = false;
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Autoplay is off so the animation starts only once the final image is set; the display timer
     * therefore excludes download time.
     */
    public final void loadWebp(final String url, final int duration) {
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        svgaView.setVisibility(View.GONE);
        Uri uri = Uri.parse(url);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(false);

        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // A static image has no Animatable; message 1 is still posted so the view is
                // hidden and the queue moves on.
                if (animatable != null) {
                    animatable.start();
                }
                // After duration ms, message 1 hides the view, and 1500 ms later message 2 resumes
                // the gift queue.
                handler.sendEmptyMessageDelayed(1, duration);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Load failure tears down immediately and moves to the next queued item without
                // the 1500 ms pause.
                super.onFailure(id, throwable);
                removeAllViews();
                setVisibility(GONE);
                busy = false;
                active = false;
                playNext();
            }
        };

        this.imageView.setController(controllerBuilder.setControllerListener(listener).build());
    }

    public final void loadCachedWebp(final String url, final String cachePath, final int duration) {
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        svgaView.setVisibility(View.GONE);
        Uri uri = Uri.parse("file://" + cachePath);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(false);

        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // Cached file is unusable: drop it and load from the network instead
                StorageUtils.deleteFile(cachePath);
                loadWebp(url, duration);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (animatable != null) {
                    animatable.start();
                }
                // Timing matches loadWebp, so cached and network playback hide after the same
                // duration.
                handler.sendEmptyMessageDelayed(1, duration);
            }
        };
        this.imageView.setController(controllerBuilder.setControllerListener(listener).build());
    }

    /**
     * Message 1 ends a WebP/GIF play and message 2 ends the pause after it; the pair always arrive
     * in that order.
     */
    public final void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1: animation time is up, hide it; 2: pause over, play the next queued gift
                switch (msg.what) {
                    case 1:
                        removeAllViews();
                        setVisibility(GONE);
                        // Keeps busy set during a 1500 ms gap between the end of one animation and
                        // the next gift.
                        handler.sendEmptyMessageDelayed(2, 1500);
                        break;
                    case 2:
                        // Only the gift queue resumes here; a queued mount waits until a player
                        // callback or failure path calls playNext.
                        busy = false;
                        if (giftQueue.size() > 0) showGift(giftQueue.remove(0));
                        break;
                }
            }
        };
    }

    /**
     * Runs from every constructor; the handler must exist before any WebP load because both
     * listeners post to it.
     */
    public final void init(Context context) {
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        this.statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        this.context = context;
        initHandler();
    }
}
