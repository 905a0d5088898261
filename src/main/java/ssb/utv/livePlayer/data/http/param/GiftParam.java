/*
 * Carries one tid, always written under the JSON key tid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Desc 礼物列表请求参数
 */
public class GiftParam {

    @SerializedName("tid")
    public long mTid;

    public GiftParam(long tid) {
        mTid = tid;
    }
}
