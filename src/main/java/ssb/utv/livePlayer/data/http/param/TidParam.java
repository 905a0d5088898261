/*
 * Gson request body holding one tid, which LiveRequest.liveResourceCartVerify sends in a
 * BaseParam.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class TidParam {
    @SerializedName("tid")
    public long tid;

    public TidParam(long tid){
        this.tid = tid;
    }
}
