/*
 * Page request for a tid: offset and limit are sent exactly as given, with no range check here.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ContactPageParam {

    @SerializedName("tid")
    public long tid;

    @SerializedName("offset")
    public int offset;

    @SerializedName("limit")
    public int limit;

    public ContactPageParam(long tid, int offset, int limit) {
        this.tid = tid;
        this.offset = offset;
        this.limit = limit;
    }
}
