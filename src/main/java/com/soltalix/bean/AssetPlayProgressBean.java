/*
 * Records the playback position and duration for one item ID as a LitePal model; extending
 * LitePalSupport gives each instance save and query support as a database row.
 */
package com.soltalix.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 播放进度保存类
 */
public class AssetPlayProgressBean extends LitePalSupport {

    /**
     * 视频ID
     */
    private String itemId;

    /**
     * 播放位置
     */
    private int playPosition;

    /**
     * 播放时长
     */
    private int playDuration;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Stays 0 until it is set, and so does playDuration.
     */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    /**
     * Renders all three fields in one line of text.
     */
    @Override
    public String toString() {
        return "AssetPlayProgressBean{" +
                "itemId='" + itemId + '\'' +
                ", playPosition=" + playPosition +
                ", playDuration=" + playDuration +
                '}';
    }
}
