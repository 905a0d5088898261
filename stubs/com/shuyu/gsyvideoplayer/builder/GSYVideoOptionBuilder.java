// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu:gsyVideoPlayer, not served): options
// collected and applied to a player by build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

/**
 * Only the options a caller set are applied; the url (with its title) is set up last.
 */
public class GSYVideoOptionBuilder {
    private Boolean cacheWithPlay, rotateWithSystem, isTouchWiget, rotateViewAuto, lockLand, showFullAnimation, needLockFull;
    private View thumbImageView;
    private String url;
    private String videoTitle = "";
    private String playTag;
    private Integer playPosition;
    private Map<String, String> mapHeadData;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    /** Kept for callers: the activities turn with OrientationUtils. */
    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        // build() never passes this flag to the player, unlike the library's builder, which hands
        // it on through setRotateWithSystem.
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public void build(GSYBaseVideoPlayer player) {
        // The library's builder applies every option, defaults included, but here an option never
        // set leaves the player's own value, so a player built twice keeps what the earlier build
        // gave it.
        if (isTouchWiget != null) {
            player.setIsTouchWiget(isTouchWiget);
        }
        if (rotateViewAuto != null) {
            player.setRotateViewAuto(rotateViewAuto);
        }
        if (lockLand != null) {
            player.setLockLand(lockLand);
        }
        if (showFullAnimation != null) {
            player.setShowFullAnimation(showFullAnimation);
        }
        if (needLockFull != null) {
            player.setNeedLockFull(needLockFull);
        }
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        if (playTag != null) {
            player.setPlayTag(playTag);
        }
        if (playPosition != null) {
            player.setPlayPosition(playPosition);
        }
        if (mapHeadData != null) {
            player.setMapHeadData(mapHeadData);
        }
        player.setVideoAllCallBack(videoAllCallBack);
        if (url != null) {
            player.setUp(url, cacheWithPlay != null && cacheWithPlay, videoTitle);
        }
    }
}
