/*
 * Hosts an on-demand FloatingVideo in a floating window and receives every player callback itself.
 * A constructor stores the address, asset, asset type, index and either a VideoBean or cookies
 * with a post id. init then builds the player from those fields, adds it at full size and calls
 * setUp. When playback is prepared, it seeks to progress saved in LitePal for the asset. On
 * completion it reports progress through VideoCacheUtil and closes the floating window, and the
 * remaining callbacks are empty or only log.
 */
package com.soltalix.comp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;

import java.util.List;

import org.litepal.LitePal;

public class FloatPlayerView extends FrameLayout implements VideoAllCallBack {
    /**
     * Package-visible, and setVideoPlayer can replace this reference.
     */
    FloatingVideo videoPlayer;
    private static final String TAG = "FloatPlayerView";
    private Context context;
    private String mUrl, mAsset, assetType, cookies, postId;
    private int mIndex;
    private VideoBean videoBean;

    /**
     * cookies stays null here, so init uses the setUp overload without cookies.
     */
    public FloatPlayerView(Context context, String mUrl, String mAsset, String assetType, int mIndex, VideoBean bean) {
        super(context);
        this.context = context;
        this.mUrl = mUrl;
        this.mAsset = mAsset;
        this.assetType = assetType;
        this.mIndex = mIndex;
        videoBean = bean;
        init();
    }

    /**
     * videoBean stays null here, and the cookie overload of setUp is used when cookies is not
     * empty.
     */
    public FloatPlayerView(Context context, String mUrl, String mAsset, String assetType, int mIndex, String cookies, String postId) {
        super(context);
        this.context = context;
        this.mUrl = mUrl;
        this.mAsset = mAsset;
        this.assetType = assetType;
        this.mIndex = mIndex;
        this.cookies = cookies;
        this.postId = postId;
        init();
    }

    /**
     * The XML constructors leave the address, asset and type null, yet init still passes them to
     * the player and to setUp.
     */
    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FloatPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Reads the fields set by the constructors, so it must run after they are assigned.
     */
    private void init() {
        videoPlayer = new FloatingVideo(context);
        videoPlayer.setVideoBean(videoBean);
        videoPlayer.setAssetType(assetType);
        videoPlayer.setmAsset(mAsset);
        videoPlayer.setIndex(mIndex);
        videoPlayer.setVideoType(1);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(videoPlayer, layoutParams);

        // Null and empty cookies both take the plain setUp call.
        if (TextUtils.isEmpty(cookies)) {
            videoPlayer.setUp(mUrl, false, "测试视频");
        } else {
            videoPlayer.setUp(mUrl, false, "测试视频", cookies, postId);
        }

        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setVideoAllCallBack(this);
    }

    /**
     * Both lifecycle hooks act on whatever getCurrentPlayer returns rather than on videoPlayer
     * directly.
     */
    public void onPause() {
        videoPlayer.getCurrentPlayer().onVideoPause();
    }

    public void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume();
    }

    /**
     * Finishes the hosting Activity unless it is already finishing; the context must be an
     * Activity.
     */
    public FloatingVideo getVideoPlayer() {
        Activity activity = (Activity) context;
        if (!activity.isFinishing())
            activity.finish();
        return videoPlayer;
    }

    /**
     * Only swaps the field; the player added as a child in init stays in the layout.
     */
    public void setVideoPlayer(FloatingVideo videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.e(TAG, "------onClickStop-----");
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Passes the asset, the index and the player's duration to VideoCacheUtil.upDataProgress,
        // with zeros in the other positions.
        VideoCacheUtil.upDataProgress(mAsset, mIndex, 0, videoPlayer.getDuration(), 0);
        // The window and the shared GSYVideoManager playback are closed only when a floating
        // window exists.
        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
            GSYVideoManager.instance().stop();
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        Log.e(TAG, "------onStartPrepared-----");
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        Log.e(TAG, "------onPrepared-----");
        // For the Page_Detail_TVB type, mAsset is itself the id. Otherwise mAsset is parsed as a
        // URI and its assetId query parameter is used, so a query of assetId=42 gives 42. A
        // missing parameter gives null, which the emptiness check below treats the same as "".
        String assetId = "";
        if (TextUtils.equals("Page_Detail_TVB", assetType)) {
            assetId = mAsset;
        } else {
            Uri albumUrl = Uri.parse(mAsset);
            if (albumUrl != null) {
                assetId = albumUrl.getQueryParameter("assetId");
            }
        }
        Log.e(TAG, "onPrepared::assetId--->>>" + assetId);
        // Without an id, saved progress is looked up by the whole mAsset string, and only when
        // that string contains a fixed marker text.
        if (TextUtils.isEmpty(assetId)) {
            if (mAsset.contains("fengshows")) {
                // The first matching ItemBean wins; a stored progress of 0 or less leaves playback
                // at the start.
                List<ItemBean> dataList = LitePal.where("mAsset=?", mAsset).find(ItemBean.class);
                if (dataList != null && dataList.size()>0) {
                    ItemBean bean = dataList.get(0);
                    if (bean != null && bean.getmProgress() > 0) {
                        videoPlayer.seekTo(bean.getmProgress());
                    }
                }
            }
        } else {
            // Same lookup, keyed by assetId.
            List<ItemBean> dataList = LitePal.where("assetId=?", assetId).find(ItemBean.class);
            if (dataList != null && dataList.size()>0) {
                ItemBean bean = dataList.get(0);
                if (bean != null && bean.getmProgress() > 0) {
                    videoPlayer.seekTo(bean.getmProgress());
                }
            }
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    /**
     * Errors are only logged; nothing retries or closes the window.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        Log.e(TAG, "------onPlayError-----");
    }
}
