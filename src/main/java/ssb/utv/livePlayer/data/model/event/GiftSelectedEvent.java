/*
 * Pairs a banner with a flag, so a receiver can show or hide something for that banner.
 */
package ssb.utv.livePlayer.data.model.event;

import ssb.utv.livePlayer.data.model.bean.LiveBanner;

public class GiftSelectedEvent {
    public LiveBanner mLiveBanner;
    public boolean mShow;

    public GiftSelectedEvent(LiveBanner liveBanner, boolean show){
        this.mLiveBanner = liveBanner;
        this.mShow = show;
    }
}
