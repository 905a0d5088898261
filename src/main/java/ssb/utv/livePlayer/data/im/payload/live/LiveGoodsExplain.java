/*
 * Holds a goods id and an integer status from a live-room message, filled by Gson from the goodsId
 * and status keys; the class adds only accessors and a toString of both values.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveGoodsExplain {
    @SerializedName("goodsId")
    public long goodsId;  // 商品ID
    @SerializedName("status")
    public int status;

    public long getGoodsId() {
        return goodsId;
    }

    public int getStatus() {
        return status;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LiveGoodsExplain{" +
                "goodsId=" + goodsId +
                ", status=" + status +
                '}';
    }
}
