/*
 * Holds one JSON response with two lists read by Gson: the "liveList" array fills mAnchors and the
 * "bannerList" array fills mBanners.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveHotData {
    /**
     * If a key is missing from the JSON, its list stays null, so callers must check for null
     * before iterating.
     */
    @SerializedName("liveList")
    public List<Anchor> mAnchors;

    @SerializedName("bannerList")
    public List<Banner> mBanners;

    public List<Anchor> getAnchors() {
        return mAnchors;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public void setAnchors(List<Anchor> mAnchors) {
        this.mAnchors = mAnchors;
    }

    public void setBanners(List<Banner> mBanners) {
        this.mBanners = mBanners;
    }
}
