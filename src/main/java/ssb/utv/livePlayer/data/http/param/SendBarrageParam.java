/*
 * Holds a body string and a long, serialized by Gson under the keys body and lid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendBarrageParam {

    @SerializedName("body")
    public String body;
    @SerializedName("lid")
    public long lid;


    public SendBarrageParam(String body, long lid) {
        this.body = body;
        this.lid = lid;
    }
}
