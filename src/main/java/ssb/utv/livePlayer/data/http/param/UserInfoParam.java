/*
 * Gson request body holding only a tid, which is fixed once by the constructor.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UserInfoParam {
    @SerializedName("tid")
    public long tid;

    public UserInfoParam(long tid) {
        this.tid = tid;
    }
}
