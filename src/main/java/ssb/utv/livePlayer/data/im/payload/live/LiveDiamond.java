/*
 * Carries diamond totals for the live room: Gson fills mCount from diamondCount and luxuriousCount
 * from the key of the same name, both longs that default to 0.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveDiamond {
    @SerializedName("diamondCount")
    public long mCount;
    @SerializedName("luxuriousCount")
    public long luxuriousCount;

    public long getCount() {
        return mCount;
    }

    public long getLuxuriousCount() {
        return luxuriousCount;
    }

    public void setCount(long count) {
        this.mCount = count;
    }

    public void setLuxuriousCount(long luxuriousCount) {
        this.luxuriousCount = luxuriousCount;
    }
}
