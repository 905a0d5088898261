/*
 * Shows one banner at a time in a full-size ImageView loaded with Glide, and rotates through the
 * list on a self-reposting runnable. setImageList fills the list and shows the first banner,
 * startLoop schedules the turns, and detaching from the window stops them. A tap reports the
 * current banner and may open its page.
 */
package ssb.utv.livePlayer.widget.banner;

import app.live.webview.PageRouter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.Banner;
import ssb.utv.livePlayer.data.model.callback.IOnItemClickCallBack;

/**
 * A live-room banner slot: shows one banner image at a time, turns to the next one every loop
 * interval, and opens the banner's page on a tap (the callback gets the banner id).
 */
public class LiveBanner extends FrameLayout {

    public final ImageView imageView;
    public final List<Banner> banners = new ArrayList<>();
    public int current;
    public long interval;
    public FragmentActivity fragmentActivity;
    public IOnItemClickCallBack<Integer> clickCallBack;

    /**
     * Reposts itself every interval even with one or no banner, only skipping the turn. The modulo
     * wraps, so with 3 banners index 2 goes to 0.
     */
    public final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                show((current + 1) % banners.size());
            }
            postDelayed(this, interval);
        }
    };

    public LiveBanner(Context context) {
        this(context, null);
    }

    public LiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> onBannerClick());
    }

    public void setFragmentActivity(FragmentActivity activity) {
        fragmentActivity = activity;
    }

    public void setIOnItemClickCallBack(IOnItemClickCallBack<Integer> callBack) {
        clickCallBack = callBack;
    }

    /**
     * The list is copied. A null or empty list shows nothing new and leaves current as it was; a
     * tap then does nothing because banners is empty.
     */
    public void setImageList(List<Banner> list) {
        banners.clear();
        if (list != null) banners.addAll(list);
        if (!banners.isEmpty()) show(0);
    }

    public void startLoop(long intervalMillis) {
        // Clearing first keeps repeated calls from running two loops at once.
        stopLoop();
        interval = intervalMillis;
        postDelayed(next, interval);
    }

    public void stopLoop() {
        removeCallbacks(next);
    }

    public void show(int index) {
        current = index;
        // index must be within banners; Glide.with(this) ties the load to this view.
        Glide.with(this).load(banners.get(index).getImgUrl()).into(imageView);
    }

    private void onBannerClick() {
        if (banners.isEmpty()) return;
        Banner banner = banners.get(current);
        // The callback gets the banner type, the banner count and the tapped banner's id. The page
        // opens only when an activity was set and the push URL is non-empty.
        if (clickCallBack != null) {
            clickCallBack.click(IOnItemClickCallBack.TYPE_BANNER, banners.size(), banner.getBannerId());
        }
        if (fragmentActivity != null && !TextUtils.isEmpty(banner.getmUTVPushUrl())) {
            PageRouter.openPage(fragmentActivity, banner.getmUTVPushUrl());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
