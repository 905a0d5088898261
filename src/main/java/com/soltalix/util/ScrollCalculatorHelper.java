/*
 * Decides which video player in a RecyclerView should start playing once scrolling stops. onScroll
 * records the visible range, and an idle scroll state triggers playVideo, which picks the first
 * player whose view is fully shown and records its adapter position. If that player is in state 0,
 * 5 or 7, playVideo queues a PlayRunnable on the Handler after 400 ms. When it runs, the runnable
 * checks that the player's vertical centre lies between rangeTop and rangeBottom. It then starts
 * playback and makes that player the owning fragment's cover video. The runnable field is shared:
 * playVideo replaces or cancels it, and the runnable clears it when it runs.
 */
package com.soltalix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.soltalix.R;
import com.soltalix.comp.SampleCoverVideo;
import com.soltalix.fragment.HomeTabFragment;
import com.soltalix.fragment.NewsTabFragment;
import com.soltalix.util.floatUtil.FloatWindow;

/**
 * RecyclerView 滑动状态监听
 */
public class ScrollCalculatorHelper {
    /**
     * View id looked up inside each child to find its player.
     */
    private int playId = 0;
    /**
     * Adapter position of the chosen player, firstVisible plus its child index; e.g. firstVisible
     * 7 and child index 1 give 8.
     */
    private int position;
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;
    /**
     * Screen y range the player's centre must fall in when the delayed play runs.
     */
    private int rangeTop;
    private int rangeBottom;
    /**
     * The play still waiting on playHandler, or null; playVideo removes the old one before
     * posting, so at most one is queued.
     */
    private PlayRunnable runnable;
    private boolean hasVisible = false;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so this helper must be
     * built on such a thread, normally the main one.
     */
    private Handler playHandler = new Handler();

    private HomeTabFragment homeTabFragment;
    private NewsTabFragment newsTabFragment;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom, int visibleCount, boolean isDouble, HomeTabFragment homeTabFragment) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
        this.visibleCount = visibleCount;
        this.isFirst = isDouble;
        this.homeTabFragment = homeTabFragment;
    }

    /**
     * visibleCount stays 0 here until onScroll is called, so an earlier playVideo scans no
     * children and returns.
     */
    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom, NewsTabFragment newsTabFragment) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
        this.newsTabFragment = newsTabFragment;
    }

    /**
     * Only the idle state runs the scan, so no player is picked while a drag or fling is in
     * progress.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
            playVideo(recyclerView);
    }

    /**
     * firstVisibleItem is later added to a child index to turn it into an adapter position.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
        this.visibleCount = visibleItemCount;
    }

    private boolean isFirst = false;

    void playVideo(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        // A count of 1 is raised to 2 so the scan also looks at the next child.
        if (visibleCount == 1) {
            visibleCount = 2;
        }
        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;
        boolean isLoop = false;
        // Reset on each pass so a result from an earlier scan cannot carry over.
        hasVisible = false;

        if (layoutManager.isAttachedToWindow()) {
            for (int i = 0; i < visibleCount; i++) {
                // Children without a player view, such as plain rows, are skipped.
                if (layoutManager.getChildAt(i) == null || layoutManager.getChildAt(i).findViewById(playId) == null) {
                    continue;
                }
                GSYBaseVideoPlayer childPlayer = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playId);
                Rect rect = new Rect();
                // The visible rect is in the player's own coordinates, so top 0 and bottom equal
                // to its height means no part is clipped.
                childPlayer.getLocalVisibleRect(rect);
                int size = childPlayer.getHeight();
                // the first fully visible player is the candidate
                if (rect.top == 0 && rect.bottom == size) {
                    hasVisible = true;
                    gsyBaseVideoPlayer = childPlayer;
                    position = firstVisible + i;
                    // Only a player in state 0, 5 or 7 is queued; in any other state position is
                    // still updated, but nothing is posted.
                    if (gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 0
                            || gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 5
                            || gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                        isLoop = true;
                    }
                    break;
                }
            }
        }

        // With no fully visible player, the home tab pauses and forgets its cover video; the news
        // tab keeps its own.
        if (!hasVisible) {
            if (this.homeTabFragment != null && this.homeTabFragment.getCoverVideo() != null) {
                //如果没有可见，暂停并清除当前视频
                this.homeTabFragment.getCoverVideo().onVideoPause();
                this.homeTabFragment.setCoverVideo(null);
            }
            return;
        }
        if (gsyBaseVideoPlayer != null && isLoop) {
            // If the pending play was for this same player, it is removed and nothing new is
            // posted.
            if (runnable != null) {
                GSYBaseVideoPlayer pendingPlayer = runnable.gsyBaseVideoPlayer;
                playHandler.removeCallbacks(runnable);
                runnable = null;
                if (pendingPlayer == gsyBaseVideoPlayer) {
                    return;
                }
            }
            runnable = new PlayRunnable(gsyBaseVideoPlayer);
            playHandler.postDelayed(runnable, 400);
        }
    }

    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        gsyBaseVideoPlayer.startPlayLogic();
    }

    /**
     * Without a network it shows a toast and stops; otherwise playback starts only from the
     * dialog's confirm button.
     */
    private void showWifiDialog(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gsyBaseVideoPlayer.startPlayLogic();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Keeps its value from the last scan that found a fully visible player; a scan that finds none
     * does not reset it.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private class PlayRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            // The shared field is cleared only if it still points here, so a newer runnable posted
            // in the meantime stays tracked.
            if (runnable == this) {
                runnable = null;
            }
            if (null != gsyBaseVideoPlayer) {
                boolean isNeedPlay = false;
                int[] location = new int[2];
                gsyBaseVideoPlayer.getLocationOnScreen(location);
                int top = location[1];

                int size = gsyBaseVideoPlayer.getHeight();
                // E.g. top 600 and height 400 give centre 800, which plays only if rangeTop <= 800
                // <= rangeBottom.
                int center = top + size / 2;

                isNeedPlay = center >= rangeTop && center <= rangeBottom ? true : false;

                if (isNeedPlay) {
                    // While a floating window exists, nothing starts and the fragment's cover
                    // video is left unchanged.
                    if (FloatWindow.get() != null) return;
                    startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());

                    SampleCoverVideo oldVideo = null;

                    // Each constructor sets only one of the two fragments, so at most one of these
                    // blocks runs.
                    if (homeTabFragment != null) {
                        oldVideo = homeTabFragment.getCoverVideo();
                        homeTabFragment.setCoverVideo(gsyBaseVideoPlayer);
                    }
                    if (newsTabFragment != null) {
                        oldVideo = newsTabFragment.getCoverVideo();
                        newsTabFragment.setCoverVideo(gsyBaseVideoPlayer);
                    }
                    if (oldVideo != null) {
                        //将上个正在播放的加入历史记录
                        VideoCacheUtil.addHistory(oldVideo);
                    }
                }
            }
        }
    }
}
