/*
 * Pairs an int mediaFlag with a skuCode string under JSON keys of the same names; nothing here
 * checks skuCode for null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GoodsDetailParam {

    @SerializedName("mediaFlag")
    public int mediaFlag;
    @SerializedName("skuCode")
    public String skuCode;


    public GoodsDetailParam(int mediaFlag, String skuCode) {
        this.mediaFlag = mediaFlag;
        this.skuCode = skuCode;
    }
}
