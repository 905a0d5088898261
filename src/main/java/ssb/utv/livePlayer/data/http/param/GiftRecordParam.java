/*
 * Holds a time range and a page window, which Gson maps to the JSON keys startTime, endTime,
 * offset and limit.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GiftRecordParam {

    @SerializedName("startTime")
    public long startTime;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("offset")
    public int offset;
    @SerializedName("limit")
    public int limit;

    /**
     * Arguments come in field order, so offset is passed before limit.
     */
    public GiftRecordParam(long startTime, long endTime, int offset, int limit) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.offset = offset;
        this.limit = limit;
    }
}
