/*
 * Wraps a list of Long values under the JSON key tids; the no-arg constructor leaves it null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultiFollowParam {

    @SerializedName("tids")
    public List<Long> tids;

    public MultiFollowParam() {
    }

    public MultiFollowParam(List<Long> payLoad) {
        this.tids = payLoad;
    }
}
