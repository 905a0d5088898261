/*
 * Holds a reply with a code, a message and a list of count entries. Each entry stores watch and
 * share counts at channel level and as mams counts. Its getWatchTimes and getShareTimes choose
 * between these two sets by whether assetId is set, and neither reads the watchTimes or shareTimes
 * field.
 */
package com.soltalix.bean;

import android.text.TextUtils;

import java.util.List;

public class WatchShareNumBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because of the choice made in the two getters, any non-empty assetId makes callers see the
     * mams counts. This holds even if those counts were never set and still read 0.
     */
    public static class DataBean {

        private String channelId;
        private String assetId;
        private int watchTimes;
        private int shareTimes;
        private int channelWatchTimes;
        private int channelShareTimes;
        private int mamsWatchTimes;
        private int mamsShareTimes;

        public int getMamsWatchTimes() {
            return mamsWatchTimes;
        }

        public void setMamsWatchTimes(int mamsWatchTimes) {
            this.mamsWatchTimes = mamsWatchTimes;
        }

        public int getMamsShareTimes() {
            return mamsShareTimes;
        }

        public void setMamsShareTimes(int mamsShareTimes) {
            this.mamsShareTimes = mamsShareTimes;
        }

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public int getChannelWatchTimes() {
            return channelWatchTimes;
        }

        public void setChannelWatchTimes(int channelWatchTimes) {
            this.channelWatchTimes = channelWatchTimes;
        }

        public int getChannelShareTimes() {
            return channelShareTimes;
        }

        public void setChannelShareTimes(int channelShareTimes) {
            this.channelShareTimes = channelShareTimes;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        // With an asset id the asset counts apply, otherwise the channel counts
        public int getWatchTimes() {
            // TextUtils.isEmpty is true for both null and "", so an assetId of "" falls through to
            // the channel count just as null does. For example, assetId "a1" with mamsWatchTimes 5
            // and channelWatchTimes 9 returns 5.
            if (!TextUtils.isEmpty(getAssetId()))
                return getMamsWatchTimes();
            else
                return getChannelWatchTimes();
        }

        public void setWatchTimes(int watchTimes) {
            this.watchTimes = watchTimes;
        }

        public int getShareTimes() {
            // Uses the same test as getWatchTimes, so for one assetId the watch and share values
            // come from the same set of counts.
            if (!TextUtils.isEmpty(getAssetId()))
                return getMamsShareTimes();
            else
                return getChannelShareTimes();
        }

        public void setShareTimes(int shareTimes) {
            this.shareTimes = shareTimes;
        }
    }
}
